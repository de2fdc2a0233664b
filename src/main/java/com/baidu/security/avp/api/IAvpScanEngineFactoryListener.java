package com.baidu.security.avp.api;

/**
 * Start comes on the caller's thread. Then exactly one of success or failure comes on a worker
 * thread.
 */
public interface IAvpScanEngineFactoryListener {
    void onAvpSdkLoadingStart();

    void onAvpSdkLoadingSuccess(IAvpScanEngine engine);

    void onAvpSdkLoadingFail();
}
