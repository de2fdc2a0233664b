package cn.lansatec.ui;

import android.content.Context;

/**
 * Entry point of the liveness check: collects the session that the backend issued, then starts
 * the check and reports its result. The liveness engine and its screens are not part of this
 * build yet, so start() reports that the check could not run.
 */
public class CwLiveSdk {

    /** Receives the liveness result. */
    public interface OnLiveResultCallback {
        void onLiveError(String code, String message, String innerCode, String innerMsg);

        void onLiveSuccess(String certifyId);
    }

    private Context context;
    private OnLiveResultCallback callback;
    private String accessToken;
    private String certifyId;
    private String ipStr;
    private String publicKey;
    private String busFlowId;
    private String cName;
    private String cId;

    public static CwLiveSdk newInstance() {
        return new CwLiveSdk();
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

    public void start() {
        callback.onLiveError("20001", "活体检测不可用", "", "liveness engine not in this build");
    }
}
