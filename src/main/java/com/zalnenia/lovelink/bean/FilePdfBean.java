/*
 * Holds an int code, a file name, a message and a URL; each setter and getter for the three
 * strings turns null into "".
 */
package com.zalnenia.lovelink.bean;

import java.io.Serializable;

public class FilePdfBean implements Serializable {

  /**
   * The fields are public, so direct assignment skips the setters' null mapping, though the
   * getters still return "" for null; code defaults to 0 when never set.
   */
  public int code;
  public String fileName;
  public String msg;
  public String url;

  public int getCode() {
    return code;
  }

  public String getFileName() {
    return fileName == null ? "" : fileName;
  }

  public String getMsg() {
    return msg == null ? "" : msg;
  }

  public String getUrl() {
    return url == null ? "" : url;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName == null ? "" : fileName;
  }

  public void setMsg(String msg) {
    this.msg = msg == null ? "" : msg;
  }

  public void setUrl(String url) {
    this.url = url == null ? "" : url;
  }
}
