package app.http;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.base.Request;

import org.json.JSONObject;

import java.io.IOException;

import app.common.util.JsonPrefs;
import app.http.model.HttpResult;
import callback.BaseCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app's requests with OkHttp and hands each result to its callback on the main thread.
 * Each request carries the saved login token as its authorization header. URLs under the
 * backend's address go to the base URL that the setting {@code lovelink.api.base} names, when it
 * is set.
 */
public final class HttpClient {

    public static final String BACKEND = "https://api.service.example/mobile-api";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for every request, so all calls share its connection pool and can be cancelled
     * through client().
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Results are posted here so that callbacks run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpClient() {
    }

    /** The client every request goes through (network.RequestManager cancels its calls). */
    public static OkHttpClient client() {
        return CLIENT;
    }

    public static HttpRequest get(String url) {
        return new HttpRequest("GET", url);
    }

    public static HttpRequest post(String url) {
        return new HttpRequest("POST", url);
    }

    static String resolve(String url) {
        String base = System.getProperty("lovelink.api.base");
        // With no setting the URL is unchanged. With base "B", BACKEND + "/user/login" becomes
        // "B/user/login".
        return base != null && url.startsWith(BACKEND) ? base + url.substring(BACKEND.length()) : url;
    }

    /** One request being built: GET sends its params as the query, POST its JSON or body. */
    public static final class HttpRequest extends Request<Object, HttpRequest> {

        private final String method;
        private RequestBody body;

        HttpRequest(String method, String url) {
            super(url);
            this.method = method;
        }

        public HttpRequest upJson(JSONObject json) {
            body = RequestBody.create(JSON, String.valueOf(json));
            return this;
        }

        public HttpRequest upRequestBody(RequestBody requestBody) {
            body = requestBody;
            return this;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> void execute(final BaseCallback<T> callback) {
            // onStart runs on the caller's thread, before the request is built.
            callback.onStart((Request) this);
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            // An empty token sends no authorization header.
            String token = JsonPrefs.getValue("TOKEN");
            if (!token.isEmpty()) {
                builder.header("authorization", token);
            }
            // Applied after the token, so a request's own authorization header replaces it.
            for (java.util.Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), String.valueOf(header.getValue()));
            }
            // A malformed URL throws here, after onStart and before any call is made.
            HttpUrl.Builder target = HttpUrl.get(resolve(url)).newBuilder();
            if ("GET".equals(method)) {
                for (java.util.Map.Entry<String, String> param : params.entrySet()) {
                    // GET ignores any body set through upJson or upRequestBody.
                    target.addQueryParameter(param.getKey(), param.getValue());
                }
                builder.get();
            } else {
                // OkHttp needs a body for POST, so an empty form body is sent when none was set.
                builder.post(body != null ? body : new FormBody.Builder().build());
            }
            CLIENT.newCall(builder.url(target.build()).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(callback, HttpResult.<T>error(e.getMessage(), e));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    HttpResult<T> result;
                    try {
                        // A non-2xx status skips conversion and reports "HTTP" plus the code, for
                        // example "HTTP 404".
                        result = response.isSuccessful()
                                ? HttpResult.success(callback.convertResponse(response))
                                : HttpResult.<T>error("HTTP " + response.code(), null);
                    } catch (Throwable t) {
                        // Anything thrown by convertResponse becomes an error result.
                        result = HttpResult.error(t.getMessage(), t);
                    } finally {
                        // Closed even when conversion throws, so convertResponse must read the
                        // body before it returns.
                        response.close();
                    }
                    deliver(callback, result);
                }
            });
        }
    }

    private static <T> void deliver(final BaseCallback<T> callback, final HttpResult<T> result) {
        MAIN.post(() -> {
            // Success only when there is neither a message nor an exception.
            if (result.getErrorMessage() == null && result.getException() == null) {
                callback.onSuccess(result);
            } else {
                callback.onError(result);
            }
        });
    }
}
