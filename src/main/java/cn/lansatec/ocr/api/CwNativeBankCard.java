package cn.lansatec.ocr.api;

import java.util.HashMap;

/**
 * JNI bindings into lansatec_ocr_sdk. BankCardApi's constructor loads that library, so create
 * BankCardApi before calling any of these methods.
 */
class CwNativeBankCard
{
    public static native void enableLogger(boolean enable);

    public static native String getVersion();

    public static native void clearLastErrorCode();

    public static native int getLastErrorCode();

    public static native long init(String model_path, String t_key, String t_sn, String cfg, String ds_kv, String b1, int b2);

    public static native HashMap<String, Object> recogBankCard(long hanlde, byte[] data, int w, int h, int stride, boolean bShow);

    public static native int unInit(long handle);
}
