package cn.lansatec.sdk.entity.live;

/**
 * A camera frame with its timestamp; frames queue for detection oldest first.
 */
public class CwFrame implements Comparable<CwFrame> {

    protected long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(CwFrame other) {
        // Long.compare cannot overflow as subtracting timestamps could; equal times compare as 0.
        return Long.compare(timestamp, other.timestamp);
    }
}
