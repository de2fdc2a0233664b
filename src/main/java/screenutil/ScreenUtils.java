package screenutil;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Screen helpers of the notch providers.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Anything but landscape counts as portrait, including an undefined orientation.
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The rect of a notch of the given width and height (pixels, as measured in portrait) centred
     * on the top edge; in landscape it lies centred on the left edge.
     */
    public static Rect calculateNotchRect(Activity activity, int notchWidth, int notchHeight) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Example: width 1080 and a 200×80 notch give left 440 and Rect(440, 0, 640, 80). In
        // landscape the sizes swap axes, giving Rect(0, 440, 80, 640) on a 1080-pixel height. Odd
        // differences round down.
        if (isPortrait(activity)) {
            int left = (metrics.widthPixels - notchWidth) / 2;
            return new Rect(left, 0, left + notchWidth, notchHeight);
        }
        int top = (metrics.heightPixels - notchWidth) / 2;
        return new Rect(0, top, notchHeight, top + notchWidth);
    }
}
