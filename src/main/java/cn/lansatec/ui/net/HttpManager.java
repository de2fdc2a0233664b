package cn.lansatec.ui.net;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.compile.Sm2Util;

import cn.lansatec.util.entity.RequestData;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the SDK's requests as JSON to the face server whose base URL the session carries; the
 * answer, a {code, data} object with code 0 for success, arrives on the main thread.
 */
public class HttpManager {

    /** What the face server answered. */
    public interface DataCallBack {
        void requestFailure(String message);

        void requestSucess(JSONObject response);
    }

    /**
     * The SM4 key of the last OCR request: sent to the face server sealed with its SM2 public
     * key, which answers the card's fields under it (SM4-ECB).
     */
    public static String workKey;

    private static final String WORK_KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    /**
     * Sends the liveness payload of a certifyId to the face server. The answer arrives on the main
     * thread, where the session's result callback runs.
     */
    public static void cwLiveness3in1(String ip, RequestData requestData, DataCallBack callBack) {
        post(ip + "/liveness3in1", requestData, onMain(callBack));
    }

    /**
     * Sends a card image to the face server's online OCR, with a fresh work key sealed with the
     * session's public key for the answer. The answer arrives on the main thread, where the entry
     * screen shows it.
     */
    public static void cwPublicOcrOnline(String ip, RequestData requestData, DataCallBack answer) {
        DataCallBack callBack = onMain(answer);
        // 16 characters drawn from 62 letters and digits give 16 ASCII bytes, the SM4 key length.
        // SecureRandom picks each one.
        StringBuilder key = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            key.append(WORK_KEY_CHARS.charAt(RANDOM.nextInt(WORK_KEY_CHARS.length())));
        }
        // This is set before the public key check and replaced by every call, so only the latest
        // request's answer decrypts with it.
        workKey = key.toString();
        String publicKey = Builder.getCwLiveConfig().getPublicKey();
        if (TextUtils.isEmpty(publicKey)) {
            callBack.requestFailure("no face server public key");
            return;
        }
        requestData.setEncryptParams(new RequestData.EncryptParams(
                Sm2Util.encryptWithPublicKey(publicKey, workKey.getBytes()), ""));
        post(ip + "/publicOcrOnline", requestData, callBack);
    }

    private static DataCallBack onMain(DataCallBack answer) {
        // OkHttp calls back on its own threads. Posting to the main looper lets callers touch
        // views.
        Handler main = new Handler(Looper.getMainLooper());
        return new DataCallBack() {
            @Override
            public void requestFailure(String message) {
                main.post(() -> answer.requestFailure(message));
            }

            @Override
            public void requestSucess(JSONObject response) {
                main.post(() -> answer.requestSucess(response));
            }
        };
    }

    private static void post(String url, RequestData requestData, DataCallBack callBack) {
        Request request;
        try {
            // An unparseable URL, such as an ipStr without a scheme, makes OkHttp throw
            // IllegalArgumentException. That is reported like any other failure.
            request = new Request.Builder().url(url).post(RequestBody.create(JSON, GSON.toJson(requestData))).build();
        } catch (IllegalArgumentException e) {
            callBack.requestFailure("invalid face server address: " + url);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage() may be null; String.valueOf turns it into "null", so callers never
                // get a null message.
                callBack.requestFailure(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A JSON body counts as an answer whatever the HTTP status, and callers judge it
                // by its code field. Any other body fails with the status and the text.
                String body = response.body() == null ? "" : response.body().string();
                try {
                    callBack.requestSucess(new JSONObject(body));
                } catch (JSONException e) {
                    callBack.requestFailure("HTTP " + response.code() + ": " + body);
                }
            }
        });
    }
}
