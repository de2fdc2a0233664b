/*
 * Receives WeChat open SDK callbacks: the activity hands its launching intent to the API, which
 * calls onReq or onResp, and then finishes at once. Requests are only logged; responses are logged
 * and also shown as a short toast of error code and message.
 */
package com.zalnenia.lovelink.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WeChat starts this page with its request or response; the API reads it and calls back.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.dTag("微信回调", baseReq.openId + baseReq.transaction);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.dTag("baseResp", baseResp + "");
        // If errStr is null, string concatenation shows it as "null".
        ToastUtils.showShort(baseResp.errCode + "," + baseResp.errStr);
    }
}
