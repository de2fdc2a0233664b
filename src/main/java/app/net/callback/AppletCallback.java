/*
 * Two handlers, for success and for error, each receiving an HttpResult that wraps an LzyResponse
 * of AppletBean.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.AppletBean;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

public interface AppletCallback {
     void onSuccess(HttpResult<LzyResponse<AppletBean>> response);
    void onError(HttpResult<LzyResponse<AppletBean>> response);

}
