package com.zalnenia.lovelink.net.http;

import java.io.Serializable;

/**
 * An envelope without a data node.
 */
public class SimpleResponse implements Serializable {
  public int code;
  public String msg;

  public LzyResponse toLzyResponse() {
    // Raw type with data left null; only code and msg carry over.
    LzyResponse lzyResponse = new LzyResponse();
    lzyResponse.code = code;
    lzyResponse.msg = msg;
    return lzyResponse;
  }
}
