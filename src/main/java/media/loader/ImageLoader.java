/*
 * Abstraction over image loading used with the picture library's widgets, so the loading library
 * can be swapped behind it. Every variant takes a context, a URL and a target ImageView, all
 * marked non-null.
 */
package media.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public interface ImageLoader {

    void loadImage(@NonNull Context context,
                   @NonNull String url,
                   @NonNull ImageView imageView);

    /**
     * Only the context, url and imageView are marked non-null; thumbnailView and callback carry no
     * such mark.
     */
    void loadLongImage(@NonNull Context context,
                       @NonNull String url,
                       @NonNull ImageView imageView,
                       SubsamplingScaleImageView thumbnailView,
                       OnImageCompleteCallback callback);

    /**
     * The circle, round and grid variants share the same three arguments and differ only in how
     * the image is presented.
     */
    void loadCircleImage(@NonNull Context context,
                         @NonNull String url,
                         @NonNull ImageView imageView);

    void loadRoundImage(@NonNull Context context,
                        @NonNull String url,
                        @NonNull ImageView imageView);

    void loadGridImage(@NonNull Context context,
                       @NonNull String url,
                       @NonNull ImageView imageView);
}
