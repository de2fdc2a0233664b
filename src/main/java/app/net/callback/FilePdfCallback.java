/*
 * Success and error handlers, both receiving an HttpResult that wraps an LzySpecialResponse, not
 * an LzyResponse, of FilePdfBean.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.FilePdfBean;
import com.zalnenia.lovelink.net.http.LzySpecialResponse;

import app.http.model.HttpResult;

public interface FilePdfCallback {
     void onSuccess(HttpResult<LzySpecialResponse<FilePdfBean>> response);
    void onError(HttpResult<LzySpecialResponse<FilePdfBean>> response);

}
