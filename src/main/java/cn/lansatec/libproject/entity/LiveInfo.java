/*
 * Carries the output of a liveness check: best-face images in raw, cropped, watermarked and
 * encrypted forms, plus start and end frame maps keyed by Integer. It also holds video and
 * screenshot bytes, an HMAC, key strings, hack parameters and an optional voiceprint result. The
 * long constructor fills the face, frame-map and key fields; video, screenshot, actions,
 * liveDataMap and the voiceprint are added afterwards through setters. Some setters return this
 * for chaining and others return void, so a chain must end at a void one.
 */
package cn.lansatec.libproject.entity;

import cn.lansatec.sdk.entity.live.FaceDetectFrame;

import java.util.HashMap;

public class LiveInfo {
    /**
     * Never set by the long constructor; it stays null until setLiveDataMap is called.
     */
    private HashMap<Integer, byte[]> liveDataMap;
    private byte[] videoData;  //视频文件二进制数据
    private byte[] bestFace;  //原始最佳人脸图片
    private String encBestFace;
    private byte[] screenCaptureData;  //屏幕截图
    /**
     * hMac, encryptPublicKey, encryptWorkKey, summary and publicKeyIndex start as "", and the long
     * constructor replaces them with whatever it receives, null included.
     */
    private String hMac = ""; //hmac值
    private String encryptPublicKey = "";
    private String encryptWorkKey = "";
    private String summary = "";
    private String publicKeyIndex = "";
    private byte[] clipedBestFace;  //裁剪后最佳人脸图片
    private byte[] watermaskBestface;  //加水印后最佳人脸图片
    private HashMap<Integer, FaceDetectFrame> liveStartDataMap;
    private HashMap<Integer, FaceDetectFrame> liveEndDataMap;
    /**
     * Fixed: no constructor or setter changes it, so getSuccessCode always returns 618.
     */
    private int successCode = 618;
    private String actions;
    private String hackParams; //Hack参数
    private String hackParamsEnc; //Hack参数加密后
    /**
     * Set only through setVoiceprintResult; getVoiceprintResult returns null until then.
     */
    private VoiceprintResult voiceprintResult;

    public LiveInfo() {
    }

    /**
     * Parameter order differs from field order, starting with hackParams and hackParamsEnc. Since
     * many arguments share a type, swapped arguments compile without error. actions, videoData,
     * screenCaptureData, liveDataMap and voiceprintResult stay null.
     */
    public LiveInfo(String hackParams, String hackParamsEnc, String encBestFace, byte[] bestFace, byte[] clipedBestFace, byte[] watermaskBestface, HashMap<Integer, FaceDetectFrame> liveStartDataMap, HashMap<Integer, FaceDetectFrame> liveEndDataMap, String hMac, String encryptWorkKey, String publicKeyIndex, String summary) {
        this.encBestFace = encBestFace;
        this.hackParams = hackParams;
        this.hackParamsEnc = hackParamsEnc;
        this.bestFace = bestFace;
        this.clipedBestFace = clipedBestFace;
        this.watermaskBestface = watermaskBestface;
        this.liveStartDataMap = liveStartDataMap;
        this.liveEndDataMap = liveEndDataMap;
        this.hMac = hMac;
        // The encrypted work key fills both encryptWorkKey and encryptPublicKey.
        this.encryptWorkKey = encryptWorkKey;
        this.encryptPublicKey = encryptWorkKey;
        this.publicKeyIndex = publicKeyIndex;
        this.summary = summary;
    }

    public String getActions() {
        return actions;
    }

    public byte[] getBestFace() {
        return bestFace;
    }

    public byte[] getClipedBestFace() {
        return clipedBestFace;
    }

    public String getEncBestFace() {
        return encBestFace;
    }

    public String getEncryptPublicKey() {
        return encryptPublicKey;
    }

    public String getEncryptWorkKey() {
        return encryptWorkKey;
    }

    public String getHackParams() {
        return hackParams;
    }

    public String getHackParamsEnc() {
        return hackParamsEnc;
    }

