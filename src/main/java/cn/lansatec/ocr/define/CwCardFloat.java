package cn.lansatec.ocr.define;

/**
 * A float that the card engine fills (a quality score).
 */
public class CwCardFloat {

    /**
     * Public and mutable so the engine can fill it; it reads 0 until then.
     */
    public float value;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
