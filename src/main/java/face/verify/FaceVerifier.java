/*
 * Runs a face-liveness check against an ID number and name taken from a FaceBean. start3 copies
 * those values and the SDK settings into fields, and then each step fills in state that the next
 * step reads: accessToken, then busFlowId and certifyId. Every server response is decrypted with
 * SM4, using a hex key read from JsonPrefs under a name specific to that step, and the key is
 * removed once it has been read. appContext and publicKey are static, so the most recent create
 * and start3 calls set them for every instance.
 */
package face.verify;

import android.content.Context;
import android.widget.Toast;

import cn.lansatec.ui.CwLiveSdk;
import cn.lansatec.util.LoggerUtil;

import com.zalnenia.lovelink.bean.FaceBean;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.blankj.utilcode.util.LogUtils;

import java.util.UUID;

import app.api.ApiProvider;
import app.api.LoginApi;
import app.common.util.JsonPrefs;
import app.crypto.GmCrypto;
import app.net.callback.StringCallback;

import app.http.model.HttpResult;

import org.json.JSONObject;

/**
 * Runs four steps in a chain, each started from the previous step's success: access token,
 * certifyId, live capture, then result query. The callback is reached from the last step, and
 * also on a token or certifyId request error or a live capture error.
 */
public class FaceVerifier {
    /**
     * Static and overwritten on each create(); the SDK launch and the toasts use the last context
     * passed in.
     */
    private static Context appContext;
    private FaceVerifyCallback callback;
    private String accessToken = "";
    private String busFlowId = "";
    private String certifyId = "";
    private String cId = "";
    private String cName = "";
    private String ipStr;
    private int inputType;
    private int compareSource;
    /**
     * Public and static, set by start3 and read when startLiveSdk configures the SDK.
     */
    public static String publicKey;

    public static FaceVerifier create(Context context) {
        appContext = context;
        return new FaceVerifier();
    }

    /**
     * 第一步：获取accessToken
     */
    private void fetchAccessToken() {
        ApiProvider.getService(LoginApi.class)
                .getLiveFaceToken(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResult<LzyResponse<String>> result) {
                        try {
                            // The key is removed right after it is read, so each stored key
                            // decrypts a single response.
                            byte[] key = GmCrypto.hexDecode(JsonPrefs.getValue("liveFaceTokenSMKey"));
                            JsonPrefs.removeValue("liveFaceTokenSMKey");
                            String decrypt = GmCrypto.sm4Decrypt(result.body().data, key);
                            JSONObject jsonObject = new JSONObject(decrypt);
                            // optString falls back to an empty string, and the chain still goes on
                            // to step two in that case.
                            accessToken = jsonObject.optString("access_token", "");
                            // Step two starts only once the token is parsed; if decryption or
                            // parsing throws, the exception is printed and the chain stops here.
                            requestCertifyId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(HttpResult<LzyResponse<String>> result) {
                        // Any transport or server error in the token request reports a generic
                        // failure to the caller.
                        callback.onResult("认证失败", false);
                    }
                });
    }

