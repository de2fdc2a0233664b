package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import org.xutils.common.task.AbsTask;

/**
 * Reports the current account as a frequent-account event, encrypted and uploaded under type 64.
 */
public final class AccountRiskTask extends AbsTask<String> {
    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) return null;

        String account = WxgzHellper.getInstance().getAccount();
        if (account.isEmpty()) return null;

        AccountRequest path = new AccountRequest();
        path.account = account;

        String data = ReportHelper.buildFrequentAccountJson(context, path);
        return data != null ? ReportHelper.encryptDes(data) : null;
    }

    @Override
    public void onSuccess(String s) {
        // doBackground returns null when there is no context or no account, so nothing is uploaded
        // then.
        if (!TextUtils.isEmpty(s)) {
            LogUploader.Holder.INSTANCE.upload(64, s);
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
    }
}
