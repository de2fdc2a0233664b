/*
 * Success and error handlers, both receiving an HttpResult that wraps an LzyResponse of Boolean.
 */
package app.net.callback;

import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

public interface BooleanCallback {
     void onSuccess(HttpResult<LzyResponse<Boolean>> response);
    void onError(HttpResult<LzyResponse<Boolean>> response);

}
