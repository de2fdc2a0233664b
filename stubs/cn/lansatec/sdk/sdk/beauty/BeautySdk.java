// Stand-in for the SDK's native beauty engine (a native engine, not rebuilt): it holds no licence, so no beauty handle is ever created and frames are not processed.
package cn.lansatec.sdk.sdk.beauty;

import cn.lansatec.sdk.entity.beauty.BeautyInputImage;
import cn.lansatec.sdk.entity.beauty.BeautyOutputImage;

public class BeautySdk {

    public String getBeautySdkVersion() {
        return "";
    }

    /** Refuses every licence: 0, no handle. */
    public long createFaceBeauty(String licence, String libName, String modelName, String config) {
        return 0;
    }

    public BeautyOutputImage doFaceBeautyFrame(long handle, BeautyInputImage input, int ops) {
        return null;
    }

    public void setFaceBeautyParam(long handle, String key, int value) {
    }

    public void destroyFaceBeauty(long handle) {
    }
}
