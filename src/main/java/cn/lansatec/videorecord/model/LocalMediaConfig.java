/*
 * Immutable recording settings (frame rate, camera id, mirror flag, bitrate config, output path
 * and scale) that pass between Android components as a Parcelable. LocalMediaConfigBuilder
 * collects the values through chained setters, and build() copies them once into the final fields.
 * The Parcel constructor and writeToParcel must read and write the same six fields in the same
 * order.
 */
package cn.lansatec.videorecord.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LocalMediaConfig implements Parcelable {

    public static final Creator<LocalMediaConfig> CREATOR = new Creator<LocalMediaConfig>() {
        @Override
        public LocalMediaConfig createFromParcel(Parcel in) {
            return new LocalMediaConfig(in);
        }

        @Override
        public LocalMediaConfig[] newArray(int size) {
            return new LocalMediaConfig[size];
        }
    };

    private final int frameRate;
    private final int cameraId;
    private final boolean mirror;
    private final BaseMediaBitrateConfig bitrateConfig;
    private final String outputPath;
    private final float scale;

    /**
     * Read order must match writeToParcel exactly: int, int, byte, Parcelable, String, float;
     * reordering either side alone shifts every later value.
     */
    protected LocalMediaConfig(Parcel in) {
        frameRate = in.readInt();
        cameraId = in.readInt();
        // The boolean travels as a byte; any nonzero value reads back as true.
        mirror = in.readByte() != 0;
        // The class loader is needed to instantiate the concrete subclass, such as CBRMode or
        // VBRMode, that writeParcelable recorded.
        bitrateConfig = in.readParcelable(BaseMediaBitrateConfig.class.getClassLoader());
        outputPath = in.readString();
        scale = in.readFloat();
    }

    private LocalMediaConfig(LocalMediaConfigBuilder builder) {
        cameraId = builder.cameraId;
        frameRate = builder.frameRate;
        bitrateConfig = builder.bitrateConfig;
        outputPath = builder.outputPath;
        scale = builder.scale;
        // mirror comes from the builder's cameraIdSet field, which setMirror writes; it has
        // nothing to do with cameraId.
        mirror = builder.cameraIdSet;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public BaseMediaBitrateConfig getBitrateConfig() {
        return bitrateConfig;
    }

    public int getCameraId() {
        return cameraId;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public boolean isMirror() {
        return mirror;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameRate);
        dest.writeInt(cameraId);
        dest.writeByte((byte) (mirror ? 1 : 0));
        dest.writeParcelable(bitrateConfig, flags);
        dest.writeString(outputPath);
        dest.writeFloat(scale);
    }

    public static class LocalMediaConfigBuilder {
        private int frameRate;
        /**
         * Defaults when a setter is skipped: cameraId 1, frameRate 0, scale 0, mirror false, and
         * bitrateConfig and outputPath null.
         */
        private int cameraId = 1;
        private boolean cameraIdSet = false;
        private BaseMediaBitrateConfig bitrateConfig;
        private String outputPath;
        private float scale;

        public LocalMediaConfigBuilder setScale(float scale) {
            // Values at or below 1 are raised to 1: 0.5f and 1.0f both store 1.0f, while 1.5f is
            // kept. If setScale is never called, scale stays 0.
            if (scale <= 1.0f) {
                this.scale = 1.0f;
            } else {
                this.scale = scale;
            }
            return this;
        }

        public LocalMediaConfigBuilder setCameraId(int cameraId) {
            this.cameraId = cameraId;
            return this;
        }

        public LocalMediaConfigBuilder setBitrateConfig(BaseMediaBitrateConfig bitrateConfig) {
            this.bitrateConfig = bitrateConfig;
            return this;
        }

        public LocalMediaConfigBuilder setOutputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public LocalMediaConfigBuilder setMirror(boolean mirror) {
            this.cameraIdSet = mirror;
            return this;
        }

        /**
         * No validation happens here; every builder field, including a null bitrateConfig or
         * outputPath, is copied as-is.
         */
        public LocalMediaConfig build() {
            return new LocalMediaConfig(this);
        }

        public LocalMediaConfigBuilder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }
    }
}
