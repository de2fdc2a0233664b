/*
 * Response envelope whose public fields carry code, message, typed data and extras; toString
 * prints only code, msg and data.
 */
package com.zalnenia.lovelink.net.http;

import java.io.Serializable;

public class LzySpecialResponse<T> implements Serializable {
  public int code;
  public String msg;
  public T data;
  public boolean success;
  public String fileName;
  public String url;

  @Override
  public String toString() {
    return "LzySpecialResponse{" + "\n\tcode=" + code + "\n\tmsg='" + msg + '\'' + "\n\tdata=" + data + "\n}";
  }
}
