/*
 * BitmapDrawable that carries one StrategyItem, stored and read through the ValueHolder methods.
 * All drawing is left to BitmapDrawable.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class TaggedBitmapDrawable extends BitmapDrawable implements ValueHolder {

    public StrategyItem tag;

    public TaggedBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public void setValue(StrategyItem value) {
        this.tag = value;
    }

    @Override
    public StrategyItem getValue() {
        return tag;
    }
}
