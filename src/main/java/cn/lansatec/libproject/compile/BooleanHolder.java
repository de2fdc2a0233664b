package cn.lansatec.libproject.compile;

import java.io.Serializable;

/**
 * A mutable, serializable Boolean box. The value can be true, false or null, and it starts as
 * null.
 */
public class BooleanHolder implements Serializable {
    public Boolean value = null;

    public BooleanHolder(Boolean param1Boolean) {
        this.value = param1Boolean;
    }

    public BooleanHolder() {}

    public Boolean getValue() {
        return this.value;
    }

    public void setValue(Boolean param1Boolean) {
        this.value = param1Boolean;
    }
}
