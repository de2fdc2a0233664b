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

    public static byte[] bitmapToByte(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }

    /**
     * Cuts a face out of an image: the box (x, y, w, h) grown by padding times its size on every
     * side, less removal times the grown height at the bottom (neck and shoulders), kept inside
     * the image. The area cut is written to cropArea when one is given.
     */
    public static Bitmap cwClipBitmap(Bitmap image, int x, int y, int w, int h, float removal, float padding, Rect cropArea) {
        int left = Math.max(0, Math.round(x - w * padding));
        int top = Math.max(0, Math.round(y - h * padding));
        int right = Math.min(image.getWidth(), Math.round(x + w + w * padding));
        int bottom = Math.min(image.getHeight(), Math.round(y + h + h * padding));
        bottom -= Math.round((bottom - top) * removal);
        if (right <= left || bottom <= top) {
            return null;
        }
        if (cropArea != null) {
            cropArea.set(left, top, right, bottom);
        }
        return Bitmap.createBitmap(image, left, top, right - left, bottom - top);
    }
}
