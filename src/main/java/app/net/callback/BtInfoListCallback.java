/*
 * Two handlers, for success and for error, each receiving an HttpResult wrapping an LzyResponse of
 * a BtInfo list.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.BtInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

import java.util.List;

public interface BtInfoListCallback {
     void onSuccess(HttpResult<LzyResponse<List<BtInfo>>> response);
    void onError(HttpResult<LzyResponse<List<BtInfo>>> response);

}
