/*
 * Two handlers, for success and for error, each receiving an HttpResult that wraps an LzyResponse
 * of LoginInfo.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.LoginInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

public interface LoginCallback {
     void onSuccess(HttpResult<LzyResponse<LoginInfo>> response);
    void onError(HttpResult<LzyResponse<LoginInfo>> response);

}
