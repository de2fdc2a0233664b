/*
 * Bitrate config in mode MODE_1 holding a peak and a target bitrate, each required to be above
 * zero.
 */
package cn.lansatec.videorecord.model;

public class VBRMode extends BaseMediaBitrateConfig {

    public VBRMode(int maxBitrate, int bitrate) {
        // VBRMode(2000, 0) throws; VBRMode(500, 1000) passes, because the two values are not
        // compared.
        if (maxBitrate <= 0 || bitrate <= 0) {
            throw new IllegalArgumentException("maxBitrate or bitrate value error!");
        }
        this.maxBitrate = maxBitrate;
        this.bitrate = bitrate;
        this.mode = VideoRecordConstants.ModeCodes.MODE_1;
    }
}
