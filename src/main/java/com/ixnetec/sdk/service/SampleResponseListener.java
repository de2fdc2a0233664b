package com.ixnetec.sdk.service;

/**
 * Adapter with empty cancel, error and finish handlers, so subclasses only have to implement
 * onSuccess.
 */
public abstract class SampleResponseListener<T> implements OnResponseListener<T> {
    @Override
    public void onCancelled(int whatRequest) {
    }

    @Override
    public void onError(int whatRequest, int resultCode, String errorMessage) {
    }

    @Override
    public void onFinished(int whatRequest) {
    }

    @Override
    public abstract void onSuccess(int i, T t);
}
