package callback;

import android.util.Log;

import com.lzy.okgo.request.base.Request;

import app.http.model.HttpResult;
import okhttp3.Response;

/**
 * Follows one request: its start, the conversion of the raw response, then success or error.
 * Both results arrive on the main thread.
 */
public abstract class BaseCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    /**
     * Runs on OkHttp's background thread. Anything it throws reaches onError.
     */
    public abstract T convertResponse(Response response) throws Throwable;

    public abstract void onSuccess(HttpResult<T> result);

    /**
     * The default only logs. Override it to react to failures.
     */
    public void onError(HttpResult<T> result) {
        Log.w("HttpClient", "request failed: " + result.getErrorMessage(), result.getException());
    }
}
