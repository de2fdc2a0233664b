/*
 * Success and error handlers, both receiving an HttpResult that wraps an LzyResponse of String.
 */
package app.net.callback;

import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

public interface StringCallback {
     void onSuccess(HttpResult<LzyResponse<String>> response);
    void onError(HttpResult<LzyResponse<String>> response);

}
