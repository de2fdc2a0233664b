package com.baidu.security.engine.bde;

import com.baidu.security.engine.bde.model.BdeScanResult;

import java.util.List;

/**
 * AvpScanEngine joins only results passed to onBdeFinish before startScan returns.
 */
public interface BdeScanCallback {
    void onBdeStart();

    void onBdeFinish(List<BdeScanResult> results);

    void onBdeEnd();

    void onBdeCancel();
}