    /**
     * The maps are returned as stored, not copied, so a caller's changes affect this object.
     */
    public HashMap<Integer, byte[]> getLiveDataMap() {
        return liveDataMap;
    }

    public HashMap<Integer, FaceDetectFrame> getLiveEndDataMap() {
        return liveEndDataMap;
    }

    public HashMap<Integer, FaceDetectFrame> getLiveStartDataMap() {
        return liveStartDataMap;
    }

    public String getPublicKeyIndex() {
        return publicKeyIndex;
    }

    public byte[] getScreenCaptureData() {
        return screenCaptureData;
    }

    public int getSuccessCode() {
        return successCode;
    }

    public String getSummary() {
        return summary;
    }

    public byte[] getVideoData() {
        return videoData;
    }

    public VoiceprintResult getVoiceprintResult() {
        return voiceprintResult;
    }

    public byte[] getWatermaskBestface() {
        return watermaskBestface;
    }

    public String gethMac() {
        return hMac;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    /**
     * A chaining setter. setActions, setScreenCaptureData, setVideoData and setVoiceprintResult
     * are void and cannot be chained.
     */
    public LiveInfo setBestFace(byte[] bestFace) {
        this.bestFace = bestFace;
        return this;
    }

    public LiveInfo setClipedBestFace(byte[] clipedBestFace) {
        this.clipedBestFace = clipedBestFace;
        return this;
    }

    public LiveInfo setEncBestFace(String encBestFace) {
        this.encBestFace = encBestFace;
        return this;
    }

    public LiveInfo setHackParams(String hackParams) {
        this.hackParams = hackParams;
        return this;
    }

    public LiveInfo setHackParamsEnc(String hackParamsEnc) {
        this.hackParamsEnc = hackParamsEnc;
        return this;
    }

    public LiveInfo setLiveDataMap(HashMap<Integer, byte[]> liveDataMap) {
        this.liveDataMap = liveDataMap;
        return this;
    }

    public void setScreenCaptureData(byte[] screenCaptureData) {
        this.screenCaptureData = screenCaptureData;
    }

    public void setVideoData(byte[] videoData) {
        this.videoData = videoData;
    }

    public void setVoiceprintResult(VoiceprintResult data) {
        this.voiceprintResult = data;
    }

    public LiveInfo setWatermaskBestface(byte[] watermaskBestface) {
        this.watermaskBestface = watermaskBestface;
        return this;
    }

    /**
     * 声纹识别结果封装
     */
    public static class VoiceprintResult {
        /** 质量 */
        private int quality;

        /** 声纹数据 */
        private byte data[];

        /** 声纹验证文本内容 */
        private String verifyText;


        /**
         * The array is kept by reference, not copied.
         */
        public VoiceprintResult(int quality, byte[] data, String verifyText) {
            this.quality = quality;
            this.data = data;
            this.verifyText = verifyText;
        }

        /**
         * 获取注册或验证的声纹数据
         *
         * @return 注册或验证的声纹数据
         */
        public byte[] getData() {
            return data;
        }

        /**
         * 获取音频样本质量
         *
         * @return 音频样本质量
         */
        public int getQuality() {
            return quality;
        }

        /**
         * 获取本次验证的验证文本内容
         *
         * @return 验证文本内容
         */
        public String getVerifyText() {
            return verifyText;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        /**
         * No range check; any int quality is kept.
         */
        public void setQuality(int quality) {
            this.quality = quality;
        }

        public void setVerifyText(String verifyText) {
            this.verifyText = verifyText;
        }

        @Override
        public String toString() {
            // Prints the length of data rather than its bytes, or 空 when data is null. For
            // example, 1024 bytes gives data=1024 before the closing brace.
            StringBuilder sb = new StringBuilder();
            sb.append("VoiceprintResult{");
            sb.append("quality=").append(quality);
            sb.append("verifyText=").append(verifyText);
            sb.append(", data=").append((null == data) ? "空" : (data.length + "")).append('}');
            return sb.toString();
        }
    }
}
