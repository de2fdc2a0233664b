/*
 * Two handlers, for success and for error, each receiving an HttpResult that wraps an LzyResponse
 * of CaptchaImageBean.
 */
package app.net.callback;

import com.zalnenia.lovelink.bean.CaptchaImageBean;
import com.zalnenia.lovelink.net.http.LzyResponse;

import app.http.model.HttpResult;

public interface CaptchaCallback {
     void onSuccess(HttpResult<LzyResponse<CaptchaImageBean>> response);
    void onError(HttpResult<LzyResponse<CaptchaImageBean>> response);

}
