package com.baidu.security.engine.cloud.config;

import com.baidu.security.config.Config;

public class CloudConfig {
    public static final String TAG = Config.logTag;
    public static final String logTag = Config.logTag;
    public static final boolean DEBUG = Config.debuggable;
}
