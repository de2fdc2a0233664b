/*
 * Holds the data for one request: a shared PublicParams block plus one operation-specific block,
 * chosen by which constructor is called. Each constructor fills publicParams and its own block and
 * leaves every other block null. The getters for publicParams, actionSequenceParams and
 * antiSpoofParams create and cache an empty placeholder when their field is null, so they never
 * return null. The other block getters can return null. The nested static classes are mutable
 * holders with no validation, read and written only through their getters and setters.
 */
package cn.lansatec.util.entity;

/**
 * A given instance carries only the blocks passed to its constructor or set afterwards through a
 * setter.
 */
public class RequestData {
    /**
     * Every constructor takes publicParams, but a null argument is still accepted; getPublicParams
     * then replaces it with an all-null placeholder on first read.
     */
    private PublicParams publicParams;
    private ActionSequenceParams actionSequenceParams;
    private AntiSpoofParams antiSpoofParams;
    private EncryptParams encryptParams;
    private GetCertifyIdParams getCertifyIdParams;
    private Liveness3in1 liveness3in1;

    /**
     * This field, like encryptParams, getCertifyIdParams and liveness3in1, has both a constructor
     * path and a setter, so it can be added to an instance built for another block.
     */
    private OcrOnline ocrOnline;

    /**
     * All five two-argument constructors share the shape (PublicParams, X), so passing a bare null
     * as the second argument is a compile-time ambiguity; a typed reference or a cast picks the
     * overload.
     */
    public RequestData(PublicParams publicParams, ActionSequenceParams actionSequenceParams) {
        this.publicParams = publicParams;
        this.actionSequenceParams = actionSequenceParams;
    }

    public RequestData(PublicParams publicParams, AntiSpoofParams antiSpoofParams) {
        this.publicParams = publicParams;
        this.antiSpoofParams = antiSpoofParams;
    }

    /**
     * The only constructor that fills two operation blocks; the encryption block here travels with
     * the anti-spoof block rather than on its own.
     */
    public RequestData(PublicParams publicParams, AntiSpoofParams antiSpoofParams, EncryptParams encryptParams) {
        this.publicParams = publicParams;
        this.antiSpoofParams = antiSpoofParams;
        this.encryptParams = encryptParams;
    }

    public RequestData(PublicParams publicParams, GetCertifyIdParams getCertifyIdParams) {
        this.publicParams = publicParams;
        this.getCertifyIdParams = getCertifyIdParams;
    }

    public RequestData(PublicParams publicParams, Liveness3in1 liveness3in1) {
        this.publicParams = publicParams;
        this.liveness3in1 = liveness3in1;
    }

    public RequestData(PublicParams publicParams,  OcrOnline ocrOnline) {
        this.publicParams = publicParams;
        this.ocrOnline = ocrOnline;
    }

    /**
     * Lazily builds an ActionSequenceParams with all three strings null and stores it in the
     * field, so later calls return the same object and setters called on it persist in this
     * request.
     */
    public ActionSequenceParams getActionSequenceParams() {
        if (actionSequenceParams == null) {
            actionSequenceParams = new ActionSequenceParams(null, null, null);
        }
        return actionSequenceParams;
    }

    /**
     * Same lazy pattern as getActionSequenceParams; there is no setter for this block, so the
     * constructor or this placeholder is the only source of the object.
     */
    public AntiSpoofParams getAntiSpoofParams() {
        if (antiSpoofParams == null) {
            // Arguments follow the constructor's parameter order, not field order: every string is
            // null, timeStamp is 0, filterType is -1 (the 16th argument), and sdkErroFlag and
            // sdkErroCode are both 0.
            antiSpoofParams = new AntiSpoofParams(null, null, 0, null, null, null, null, null,null, null, null,
                    null, null, null, null, -1, 0, 0, null);
        }
        return antiSpoofParams;
    }

    /**
     * Unlike the three lazy getters, this and the next three getters return the raw field, so
     * callers must handle null when the request was built for a different block.
     */
    public EncryptParams getEncryptParams() {
        return encryptParams;
    }

    public GetCertifyIdParams getGetCertifyIdParams() {
        return getCertifyIdParams;
    }

    public Liveness3in1 getLiveness3in1() {
        return liveness3in1;
    }

