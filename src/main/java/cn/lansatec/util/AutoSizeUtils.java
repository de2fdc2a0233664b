/*
 * Scales sizes from a design width to the real screen width. calculateRatio reads the screen width
 * in pixels, which is cached in static fields on first use, divides it by the design width and
 * stores the result. getSize(float) then multiplies by that stored ratio, so it must be called
 * after calculateRatio; otherwise it logs an error and returns the size unscaled.
 */
package cn.lansatec.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AutoSizeUtils {
    private static final String TAG = AutoSizeUtils.class.getSimpleName();
    /**
     * 屏幕的宽度
     */
    private static int screenWidth = 0;
    /**
     * 屏幕的高度
     */
    private static int screenHeight = 0;
    /**
     * 计算系数
     */
    private float ratio;

    private AutoSizeUtils() {
    }

    public float calculateRatio(Context context, int designWidth) {
        // Example: a screen 1080 pixels wide with designWidth 360 gives 3.0, so getSize(10) then
        // returns 30. Because this is float division, designWidth 0 gives infinity rather than an
        // exception.
        return ratio = getScreenWidth(context) / (float) designWidth;
    }

    private static int getScreenHeight(Context context) {
        if (screenHeight <= 0) {
            initScreenSize(context);
        }
        return screenHeight;
    }

    private static int getScreenWidth(Context context) {
        // The width and height are cached for the whole process after the first read; only a zero
        // or negative value triggers a new read.
        if (screenWidth <= 0) {
            initScreenSize(context);
        }
        return screenWidth;
    }

    private static void initScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static AutoSizeUtils newInstance() {
        return new AutoSizeUtils();
    }

    public float getSize(float size) {
        if (ratio == 0) {
            LoggerUtil.e(TAG, "ratio为0，请初始化ratio");
            return size;
        }
        return getSize(ratio, size);
    }

    public float getSize(float ratio, float size) {
        return ratio * size;
    }
}
