package app.common.util;

import android.content.Context;

/**
 * Tells whether the user chose a font larger than the default in the system settings.
 */
public final class FontScaleUtils {

    private FontScaleUtils() {
    }

    public static boolean isLargeFont(Context context) {
        // 1.0 is the default scale; exactly the default counts as not large.
        return context.getResources().getConfiguration().fontScale > 1.0f;
    }
}
