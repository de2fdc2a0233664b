package cn.lansatec.ui;

import android.content.Context;
import android.util.Base64;

import org.json.JSONObject;

import java.util.UUID;

import cn.lansatec.libproject.LiveActivity;
import cn.lansatec.libproject.LiveStartActivity;
import cn.lansatec.libproject.callback.FrontDetectCallback;
import cn.lansatec.libproject.callback.FrontLiveCallback;
import cn.lansatec.libproject.callback.ResultCallBack;
import cn.lansatec.libproject.code.CwLiveCode;
import cn.lansatec.libproject.config.CwLiveConfig;
import cn.lansatec.libproject.entity.ErrorInfo;
import cn.lansatec.libproject.entity.LiveInfo;
import cn.lansatec.ui.net.HttpManager;
import cn.lansatec.util.LoggerUtil;
import cn.lansatec.util.entity.RequestData;

/**
 * Entry point of the liveness check. It keeps the session that the backend issued (token,
 * certifyId, face server, public key, flow id, the person and an optional photo), which the SDK's
 * screens read back through newInstance(); start() opens the screens, the payload of a passed
 * session goes to the face server, and the result reaches the OnLiveResultCallback.
 */
public class CwLiveSdk {

    /** Receives the liveness result. */
    public interface OnLiveResultCallback {
        void onLiveError(String code, String message, String innerCode, String innerMsg);

        void onLiveSuccess(String certifyId);
    }

    private static final CwLiveSdk INSTANCE = new CwLiveSdk();

    private Context context;
    private OnLiveResultCallback callback;
    private String accessToken;
    private String certifyId;
    private String ipStr;
    private String publicKey;
    private String busFlowId;
    private String cName;
    private String cId;
    private String img;

    /** The session shared by the caller and the SDK's screens. */
    public static CwLiveSdk newInstance() {
        return INSTANCE;
    }

    public CwLiveSdk startLive(Context context, OnLiveResultCallback callback) {
        this.context = context;
        this.callback = callback;
        return this;
    }

    public CwLiveSdk setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public CwLiveSdk setCertifyId(String certifyId) {
        this.certifyId = certifyId;
        return this;
    }

    public CwLiveSdk setIpStr(String ipStr) {
        this.ipStr = ipStr;
        return this;
    }

    public CwLiveSdk setPublicKey(String publicKey) {
        this.publicKey = publicKey;
        return this;
    }

    public CwLiveSdk setBusFlowId(String busFlowId) {
        this.busFlowId = busFlowId;
        return this;
    }

    public CwLiveSdk setCName(String cName) {
        this.cName = cName;
        return this;
    }

    public CwLiveSdk setCId(String cId) {
        this.cId = cId;
        return this;
    }

    public CwLiveSdk setImg(String img) {
        this.img = img;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getIpStr() {
        return ipStr;
    }

    /**
     * Opens the liveness screens for the session: the guide page first, as the configuration
     * says. This is where the name and ID entry screens join.
     */
    public void start() {
        CwLiveConfig config = new CwLiveConfig()
                .publicKey(publicKey)
                .frontLiveCallback(frontLiveCallback)
                .frontDetectCallback(frontDetectCallback);
        config.startActivty(context, config.isShowReadyPage() ? LiveStartActivity.class : LiveActivity.class);
    }

    private final FrontDetectCallback frontDetectCallback = new FrontDetectCallback() {
        @Override
        public void onLivenessCancel(int code) {
            callback.onLiveError(String.valueOf(code), CwLiveCode.getMessageByCode(code), "", "");
        }

        @Override
        public void onLivenessFail(ErrorInfo errorInfo) {
            String inner = errorInfo.getChildErrorCode() == null ? "" : errorInfo.getChildErrorCode();
            callback.onLiveError(String.valueOf(errorInfo.getErrorCode()), CwLiveCode.getMessageByCode(errorInfo.getErrorCode()),
                    inner, inner.isEmpty() ? "" : CwLiveCode.getMessageByCode(Integer.parseInt(inner)));
        }
    };

    /**
     * Sends the payload of a passed session to the face server for the certifyId; the server's
     * acceptance is the pass (618), anything else a network failure (713).
     */
    private final FrontLiveCallback frontLiveCallback = new FrontLiveCallback() {
        @Override
        public void onFrontLivessFinished(LiveInfo liveInfo, ResultCallBack resultCallBack) {
            String image = img;
            if (image == null && liveInfo.getBestFace() != null) {
                image = Base64.encodeToString(liveInfo.getBestFace(), Base64.NO_WRAP);
            }
            RequestData.PublicParams publicParams = new RequestData.PublicParams(accessToken,
                    String.valueOf(System.currentTimeMillis()), UUID.randomUUID().toString().replace("-", ""), null);
            RequestData.Liveness3in1 liveness = new RequestData.Liveness3in1(liveInfo.getHackParams(), certifyId,
                    cId, cName, image, busFlowId, 0, 0, "");
            HttpManager.cwLiveness3in1(ipStr, new RequestData(publicParams, liveness), new HttpManager.DataCallBack() {
                @Override
                public void requestFailure(String message) {
                    LoggerUtil.e("CwLiveSdk", "liveness upload failed: " + message);
                    resultCallBack.onResult(CwLiveCode.NETWORK_ERR);
                    callback.onLiveError(String.valueOf(CwLiveCode.NETWORK_ERR),
                            CwLiveCode.getMessageByCode(CwLiveCode.NETWORK_ERR), "", message);
                }

                @Override
                public void requestSucess(JSONObject response) {
                    if (response.optInt("code", -1) == 0) {
                        resultCallBack.onResult(CwLiveCode.SUCCESS);
                        callback.onLiveSuccess(certifyId);
                    } else {
                        requestFailure(response.optString("msg"));
                    }
                }
            });
        }
    };
}
