/*
 * Gives xutils code static access to the Context held by the WxgzHellper singleton, reading it on
 * every call.
 */
package com.ixnetec.sdk.xutils;

import android.content.Context;

import com.ixnetec.sdk.WxgzHellper;

public class AppManager {
    /**
     * 获取context
     *
     * @return 上下文
     */
    public static Context getContext() {
        return WxgzHellper.getInstance().getContext();
    }

}
