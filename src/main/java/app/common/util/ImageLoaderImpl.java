package app.common.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Loads pictures from their addresses into image views, with Glide.
 */
public final class ImageLoaderImpl {

    private static final ImageLoaderImpl INSTANCE = new ImageLoaderImpl();

    private ImageLoaderImpl() {
    }

    public static ImageLoaderImpl getInstance() {
        return INSTANCE;
    }

    /**
     * When the context is an activity, Glide ties the load to that activity's lifecycle.
     */
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // A page answered after its fragment left gives no context; the view still has its own.
        Glide.with(context != null ? context : imageView.getContext()).load(url).into(imageView);
    }
}
