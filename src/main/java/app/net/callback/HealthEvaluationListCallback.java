/*
 * Two handlers, for success and for error, each receiving an HttpResult that wraps an LzyResponse
 * holding a list of HealthEvaluationItemBean.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.home.HealthEvaluationItemBean;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

import java.util.List;

public interface HealthEvaluationListCallback {
     void onSuccess(HttpResult<LzyResponse<List<HealthEvaluationItemBean>>> response);
    void onError(HttpResult<LzyResponse<List<HealthEvaluationItemBean>>> response);

}
