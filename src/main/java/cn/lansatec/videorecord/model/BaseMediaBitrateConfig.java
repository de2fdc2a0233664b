package cn.lansatec.videorecord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a recording's bit rate is set: the mode (VideoRecordConstants.ModeCodes) and the values it
 * uses.
 */
public class BaseMediaBitrateConfig implements Parcelable {

    protected int mode;
    /**
     * Starts at -1 and keeps that value unless changed before the object is parcelled.
     */
    protected int crfSize = -1;
    protected int bufSize;
    protected int bitrate;
    protected int maxBitrate;

    public static final Creator<BaseMediaBitrateConfig> CREATOR = new Creator<BaseMediaBitrateConfig>() {
        @Override
        public BaseMediaBitrateConfig createFromParcel(Parcel in) {
            // Fields are read in the order writeToParcel writes them: mode, crfSize, bufSize,
            // bitrate, maxBitrate. A change to one side must be made to the other.
            BaseMediaBitrateConfig config = new BaseMediaBitrateConfig();
            config.mode = in.readInt();
            config.crfSize = in.readInt();
            config.bufSize = in.readInt();
            config.bitrate = in.readInt();
            config.maxBitrate = in.readInt();
            return config;
        }

        @Override
        public BaseMediaBitrateConfig[] newArray(int size) {
            return new BaseMediaBitrateConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeInt(crfSize);
        dest.writeInt(bufSize);
        dest.writeInt(bitrate);
        dest.writeInt(maxBitrate);
    }
}
