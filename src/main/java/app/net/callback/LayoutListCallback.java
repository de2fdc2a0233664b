/*
 * Two handlers, for success and for error, each receiving an HttpResult that wraps an LzyResponse
 * holding a list of LayoutInfo.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.LayoutInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

import java.util.List;

public interface LayoutListCallback {
     void onSuccess(HttpResult<LzyResponse<List<LayoutInfo>>> response);
    void onError(HttpResult<LzyResponse<List<LayoutInfo>>> response);

}
