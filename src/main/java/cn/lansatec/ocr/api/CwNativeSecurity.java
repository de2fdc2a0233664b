/*
 * Native calls into lansatec_ocr_sdk, usable once SecurityCardApi.getInstance() has loaded the
 * library. None of them takes a handle, so SecurityCardApi stores only 1 or 0 in CwHandle,
 * depending on whether initSecurityCard returned 0.
 */
package cn.lansatec.ocr.api;

import java.util.HashMap;

public class CwNativeSecurity {

    /**
     * 功能 : 获取版本号
     *
     * @return String 版本号
     */
    public static native String getSecurityCardVersion();

    /**
     * 初始化
     *
     * @param szModelPath 模型路径
     * @param szToken     token路径
     * @return 0 为成功
     */
    public static native int initSecurityCard(String szModelPath, String szToken, int deviceId);

    /**
     * SecurityCardApi reads card_recog_ret from this map, defaulting to -1, and returns -4 when
     * the map is null.
     */
    public static final native HashMap<String, Object> recogSecurityCard(byte[] imgData, int w,
                                                                            int h, int stride);

    public static final native int unInitSecurityCard();

    public static final native HashMap<String, Object> detectSecurityCard(byte[] imgData, int w,
                                                                             int h, int stride, float f1);


}
