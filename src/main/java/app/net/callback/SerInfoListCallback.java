/*
 * Two handlers, for success and for error, each receiving an HttpResult wrapping an LzyResponse of
 * a SerInfo list.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.SerInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

import java.util.List;

public interface SerInfoListCallback {
     void onSuccess(HttpResult<LzyResponse<List<SerInfo>>> response);
    void onError(HttpResult<LzyResponse<List<SerInfo>>> response);

}
