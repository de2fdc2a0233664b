package cn.lansatec.libproject.callback;

import cn.lansatec.libproject.entity.LiveInfo;

/**
 * Receives the payload of a session that passed on the device; the host has it checked and answers
 * with the code the result page shows (618 passed, 713 network error, ...).
 */
public interface FrontLiveCallback {

    /**
     * The host answers through resultCallBack with the code its check gives; the result page shows
     * that code.
     */
    void onFrontLivessFinished(LiveInfo liveInfo, ResultCallBack resultCallBack);
}
