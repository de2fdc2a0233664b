/*
 * Two handlers, for success and for error, each receiving an HttpResult that wraps an LzyResponse
 * of UpdateApkBean.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.UpdateApkBean;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

public interface UpdateApkCallback {
     void onSuccess(HttpResult<LzyResponse<UpdateApkBean>> response);
    void onError(HttpResult<LzyResponse<UpdateApkBean>> response);

}
