package app.notch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import display.cutout.DisplayCutoutChecker;
import screenutil.ScreenUtils;
import ui.util.DensityUtils;

/**
 * Vivo before API 28: the system's FtFeature tells whether the screen has a notch, whose size
 * vivo gives as 100 x 27 dp.
 */
@TargetApi(Build.VERSION_CODES.O)
public class OtherNotchProvider implements DisplayCutoutChecker {

    private static final int VIVO_NOTCH = 0x00000020;

    /**
     * Reports false when the vendor class or method is absent or the call throws.
     */
    @Override
    public boolean isSupported(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            // Loaded through the activity's class loader. Where the class is absent, the result is
            // false.
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // A static method, so the receiver passed to invoke is ignored.
            ret = (Boolean) get.invoke(ftFeature, VIVO_NOTCH);
        } catch (Throwable e) {
        }
        return ret;
    }

    @Override
    public void getCutoutRects(Activity activity, DisplayCutoutChecker.RectsCallback cb) {
        List<Rect> notchRects = new ArrayList<>();
        // The fixed 100 x 27 dp size is converted to pixels for this screen's density. The
        // callback always gets exactly this one rect.
        notchRects.add(ScreenUtils.calculateNotchRect(activity,
                DensityUtils.dpToPx(activity, 100), DensityUtils.dpToPx(activity, 27)));
        cb.onRectsReady(notchRects);
    }
}
