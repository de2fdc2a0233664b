package cn.lansatec.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import java.util.UUID;

import cn.lansatec.libproject.EnterInfoActivity;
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

    public static final int INPUT_GIVEN = 0;
    public static final int INPUT_MANUAL = 1;
    public static final int INPUT_OCR = 2;
    public static final int COMPARE_ID = 0;
    public static final int COMPARE_PHOTO = 1;

    /**
     * There is one session per process. Every newInstance() call and setter works on this object,
     * so a new start keeps any field the caller does not set again.
     */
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
    private int inputType;
    private int compareSource;

    /** The session shared by the caller and the SDK's screens. */
    public static CwLiveSdk newInstance() {
        return INSTANCE;
    }

    /**
     * Both must be set before start(), since the callbacks below report through this callback.
     */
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

    /**
     * How the person's name and ID number are entered: {@link #INPUT_GIVEN} by the caller,
     * {@link #INPUT_MANUAL} on the entry form, {@link #INPUT_OCR} from the ID card's photo.
     */
    public CwLiveSdk setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    /**
     * What the face is compared with: {@link #COMPARE_ID} the name and ID number,
     * {@link #COMPARE_PHOTO} a photo that the person picks or takes.
     */
    public CwLiveSdk setCompareSource(int compareSource) {
        this.compareSource = compareSource;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getIpStr() {
        return ipStr;
    }

    /**
     * Opens the liveness screens for the session: first the entry screen where the session lacks
     * what the comparison needs (a photo, or else a name and ID number) or asks the person to enter
     * them, then the guide page, as the configuration says.
     */
    public void start() {
        CwLiveConfig config = new CwLiveConfig()
                .publicKey(publicKey)
                .inputType(inputType)
                .compareSource(compareSource)
                .frontLiveCallback(frontLiveCallback)
                .frontDetectCallback(frontDetectCallback);
        // null means no entry screen is needed, and the guide or live screen opens directly.
        Class<?> entry = null;
        // The photo comparison is checked first, so with it inputType is ignored. A given img
        // skips the entry screen.
        if (compareSource == COMPARE_PHOTO) {
            if (TextUtils.isEmpty(img)) {
                entry = CwSelectImageEnterInfoFragment.class;
            }
        } else if (inputType == INPUT_OCR) {
            // OCR asks for the card even when a name and ID number were given.
            entry = CwOcrEnterInfoFragment.class;
        } else if (inputType == INPUT_MANUAL || TextUtils.isEmpty(cName) || TextUtils.isEmpty(cId)) {
            entry = CwManuallyEnterInfoFragment.class;
        }
        if (entry != null) {
            Bundle bundle = new Bundle();
            bundle.putString(EnterInfoActivity.KEY_FRAGMENT, entry.getName());
            config.startActivty(context, EnterInfoActivity.class, null, bundle);
        } else {
            config.startActivty(context, config.isShowReadyPage() ? LiveStartActivity.class : LiveActivity.class);
        }
    }

    private final FrontDetectCallback frontDetectCallback = new FrontDetectCallback() {
        @Override
        public void onLivenessCancel(int code) {
            callback.onLiveError(String.valueOf(code), CwLiveCode.getMessageByCode(code), "", "");
        }

        @Override
        public void onLivenessFail(ErrorInfo errorInfo) {
            // A missing child code becomes "", so the caller gets an empty inner code and message
            // rather than null.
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
            // The caller's photo wins over the best face. With neither, the image goes out as
            // null.
            String image = img;
            if (image == null && liveInfo.getBestFace() != null) {
                // NO_WRAP keeps the Base64 on one line inside the JSON body.
                image = Base64.encodeToString(liveInfo.getBestFace(), Base64.NO_WRAP);
            }
            // Each request gets a millisecond time stamp and a 32-character hex nonce, which is a
            // UUID without its four dashes.
            RequestData.PublicParams publicParams = new RequestData.PublicParams(accessToken,
                    String.valueOf(System.currentTimeMillis()), UUID.randomUUID().toString().replace("-", ""), null);
            RequestData.Liveness3in1 liveness = new RequestData.Liveness3in1(liveInfo.getHackParams(), certifyId,
                    cId, cName, image, busFlowId, 0, 0, "");
            HttpManager.cwLiveness3in1(ipStr, new RequestData(publicParams, liveness), new HttpManager.DataCallBack() {
                @Override
                public void requestFailure(String message) {
                    LoggerUtil.e("CwLiveSdk", "liveness upload failed: " + message);
                    // The screen hears the result before the caller does. Both run on the main
                    // thread because HttpManager posts its answers there.
                    resultCallBack.onResult(CwLiveCode.NETWORK_ERR);
                    callback.onLiveError(String.valueOf(CwLiveCode.NETWORK_ERR),
                            CwLiveCode.getMessageByCode(CwLiveCode.NETWORK_ERR), "", message);
                }

                @Override
                public void requestSucess(JSONObject response) {
                    // A missing code reads as -1, so only an explicit 0 is a pass. Any other code
                    // takes the failure path with the server's msg.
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
