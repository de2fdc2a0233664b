/*
 * Two handlers, for success and for error, each receiving an HttpResult that wraps an LzyResponse
 * holding a list of HomeIRCaseItemBean.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.home.HomeIRCaseItemBean;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

import java.util.List;

public interface HomeIrCaseListCallback {
     void onSuccess(HttpResult<LzyResponse<List<HomeIRCaseItemBean>>> response);
    void onError(HttpResult<LzyResponse<List<HomeIRCaseItemBean>>> response);

}
