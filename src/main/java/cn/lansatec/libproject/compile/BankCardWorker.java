/*
 * Runs bank-card recognition on one card frame through the native handle and returns the result
 * object, or null on any failure. register keeps a single Action, and a later call replaces it;
 * dispatch runs that Action just before recognition. dispatch checks the frame, then the handle,
 * then the recognize error code, and stops at the first failure.
 */
package cn.lansatec.libproject.compile;

import cn.lansatec.ocr.api.BankCardApi;
import cn.lansatec.ocr.define.CwHandle;
import cn.lansatec.util.LoggerUtil;

public class BankCardWorker implements Dispatcher {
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
        // The handle is read back from its CwHandle wrapper, and a zero value returns before the
        // callback runs.
        if (cwHandle.getHanlde() == 0) {
            LoggerUtil.e(tag, "failed：没有句柄");
            return null;
        }
        if (callback != null) callback.run();
        BankCardResult bankCardResult = new BankCardResult();
        int errCode = BankCardApi.getInstance().recognize(cwHandle, frame.getImage(), frame.getImageWidth(), frame.getImageHeight(), workType, bankCardResult);

        if (errCode != 0) {
            LoggerUtil.w("doWork", "失败：银行卡信息识别");
            return null;
        }
        return bankCardResult;
    }
}
