// Stand-in for the NetEase quick-login SDK (not served): the page background from a GIF,
// shown as the drawable it decodes to (animated when the drawable is Animatable).
package com.netease.nis.quicklogin.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setGifDrawable(Drawable drawable) {
        setImageDrawable(drawable);
        start();
    }

    public void setGifResId(int resId) {
        setImageResource(resId);
        start();
    }

    private void start() {
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).start();
        }
    }
}
