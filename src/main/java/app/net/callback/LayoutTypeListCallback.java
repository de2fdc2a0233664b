/*
 * Two handlers, for success and for error, each receiving an HttpResult that wraps an LzyResponse
 * holding a list of LayoutTypeInfo.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.LayoutTypeInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

import java.util.List;

public interface LayoutTypeListCallback {
     void onSuccess(HttpResult<LzyResponse<List<LayoutTypeInfo>>> response);
    void onError(HttpResult<LzyResponse<List<LayoutTypeInfo>>> response);

}
