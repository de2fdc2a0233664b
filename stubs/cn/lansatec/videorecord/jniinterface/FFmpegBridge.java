// Stand-in for the SDK's native FFmpeg encoder (a native engine, not rebuilt): it encodes nothing and reports each recording's end.
package cn.lansatec.videorecord.jniinterface;

import java.util.ArrayList;
import java.util.List;

public class FFmpegBridge {

    /** Told when the encoder has written out a recording. */
    public interface FFmpegStateListener {
        void allRecordEnd();
    }

    private static final List<FFmpegStateListener> LISTENERS = new ArrayList<>();

    public static synchronized void registFFmpegStateListener(FFmpegStateListener listener) {
        LISTENERS.add(listener);
    }

    public static synchronized void unRegistFFmpegStateListener(FFmpegStateListener listener) {
        LISTENERS.remove(listener);
    }

    public static void initJXFFmpeg(boolean debug, String logPath) {
    }

    /** No encoder: every command fails. */
    public static int jxFFmpegCMDRun(String command) {
        return -1;
    }

    public static void prepareJXFFmpegEncoder(String dir, String name, int rotation, int inWidth, int inHeight,
                                              int outWidth, int outHeight, int frameRate, int bitrate, boolean audio) {
    }

    public static void encodeFrame2H264(byte[] frame) {
    }

    public static void encodeFrame2AAC(byte[] samples) {
    }

    public static void recordEnd() {
        List<FFmpegStateListener> listeners;
        synchronized (FFmpegBridge.class) {
            listeners = new ArrayList<>(LISTENERS);
        }
        for (FFmpegStateListener listener : listeners) {
            listener.allRecordEnd();
        }
    }

    public static void nativeRelease() {
    }
}
