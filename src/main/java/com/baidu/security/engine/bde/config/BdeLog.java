package com.baidu.security.engine.bde.config;

import com.baidu.security.config.Config;

public class BdeLog {
    /**
     * Copied from Config when the class loads, so later changes to Config do not show here.
     */
    public static final String TAG = Config.logTag;
    public static final boolean DEBUG = Config.debuggable;
}
