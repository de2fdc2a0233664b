/*
 * Shows a confirmation dialog for an AppletBean that neither outside taps nor the back key can
 * cancel. onCreate inflates the layout, fills the message from the applet's term, wires default
 * handlers that dismiss the dialog, and then lets any listeners set by the host replace those
 * defaults. The confirm button opens the applet's statement in WebActivity, and the ok view
 * launches a WeChat mini program from the applet's code and path. Listeners, gravity and the
 * applet are read only in onCreate, so they must be set before the dialog is first shown.
 */
package com.zalnenia.lovelink.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.WebActivity;
import com.zalnenia.lovelink.bean.AppletBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 跳转三方弹窗
 */
public class ThirdDialog extends Dialog {

    /**
     * Given by the two-argument constructor; with the one-argument one it stays null, showTerm
     * leaves the message unchanged, and the confirm button and ok view throw when they
     * dereference it.
     */
    private AppletBean applet;
    /**
     * Used to start WebActivity, to create the WeChat API and, when finishing, cast to Activity.
     */
    private Context context;

    private ImageView closeView;
    private TextView messageView;
    private TextView cancelView;
    private TextView okView;
    private Button confirmButton;
    private boolean finishActivity;
    /** Set by the host to replace the default action of the cancel, ok and confirm views. */
    private View.OnClickListener cancelListener;
    private View.OnClickListener comListener;
    private View.OnClickListener ptListener;
    /**
     * Read once in onCreate to place the window; the default is the screen centre.
     */
    private int gravity = Gravity.CENTER;

    public ThirdDialog(@NonNull Context context) {
        super(context, R.style.commonDialogStyle);
        this.context = context;
    }

    public ThirdDialog(@NonNull Context context, AppletBean applet) {
        this(context);
        this.applet = applet;
    }

    public void setCanelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setcomListener(View.OnClickListener listener) {
        this.comListener = listener;
    }

    public void setptListener(View.OnClickListener listener) {
        this.ptListener = listener;
    }

    /**
     * Takes effect only when called before the first show, because onCreate applies it once.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_pt);

        Window window = this.getWindow();
        // The dialog is full width and as tall as its content, so gravity can only move it
        // vertically.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(gravity);


        cancelView = (TextView) findViewById(R.id.cancel);
        okView = (TextView) findViewById(R.id.ok);
        confirmButton = (Button) findViewById(R.id.btn_pt);
        closeView = (ImageView) findViewById(R.id.iv_close);
        ImageView photoView = (ImageView) findViewById(R.id.iv_photo);
        messageView = (TextView) findViewById(R.id.tv_message);

        this.setCanceledOnTouchOutside(false);//点击外部不让消失
        // setCancelable(false) also blocks the back key, so the dialog's own views or a call to
        // dismiss must close it.
        this.setCancelable(false);//点击外部不让消失

        // Runs after the lookups above because it writes into messageView; a null or empty term
        // leaves the layout's own text in place.
        showTerm();

        // The defaults go in first. setOnClickListener keeps one listener per view, so a host
        // listener set below replaces the default, including its dismiss call, and must close the
        // dialog itself if that is needed.
        bindClickListeners();
        if (cancelListener != null) {
            cancelView.setOnClickListener(cancelListener);
        }
        if (comListener != null) {
            okView.setOnClickListener(comListener);
        }
        if (ptListener != null) {
            confirmButton.setOnClickListener(ptListener);
        }

    }

    /**
     * 显示请求申请信息
     */
    private void showTerm() {
        if (null != applet) {
            String term = applet.getTerm();
            if (!TextUtils.isEmpty(term)) {
                messageView.setText(term);
            }
        }
    }

    private void bindClickListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The dialog is dismissed before WebActivity is launched with the applet's
                // statement string.
                WebActivity.launch(context, applet.getStatement());
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (finishActivity) {
                    ((Activity) context).finish();
                }
                launchMiniProgram();
            }
        });
    }

    //***********************************代码实现************************************//

    /**
     * 打开微信小程序
     */
    private void launchMiniProgram() {
        // Builds the request from the applet: the code becomes the target mini program's userName,
        // the path is the page inside it, and the build type is release. A new IWXAPI is created
        // on each call, and sendReq hands the request to WeChat.
        String code = applet.getCode();
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = code;
        req.path = applet.getPath();
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

}
