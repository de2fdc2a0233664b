// Stand-in for the NetEase quick-login SDK (not served): the ids of the views of its
// authorisation layout, which utils.LoginUiHelper builds in code.
package com.netease.nis.quicklogin;

public final class ViewIds {

    private ViewIds() {
    }

    // Above the range of View.generateViewId() and below the app's and the framework's resource ids.
    public static final int yd_rl_root = 0x0E000001;
    public static final int yd_rl_navigation = 0x0E000002;
    public static final int yd_iv_navigation = 0x0E000003;
    public static final int yd_tv_navigation = 0x0E000004;
    public static final int yd_rl_body = 0x0E000005;
    public static final int yd_iv_logo = 0x0E000006;
    public static final int yd_et_number = 0x0E000007;
    public static final int yd_tv_brand = 0x0E000008;
    public static final int yd_btn_oauth = 0x0E000009;
    public static final int yd_ll_protocol = 0x0E00000A;
    public static final int yd_rl_privacy = 0x0E00000B;
    public static final int yd_cb_privacy = 0x0E00000C;
    public static final int yd_tv_privacy = 0x0E00000D;
    public static final int yd_rl_loading = 0x0E00000E;
}
