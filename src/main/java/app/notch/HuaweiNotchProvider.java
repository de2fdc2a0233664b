/*
 * Detects and measures the screen notch through the vendor HwNotchSizeUtil class, loaded by
 * reflection through the activity's class loader. isSupported asks whether a notch exists, and
 * getCutoutRects turns the reported size into one Rect handed to the callback.
 */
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

@TargetApi(Build.VERSION_CODES.O)
public class HuaweiNotchProvider implements DisplayCutoutChecker {

    @Override
    public boolean isSupported(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            // Loading by name means the code still runs on devices without this class; the lookup
            // then throws and is caught.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is invoked as a static call, so the class object passed as receiver is
            // ignored.
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
        }
        return ret;
    }

    @Override
    public void getCutoutRects(Activity activity, DisplayCutoutChecker.RectsCallback cb) {
        try {
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            int[] ret = (int[]) get.invoke(HwNotchSizeUtil);
            List<Rect> notchRects = new ArrayList<>();
            // Only the first two entries of the returned array are used, passed to
            // ScreenUtils.calculateNotchRect to build the single rect.
            Rect rect = ScreenUtils.calculateNotchRect(activity, ret[0], ret[1]);
            notchRects.add(rect);
            cb.onRectsReady(notchRects);
        } catch (Throwable e) {
            // Any failure, including a returned array shorter than two entries, reports null
            // instead of a list.
            cb.onRectsReady(null);
        }
    }
}
