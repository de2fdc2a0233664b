/*
 * Declares one check of whether the phone is rooted, reported through a listener.
 */
package com.bridalix.security.inter;

import com.bridalix.security.api.DetectedListener;

public interface DetectPhone {

    /**
     * 检查手机是否ROOT
     *
     * @param listener 回调接口
     */
    void checkRooted(DetectedListener listener);

}
