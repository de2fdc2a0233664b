/*
 * Native calls into lansatec_ocr_sdk used by IdCardApi, which loads the library in its
 * constructor. init returns the handle that recogIdCard, detectIdCard and unInit take.
 */
package cn.lansatec.ocr.api;

import java.util.HashMap;

class CwNativeIdCard
{
    public static native void enableLogger(boolean enable);

    public static native String getVersion();

    public static native void clearLastErrorCode();

    public static native int getLastErrorCode();

    public static native long init(String model_path, String t_key, String t_sn, String cfg, String ds_kv, String b1, int b2);

    /**
     * IdCardApi passes cardSide as 1 when its own side is 0, and 0 otherwise.
     */
    public static native HashMap<String, Object> recogIdCard(long handle, byte[] data, int w, int h, int stride, int cardSide, boolean bd);
    public static native HashMap<String, Object> detectIdCard(long handle, byte[] data, int w, int h, int stride, int card_side);

    public static native int unInit(long  handle);
}
