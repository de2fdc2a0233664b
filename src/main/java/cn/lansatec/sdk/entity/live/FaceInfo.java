package cn.lansatec.sdk.entity.live;

import cn.lansatec.libproject.compile.DetectResult;

/**
 * One face the engine found in a frame: its box and its quality.
 */
public class FaceInfo {

    private final FaceRect rect;
    private final FaceQuality quality;

    /**
     * Box and quality both come from the one detect result, which must not be null.
     */
    public FaceInfo(DetectResult result) {
        this.rect = new FaceRect(result.face);
        this.quality = new FaceQuality(result.quality);
    }

    public FaceRect getRect() {
        return rect;
    }

    public FaceQuality getQuality() {
        return quality;
    }
}
