/*
 * Stateless static helpers that read device facts from the Android framework and the file system:
 * screen size, dp-to-pixel conversion, CPU model, camera features, model and manufacturer text,
 * and SDK level checks. Model and manufacturer strings pass through StringFilter first, and the
 * brand checks build on those cleaned strings. The isSdkAtLeastN checks all compare getSdkInt
 * against a fixed level, and isTablet combines one of them with the screen-size check.
 */
package cn.lansatec.libproject.compile;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.TypedValue;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class DeviceUtil2 {

	//读取屏幕高度.
	public static int getScreenHeight(Context context) {
		// Reads the height from the default display via the deprecated getHeight, so the value is
		// whatever the display reports at call time.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getHeight();
		return width;
	}

	//读取屏幕宽度.
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	/**
	 * 将dp值转换为px值，保证尺寸大小不变
	 *
	 * @param dp
	 * @return
	 */
	public static int dpToPx(Context context, float dp) {
		// The float result is truncated, not rounded: 10dp at density 2.75 gives 27.5, returned as
		// 27.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
		return (int) px;
	}

    /**
     * 返回cpu型号.
     *
     * @return
     */
    public static String getCpuModel() {
        String line = "";
        try {
            // Reads only the first line of /proc/cpuinfo; for "Processor : AArch64 Processor rev
            // 4" the text after the first colon is trimmed and cut at the first space, giving
            // "AArch64".
            if (new File("/proc/cpuinfo").exists()) {
                FileReader fr = new FileReader("/proc/cpuinfo");
                BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
                line = localBufferedReader.readLine();//第一行信息.
                localBufferedReader.close();
                if (line != null) {
                    // If the line has no colon, the index lookup throws and the catch below
                    // swallows it, leaving line as the raw first line.
                    line = line.split(":")[1].trim().split(" ")[0];   //可能为空.
                }
            }
        } catch (Exception ignore) {
        }
        // Returns "" when the file is missing and null when it is empty.
        return line;
    }

    /**
     * 手机是否有相机闪光灯
     * @param pm
     * @return
     */
    public static boolean hasCameraFlash(PackageManager pm) {
        if (pm == null) {
            return false;
        } else {
            // Scans the full feature list for FEATURE_CAMERA_FLASH by name, skipping null entries;
            // a null list or a null manager gives false.
            FeatureInfo[] featuresList = pm.getSystemAvailableFeatures();
            if (null != featuresList) {
                for (FeatureInfo info : featuresList) {
                    if (info != null && PackageManager.FEATURE_CAMERA_FLASH.equals(info.name)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * 返回当前手机型号.
     *
     * @return
     */
    public static String getDeviceModel() {
        return StringFilter.cleanDeviceText(android.os.Build.MODEL);
    }

    /**
     * 比较给定的关键字是否包含在系统手机型号中.
     *
     * @param keys
     * @return
     */
    public static boolean containsModelKeyword(String... keys) {
        // The match is case-sensitive and true on the first key found anywhere in the model; an
        // empty key list gives false.
        String model = getDeviceModel();
        if (null == keys || model == null) {
            return false;
        }
        for (String key : keys) {
            if (model.indexOf(key) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回当前设备制造商
     *
     * @return
     */
    public static String getDeviceManufacturer() {
        return StringFilter.cleanDeviceText(android.os.Build.MANUFACTURER);
    }

    public static String getReleaseVersion() {
        return StringFilter.cleanVersionText(android.os.Build.VERSION.RELEASE);
    }

    public static boolean hasCamera(final Context context) {
        if (null != context && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the SDK level as text, the older string form of getSdkInt.
     */
    @SuppressWarnings("deprecation")
    public static String getSdkVersionName() {
        return Build.VERSION.SDK;
    }

    //pad
    public static boolean isLargeScreen(final Context context) {
        // Masks out the size bits of screenLayout; the >= test counts both LARGE and XLARGE
        // screens as large.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取手机系统SDK版本
     *
     * @return 如API 17 则返回 17
     */
    public static int getSdkInt() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static boolean isSdkAtLeast8() {
        return getSdkInt() >= 8;
    }

    public static boolean isSdkAtLeast9() {
        return getSdkInt() >= 9;
    }

    public static boolean isSdkAtLeast11() {
        return getSdkInt() >= 11;
    }

    public static boolean isSdkAtLeast12() {
        return getSdkInt() >= 12;
    }

    public static boolean isSdkAtLeast14() {
        return getSdkInt() >= 14;
    }

    public static boolean isSdkAtLeast16() {
        return getSdkInt() >= 16;
    }

    public static boolean isSdkAtLeast17() {
        return getSdkInt() >= 17;
    }

    public static boolean isSdkAtLeast18() {
        return getSdkInt() >= 18;
    }

    public static boolean isSdkAtLeast19() {
        return getSdkInt() >= 19;
    }

    /**
     * 判断是否为平板设备.
     *
     * @param context
     * @return
     */
    public static boolean isTablet(Context context) {
        // Short-circuits, so below API 11 the screen configuration is never read.
        return isSdkAtLeast11() && isLargeScreen(context);
    }

    /**
     * 判断设备是否为HTC手机.
     *
     * @return
     */
    public static boolean isHtcDevice() {
        return getDeviceManufacturer().toLowerCase().indexOf("htc") != -1;
    }

    /**
     * 判断设备是否为三星集团的手机.
     *
     * @return
     */
    public static boolean isSamsungDevice() {
        return getDeviceManufacturer().toLowerCase().indexOf("samsung") != -1;
    }

    /**
     * 判断设备是否为中兴的手机.
     *
     * @return
     */
    public static boolean isZteDevice() {
        // Unlike the HTC and Samsung checks, this one looks at the model string, not the
        // manufacturer.
        return getDeviceModel().toLowerCase().indexOf("zte") != -1;
    }
}
