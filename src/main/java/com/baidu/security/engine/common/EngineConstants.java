package com.baidu.security.engine.common;

public interface EngineConstants {

    /**
     * Lifecycle states of the scan engine; the states themselves carry no transition rules.
     */
    enum EngineState {
        STATE_IDLE,
        STATE_SCANNING,
        STATE_NOT_WORKING,
        STATE_ENGINE_ERROR
    }

    enum InitResult {
        SUCCESS,
        FAIL_ALREADY_INIT,
        FAIL_ENGINE_ERROR,
        FAIL_LOCAL_LIB_ERROR
    }
}
