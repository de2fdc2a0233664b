package app.common.util;

/**
 * dp to pixels for code that holds no context: the conversion of ui.util.DensityUtils on the
 * application context.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Needs AppContextHolder.setAppContext to have run first.
     */
    public static int toPixels(float dp) {
        return ui.util.DensityUtils.dpToPx(AppContextHolder.getAppContext(), dp);
    }
}
