package rom;

import android.os.Build;

/**
 * Which maker's system the device runs, from its manufacturer and brand names.
 */
public final class RomUtils {

    private RomUtils() {
    }

    public static boolean isHuawei() {
        return is("huawei");
    }

    public static boolean isHonor() {
        return is("honor");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    /**
     * Either name matching counts, ignoring case, so "HUAWEI" or "Huawei" in either field passes.
     */
    private static boolean is(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }
}
