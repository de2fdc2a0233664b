package lansatec.live.define;

import java.io.Serializable;

/**
 * A frame's mirror code as the camera reports it (1 front camera, 2 back camera).
 */
public class CwImageMirror implements Serializable {

    /**
     * Final, so a frame's code cannot change once built.
     */
    public final int value;

    public CwImageMirror(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
