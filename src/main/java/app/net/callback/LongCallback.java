/*
 * Success and error handlers, both receiving an HttpResult that wraps an LzyResponse of Long.
 */
package app.net.callback;

import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

public interface LongCallback {
     void onSuccess(HttpResult<LzyResponse<Long>> response);
    void onError(HttpResult<LzyResponse<Long>> response);

}
