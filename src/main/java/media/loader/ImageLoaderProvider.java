package media.loader;

import com.luck.picture.lib.entity.LocalMedia;

import listener.ResultListener;

/**
 * Supplies the image loader and media result listener used by the picker.
 */
public interface ImageLoaderProvider {

    ImageLoader getImageLoader();

    ResultListener<LocalMedia> getMediaList();
}
