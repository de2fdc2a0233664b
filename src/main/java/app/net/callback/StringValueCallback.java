/*
 * Success and error handlers with the same signatures as StringCallback, receiving an HttpResult
 * wrapping an LzyResponse of String.
 */
package app.net.callback;

import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

public interface StringValueCallback {
     void onSuccess(HttpResult<LzyResponse<String>> response);
    void onError(HttpResult<LzyResponse<String>> response);

}
