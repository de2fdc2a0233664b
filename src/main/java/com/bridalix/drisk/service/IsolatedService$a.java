package com.bridalix.drisk.service;

import android.os.Binder;
import android.os.Process;

import app.core.IsolatedServiceApi;

/** The isolated service's binder. */
public class IsolatedService$a extends IsolatedServiceApi.IsolatedServiceStub {
    @Override
    public boolean isIsolated() {
        return IsolatedService.b;
    }

    /** True when the caller runs in another process than this service. */
    @Override
    public boolean isSandboxed() {
        return Binder.getCallingPid() != Process.myPid();
    }
}
