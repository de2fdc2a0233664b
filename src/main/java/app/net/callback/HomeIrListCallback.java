/*
 * Two handlers, for success and for error, each receiving an HttpResult that wraps an LzyResponse
 * holding a list of HomeIRListItemBean.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.home.HomeIRListItemBean;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

import java.util.List;

public interface HomeIrListCallback {
     void onSuccess(HttpResult<LzyResponse<List<HomeIRListItemBean>>> response);
    void onError(HttpResult<LzyResponse<List<HomeIRListItemBean>>> response);

}
