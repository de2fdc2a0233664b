/*
 * Supplies the ImageLoader to use and the listener that receives the picked LocalMedia list.
 */
package media.loader;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

public interface ImageLoaderProvider {

    ImageLoader getImageLoader();

    OnResultCallbackListener<LocalMedia> getMediaList();
}
