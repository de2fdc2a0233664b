// Stand-in for internals of the NetEase quick-login SDK (package l2, not served): resources of the
// app named in UnifyUiConfig, looked up by name (drawables, then mipmaps; animations). 0 or null
// when there is no such resource.
package l2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public final class ResourceHelper {

    private static ResourceHelper instance;

    private final Context context;

    private ResourceHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ResourceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceHelper(context);
        }
        return instance;
    }

    public int getDrawableId(String name) {
        int id = identifier(name, "drawable");
        return id != 0 ? id : identifier(name, "mipmap");
    }

    public Drawable getDrawable(String name) {
        int id = getDrawableId(name);
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    public int getAnimId(String name) {
        return identifier(name, "anim");
    }

    private int identifier(String name, String type) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
