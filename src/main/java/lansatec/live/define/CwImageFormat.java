/*
 * Names the image-format codes used by the detection code, and wraps one code in a serialisable
 * value object. The wrapper stores any int without checking it against the constants. Its toString
 * returns just the number in decimal, so CW_IMG_NV21 prints as 5.
 */
package lansatec.live.define;

import java.io.Serializable;

public class CwImageFormat implements Serializable {

    public static final int CW_IMG_YV_12 = -1;  ///< yv12图像
    public static final int CW_IMG_GRAY8 = 0;   ///< 单通道图像，灰度图
    public static final int CW_IMG_BGR888 = 1;  ///< bgr三通道图像
    public static final int CW_IMG_BGRA8888 = 2; ///< bgra4通道图像
    public static final int CW_IMG_YUV420P = 3; ///< yuv420p图像
    public static final int CW_IMG_NV12 = 4;    ///< nv12图像
    public static final int CW_IMG_NV21 = 5;    ///< nv21图像
    public static final int CW_IMG_BINARY = 6;    ///< 二进制图

    public final int value;

    public CwImageFormat(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value + "";
    }
}
