/*
 * Two handlers, for success and for error, each receiving an HttpResult that wraps an LzyResponse
 * of GetOtherHostBean.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.GetOtherHostBean;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

public interface OtherHostCallback {
     void onSuccess(HttpResult<LzyResponse<GetOtherHostBean>> response);
    void onError(HttpResult<LzyResponse<GetOtherHostBean>> response);

}
