package cn.lansatec.libproject.entity;

/**
 * A background colour of the capture screen: its colour, its RGB parts for the engine, and the
 * round mask drawn on older Android versions.
 */
public class ColorInfo {

    private final int defaultColor;
    /**
     * Kept as given, not copied; the capture screen reads entries 0, 1 and 2 as red, green and
     * blue.
     */
    private final int[] rgb;
    private final int lowVersionColor;

    public ColorInfo(int defaultColor, int[] rgb, int lowVersionColor) {
        this.defaultColor = defaultColor;
        this.rgb = rgb;
        this.lowVersionColor = lowVersionColor;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public int[] getRgb() {
        return rgb;
    }

    public int getLowVersionColor() {
        return lowVersionColor;
    }
}
