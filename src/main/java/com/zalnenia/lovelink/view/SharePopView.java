package com.zalnenia.lovelink.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.bean.ShareBean;
import com.zalnenia.lovelink.databinding.ShareLayoutBinding;

/**
 * Share sheet of a web page (native.goShare): the first option sends the page to a WeChat chat,
 * the second to WeChat Moments.
 */
public class SharePopView extends Dialog {

    private ShareBean shareBean;

    public SharePopView(@NonNull Context context) {
        super(context, R.style.commonDialogStyle);
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareLayoutBinding binding = ShareLayoutBinding.inflate(LayoutInflater.from(getContext()));
        // Hands this dialog to the layout's binding variable.
        binding.setSharePopView(this);
        setContentView(binding.getRoot());

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    public void onFirstOptionClick() {
        share(SendMessageToWX.Req.WXSceneSession);
    }

    public void onSecondOptionClick() {
        share(SendMessageToWX.Req.WXSceneTimeline);
    }

    private void share(int scene) {
        // Closes the sheet first, so it goes away even when nothing can be sent.
        dismiss();
        if (shareBean == null) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        // Without WeChat installed a toast is shown and nothing is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("未检测到微信客户端，请安装后重试。");
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(shareBean.getLink()));
        message.title = shareBean.getTitle();
        message.description = shareBean.getDesc();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time makes each request's transaction distinct, so its answer can be told apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession sends to a chat, WXSceneTimeline to Moments.
        req.scene = scene;
        api.sendReq(req);
    }
}
