package cn.lansatec.sdk.entity.live;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import cn.lansatec.libproject.compile.LivingImageParam;
import cn.lansatec.util.ImgUtil;

/**
 * The best face of a liveness session: the engine's BGR image, its encrypted form, and the face
 * cut out of it.
 */
public class FaceLivingImg {

    private final LivingImageParam param;

    public FaceLivingImg(LivingImageParam param) {
        this.param = param;
    }

    public String getEncData() {
        return param.encData;
    }

    public byte[] getData() {
        return param.data;
    }

    /**
     * The face box of the best image as a JPEG of the given quality; null without image data.
     */
    public byte[] getClipFaceData(int quality) {
        // No data or a non-positive size gives null.
        if (param.data == null || param.width <= 0 || param.height <= 0) {
            return null;
        }
        Bitmap image = ImgUtil.byteArrayBGRToBitmap(param.data, param.width, param.height);
        // The box is clamped to the image: at width 640, rectX 600 and rectWidth 100 give w = 40.
        int x = Math.max(0, param.rectX);
        int y = Math.max(0, param.rectY);
        int w = Math.min(param.rectWidth, param.width - x);
        int h = Math.min(param.rectHeight, param.height - y);
        // A box left empty after clamping gives the whole image instead.
        Bitmap face = w > 0 && h > 0 ? Bitmap.createBitmap(image, x, y, w, h) : image;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // quality is 0 to 100, as Bitmap.compress takes it.
        face.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
