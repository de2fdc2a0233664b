package app.notch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.util.List;

import display.cutout.DisplayCutoutChecker;

/**
 * Reads the cutout through the API 28 DisplayCutout API instead of vendor calls.
 */
@TargetApi(Build.VERSION_CODES.P)
public class NotchProviderApi28 implements DisplayCutoutChecker {

    @Override
    public boolean isSupported(Activity activity) {
        // Always reports a notch; getCutoutRects may still report null.
        return true;
    }

    /**
     * Reports the display cutout's bounding rects, or null when the insets or the cutout are unavailable.
     */
    @Override
    public void getCutoutRects(Activity activity, DisplayCutoutChecker.RectsCallback cb) {
        final View decorView = activity.getWindow().getDecorView();
        // Posted because root window insets are only available once the decor view is attached.
        decorView.post(() -> {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    cb.onRectsReady(rects);
                    return;
                }
            }
            cb.onRectsReady(null);
        });
    }
}