    public OcrOnline getOcrOnline() {
        return ocrOnline;
    }

    /**
     * Placeholder has token, timestamp, nonce and sign all null; it is cached so later setter
     * calls on the returned object stick.
     */
    public PublicParams getPublicParams() {
        if (publicParams == null) {
            publicParams = new PublicParams(null, null, null, null);
        }
        return publicParams;
    }

    /**
     * Setters exist only for the four non-lazy blocks; publicParams, actionSequenceParams and
     * antiSpoofParams can change only through the constructors or by mutating the object a getter
     * returns.
     */
    public void setEncryptParams(EncryptParams encryptParams) {
        this.encryptParams = encryptParams;
    }

    public void setGetCertifyIdParams(GetCertifyIdParams getCertifyIdParams) {
        this.getCertifyIdParams = getCertifyIdParams;
    }

    public void setLiveness3in1(Liveness3in1 liveness3in1) {
        this.liveness3in1 = liveness3in1;
    }

    public void setOcrOnline(OcrOnline ocrOnline) {
        this.ocrOnline = ocrOnline;
    }

    /**
     * Nineteen fields copied as-is from the constructor; each has a plain getter and setter pair.
     */
    public static class AntiSpoofParams {
        private String flowId;
        private String deviceType;
        private String custName;
        private String custLevel;
        private String peopleId;
        private String orgCode;
        private String channel;
        private String tradingCode;

        private String devicePrint;
        private String sdkVersion;
        private String locationInfo;
        private String sessionId;
        private String param;
        /**
         * Held as a long, unlike PublicParams.timestamp, which is a String; the two are not linked
         * by any code here.
         */
        private long timeStamp;
        private String sceneNo;
        /**
         * The lazy placeholder in getAntiSpoofParams sets this to -1, while the numeric error
         * fields below get 0.
         */
        private int filterType;

        /**
         * The three error fields travel together: an int flag, an int code and a String message,
         * all defaulting to 0, 0 and null in the placeholder.
         */
        private int sdkErroFlag;
        private int sdkErroCode;
        private String sdkErroMsg;

        /**
         * Parameter order differs from field declaration order: it opens with param, sessionId,
         * timeStamp, sdkVersion and sceneNo, then flowId through locationInfo, then the four
         * trailing error and filter values. Since most parameters are adjacent Strings, swapping
         * two positional arguments compiles without complaint, so callers must match this
         * signature exactly.
         */
        public AntiSpoofParams(String param, String sessionId, long timeStamp, String sdkVersion, String sceneNo, String flowId,
                               String deviceType, String custName, String custLevel, String peopleId, String orgCode, String channel,
                               String tradingCode, String devicePrint, String locationInfo, int filterType, int sdkErroFlag, int sdkErroCode, String sdkErroMsg) {
            this.flowId = flowId;
            this.deviceType = deviceType;
            this.custName = custName;
            this.custLevel = custLevel;
            this.peopleId = peopleId;
            this.orgCode = orgCode;
            this.channel = channel;
            this.tradingCode = tradingCode;
            this.devicePrint = devicePrint;
            this.sdkVersion = sdkVersion;
            this.locationInfo = locationInfo;
            this.sessionId = sessionId;
            this.param = param;
            this.timeStamp = timeStamp;
            this.sceneNo = sceneNo;
            this.filterType = filterType;
            this.sdkErroFlag = sdkErroFlag;
            this.sdkErroCode = sdkErroCode;
            this.sdkErroMsg = sdkErroMsg;
        }

        public String getChannel() {
            return channel;
        }

        public String getCustLevel() {
            return custLevel;
        }

        public String getCustName() {
            return custName;
        }

