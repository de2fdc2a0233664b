package cn.lansatec.libproject.compile;

import java.io.Serializable;

/**
 * One face keypoint as the engine reports it ("x,y").
 */
public class FaceBox implements Serializable {

    public float x;
    public float y;

    /**
     * Serializable with only two floats, so keypoint arrays can be passed in extras.
     */
    public FaceBox(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
