package cn.lansatec.libproject.ocr;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "cn.lansatec.libproject.ocr";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "CWS-PublicCloud-online3in1-SU-Android-M2.2.0.20260228-video";
    public static final int VERSION_CODE = 3;

    public static final boolean LIBRARY_SHARED = false;

    public static final boolean SUPPORT_ALBUM_OCR = false;
    public static final boolean SUPPORT_MACAO_IDCARD_OCR = false;
    public static final boolean SUPPORT_MULTI_LANGUAGE = false;
    public static final boolean isGanSuNongXin = false;

    /** 当前OCR类型，取值见下方 OCR_TYPE_* 常量 */
    public static final int OCR_TYPE = 1;

    public static final int OCR_TYPE_NONE = 0;
    public static final int OCR_TYPE_OFF_LINE = 2;
    public static final int OCR_TYPE_ON_LINE = 1;
    public static final int OCR_TYPE_ONLY_OFF_LINE = 3;
    public static final int OCR_TYPE_ONLY_ON_LINE = 4;
    /** 银行卡离线OCR */
    public static final int OCR_TYPE_BANK_OFF_LINE = 5;
    public static final int OCR_TYPE_ONLY_OFF_LINE_HUAXI = 6;
    /** 临时身份证离线识别 */
    public static final int OCR_TYPE_TEMPORARYID_OFF_LINE = 8;

    public static final int LIVE_TYPE_FLIVENESS = 0;
    public static final int LIVE_TYPE_FANTIFRAUD = 1;
    public static final int LIVE_TYPE_HUA_XIA = 2;
    public static final int LIVE_TYPE_W_PROJECT = 3;
    public static final int LIVE_TYPE_SHAN_DONG = 4;
}
