/*
 * Runs in the background to build an encrypted account report, and on success uploads it with code
 * 65. doBackground reads the context and account from the WxgzHellper singleton and compares a
 * freshly built device id with the stored one. Only when they differ does it put the account into
 * an AccountRequest, build JSON through ReportHelper and pass it through encryptDes. onSuccess
 * receives that string.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import org.xutils.common.task.AbsTask;

public final class AccountReportTask extends AbsTask<String> {

    @Override
    public String doBackground() throws Throwable {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }

        String data = null;
        String account = WxgzHellper.getInstance().getAccount();
        // A null or empty account skips the report.
        if (TextUtils.isEmpty(account)) {
            return data;
        }

        final String builtDeviceId = DeviceIdProvider.buildDeviceId(context);
        final String localDeviceId = DeviceIdProvider.getDeviceId(context);
        // A missing stored id ends without a report, and so does one equal to the built id. Only a
        // stored id that differs from the built one goes on to the report.
        if (TextUtils.isEmpty(localDeviceId) ||
                localDeviceId.equals(builtDeviceId)) {
            return data;
        }

        AccountRequest request = new AccountRequest();
        request.account = account;
        String reportString =
                ReportHelper.buildFrequentAccountJson(context, request);
        if (reportString != null) {
            data = ReportHelper.encryptDes(reportString);
        }
        return data;
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            LogUploader.Holder.INSTANCE.upload(65, result);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {

    }
}
