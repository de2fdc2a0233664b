package cn.lansatec.libproject.compile;

/**
 * A float parameter of the engine, given to it or filled by it.
 */
public class ConfigValue {

    private float value;

    /**
     * The no-argument form starts at 0 for the engine to fill in.
     */
    public ConfigValue() {
    }

    public ConfigValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
