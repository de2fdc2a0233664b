/*
 * An attribute ID array for the vertical tab layout, plus index constants that select entries in
 * it.
 */
package ui.res;

public final class VerticalTabRes {
    public static final int[] VerticalTabLayout = new int[]{2130903612, 2130903613, 2130903614, 2130903615, 2130904106, 2130904107, 2130904108};
    /**
     * Each index is a position in the array above; for example, tab_height = 4 is the fifth entry,
     * so the array and these constants must be reordered together.
     */
    public static final int VerticalTabLayout_indicator_color = 0;
    public static final int VerticalTabLayout_indicator_corners = 1;
    public static final int VerticalTabLayout_indicator_gravity = 2;
    public static final int VerticalTabLayout_indicator_width = 3;
    public static final int VerticalTabLayout_tab_height = 4;
    public static final int VerticalTabLayout_tab_margin = 5;
    public static final int VerticalTabLayout_tab_mode = 6;
}
