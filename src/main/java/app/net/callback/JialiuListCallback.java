/*
 * Two handlers, for success and for error, each receiving an HttpResult that wraps an LzyResponse
 * holding a list of JialiuInfo.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.JialiuInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

import java.util.List;

public interface JialiuListCallback {
     void onSuccess(HttpResult<LzyResponse<List<JialiuInfo>>> response);
    void onError(HttpResult<LzyResponse<List<JialiuInfo>>> response);

}
