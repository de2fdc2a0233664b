package com.baidu.security.engine.cloud;

import com.baidu.security.engine.cloud.model.ScanResult;

import java.util.List;

public interface CloudCallback {
    void onCloudStart();

    void onCloudFinish(List<ScanResult> results);

    void onCloudEnd();

    void onCloudCancel();
}
