// Stand-in for the NetEase quick-login SDK (not served): the texts of its authorisation page.
package com.netease.nis.quicklogin;

public final class StringIds {

    private StringIds() {
    }

    public static final String yd_privacy_agree = "请勾选同意服务条款";
}
