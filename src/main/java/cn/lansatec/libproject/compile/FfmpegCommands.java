/*
 * Builds ffmpeg command lines for grabbing one video frame and runs them through the native
 * FFmpegBridge, treating a return code of 0 as success. runFfmpegCommand uses the plain format
 * from buildFrameCommand, while extractFrame prepares the output file first and uses a quoted,
 * size-setting format.
 */
package cn.lansatec.libproject.compile;

import cn.lansatec.videorecord.jniinterface.FFmpegBridge;

public class FfmpegCommands {

    public static boolean runFfmpegCommand(String input, String framePath, String frameTime) {
        String command = buildFrameCommand(input, framePath, frameTime);
        int result = FFmpegBridge.jxFFmpegCMDRun(command);
        return result == 0;
    }

    public static boolean extractFrame(String mediaPath,String framePath,String frameSize,String frameTime) {
        FileHelper.prepareOutputFile(framePath);
        String format = "ffmpeg -d stdout -loglevel verbose -i \"%s\"%s -s %s -vframes 1 \"%s\"";
        // With frameTime null, "-ss" is left out; with "00:00:01" it becomes " -ss 00:00:01"
        // placed after the quoted input path.
        String command = String.format(format, mediaPath, frameTime == null? "" : " -ss " + frameTime,
                frameSize, framePath);
        int result = FFmpegBridge.jxFFmpegCMDRun(command);
        return result == 0;
    }

    public static String buildFrameCommand(String mediaPath, String framePath, String frameTime) {
        // Paths are put in unquoted, unlike extractFrame; media "a.mp4", no time and frame "f.jpg"
        // give "ffmpeg  -i  a.mp4    -vframes 1  f.jpg ".
        String format = "ffmpeg  -i  %s  %s  -vframes 1  %s ";
        String command = String.format(format, mediaPath, frameTime == null? "" : " -ss " + frameTime,
                 framePath);
        return command;
    }



}
