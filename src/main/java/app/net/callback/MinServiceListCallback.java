/*
 * Two handlers, for success and for error, each receiving an HttpResult that wraps an LzyResponse
 * holding a list of MinServiceInfo.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.MinServiceInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

import java.util.List;

public interface MinServiceListCallback {
     void onSuccess(HttpResult<LzyResponse<List<MinServiceInfo>>> response);
    void onError(HttpResult<LzyResponse<List<MinServiceInfo>>> response);

}
