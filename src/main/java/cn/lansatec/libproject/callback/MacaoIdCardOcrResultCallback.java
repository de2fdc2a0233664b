package cn.lansatec.libproject.callback;

/**
 * Receives the result of a Hong Kong, Macau or Taiwan residence permit capture; this build has no
 * such capture (BuildConfig.SUPPORT_MACAO_IDCARD_OCR), so nothing calls it.
 */
public interface MacaoIdCardOcrResultCallback {
}
