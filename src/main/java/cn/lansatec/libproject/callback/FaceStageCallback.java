package cn.lansatec.libproject.callback;

/**
 * The face's position in the frame, as a CwLiveCode stage code (723 to 732).
 */
public interface FaceStageCallback {

    /**
     * Called with the stage code of the face's current position, within 723 to 732.
     */
    void onFaceStage(int code);
}
