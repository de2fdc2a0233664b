/*
 * Shared engine constants: the log tag, the debug flag and directory names copied from Config,
 * plus enums for the engine's running state and the outcome of initialization.
 */
package com.baidu.security.engine.common;

import com.baidu.security.config.Config;

public interface EngineConstants {
    String TAG = Config.logTag;
    String LOG_TAG = Config.logTag;
    boolean DEBUG = Config.debuggable;
    /** The private directory (Context.getDir) that holds the engine's libraries and virus database. */
    String CACHE_DIR_NAME = Config.sdkDirName;
    /**
     * Holds the same value as CACHE_DIR_NAME, so libraries and cached data share one directory
     * name.
     */
    String LIB_DIR = Config.sdkDirName;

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
