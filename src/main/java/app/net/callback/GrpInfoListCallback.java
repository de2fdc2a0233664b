/*
 * Two handlers, for success and for error, each receiving an HttpResult wrapping an LzyResponse of
 * a GrpInfo list.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.GrpInfo;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

import java.util.List;

public interface GrpInfoListCallback {
     void onSuccess(HttpResult<LzyResponse<List<GrpInfo>>> response);
    void onError(HttpResult<LzyResponse<List<GrpInfo>>> response);

}
