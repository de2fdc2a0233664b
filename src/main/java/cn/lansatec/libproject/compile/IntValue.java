/*
 * Wraps one mutable int, default 0, that callers can share and change through the public field or
 * the accessors.
 */
package cn.lansatec.libproject.compile;

import java.io.Serializable;

public class IntValue implements Serializable {
    public int value = 0;
    public IntValue() {
    }

    public IntValue(int i) {
        value = i;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
