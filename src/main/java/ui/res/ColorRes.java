/*
 * Integer resource IDs for three theme colors, used wherever a color resource ID is expected.
 */
package ui.res;

public final class ColorRes {
    public static final int colorPrimary = 2131034170;
    public static final int colorPrimaryDark = 2131034171;
    public static final int colorAccent = 2131034166;
}