    /**
     * 第二步：获取人脸识别的certifyId
     */
    private void requestCertifyId() {
        // startLiveSdk passes this same value on to the SDK, so it is set here, before the
        // request, and reused later.
        busFlowId = UUID.randomUUID().toString().replace("-", "");  // 业务流水号：32位随机串
        ApiProvider.getService(LoginApi.class)
                .queryFaceRecognitionPhoto(cId, cName, accessToken, "RANDOM", busFlowId, new StringCallback() {
                    @Override
                    public void onSuccess(HttpResult<LzyResponse<String>> result) {
                        try {
                            // Same one-time key pattern as step one, under this step's own name.
                            byte[] key = GmCrypto.hexDecode(JsonPrefs.getValue("queryFaceSMKey"));
                            JsonPrefs.removeValue("queryFaceSMKey");
                            String decrypt = GmCrypto.sm4Decrypt(result.body().data, key);
                            JSONObject jsonObject = new JSONObject(decrypt);
                            String code = jsonObject.getString("code");
                            // The payload is nested twice: the outer JSON holds "data" as a
                            // string, that JSON holds another "data" string, and that innermost
                            // JSON carries certifyId.
                            String data = jsonObject.getString("data");
                            JSONObject jsonObject1 = new JSONObject(data);
                            data = jsonObject1.getString("data");
                            JSONObject jsonObject2 = new JSONObject(data);
                            certifyId = jsonObject2.optString("certifyId", "");
                            startLiveSdk();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(HttpResult<LzyResponse<String>> result) {
                        callback.onResult("认证失败", false);
                    }
                });
    }


    /**
     * 第三步：启动 CwLiveSdk 进行人脸识别
     */
    private void startLiveSdk() {
        // The builder receives values from start3 and from the first two steps; start() launches
        // the capture, and the result arrives through the callback below.
        CwLiveSdk.newInstance()
                .startLive(appContext, new CwLiveSdk.OnLiveResultCallback() {
                    // Logs, shows a toast and reports the failure to the callback.
                    @Override
                    public void onLiveError(String code, String message, String innerCode, String innerMsg) {
                        LogUtils.i(code + "----" + message + "----" + innerCode + "----" + innerMsg);
                        Toast.makeText(appContext, "认证失败："+message, Toast.LENGTH_LONG).show();
                        callback.onResult(message, false);
                    }

                    @Override
                    public void onLiveSuccess(String certifyId) {
                        queryLiveResult();
                    }
                })
                .setAccessToken(accessToken)
                .setCertifyId(certifyId)
                .setIpStr(ipStr)
                .setPublicKey(publicKey)
                .setBusFlowId(busFlowId)
                .setCName(cName)
                .setCId(cId)
                .setImg(null)
                .setInputType(inputType)
                .setCompareSource(compareSource)
                .start();
    }

    /**
     * 第四步：查询并解析人脸识别结果
     */
    private void queryLiveResult() {
        ApiProvider.getService(LoginApi.class)
                .getAntispoofResult(certifyId, accessToken, cId, cName, new StringCallback() {
                    @Override
                    public void onSuccess(HttpResult<LzyResponse<String>> result) {
                        try {
                            byte[] key = GmCrypto.hexDecode(JsonPrefs.getValue("liveFaceSMKey"));
                            JsonPrefs.removeValue("liveFaceSMKey");
                            String decrypt = GmCrypto.sm4Decrypt(result.body().data, key);
                            JSONObject jsonObject = new JSONObject(decrypt);
                            // Any code other than this one is treated as a mismatch, even before
                            // the fields are read.
                            if ("00000000".equals(jsonObject.getString("code"))) {
                                String data = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(data);
                                String msg = jsonObject1.optString("msg");
                                int isAlive = jsonObject1.optInt("isAlive");
                                // 结果中带有人脸与身份证比对结果时一并校验
                                if (jsonObject1.has("isSame")) {
                                    int isSame = jsonObject1.optInt("isSame");
                                    // Both flags must be 0 to pass; for example, isAlive 0 with
                                    // isSame 1 reports a mismatch.
                                    if (isAlive == 0 && isSame == 0) {
                                        // On a pass, the caller receives the message the server
                                        // returned.
                                        callback.onResult(msg, true);
                                    } else {
                                        callback.onResult("人脸与身份证不符", false);
                                        // The callback runs before the toast is shown.
                                        Toast.makeText(appContext, "人脸与身份证不符", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (isAlive == 0) {
                                        callback.onResult(msg, true);
                                    } else {
                                        callback.onResult("人脸与身份证不符", false);
                                        Toast.makeText(appContext, "人脸与身份证不符", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                callback.onResult("人脸与身份证不符", false);
                                Toast.makeText(appContext, "人脸与身份证不符", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(HttpResult<LzyResponse<String>> result) {
                        // This failure is only logged; the callback is not called.
                        LoggerUtil.e("认证结果获取失败");
                    }
                });
    }

    /**
     * Entry point after create(); every field is assigned before fetchAccessToken, because the
     * later steps read them.
     */
    public void start3(Context context, FaceBean faceBean, FaceVerifyCallback callback) {
        this.cId = faceBean.getIdNo();
        this.cName = faceBean.getName();
        this.ipStr = faceBean.getCwBaseUrl();
        this.inputType = faceBean.getInputType();
        this.compareSource = faceBean.getCompareSource();
        // Overwrites the static key that all instances share.
        publicKey = faceBean.getCwSm2Publickey();
        this.callback = callback;
        fetchAccessToken();
    }

    /**
     * 人脸识别结果回调接口
     */
    public interface FaceVerifyCallback {
        /**
         * success is true only when the result query passes; otherwise message holds the failure
         * text.
         */
        void onResult(String message, boolean success);
    }
}
