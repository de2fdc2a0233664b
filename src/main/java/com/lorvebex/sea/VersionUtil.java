package com.lorvebex.sea;

import android.os.Build;

/** Compares the system's Android version with a dotted version. */
public class VersionUtil {
    public static boolean isSystemVersionLower(String expected) {
        // A null or empty version is never reported as higher.
        if (expected == null || expected.isEmpty()) {
            return false;
        }
        String[] have = Build.VERSION.RELEASE.split("\\.");
        String[] want = expected.split("\\.");
        // A missing part counts as 0. For example, Android "9" against "9.0.1" compares 9.0.0 with
        // 9.0.1, so it is lower.
        for (int i = 0; i < Math.max(have.length, want.length); i++) {
            int a = i < have.length ? parse(have[i]) : 0;
            int b = i < want.length ? parse(want[i]) : 0;
            if (a != b) {
                return a < b;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            // Non-digits are dropped, so "2b" reads 2. A part with no digits, or one too large for
            // an int, reads 0.
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
