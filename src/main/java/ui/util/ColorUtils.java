/*
 * Interpolates between two ARGB colors one channel at a time.
 */
package ui.util;

public class ColorUtils {

    /**
     * 插值颜色
     *
     * @param fraction      百分比
     * @param startValue    start color
     * @param endValue      end color
     */
    public static int blendColors(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        // Each channel is start plus the truncated difference times fraction; fraction 0.5 from
        // 0xFF000000 to 0xFFFFFFFF gives 0xFF7F7F7F. A fraction outside 0 to 1 can push a channel
        // out of 0 to 255 and into its neighbour.
        return (startA + (int) ((endA - startA) * fraction)) << 24 |
                (startR + (int) ((endR - startR) * fraction)) << 16 |
                (startG + (int) ((endG - startG) * fraction)) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }
}
