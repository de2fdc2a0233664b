/*
 * Probes each configured HTTPS address with a TLS context that trusts only one embedded
 * certificate, and treats any successful 200 response, or a fallback native check, as a sign of
 * HTTPS interception. When interception is flagged in HttpsState, the task builds a HijackReport
 * with three attack steps, serialises it to JSON and returns it DES-encrypted. onSuccess then
 * hands that string to LogUploader. A null result from doBackground means nothing was found or no
 * context was available.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.bridalix.drisk.NativeTool;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.task.AbsTask;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpsHijackTask extends AbsTask<String> {

    @Override
    public String doBackground() {
        // Without a context no report can be filled, so the task returns null and onSuccess
        // uploads nothing.
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) return null;
        String data_String = null;   // 提前声明

        // Every address is probed even after one has already set the detected flag, so the worst
        // case is about ten seconds of timeouts per address.
        for (int i = 0; i < HttpsState.urls.size(); i++) {
            String url = HttpsState.urls.get(i);
            DebugLog.debug(DebugLog.logTag,"https is check : "+url);
            if (!url.isEmpty()) {
                boolean connect = true;
                HttpsURLConnection conn = null;
                try {
                    SSLContext sslCtx = SSLContext.getInstance("TLS");
                    KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
                    // Loading with null creates an empty keystore, which must happen before a
                    // certificate entry can be added.
                    ks.load(null);
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    String keys = "MIIDmzCCAoMCFEizJwp//rT5+bbDPeqhjwuoYzQJMA0GCSqGSIb3DQEBCwUAMIGJMQswCQYDVQQGEwJDTjESMBAGA1UECAwJR3VhbmdEb25nMREwDwYDVQQHDAhTaGVuWmhlbjEPMA0GA1UECgwGSUppYU1pMQ8wDQYDVQQLDAZJSmlhTWkxFDASBgNVBAMMC3MuaWppYW1pLmNuMRswGQYJKoZIhvcNAQkBFgxZZUBpamlhbWkuY24wHhcNMjEwODI3MDExNTEzWhcNMzEwODI1MDExNTEzWjCBiTELMAkGA1UEBhMCQ04xEjAQBgNVBAgMCUd1YW5nRG9uZzERMA8GA1UEBwwIU2hlblpoZW4xDzANBgNVBAoMBklKaWFNaTEPMA0GA1UECwwGSUppYU1pMRQwEgYDVQQDDAtzLmlqaWFtaS5jbjEbMBkGCSqGSIb3DQEJARYMWWVAaWppYW1pLmNuMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvjpSPSWT3BM8U49k2vCMhhtwpQs42cXUtsbp3gZR4vCcEHRjS9sKA4rQwE8/GPBMq0BrqDjvvNzg8L6cVyvVdcn3xFI/Wojhe6SI5vwuTF2uXlckReMUChN4bL4BuBiw/XY/H/pmzL1gfq2VDeLpiBHPFpO1RpDubruqjsrOMYbMYLONostkGd5dJ3k/8mfjpIJBnZyQCTy6wXHm2EvuQtkwe8JKJClxWCfm1fP5p5WoVG888Z+rWb8e0fG9hWOf+sUosrbfEcAlcW/EhqdLudmLb4G43zH2fTTKLqAU2sswEOiedm5kP2GlkkqgL+btq1BNqYchAAs95YypBczniwIDAQABMA0GCSqGSIb3DQEBCwUAA4IBAQBx1bgZH+930jriNZjpIDuGiLpooXcpvnH2Z8Na2tPYxH4+eyX14zWnBfdYfAF1q4lXq01fML2JwXhmeXnlX/yRGpFV+U6W2jfvGZAWy8sXt0BybVdo6ww/uBkx48MxQPKHzJlGTMOTk5BnsEx6XSU+K+a+chZv1gVroVSai+/b/4kiOAelmS3wyBGzG7qbJSQFOjgiii4LRyNjqucbK2jbWBukag/+0cXaRtlpkMqwFi56nvYL05VLM2WV0+Nngl/eh/uE3OYtUNyfrIfyFyLoA6yDeiDpMOCziF2oUQBFU5l5qPlCgGj6OERMFTT2Yx2NeZo3Y0ZcyArYcYrrb9OW";
                    // Flag 0 is Base64.DEFAULT.
                    byte[] key = Base64.decode(keys,0);
                    ks.setCertificateEntry("testCert", cf.generateCertificate(new ByteArrayInputStream(key)));

                    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    // The trust managers accept only chains anchored in the single embedded
                    // certificate, so an ordinary public server fails the handshake here.
                    tmf.init(ks);
                    sslCtx.init(null, tmf.getTrustManagers(), null);

                    conn = (HttpsURLConnection) new URL(url).openConnection();
                    conn.setSSLSocketFactory(sslCtx.getSocketFactory());
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.setDoOutput(false);
                    // Hostname acceptance is handed to HostWhitelistVerifier, which is built from
                    // the probed URL.
                    conn.setHostnameVerifier(new HostWhitelistVerifier(url));
                    conn.connect();
                    // Only an exact 200 counts. A handshake failure, a timeout or any other
                    // exception lands in the catch and leaves connect false.
                    connect = HttpsURLConnection.HTTP_OK == conn.getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                    connect = false;
                }
                // Runs on both paths, because conn may already be open when a later step throws.
                if (conn != null) conn.disconnect();
                if (connect) HttpsState.setDetected(true);
            }
        }
        // The native check is consulted only when no address produced a 200.
        if (!HttpsState.detected && NativeTool.sUd()) {
            HttpsState.setDetected(true);
        }
        if (!HttpsState.detected) return null;
        //开发者自己定义的一波数据
        HijackReport data = new HijackReport();
        data.steps = new ArrayList<>();
        ThreadLocal<SimpleDateFormat> dateFormat = TimeUtil.dateFormatCache;
        // The steps are stamped in sequence, so their times are nearly identical.
        data.steps.add(new AttackStep(System.currentTimeMillis(), "伪造证书发包.."));
        data.steps.add(new AttackStep(System.currentTimeMillis(), "验证完毕，https劫持成功，该app存在安全风险"));
        data.steps.add(new AttackStep(System.currentTimeMillis(), "判定为https劫持风险"));
        ReportHelper.fillReportFields(context, data, null);
        JSONObject object = new JSONObject();
        try {
            //公共字段
            ReportHelper.putCommonFields(object, data);
            //数组字段
            ReportHelper.putAttackSteps(object, "attackStep", data.steps);
        } catch (JSONException e) {}
        data_String = object.toString();
        // JSONObject.toString does not return null here, so a detected case always yields an
        // encrypted string.
        return data_String != null ? ReportHelper.encryptDes(data_String) : null;
    }

    @Override
    public void onSuccess(String result) {
        // Only a non-empty encrypted report is uploaded, under report type 62.
        if (!TextUtils.isEmpty(result)) LogUploader.Holder.INSTANCE
                .upload(62, result);
        else {
            String tag = HttpsState.tag;
        }
    }

    /**
     * Failures are dropped, and no retry or upload happens.
     */
    @Override
    public void onError(Throwable ex, boolean isCallbackError) {}
}
