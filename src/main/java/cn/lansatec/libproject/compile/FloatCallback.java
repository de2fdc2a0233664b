package cn.lansatec.libproject.compile;

/**
 * Receives float values, either tagged with an int or untagged.
 */
public interface FloatCallback {
    void onValueAt(int param1Int, float param1Float);

    void onValue(float param1Float);
}
