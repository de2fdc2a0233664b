package cn.lansatec.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/**
 * Conversions between the camera's YUV frames, the engine's BGR images and bitmaps.
 */
public class ImgUtil {

    /**
     * YV12 (Y, then V, then U planes) to NV21 (Y, then interleaved V and U).
     */
    public static byte[] YV12toNV21(byte[] yv12, int width, int height) {
        int ySize = width * height;
        int quarter = ySize / 4;
        byte[] nv21 = new byte[ySize + quarter * 2];
        System.arraycopy(yv12, 0, nv21, 0, ySize);
        for (int i = 0; i < quarter; i++) {
            nv21[ySize + i * 2] = yv12[ySize + i];
            nv21[ySize + i * 2 + 1] = yv12[ySize + quarter + i];
        }
        return nv21;
    }

    /**
     * An NV21 or YUY2 frame as a bitmap, through a JPEG of the given quality.
     */
    public static Bitmap yuv2Img(byte[] data, int format, int width, int height, int quality) {
        byte[] jpeg = yuv2Jpg(data, format, width, height, quality);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    public static byte[] yuv2Jpg(byte[] data, int format, int width, int height, int quality) {
        YuvImage image = new YuvImage(data, format, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, width, height), quality, out);
        return out.toByteArray();
    }

    /**
     * Three bytes a pixel, blue first.
     */
    public static Bitmap byteArrayBGRToBitmap(byte[] bgr, int width, int height) {
        int[] colors = new int[width * height];
        for (int i = 0; i < colors.length; i++) {
            int b = bgr[i * 3] & 0xff;
            int g = bgr[i * 3 + 1] & 0xff;
            int r = bgr[i * 3 + 2] & 0xff;
            colors[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    }
}
