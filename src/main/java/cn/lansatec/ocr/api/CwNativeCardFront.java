/*
 * Native calls into lansatec_ocr_sdk used by CardFrontApi, whose constructor loads that library
 * first. The long returned by createCardHandle is the handle that every other per-handle call here
 * takes.
 */
package cn.lansatec.ocr.api;

class CwNativeCardFront
{
    public static native long createCardHandle(String  szTokenPath,String szCfgPath, String szSn,String szLevelPath,String szRawModePath, String ds_kv, int run_mode);

    public static native int destroyCardHandle(long handle);

    public static native int setCardType(long  handle,int  iCardtype);

    public static native void resetCardFront(long handle,float fRotation,float fEqualization,float fIllumination,int front_face_ncc,int front_face_num,int portrait,int face);

    public static native String getVersion();

    /**
     * CardFrontApi.detect casts the returned Object to a Map and returns -1 when it is null.
     */
    public static native Object detectCard(long handle, byte[] yuv, int w, int h, int stride, int f1b, int f1f, int x, int y);

    public static native void enableLogger(boolean enable);

    public static native int getLastErrorCode();

    public static native void clearLastErrorCode();
}
