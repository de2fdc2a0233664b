/*
 * Glide resource that wraps a non-null Drawable, gives callers a fresh copy whenever the drawable
 * can be cloned, and warms its bitmap before first use. Subclasses must still supply the remaining
 * Resource methods such as size and recycling.
 */
package image.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import util.Checks;

public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {
    protected final T drawable;

    public DrawableResource(T drawable) {
        this.drawable = Checks.checkNotNull(drawable);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public final T get() {
        Drawable.ConstantState constantState = drawable.getConstantState();
        // newDrawable gives each caller its own instance so changes such as bounds or alpha don't
        // leak between views; without a constant state the shared drawable itself is returned.
        return constantState == null ? drawable : (T) constantState.newDrawable();
    }

    @Override
    public void initialize() {
        T drawable = this.drawable;
        // prepareToDraw lets the bitmap, or a GIF's first frame, be readied before the first draw.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }

}
