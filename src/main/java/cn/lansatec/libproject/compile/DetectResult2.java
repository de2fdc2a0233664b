/*
 * Holds one face detection result for serialization: a face count, an array of FaceBox entries and
 * a float score, each with a plain getter and setter. The setters do not tie faceNum to the length
 * of faces.
 */
package cn.lansatec.libproject.compile;

import java.io.Serializable;

public class DetectResult2 implements Serializable {
    public static final int VERSION = 68;
    public int faceNum;

    public FaceBox[] faces;
    // 置信度
    public float score;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setFaceNum(int faceNum) {
        this.faceNum = faceNum;
    }

    public void setFaces(FaceBox[] faces) {
        this.faces = faces;
    }

    public int getFaceNum() {
        return faceNum;
    }

    public FaceBox[] getFaces() {
        return faces;
    }
}
