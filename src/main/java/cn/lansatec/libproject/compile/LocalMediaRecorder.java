/*
 * Transcodes a local video file named by a LocalMediaConfig through the inherited transcode step,
 * then fills a VideoResult with the output video path, thumbnail path and success flag.
 * buildResult is the entry point. It creates a timestamped output and log directory, and it may
 * store a downscaled size string. It then transcodes and reads the output's rotation to set width
 * and height; for sideways video it also writes a rotated thumbnail. startRecord is not used by
 * this recorder and returns null.
 */
package cn.lansatec.libproject.compile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import cn.lansatec.videorecord.model.LocalMediaConfig;
import cn.lansatec.videorecord.model.RecordModel;
import cn.lansatec.videorecord.model.VideoResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class LocalMediaRecorder extends BaseMediaRecorder {
    /**
     * Source video path taken from the config; if it is empty or null, buildResult returns
     * mediaInfo without transcoding.
     */
    private final String videoPath;

    private final LocalMediaConfig config;

    /**
     * Created once in the constructor, so repeated buildResult calls update and return the same
     * instance.
     */
    private final VideoResult mediaInfo;
    /**
     * Returned by getThumbnailPath; it stays empty unless buildResult stores the getScaledSize
     * string here because the scale is above 1.
     */
    protected String thumbnailPath = "";

    public LocalMediaRecorder(LocalMediaConfig config) {
        this.config = config;
        frameRate = config.b();
        bitRate = config.a();
        // A duration of 0 or less leaves the inherited maximum duration unchanged.
        if (config.c() > 0) {
            setMaxDuration(config.c());
        }
        videoPath = config.e();
        mediaInfo = new VideoResult();
        mediaInfo.setVideoPath(videoPath);
    }


    /**
     * 旋转图片
     */
    private Bitmap rotateBitmap(int degreee, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degreee); //旋转角度.顺时针
        Bitmap newBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return newBitmap;
    }

    /**
     * 旋转图片文件并保存
     */
    private String rotateImageFile(int degree, String imgPath) {
        // The rotated copy is saved as a new file; the image at imgPath is left in place.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        bitmap = rotateBitmap(degree, bitmap);
        return saveBitmap(bitmap);
    }

    /**
     * 保存截图
     */
    private String saveBitmap(Bitmap bitmap) {
        // A random UUID name stops each saved image from overwriting an earlier one in the output
        // directory.
        String imageFileName = UUID.randomUUID().toString() + ".jpg";
        File imageFile = new File(output.getOutputDir(), imageFileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            if (null != fos) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Flush and close run whether or not compress succeeded; if closing fails, the method
            // also returns null.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return imageFile.toString();
    }


    /**
     * 计算缩放后的视频尺寸
     */
    private String getScaledSize(String path, float scale) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(path);
        String degree = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        String w = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String h = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        int width = Integer.valueOf(w);
        int height = Integer.valueOf(h);
        // Each dimension is divided by the scale, truncated, then rounded up to even; for example,
        // 640x480 at scale 3 gives 213x160, and 213 becomes 214.
        int ow = (int) (width / scale);
        int oh = (int) (height / scale);
        if (oh % 2 != 0) {
            oh++;
        }
        if (ow % 2 != 0) {
            ow++;
        }
        // For 90 or 270 degrees the stored frame is sideways, so the string swaps the values:
        // 214x160 becomes "160x214". Any other rotation value gives an empty string.
        if (degree.equals("90") || degree.equals("270")) {
            return String.format("%dx%d", oh, ow);
        } else if (degree.equals("0") || degree.equals("180") || degree.equals("360")) {
            return String.format("%dx%d", ow, oh);
        }
        return "";
    }


    /**
     * 读取音视频信息
     */
    private void readVideoMetadata(String path, String thumPath) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(path);
        String degree = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        String w = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String h = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

        // width and height are inherited fields. For sideways video they are swapped to match the
        // displayed orientation, and the thumbnail is rotated by the same degree. The rotated file
        // replaces the image path only if it saved; other rotation values leave width and height
        // unchanged.
        if (degree.equals("90") || degree.equals("270")) {
            height = Integer.valueOf(w);
            width = Integer.valueOf(h);
            String thumbnailPath = rotateImageFile(Integer.valueOf(degree), thumPath);
            if (!TextUtils.isEmpty(thumbnailPath)) {
                mediaInfo.setImagePath(thumbnailPath);
            }
        } else if (degree.equals("0") || degree.equals("180") || degree.equals("360")) {
            width = Integer.valueOf(w);
            height = Integer.valueOf(h);
        }
    }

    @Override
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    @Override
    public RecordModel.StartResult startRecord() {
        // Always null; this recorder only transcodes an existing file through buildResult.
        return null;
    }

    public VideoResult buildResult() {
        if (TextUtils.isEmpty(videoPath)) {
            return mediaInfo;
        }

        // The log directory is created before createOutput, which gets a log path inside it named
        // by the same timestamp as the output.
        File ffmpegLogDir = new File(FfmpegLogConfig.getLogDir());
        if (!FileHelper.isExist(ffmpegLogDir)) {
            ffmpegLogDir.mkdirs();
        }

        String timestamp = String.valueOf(System.currentTimeMillis());
        output = createOutput(timestamp, FfmpegLogConfig.getLogDir() + timestamp);
        output.setSourcePath(videoPath);
        float scale = config.d();
        // Only a scale above 1 (a shrink) sets thumbnailPath; for example, scale 2 on 640x480
        // stores "320x240".
        if (scale > 1) {
            thumbnailPath = getScaledSize(videoPath, scale);
        }
        boolean ret = transcode(true);
        mediaInfo.setSuccess(ret);
        // On failure, mediaInfo keeps the source path set in the constructor, with success false.
        if (ret) {
            mediaInfo.setVideoPath(output.getVideoPath());
            mediaInfo.setImagePath(output.getThumbnailPath());
            // Metadata is read from the transcoded output, not the source, so width and height
            // describe the produced file.
            readVideoMetadata(output.getVideoPath(), output.getThumbnailPath());
        }
        return mediaInfo;
    }
}
