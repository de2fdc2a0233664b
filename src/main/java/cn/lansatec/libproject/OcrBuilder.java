package cn.lansatec.libproject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.lansatec.libproject.config.CwOcrConfig;
import cn.lansatec.libproject.ocr.BuildConfig;
import cn.lansatec.sdk.ocr.code.CwOcrCode;

/**
 * Holds the configuration of the running card capture and opens its screen.
 */
public class OcrBuilder {

    /**
     * Static, so the last started capture's configuration stays for the whole process until the
     * next start replaces it.
     */
    private static CwOcrConfig cwOcrConfig;

    /**
     * The capture's configuration; the defaults while none was started.
     */
    public static CwOcrConfig getCwOcrConfig() {
        // Defaults are made on first use, so a screen asking before any start never gets null.
        if (cwOcrConfig == null) {
            cwOcrConfig = new CwOcrConfig();
        }
        return cwOcrConfig;
    }

    /**
     * Opens the capture screen for the configuration, unless this build has no OCR (-705) or no
     * offline OCR for an offline configuration (-706).
     */
    public static void startOcrActivity(Context context, CwOcrConfig config) {
        // Stored before the checks, so even a rejected configuration is what getCwOcrConfig
        // returns afterwards.
        cwOcrConfig = config;
        int code = CwOcrCode.CardCaptureCode.CW_SUCCESS;
        if (BuildConfig.OCR_TYPE == BuildConfig.OCR_TYPE_NONE) {
            code = CwOcrCode.CardCaptureCode.CW_OCR_NOT_SUPPORT;
        } else if (!config.isOnlineRecog() && (BuildConfig.OCR_TYPE == BuildConfig.OCR_TYPE_ON_LINE
                || BuildConfig.OCR_TYPE == BuildConfig.OCR_TYPE_ONLY_ON_LINE)) {
            code = CwOcrCode.CardCaptureCode.CW_OCR_NOT_SUPPORT_OFF_LINE;
        }
        // A rejected start reports only through the callback; with no callback nothing is told and
        // no screen opens.
        if (code != CwOcrCode.CardCaptureCode.CW_SUCCESS) {
            if (config.getCardCaptureCallback() != null) {
                config.getCardCaptureCallback().onCaptureFail(code);
            }
            return;
        }
        Intent intent = new Intent(context, OcrActivity.class);
        // Starting an activity from a context that is not an activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
