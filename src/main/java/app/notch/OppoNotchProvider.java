/*
 * Reads the notch bounds from a vendor system property and reports them as one Rect. isSupported
 * checks a package-manager feature flag, while getCutoutRects reads the property by reflection,
 * parses it as two comma pairs split by a colon, swaps each pair's order when the activity is not
 * in portrait, and hands the result to the callback. A missing property, a parse failure or any
 * other exception reports null.
 */
package app.notch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import display.cutout.DisplayCutoutChecker;
import screenutil.ScreenUtils;

@TargetApi(Build.VERSION_CODES.O)
public class OppoNotchProvider implements DisplayCutoutChecker {

    /**
     * Calls the static SystemProperties.get(String) by reflection, which is why the receiver is
     * null; any failure falls back to the initial empty result.
     */
    private static String readHeteromorphismProperty() {
        String result = "";
        try {
            Class spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class);
            Object instance = null;
            result = (String) method.invoke(instance, "ro.oppo.screen.heteromorphism");
        } catch (Throwable t) {
        }
        return result;
    }

    @Override
    public boolean isSupported(Activity activity) {
        boolean ret = false;
        try {
            // If the feature query throws, the catch keeps the answer false.
            ret = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable t) {
        }
        return ret;
    }

    @Override
    public void getCutoutRects(Activity activity, DisplayCutoutChecker.RectsCallback cb) {
        try {
          /*
          1. `0,0:2408,99` 这个值表示的是 `left`, `top` ,`right`, `bottom`
           */
            String result = readHeteromorphismProperty();
            // With an empty property the callback reports null.
            if (!TextUtils.isEmpty(result)) {
                // The part before the colon gives left and top, the part after gives right and
                // bottom; a value without a colon throws on screenSize[1].
                String[] screenSize = result.split(":");
                String leftOutScreen = screenSize[0];
                String rightOutScreen = screenSize[1];
                String[] leftArray = leftOutScreen.split(",");
                String[] rightArray = rightOutScreen.split(",");
                int left = 0;
                int top = 0;
                int right = 0;
                int bottom = 0;
                // Portrait keeps the property order: "0,0:2408,99" gives leftArray [0,0] and
                // rightArray [2408,99], so Rect(0,0,2408,99).
                if (ScreenUtils.isPortrait(activity)) {
                    left = Integer.valueOf(leftArray[0]);
                    top = Integer.valueOf(leftArray[1]);
                    right = Integer.valueOf(rightArray[0]);
                    bottom = Integer.valueOf(rightArray[1]);
                } else {
                    // Otherwise each pair is read in reverse: the same "0,0:2408,99" gives
                    // Rect(0,0,99,2408).
                    left = Integer.valueOf(leftArray[1]);
                    top = Integer.valueOf(leftArray[0]);
                    right = Integer.valueOf(rightArray[1]);
                    bottom = Integer.valueOf(rightArray[0]);

                }
                Rect rect = new Rect(left, top, right, bottom);
                List<Rect> notchRects = new ArrayList<>();
                notchRects.add(rect);
                cb.onRectsReady(notchRects);
            } else {
                cb.onRectsReady(null);
            }
        } catch (Throwable t) {
            // Non-numeric parts or missing commas throw inside the parsing, so they end here with
            // null.
            cb.onRectsReady(null);
        }
    }
}
