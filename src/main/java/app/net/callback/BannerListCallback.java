/*
 * Two handlers, for success and for error, each receiving an HttpResult that wraps an LzyResponse
 * holding a list of BannerInfo.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.BannerInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

import java.util.List;

public interface BannerListCallback {
     void onSuccess(HttpResult<LzyResponse<List<BannerInfo>>> response);
    void onError(HttpResult<LzyResponse<List<BannerInfo>>> response);

}
