package com.baidu.security.avp.api;

import com.baidu.security.avp.api.model.AvpScanResult;

import java.util.List;

/**
 * A scan that completes gets onAvpFinish before onAvpEnd. A cancelled scan gets onAvpCancel once.
 */
public interface IAvpScanEngineListener {
    void onAvpStart();

    void onAvpProgress(int index, int total, AvpScanResult result);

    void onAvpFinish(List<AvpScanResult> results);

    void onAvpEnd();

    void onAvpCancel();
}
