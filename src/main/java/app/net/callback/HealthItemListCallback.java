/*
 * Two handlers, for success and for error, each receiving an HttpResult that wraps an LzyResponse
 * holding a list of HealthItemBean.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.home.HealthItemBean;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

import java.util.List;

public interface HealthItemListCallback {
     void onSuccess(HttpResult<LzyResponse<List<HealthItemBean>>> response);
    void onError(HttpResult<LzyResponse<List<HealthItemBean>>> response);

}
