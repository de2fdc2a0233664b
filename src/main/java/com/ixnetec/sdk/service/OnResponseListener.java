package com.ixnetec.sdk.service;

/**
 * Request callbacks; the first int in each method identifies the request.
 */
public interface OnResponseListener<T> {
    void onCancelled(int i);

    void onError(int i, int i2, String str);

    void onFinished(int i);

    void onSuccess(int i, T t);
}
