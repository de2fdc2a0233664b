/*
 * Receives captured audio buffers and capture errors, and is told when to start or stop recording.
 */
package cn.lansatec.libproject.compile;

public interface AudioCaptureListener {
    void receiveAudioData(byte[]  audioData, int length);
    void onAudioError(int errorCode, String errorMsg);
    void stopRecord();
    cn.lansatec.videorecord.model.VideoRecordModel.VideoPart startRecord();
}
