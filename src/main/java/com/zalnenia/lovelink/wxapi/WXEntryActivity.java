package com.zalnenia.lovelink.wxapi;

import android.app.Activity;

import com.zalnenia.lovelink.utils.utilcodex.util.LogUtils;
import com.zalnenia.lovelink.utils.utilcodex.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onReq(BaseReq baseReq) {
        // A null openId or transaction is printed as "null" in the log.
        LogUtils.k("微信回调", baseReq.openId + baseReq.transaction);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.k("baseResp", baseResp + "");
        // Shows "errCode,errStr"; a null errStr prints as "null", e.g. "0,null".
        ToastUtils.s(baseResp.errCode + "," + baseResp.errStr);
    }
}
