package com.baidu.security.net;

public interface DownloadListener {
    void onStart();

    void onProgress(int percent);

    void onSuccess();

    void onFailure();
}
