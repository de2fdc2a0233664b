/*
 * Runs as an xUtils task on a background thread. doBackground hashes the first signing certificate
 * and compares the hex text with SignConfig. On a mismatch it fills an AttackStepListAlt through
 * ReportHelper, writes the common fields and steps to JSON and passes them through encryptDes.
 * onSuccess uploads a non-empty result and logs when there is none.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.task.AbsTask;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Compares an upper-case MD5 hex digest of the app's first signing certificate with
 * SignConfig.sign. On a mismatch it builds an encrypted report, which is uploaded with
 * code 68.
 */
public final class SignatureCheckTask extends AbsTask<String> {

    @Override
    public String doBackground() throws Throwable {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }

        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageInfo(packageName,
                PackageManager.GET_SIGNATURES);
        Signature[] signatures = packageInfo.signatures;
        // Only the first signature is examined. An empty array would throw here, outside the try,
        // and so reach onError.
        byte[] signatureBytes = signatures[0].toByteArray();

        String data = null;
        String currentSign = null;
        try {
            InputStream is = new ByteArrayInputStream(signatureBytes);
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            X509Certificate cert = (X509Certificate) cf.generateCertificate(is);
            byte[] bytes = MessageDigest.getInstance("MD5").digest(cert.getEncoded());

            char[] HEX_CHAR = new char[]{'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            // Each byte becomes two upper-case hex digits, high nibble first. Byte 0x3F (63) gives
            // k>>>4 = 3 and k&0x0F = 15, so "3F". Byte -1 is masked to 255, giving "FF". A 16-byte
            // MD5 yields 32 characters.
            char[] buf = new char[2 * bytes.length];
            for (int i = 0; i < bytes.length; ++i) {
                int k = 0xFF & bytes[i];
                buf[2 * i + 0] = HEX_CHAR[k >>> 4];
                buf[2 * i + 1] = HEX_CHAR[k & 0x0F];
            }
            currentSign = new String(buf);
        } catch (Exception e) {
            e.printStackTrace();
            // A parse or hash failure leaves an empty string, which fails the comparison whenever
            // an expected value is configured.
            currentSign = "";
        }

        // Upper-casing matches the digits produced above, so a lower-case configured value still
        // compares equal.
        String expectedSign = SignConfig.sign.toUpperCase();
        boolean isTampered = SignConfig.isTampered();
        // A report is built when isTampered says so, or when a non-empty expected value differs.
        // An empty expected value alone never triggers one.
        if (isTampered || (!expectedSign.isEmpty() && !currentSign.equals(expectedSign))) {
            // 签名不正确
            DebugLog.debug(DebugLog.logTag, "签名不正确.");

            AttackStepListAlt holder = new AttackStepListAlt();
            holder.steps = new ArrayList<AttackStep>();
            ThreadLocal<SimpleDateFormat> dateFormat = TimeUtil.dateFormatCache;
            holder.steps.add(new AttackStep(System.currentTimeMillis(), "检测应用签名"));
            holder.steps.add(new AttackStep(System.currentTimeMillis(), "应用签名不一致，判断为应用破解风险"));
            ReportHelper.fillReportFields(context, holder, null);

            JSONObject jsonObject = new JSONObject();
            try {
                ReportHelper.putCommonFields(jsonObject, holder);
                ReportHelper.putAttackSteps(jsonObject, "attackStep", holder.steps);
            } catch (JSONException e) {
            }
            String report = jsonObject.toString();
            if (report != null) {
                data = ReportHelper.encryptDes(report);
            }
        }

        return data;
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            LogUploader.Holder.INSTANCE.upload(68, result);
        } else {
            DebugLog.info(SignConfig.tag, "request app sign data is null");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {

    }
}
