/*
 * Pairs an int type code with an untyped payload, and can be built empty, with a type only, or
 * with both.
 */
package com.zalnenia.lovelink.bean;

import java.io.Serializable;

public class AppEvent implements Serializable {
    private int type;
    /**
     * The payload is declared as Object, so readers must cast it according to type; it stays null
     * when only the type constructor is used.
     */
    private Object data;

    public AppEvent(){

    }
    public Object getData() {
      return data;
    }
    public int getType() {
      return type;
    }
    public void setData(Object data) {
      this.data = data;
    }
    public void setType(int type) {
      this.type = type;
    }
    public AppEvent(int type, Object data) {
      this.type = type;
      this.data = data;
    }
    public AppEvent(int type) {
      this.type = type;
    }
}
