/*
 * Holds integer view id constants as public static final fields in one final class with no
 * methods. Callers read them by name, and nothing in the class changes them after class
 * initialization.
 */
package app.resource;

/**
 * View id constants.
 *
 * @ClassName IdRes
 */
public final class IdRes {
    /**
     * Values rise strictly in declaration order, from this first constant to wrap_content at the
     * end, so no two constants in the class share a value.
     */
    public final static int action_bar=2131230775;

    /**
     * Each field initialized inline with a literal is a compile-time constant, so Java copies its
     * value into every class that uses it. A changed value here reaches callers only after they
     * are recompiled.
     */
    public final static int action_bar_activity_content=2131230776;

    public final static int action_bar_container=2131230777;

    public final static int action_bar_root=2131230778;

    public final static int action_bar_spinner=2131230779;

    public final static int action_bar_subtitle=2131230780;

    public final static int action_bar_title=2131230781;

    public final static int action_container=2131230782;

    public final static int action_context_bar=2131230783;

    public final static int action_divider=2131230784;

    public final static int action_image=2131230785;

    public final static int action_menu_divider=2131230786;

    public final static int action_menu_presenter=2131230787;

    public final static int action_mode_bar=2131230788;

    public final static int action_mode_bar_stub=2131230789;

    public final static int action_mode_close_button=2131230790;

    public final static int action_text=2131230791;

    /**
     * Values are not contiguous: actions is followed by 2131230794, which skips 2131230793, so
     * code must not derive one id from another by adding or subtracting.
     */
    public final static int actions=2131230792;

    public final static int activity_chooser_view_content=2131230794;

    public final static int add=2131230795;

    public final static int alertTitle=2131230796;

    public final static int async=2131230807;

    public final static int blocking=2131230822;

    public final static int buttonPanel=2131230843;

    public final static int checkbox=2131230864;

    public final static int chronometer=2131230871;

    public final static int contentPanel=2131230890;

    public final static int custom=2131230900;

    public final static int customPanel=2131230901;

    /**
     * Gaps can be large, as between customPanel and this constant, which are 118 apart; only each
     * value itself is defined here.
     */
    public final static int decor_content_parent=2131231019;

    public final static int default_activity_button=2131231020;

    public final static int edit_query=2131231052;

    public final static int expand_activities_button=2131231065;

    public final static int expanded_menu=2131231066;

    public final static int forever=2131231087;

    public final static int home=2131231106;

    public final static int icon=2131231112;

    public final static int icon_group=2131231113;

    public final static int image=2131231118;

    public final static int info=2131231134;

    public final static int italic=2131231137;

    public final static int line1=2131231210;

    public final static int line3=2131231211;

    public final static int listMode=2131231217;

    public final static int list_item=2131231218;

    /**
     * Unlike the other fields, this one is declared blank and assigned in the static block below,
     * so it is not a compile-time constant. Readers fetch it at run time, which initializes this
     * class, and it cannot serve as a switch case label.
     */
    public final static int ll_base_content;
    static {
        // A blank final must be assigned exactly once, here in the initializer, or the class will
        // not compile.
        ll_base_content=2131231223;
    }

    /**
     * From here on the fields are again inline compile-time constants, usable as case labels in a
     * switch.
     */
    public final static int message=2131231302;

    public final static int multiply=2131231339;

    public final static int none=2131231354;

    public final static int normal=2131231355;

    public final static int notification_background=2131231357;

    public final static int notification_main_column=2131231358;

    public final static int notification_main_column_container=2131231359;

    public final static int parentPanel=2131231374;

    public final static int progress_circular=2131231398;

    public final static int progress_horizontal=2131231399;

    public final static int radio=2131231400;

    public final static int right_icon=2131231416;

    public final static int right_side=2131231417;

    public final static int screen=2131231452;

    public final static int scrollIndicatorDown=2131231454;

    public final static int scrollIndicatorUp=2131231455;

    public final static int scrollView=2131231456;

    public final static int search_badge=2131231459;

    public final static int search_bar=2131231460;

    public final static int search_button=2131231461;

    public final static int search_close_btn=2131231462;

    public final static int search_edit_frame=2131231463;

    public final static int search_go_btn=2131231464;

    public final static int search_mag_icon=2131231465;

    public final static int search_plate=2131231466;

    public final static int search_src_text=2131231467;

    public final static int search_voice_btn=2131231468;

    public final static int select_dialog_listview=2131231470;

    public final static int shortcut=2131231475;

    public final static int spacer=2131231489;

    public final static int split_action_bar=2131231492;

    public final static int src_atop=2131231497;

    public final static int src_in=2131231498;

    public final static int src_over=2131231499;

    public final static int submenuarrow=2131231512;

    public final static int submit_area=2131231513;

    public final static int tabMode=2131231516;

    public final static int text=2131231534;

    public final static int text2=2131231535;

    public final static int textSpacerNoButtons=2131231537;

    public final static int textSpacerNoTitle=2131231538;

    public final static int time=2131231555;

    public final static int title=2131231556;

    public final static int titleDividerNoCustom=2131231558;

    public final static int title_template=2131231561;

    public final static int topPanel=2131231568;

    public final static int uniform=2131231681;

    public final static int up=2131231683;

    /**
     * The largest value in the class, closing the ascending sequence.
     */
    public final static int wrap_content=2131231726;
}
