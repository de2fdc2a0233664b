/*
 * Two handlers, for success and for error, each receiving an HttpResult that wraps an LzyResponse
 * holding a list of HomeLayoutItemBean.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.home.HomeLayoutItemBean;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

import java.util.List;

public interface HomeLayoutListCallback {
     void onSuccess(HttpResult<LzyResponse<List<HomeLayoutItemBean>>> response);
    void onError(HttpResult<LzyResponse<List<HomeLayoutItemBean>>> response);

}
