/*
 * Two handlers, for success and for error, each receiving an HttpResult that wraps an LzyResponse
 * holding a list of HomeCouponItemBean.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.home.HomeCouponItemBean;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

import java.util.List;

public interface HomeCouponListCallback {
     void onSuccess(HttpResult<LzyResponse<List<HomeCouponItemBean>>> response);
    void onError(HttpResult<LzyResponse<List<HomeCouponItemBean>>> response);

}
