package cn.lansatec.libproject.callback;

import cn.lansatec.libproject.entity.ErrorInfo;

/**
 * Tells the host that a liveness session ended without a pass.
 */
public interface FrontDetectCallback {

    /**
     * The user left: 711 on the guide page, 712 on the capture page, 743 from the error dialog.
     */
    void onLivenessCancel(int code);

    /**
     * The session failed with the code in CwLiveCode; the engine's own code, if any, is the child
     * code.
     */
    void onLivenessFail(ErrorInfo errorInfo);
}
