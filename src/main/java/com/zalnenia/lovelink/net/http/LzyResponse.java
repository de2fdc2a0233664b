package com.zalnenia.lovelink.net.http;

import java.io.Serializable;

/**
 * The backend's envelope: code 0 means success, any other code comes with msg.
 */
public class LzyResponse<T> implements Serializable {
  public int code;
  public String msg;
  public T data;

  @Override
  public String toString() {
    // One field per line for logs; data prints through its own toString.
    return "LzyResponse{" + "\n\tcode=" + code + "\n\tmsg='" + msg + '\'' + "\n\tdata=" + data + "\n}";
  }
}
