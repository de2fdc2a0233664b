/*
 * Chooses one cutout provider for the device when the singleton is created and answers cutout
 * queries through a callback. API 28 and up always uses the platform provider, API 26 and 27
 * choose by ROM vendor, and every other case gets no provider. queryCutout then asks the provider
 * for rectangles and wraps them in a CutoutResult.
 */
package display.cutout;

import android.app.Activity;
import android.os.Build;

import app.notch.HuaweiNotchProvider;
import app.notch.NotchProviderApi28;
import app.notch.OppoNotchProvider;
import app.notch.OtherNotchProvider;
import rom.RomUtils;

public class CutoutHelper {

    /**
     * Null when no provider fits the device; queryCutout treats that as no cutout.
     */
    private final DisplayCutoutChecker impl;

    private CutoutHelper() {
        impl = createImpl();
    }

    private static final CutoutHelper instance = new CutoutHelper();

    public static CutoutHelper getInstance() {
        return instance;
    }

    private DisplayCutoutChecker createImpl() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new NotchProviderApi28();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Huawei and Honor share the Huawei provider, and Vivo uses OtherNotchProvider.
            if (RomUtils.isHuawei()) {
                return new HuaweiNotchProvider();
            } else if (RomUtils.isOppo()) {
                return new OppoNotchProvider();
            } else if (RomUtils.isHonor()) {
                return new HuaweiNotchProvider();
            } else if (RomUtils.isVivo()) {
                return new OtherNotchProvider();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 查询刘海状态，并通过回调返回
     */
    public void queryCutout(Activity activity, final DisplayCutoutChecker.ResultCallback callback) {
        final DisplayCutoutChecker.CutoutResult result = new DisplayCutoutChecker.CutoutResult();
        // With no provider or an unsupported activity, the callback runs at once with hasCutout
        // false and cutoutRects null.
        if (impl == null || !impl.isSupported(activity)) {
            callback.onResult(result);
            return;
        }

        impl.getCutoutRects(activity, rects -> {
            // A null or empty list leaves the defaults, so hasCutout is true only when at least
            // one rectangle came back.
            if (rects != null && rects.size() > 0) {
                result.hasCutout = true;
                result.cutoutRects = rects;
            }
            callback.onResult(result);
        });
    }
}
