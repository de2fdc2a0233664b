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
        // This assumes tightly packed planes and an even width and height. For 4x2, ySize is 8,
        // each chroma plane is 2 bytes, and the output is 12 bytes.
        int ySize = width * height;
        int quarter = ySize / 4;
        byte[] nv21 = new byte[ySize + quarter * 2];
        System.arraycopy(yv12, 0, nv21, 0, ySize);
        // NV21 puts V before U in each pair. YV12's V plane comes first, so V is read at ySize + i
        // and U one plane later.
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
            // & 0xff undoes the sign of Java bytes, so 200 stays 200, not -56. The array needs at
            // least width*height*3 bytes.
            int b = bgr[i * 3] & 0xff;
            int g = bgr[i * 3 + 1] & 0xff;
            int r = bgr[i * 3 + 2] & 0xff;
            // Alpha 0xff makes every pixel opaque.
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
        // Take a box at 100,100 of size 100x100 in a 1000x1000 image with padding 0.2 and removal
        // 0.1. It grows to 80..220 both ways, and then the bottom drops by round(140*0.1) = 14 to
        // 206.
        int left = Math.max(0, Math.round(x - w * padding));
        int top = Math.max(0, Math.round(y - h * padding));
        int right = Math.min(image.getWidth(), Math.round(x + w + w * padding));
        int bottom = Math.min(image.getHeight(), Math.round(y + h + h * padding));
        // Removal trims the clamped height, so it cuts from the part that stays inside the image.
        bottom -= Math.round((bottom - top) * removal);
        // A box wholly outside the image, or a removal of 1 or more, leaves nothing. The caller
        // gets null and cropArea is left untouched.
        if (right <= left || bottom <= top) {
            return null;
        }
        if (cropArea != null) {
            cropArea.set(left, top, right, bottom);
        }
        return Bitmap.createBitmap(image, left, top, right - left, bottom - top);
    }

    /**
     * A BGR image (three bytes a pixel, blue first) encoded in the given format.
     */
    public static byte[] bgrToBinary(byte[] bgr, int width, int height, Bitmap.CompressFormat format, int quality) {
        return bitmapToByte(byteArrayBGRToBitmap(bgr, width, height), format, quality);
    }

    /**
     * An NV21 frame turned a quarter clockwise: width and height swap.
     */
    public static byte[] rotateNV21Degree90(byte[] nv21, int width, int height) {
        byte[] out = new byte[nv21.length];
        int i = 0;
        for (int x = 0; x < width; x++) {
            // Walking each source column from bottom to top writes one row of the turned frame,
            // whose width is the old height.
            for (int y = height - 1; y >= 0; y--) {
                out[i++] = nv21[y * width + x];
            }
        }
        int ySize = width * height;
        // Chroma comes in V,U pairs, so columns step by two and each pair moves whole. The chroma
        // plane has height/2 rows.
        for (int x = 0; x < width; x += 2) {
            for (int y = height / 2 - 1; y >= 0; y--) {
                out[i++] = nv21[ySize + y * width + x];
                out[i++] = nv21[ySize + y * width + x + 1];
            }
        }
        return out;
    }

    /**
     * An NV21 frame turned half round.
     */
    public static byte[] rotateNV21Degree180(byte[] nv21, int width, int height) {
        byte[] out = new byte[nv21.length];
        int ySize = width * height;
        for (int i = 0; i < ySize; i++) {
            out[i] = nv21[ySize - 1 - i];
        }
        // Pairs are reversed as units so V stays before U. In a 12-byte 4x2 frame, out[8] takes
        // nv21[10] and out[10] takes nv21[8].
        for (int i = ySize; i < nv21.length; i += 2) {
            int from = nv21.length - (i - ySize) - 2;
            out[i] = nv21[from];
            out[i + 1] = nv21[from + 1];
        }
        return out;
    }

    /**
     * Writes a bitmap as a JPEG file of the given quality.
     */
    public static void saveJPGE_After(Bitmap bitmap, String path, int quality) {
        saveJPGE_After(bitmapToByte(bitmap, Bitmap.CompressFormat.JPEG, quality), path, quality);
    }

    /**
     * Writes JPEG bytes to a file; a failed write leaves no file.
     */
    public static void saveJPGE_After(byte[] jpeg, String path, int quality) {
        // try-with-resources closes the stream before the catch runs, so the delete meets a closed
        // file.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            out.write(jpeg);
        } catch (java.io.IOException e) {
            new java.io.File(path).delete();
        }
    }
}
