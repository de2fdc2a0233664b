package com.baidu.security.policy.log;

import com.baidu.security.config.Config;

public class LogTags {
    public static final String TAG = Config.logTag;
}
