/*
 * Two handlers, for success and for error, each receiving an HttpResult that wraps an LzyResponse
 * of UserInfo.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.UserInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

public interface UserInfoCallback {
     void onSuccess(HttpResult<LzyResponse<UserInfo>> response);
    void onError(HttpResult<LzyResponse<UserInfo>> response);

}
