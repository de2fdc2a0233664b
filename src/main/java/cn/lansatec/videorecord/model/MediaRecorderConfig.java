/*
 * Immutable encoder and recorder settings (video size, rates, key-frame interval, color format,
 * audio and autofocus switches) that pass between Android components as a Parcelable.
 * MediaRecorderConfigBuilder starts from fixed defaults, chained setters override them, and
 * build() copies the result into final fields. The Parcel constructor and writeToParcel must keep
 * the same field order.
 */
package cn.lansatec.videorecord.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediaRecorderConfig implements Parcelable {

    public static final Creator<MediaRecorderConfig> CREATOR = new Creator<MediaRecorderConfig>() {
        @Override
        public MediaRecorderConfig createFromParcel(Parcel source) {
            return new MediaRecorderConfig(source);
        }

        @Override
        public MediaRecorderConfig[] newArray(int size) {
            return new MediaRecorderConfig[size];
        }
    };

    private final boolean enableAudio;
    private final int bitRate;
    private final int audioBitRate;
    private final int width;
    private final int height;
    private final int frameRate;
    private final int iFrameInterval;
    private final int colorFormat;
    private final int audioChannels;
    private final boolean enableAutoFocus;

    /**
     * Read order mirrors writeToParcel: one byte, eight ints from bitRate to audioChannels, then
     * one byte; changing one side alone misreads every later field.
     */
    protected MediaRecorderConfig(Parcel in) {
        enableAudio = in.readByte() != 0;
        bitRate = in.readInt();
        audioBitRate = in.readInt();
        width = in.readInt();
        height = in.readInt();
        frameRate = in.readInt();
        iFrameInterval = in.readInt();
        colorFormat = in.readInt();
        audioChannels = in.readInt();
        enableAutoFocus = in.readByte() != 0;
    }

    private MediaRecorderConfig(MediaRecorderConfigBuilder builder) {
        enableAudio = builder.enableAudio;
        bitRate = builder.bitRate;
        // The audio bit rate is taken from the builder field audioChannelsSet, which
        // setAudioBitRate writes and which defaults to 1500.
        audioBitRate = builder.audioChannelsSet;
        frameRate = builder.frameRate;
        audioChannels = builder.audioChannels;
        iFrameInterval = builder.iFrameInterval;
        width = builder.width;
        height = builder.height;
        colorFormat = builder.colorFormat;
        enableAutoFocus = builder.enableAutoFocus;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    public boolean isEnableAudio() {
        return enableAudio;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getIFrameInterval() {
        return iFrameInterval;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getAudioBitRate() {
        return audioBitRate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getColorFormat() {
        return colorFormat;
    }

    public boolean isEnableAutoFocus() {
        return enableAutoFocus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enableAudio ? 1 : 0));
        dest.writeInt(bitRate);
        dest.writeInt(audioBitRate);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(frameRate);
        dest.writeInt(iFrameInterval);
        dest.writeInt(colorFormat);
        dest.writeInt(audioChannels);
        dest.writeByte((byte) (enableAutoFocus ? 1 : 0));
    }

    public static class MediaRecorderConfigBuilder {
        /**
         * Defaults: bitRate 6000, 480x360 frames, frameRate 20, iFrameInterval 8, one audio
         * channel, audio and autofocus off, and colorFormat 0 unless setColorFormat is called.
         */
        private int bitRate = 6000;
        private int width = 480;
        private int height = 360;
        private int frameRate = 20;
        private int colorFormat;
        private int iFrameInterval = 8;
        private int audioChannels = 1;
        private boolean enableAudio = false;
        private boolean enableAutoFocus = false;
        /**
         * Public, so callers can assign the audio bit rate directly without setAudioBitRate; both
         * routes end up in getAudioBitRate after build().
         */
        public int audioChannelsSet = 1500;

        public MediaRecorderConfigBuilder setAudioChannels(int audioChannels) {
            this.audioChannels = audioChannels;
            return this;
        }

        public MediaRecorderConfigBuilder setEnableAudio(boolean enableAudio) {
            this.enableAudio = enableAudio;
            return this;
        }

        /**
         * Values are copied without range checks, so a zero or negative width, rate or interval
         * passes through unchanged.
         */
        public MediaRecorderConfig build() {
            return new MediaRecorderConfig(this);
        }


        public MediaRecorderConfigBuilder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public MediaRecorderConfigBuilder setEnableAutoFocus(boolean enableAutoFocus) {
            this.enableAutoFocus = enableAutoFocus;
            return this;
        }


        public MediaRecorderConfigBuilder setIFrameInterval(int iFrameInterval) {
            this.iFrameInterval = iFrameInterval;
            return this;
        }

        public MediaRecorderConfigBuilder setBitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        /**
         * Writes audioChannelsSet, not audioChannels: setAudioBitRate(64000) leaves the channel
         * count at 1, and the built config reports getAudioBitRate() as 64000.
         */
        public MediaRecorderConfigBuilder setAudioBitRate(int audioBitRate) {
            this.audioChannelsSet = audioBitRate;
            return this;
        }

        public MediaRecorderConfigBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public MediaRecorderConfigBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Stored as given; if this is never called, colorFormat is 0.
         */
        public MediaRecorderConfigBuilder setColorFormat(int color) {
            this.colorFormat = color;
            return this;
        }
    }
}
