package lansatec.live.define;

import java.io.Serializable;

/**
 * A frame's rotation code as the camera reports it (0 none, 1 = 90, 2 = 180, 3 = 270 degrees).
 */
public class CwImageAngle implements Serializable {

    /**
     * Final, so a frame's code cannot change once built.
     */
    public final int value;

    public CwImageAngle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
