package lansatec.live.define;

/**
 * The engine's error code, passed in to be filled or handed back; 0 means success.
 */
public class CwFaceErrcode {

    /**
     * Starts at 0 with the no-argument constructor, which reads as success.
     */
    private int value;

    public CwFaceErrcode() {
    }

    public CwFaceErrcode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
