/*
 * Two handlers, for success and for error, each receiving an HttpResult that wraps an LzyResponse
 * of GuangGaoInfo.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.GuangGaoInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

public interface AdInfoCallback {
     void onSuccess(HttpResult<LzyResponse<GuangGaoInfo>> response);
    void onError(HttpResult<LzyResponse<GuangGaoInfo>> response);

}
