/*
 * Records the camera preview and, optionally, microphone audio through the native FFmpegBridge
 * encoder. init creates a timestamped cache folder, builds the record model and registers for the
 * encoder's completion callback. startRecord prepares the encoder, opens a .ts segment and starts
 * the audio thread. While recording, YV12 preview frames and positive audio reads go to the
 * encoder. stopRecord signals the end, the native side later calls allRecordEnd, and getBytesVideo
 * polls for that before reading video.mp4 from the cache folder.
 */
package cn.lansatec.libproject.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.lansatec.libproject.compile.AudioCaptureListener;
import cn.lansatec.libproject.compile.AudioRecordThread;
import cn.lansatec.util.DeviceUtil;
import cn.lansatec.util.FileUtil;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.TimeUtil;
import cn.lansatec.videorecord.jniinterface.FFmpegBridge;
import cn.lansatec.videorecord.model.VideoRecordModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class CwVideoRecordView extends CwGLSurfaceCamera implements FFmpegBridge.FFmpegStateListener, AudioCaptureListener {

    /**
     * Written by the encoder's allRecordEnd callback and polled by getBytesVideo, hence volatile.
     */
    private volatile boolean                recordEnded;
    private VideoRecordModel                recordConfig;
    private AudioRecordThread               recordThread;
    /**
     * Gates encoding on the preview and audio paths while start and stop calls change it.
     */
    private volatile boolean                recording;
    private volatile boolean                audioEnabled     = true;
    private          int                    frameRate        = 25;
    private static final String             videoName        = "video";
    private static final String             segmentSuffix    = ".ts";
    private static final String             logFileSuffix    = File.separator + "video_record.txt";
    private              String             cacheDir;

    public CwVideoRecordView(Context context) {
        super(context);
    }

    public CwVideoRecordView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * 初始化音视频录制功能
     *
     * @param enableAudio 是否启用音频录制功能
     */
    public void init(boolean enableAudio) {
        // Each session gets a fresh timestamped folder under files/record; if it cannot be
        // created, init returns early, recordConfig stays null and startRecord refuses to run.
        String cacheDir = getContext().getFilesDir().getAbsolutePath() + File.separator + "record" + File.separator;
        if (!TextUtils.isEmpty(cacheDir)) {
            cacheDir = cacheDir + File.separator + TimeUtil.getNowString();
            File file = new File(cacheDir);
            boolean flag;
            if (!file.exists()) {
                flag = file.mkdirs();
                if (!flag) return;
            }
        }
        audioEnabled = enableAudio;
        recordConfig = new VideoRecordModel(videoName, cacheDir, 5 * 60 * 1000);
        this.cacheDir = cacheDir;
        FFmpegBridge.registFFmpegStateListener(this);
    }

    /**
     * 设置日志输出目录
     *
     * @param path 日志输出目录
     * @return 目录创建失败时返回false
     */
    public boolean cwSetLogPath(String path) {
        // For example, "/x/log" becomes "/x/log/<time>/video_record.txt", whose folder is created with mkdirs. An
        // empty path is passed to initJXFFmpeg unchanged.
        if (!TextUtils.isEmpty(path)) {
            path = path + File.separator + TimeUtil.getNowString() + logFileSuffix;
            File file = new File(path).getParentFile();
            boolean flag;
            if (!file.exists()) {
                flag = file.mkdirs();
                if (!flag) return false;
            }
        }
        FFmpegBridge.initJXFFmpeg(true, path);
        return true;
    }

    /**
     * 反初始化
     */
    public void deInit() {
        // Recording is stopped before the native encoder is released, then cached files are
        // removed and state reset.
        stopRecord();
        release();
        deleteVideoCache();
        recordConfig = null;
        recording = false;
        recordEnded = false;
    }

    /**
     * 清除视频缓存
     */
    public void deleteVideoCache() {
        // The parent of the session folder is the record folder, so all sessions' files are
        // deleted. With recordConfig null, init is needed before recording again.
        if (cacheDir != null) FileUtil.deleteFiles(new File(cacheDir).getParentFile());
        recordConfig = null;
        recording = false;
        recordEnded = false;
    }

    /**
     * 获取录制的视频
     *
     * @return 录制的视频数据
     */
    public byte[] getBytesVideo() {
        if (recording) stopRecord();
        // Waits at most 400 × 25 ms = 10 s for allRecordEnd; the file is read even if the wait
        // runs out.
        for (int i = 0; i < 400; i++) {
            if (recordEnded) break;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return FileUtil.readByteArrayToFile(cacheDir + File.separator + videoName + ".mp4");
    }

    public boolean isInit(){
        return recordConfig != null;
    }

    public boolean isRecordEnd() {
        return recordEnded;
    }

    public boolean isRecordVideo() {
        return recording;
    }

    public void release() {
        FFmpegBridge.unRegistFFmpegStateListener(this);
        FFmpegBridge.nativeRelease();
    }

    /**
     * 设置当前录制状态
     *
     * @param recording 是否正在录制
     */
    public void setVideoRecordStatus(boolean recording) {
        this.recording = recording;
    }

    @Override
    public VideoRecordModel.VideoPart startRecord() {
        // Null while already recording, before a successful init, or before the preview has set a
        // resolution.
        if (recording) return null;
        if (recordConfig == null || resolutionSize == null) return null;
        else {
            if (recordConfig.getParts() != null) {
                // Iterates a copy because removePart changes the list of parts.
                for (VideoRecordModel.VideoPart segment : new ArrayList<>(recordConfig.getParts())) {
                    if (segment != null) {
                        File file = new File(segment.path);
                        recordConfig.removePart(segment, true);
                    }
                }
            }
            String deviceName = DeviceUtil.getSystemModel();
            boolean special = "TAH-AN00m".equals(deviceName);
            // Rotation code for the encoder: back camera 0, front camera 3, and 1 for either on
            // the listed device model.
            int roc = getFacing() == Camera.CameraInfo.CAMERA_FACING_BACK ? (special ? 1 : 0) : (special ? 1 : 3);
            // Below API 21 the frame rate drops to 5 and stays there for later recordings, since
            // the field is never reset.
            if (Build.VERSION.SDK_INT < 21) frameRate = 5;
            if (recordConfig == null) {
                return null;
            }
            // Input and output dimensions are both the actual preview size.
            FFmpegBridge.prepareJXFFmpegEncoder(recordConfig.getOutputDirectory(), recordConfig.getOutputName(),
                    roc,
                    resolutionSize.getWidth(), resolutionSize.getHeight(),
                    resolutionSize.getWidth(), resolutionSize.getHeight(), frameRate,
                    recordConfig.getBitrate(), audioEnabled);
            VideoRecordModel.VideoPart segment = recordConfig.createPart(getFacing(), segmentSuffix);
            // At most one audio thread: it starts only with audio enabled, a created segment and
            // no thread running.
            if (audioEnabled && segment != null && recordThread == null) {
                recordThread = new AudioRecordThread(this);
                recordThread.start();
            }
            // recordEnded is cleared before recording is set so a poller does not take the
            // previous session's end for this one.
            recordEnded = false;
            recording = true;
            return segment;
        }
    }

    @Override
    public void stopRecord() {
        // This stops the microphone and signals the end. Completion arrives asynchronously through
        // allRecordEnd.
        if (recordThread != null) {
            // The audio thread is stopped even when no recording is active.
            recordThread.interrupt();
            recordThread = null;
        }
        if (!recording) return;
        setVideoRecordStatus(false);
        FFmpegBridge.recordEnd();
    }

    @Override
    public void allRecordEnd() {
        recordEnded = true;
    }

    @Override
    protected int getPireviewFormat() {
        return ImageFormat.YV12;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        super.onPreviewFrame(data, camera);
        if (recording) {
            FFmpegBridge.encodeFrame2H264(data);
        }
    }

    @Override
    public void receiveAudioData(byte[] sampleBuffer, int ret) {
        if (!recording || !audioEnabled) return;
        // Non-positive read results are dropped.
        if (ret > 0) FFmpegBridge.encodeFrame2AAC(sampleBuffer);
    }

    @Override
    public void onAudioError(int what, String msg) {
        LoggerUtil.e(String.format(Locale.CHINA, "code = %d, message = %s", what, msg));
    }
}