        public String getDevicePrint() {
            return devicePrint;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public int getFilterType() {
            return filterType;
        }

        public String getFlowId() {
            return flowId;
        }

        public String getLocationInfo() {
            return locationInfo;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public String getParam() {
            return param;
        }

        public String getPeopleId() {
            return peopleId;
        }

        public String getSceneNo() {
            return sceneNo;
        }

        public int getSdkErroCode() {
            return sdkErroCode;
        }

        public int getSdkErroFlag() {
            return sdkErroFlag;
        }

        public String getSdkErroMsg() {
            return sdkErroMsg;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public String getSessionId() {
            return sessionId;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public String getTradingCode() {
            return tradingCode;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setCustLevel(String custLevel) {
            this.custLevel = custLevel;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }

        public void setDevicePrint(String devicePrint) {
            this.devicePrint = devicePrint;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setFilterType(int filterType) {
            this.filterType = filterType;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }

        public void setLocationInfo(String locationInfo) {
            this.locationInfo = locationInfo;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public void setPeopleId(String peopleId) {
            this.peopleId = peopleId;
        }

        public void setSceneNo(String sceneNo) {
            this.sceneNo = sceneNo;
        }

        public void setSdkErroCode(int sdkErroCode) {
            this.sdkErroCode = sdkErroCode;
        }

        public void setSdkErroFlag(int sdkErroFlag) {
            this.sdkErroFlag = sdkErroFlag;
        }

        public void setSdkErroMsg(String sdkErroMsg) {
            this.sdkErroMsg = sdkErroMsg;
        }

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public void setTradingCode(String tradingCode) {
            this.tradingCode = tradingCode;
        }
    }

    /**
     * Four string fields, accepted without checks; the lazy getter in the outer class can create
     * an instance with all four null.
     */
    public static class PublicParams {
        private String token;
        private String timestamp;
        private String nonce;
        private String sign;

        public PublicParams(String token, String timestamp, String nonce, String sign) {
            this.token = token;
            this.timestamp = timestamp;
            this.nonce = nonce;
            this.sign = sign;
        }

        public String getNonce() {
            return nonce;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getToken() {
            return token;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Holds a work key, a sign, a public key and a public key index, all as Strings.
     */
    public static class EncryptParams {
        private String encWorkKey;
        private String sign;
        private String publicKey;
        private String publicKeyIndex;

        /**
         * Sets publicKey and publicKeyIndex to empty strings rather than leaving them null, so
         * their getters return non-null values for objects built this way.
         */
        public EncryptParams(String encWorkKey, String sign) {
            this.encWorkKey = encWorkKey;
            this.sign = sign;
            this.publicKey = "";
            this.publicKeyIndex = "";
        }

        /**
         * Here sign comes last, whereas the two-argument form takes it second, so EncryptParams(k,
         * s) and EncryptParams(k, i, s) place s in different positions. publicKey is not assigned
         * and stays null until setPublicKey is called.
         */
        public EncryptParams(String encWorkKey, String publicKeyIndex, String sign) {
            this.encWorkKey = encWorkKey;
            this.publicKeyIndex = publicKeyIndex;
            this.sign = sign;
        }

        public String getEncWorkKey() {
            return encWorkKey;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public String getPublicKeyIndex() {
            return publicKeyIndex;
        }

        public String getSign() {
            return sign;
        }

        public void setEncWorkKey(String encWorkKey) {
            this.encWorkKey = encWorkKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setPublicKeyIndex(String publicKeyIndex) {
            this.publicKeyIndex = publicKeyIndex;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }

    public static class Liveness3in1 {
        //请求入参
        private String param;
        //三合一sdk返回的加密数据
        private String ceritifyId;
        //业务流水id
        private String busFlowId;
        //人证比对
        private String cId;
        private String cName;
        private String img;

        //异常监控参数
        //错误标志
        private int sdkErroFlag;
        //错误码
        private int sdkErroCode;
        //错误描述信息
        private String sdkErroMsg;

        /**
         * Constructor order places cId, cName and img before busFlowId, unlike field order, where
         * busFlowId precedes them; the two int error fields sit between busFlowId and sdkErroMsg.
         */
        public Liveness3in1(String param, String ceritifyId, String cId, String cName, String img, String busFlowId, int sdkErroFlag, int sdkErroCode, String sdkErroMsg) {
            this.param = param;
            this.ceritifyId = ceritifyId;
            this.cId = cId;
            this.cName = cName;
            this.img = img;
            this.busFlowId = busFlowId;
            this.sdkErroFlag = sdkErroFlag;
            this.sdkErroCode = sdkErroCode;
            this.sdkErroMsg = sdkErroMsg;
        }

        public String getBusFlowId() {
            return busFlowId;
        }

        public String getCeritifyId() {
            return ceritifyId;
        }

        public String getImg() {
            return img;
        }

        public String getParam() {
            return param;
        }

        public int getSdkErroCode() {
            return sdkErroCode;
        }

        public int getSdkErroFlag() {
            return sdkErroFlag;
        }

        public String getSdkErroMsg() {
            return sdkErroMsg;
        }

        /**
         * Getter and setter names keep the field's lowercase c after get and set, giving getcId
         * and setcId rather than getCId.
         */
        public String getcId() {
            return cId;
        }

        public String getcName() {
            return cName;
        }

        public void setBusFlowId(String busFlowId) {
            this.busFlowId = busFlowId;
        }

        public void setCeritifyId(String ceritifyId) {
            this.ceritifyId = ceritifyId;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public void setSdkErroCode(int sdkErroCode) {
            this.sdkErroCode = sdkErroCode;
        }

        public void setSdkErroFlag(int sdkErroFlag) {
            this.sdkErroFlag = sdkErroFlag;
        }

        public void setSdkErroMsg(String sdkErroMsg) {
            this.sdkErroMsg = sdkErroMsg;
        }

        public void setcId(String cId) {
            this.cId = cId;
        }

        public void setcName(String cName) {
            this.cName = cName;
        }
    }

    /**
     * Three strings passed straight through; the image is kept as the String given and nothing
     * here decodes or checks it.
     */
    public static class OcrOnline {

        private String imgBase64;
        private String checkPrint;
        //业务流水id
        private String busFlowId;

        public OcrOnline(String imgBase64, String checkPrint, String busFlowId) {
            this.imgBase64 = imgBase64;
            this.checkPrint = checkPrint;
            this.busFlowId = busFlowId;
        }

        public String getBusFlowId() {
            return busFlowId;
        }

        public String getCheckPrint() {
            return checkPrint;
        }

        public String getImgBase64() {
            return imgBase64;
        }

        public void setBusFlowId(String busFlowId) {
            this.busFlowId = busFlowId;
        }

        public void setCheckPrint(String checkPrint) {
            this.checkPrint = checkPrint;
        }

        public void setImgBase64(String imgBase64) {
            this.imgBase64 = imgBase64;
        }
    }

    /**
     * Constructor parameters follow the same order as the fields: actionScene, planCode,
     * busFlowId, cId, cName, img.
     */
    public static class GetCertifyIdParams {
        //场景号
        private String actionScene;
        //套餐id
        private String planCode;
        //流程id
        private String busFlowId;
        //人证比对
        private String cId;
        private String cName;
        private String img;

        public GetCertifyIdParams(String actionScene, String planCode, String busFlowId, String cId, String cName, String img) {
            this.actionScene = actionScene;
            this.planCode = planCode;
            this.busFlowId = busFlowId;
            this.cId = cId;
            this.cName = cName;
            this.img = img;
        }

        public String getActionScene() {
            return actionScene;
        }

        public String getBusFlowId() {
            return busFlowId;
        }

        public String getImg() {
            return img;
        }

        public String getPlanCode() {
            return planCode;
        }

        public String getcId() {
            return cId;
        }

        public String getcName() {
            return cName;
        }

        public void setActionScene(String actionScene) {
            this.actionScene = actionScene;
        }

        public void setBusFlowId(String busFlowId) {
            this.busFlowId = busFlowId;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setPlanCode(String planCode) {
            this.planCode = planCode;
        }

        public void setcId(String cId) {
            this.cId = cId;
        }

        public void setcName(String cName) {
            this.cName = cName;
        }
    }

    /**
     * Three string identifiers; the outer lazy getter can produce an instance where all three are
     * null.
     */
    public static class ActionSequenceParams {
        private String flowId;
        private String sceneId;
        private String bundleId;

        public ActionSequenceParams(String flowId, String sceneId, String bundleId) {
            this.flowId = flowId;
            this.sceneId = sceneId;
            this.bundleId = bundleId;
        }

        public String getBundleId() {
            return bundleId;
        }

        public String getFlowId() {
            return flowId;
        }

        public String getSceneId() {
            return sceneId;
        }

        public void setBundleId(String bundleId) {
            this.bundleId = bundleId;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }
    }

}
