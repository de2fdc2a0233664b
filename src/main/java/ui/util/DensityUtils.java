/*
 * Converts dp to pixels with the screen density.
 */
package ui.util;

import android.content.Context;

public final class DensityUtils {

    /**
     * 根据手机的分辨率从 dp(dpi) 的单位转成为 PX(像素)
     */
    public static int dpToPx(Context context, double dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds non-negative values to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 plus 0.5, which becomes 28.
        return (int) (dp * scale + 0.5);
    }
}
