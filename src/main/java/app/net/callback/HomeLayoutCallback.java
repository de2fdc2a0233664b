/*
 * Two handlers, for success and for error, each receiving an HttpResult that wraps an LzyResponse
 * of a single HomeLayoutItemBean.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.home.HomeLayoutItemBean;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

public interface HomeLayoutCallback {
     void onSuccess(HttpResult<LzyResponse<HomeLayoutItemBean>> response);
    void onError(HttpResult<LzyResponse<HomeLayoutItemBean>> response);

}
