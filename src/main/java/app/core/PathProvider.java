package app.core;

import com.ixnetec.sdk.WxgzHellper;

/** Where crash reports go (code 16). */
public class PathProvider {
    public static String getUrl() {
        return WxgzHellper.getInstance().getPath() + "/publicLog/appCollapse";
    }

    public static String getPath() {
        // Same value as getUrl.
        return getUrl();
    }
}
