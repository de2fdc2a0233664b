/*
 * Bitrate config that always sets mode to MODE_3; the one-argument form also stores a
 * range-checked crfSize.
 */
package cn.lansatec.videorecord.model;

public class AutoVBRMode extends BaseMediaBitrateConfig {

    public AutoVBRMode() {
        mode = VideoRecordConstants.ModeCodes.MODE_3;
    }

    public AutoVBRMode(int crfSize) {
        // Bounds are inclusive: 0 and 51 pass, while -1 or 52 throw before any field is set.
        if (crfSize < 0 || crfSize > 51) {
            throw new IllegalArgumentException("crfSize 在0~51之间");
        }
        this.crfSize = crfSize;
        mode = VideoRecordConstants.ModeCodes.MODE_3;
    }
}
