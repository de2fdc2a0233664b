/*
 * Recognizes ID cards frame by frame: dispatch checks the frame and native handle, runs the
 * registered callback, lets IdCardApi fill an IdCardResult, then drops type-1 results missing
 * issuing authority or validity dates. Every failure is logged and yields null.
 */
package cn.lansatec.libproject.compile;

import android.text.TextUtils;

import cn.lansatec.ocr.api.IdCardApi;
import cn.lansatec.ocr.define.CwHandle;
import cn.lansatec.util.LoggerUtil;

/**
 * 功能：处理身份证并返回结果
 */
public class IdCardWorker implements Dispatcher {

    final String tag = getClass().getSimpleName();
    Action callback = null;

    @Override
    public void register(Action callback) {
        this.callback = callback;
    }

    @Override
    public BaseResult dispatch(long hanlde, CardFrame frame, int workType) {
        if (frame == null) {
            LoggerUtil.w("doWork", "失败：检测未通过");
            return null;
        }
        CwHandle cwHandle = new CwHandle();
        cwHandle.setHanlde(hanlde);
        // A zero handle means there is no native instance, so recognition is skipped.
        if (cwHandle.getHanlde() == 0) {
            LoggerUtil.e(tag, "failed：没有句柄");
            return null;
        }

        if (callback != null) callback.run();

        IdCardResult idCardResult = new IdCardResult();
        int errCode = IdCardApi.getInstance().recognize(cwHandle, frame.getImage(), frame.getImageWidth(), frame.getImageHeight(), workType, frame.getType(), idCardResult);

        if (errCode != 0) {
            LoggerUtil.w("doWork", "失败：身份证信息识别");
            return null;
        }

        // Type 0 passes as is; type 1 needs all three fields non-empty; any other type fails.
        boolean fieldComplete = frame.getType() == 0 || (1 == frame.getType() && !TextUtils.isEmpty(idCardResult.issuingAuthority) && !TextUtils.isEmpty(idCardResult.validFrom) && !TextUtils.isEmpty(idCardResult.validTo));
        if (!fieldComplete) {
            LoggerUtil.w("doWork", "失败：字段信息不完整");
            return null;
        }
        return idCardResult;
    }
}
