package com.baidu.security.engine.common;

import com.baidu.security.engine.model.AcsScanResult;

import java.util.List;

/**
 * Receives the progress of one local scan task, on the scan thread.
 */
public interface ScanCallback {
    void onAcsStart();

    void onAcsProgress(int index, int lastIndex, AcsScanResult result);

    void onAcsFinish(List<AcsScanResult> results);

    void onAcsEnd();

    void onAcsCancel();
}
