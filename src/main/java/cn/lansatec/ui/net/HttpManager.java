package cn.lansatec.ui.net;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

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
 * answer, a {code, data} object with code 0 for success, arrives on a network thread.
 */
public class HttpManager {

    /** What the face server answered. */
    public interface DataCallBack {
        void requestFailure(String message);

        void requestSucess(JSONObject response);
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    /**
     * Sends the liveness payload of a certifyId to the face server.
     */
    public static void cwLiveness3in1(String ip, RequestData requestData, DataCallBack callBack) {
        post(ip + "/liveness3in1", requestData, callBack);
    }

    private static void post(String url, RequestData requestData, DataCallBack callBack) {
        Request request;
        try {
            request = new Request.Builder().url(url).post(RequestBody.create(JSON, GSON.toJson(requestData))).build();
        } catch (IllegalArgumentException e) {
            callBack.requestFailure("invalid face server address: " + url);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.requestFailure(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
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
