/*
 * Keeps the ffmpeg log directory in static state and passes a log file path to the native bridge
 * when logging is turned on. setLogDir must be called before initFfmpegLog when no explicit output
 * file is given, since the default path is built from logDir.
 */
package cn.lansatec.libproject.compile;

import android.text.TextUtils;

import cn.lansatec.videorecord.jniinterface.FFmpegBridge;

import java.io.File;

/**
 * ffmpeg日志配置
 */
public class FfmpegLogConfig {

    public static final String LOG_FILE_NAME = "jx_ffmpeg.log";

    private static int logLevel;

    private static String logDir;

    private static String outputFile;

    private static String stateText;

    public static String getLogDir() {
        return logDir;
    }

    public static void setLogDir(String currentLogDir) {
        // Creates the directory, with any missing parents, before storing the path; a mkdirs
        // failure is not checked.
        File file = new File(currentLogDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        logDir = currentLogDir;
    }

    public static void initFfmpegLog(boolean enabled, String outputFile) {
        String outputLogFilePath = null;
        if (enabled) {
            // An empty or null outputFile falls back to logDir plus the fixed file name; if logDir
            // was never set, the string becomes "null/jx_ffmpeg.log".
            outputLogFilePath = TextUtils.isEmpty(outputFile) ? logDir + "/" + LOG_FILE_NAME : outputFile;
        }
        // When disabled, the bridge receives a null path.
        FFmpegBridge.initJXFFmpeg(enabled, outputLogFilePath);
    }
}
