/*
 * Callback receiving a face-detection error code, image size, detected faces and their frame.
 */
package cn.lansatec.libproject.compile;

import cn.lansatec.sdk.entity.live.FaceDetectFrame;
import cn.lansatec.sdk.entity.live.FaceInfo;

public interface FaceDetectListener {
    public  void onFaceDetect(int errorCode, int imageWidth, int imageHeight,
                              FaceInfo[] infos, FaceDetectFrame faceDetectFrame);
}
