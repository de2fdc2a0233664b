/*
 * Bitrate config in mode MODE_2 holding a buffer size and a bitrate, both required to be positive.
 */
package cn.lansatec.videorecord.model;

public class CBRMode extends BaseMediaBitrateConfig {

    public CBRMode(int bufSize, int bitrate) {
        // Zero counts as invalid, so CBRMode(0, 800) throws.
        if (bufSize <= 0 || bitrate <= 0) {
            throw new IllegalArgumentException("bufSize or bitrate value error!");
        }
        this.bufSize = bufSize;
        this.bitrate = bitrate;
        this.mode = VideoRecordConstants.ModeCodes.MODE_2;
    }
}
