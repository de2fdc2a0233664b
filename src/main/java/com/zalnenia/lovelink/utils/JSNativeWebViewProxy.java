/*
 * Exposes native app actions to JavaScript in a WebView: each @JavascriptInterface method can be
 * called from page script, with string arguments that are often JSON. Several methods store the
 * user type or group id through LoginApi and then post an AppEvent on EventBus, whose numeric type
 * tells listeners what changed. Bridge calls arrive on a WebView background thread, so the methods
 * that show dialogs or request permissions first move to the UI thread through the activity. Other
 * methods open screens, launch WeChat mini programs, show a share popup, or close the hosting
 * activity. Shared state is the host activity and an optional face-verification listener.
 */
package com.zalnenia.lovelink.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.zalnenia.lovelink.MainActivity;
import com.zalnenia.lovelink.activity.BaseEloveActivity;
import com.zalnenia.lovelink.activity.NewMessageActivity;
import com.zalnenia.lovelink.activity.SettingActivity;
import com.zalnenia.lovelink.activity.WebActivity;
import com.zalnenia.lovelink.bean.AppEvent;
import com.zalnenia.lovelink.bean.FaceBean;
import com.zalnenia.lovelink.bean.OpenMapBean;
import com.zalnenia.lovelink.bean.ShareBean;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.zalnenia.lovelink.view.PermissionMessageDialog;
import com.zalnenia.lovelink.view.SharePopView;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import org.xutils.common.util.LogUtil;

import java.util.List;

import app.api.ApiProvider;
import app.api.LoginApi;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.LoginRouter;
import account.SessionHelper;
import listener.MiniProgramListener;
import face.verify.FaceVerifier;

public class JSNativeWebViewProxy {
    /**
     * Host activity used for navigation, dialogs, permission requests and finish(); every bridge
     * call acts on this one activity.
     */
    private BaseEloveActivity activity;
    /**
     * Receives face-verification outcomes from checkFaceNew; while it is null, results are only
     * shown as toasts.
     */
    private NativeWebViewProxy.FaceCallBack faceResultListener;

    public JSNativeWebViewProxy(Context activity) {
        // The context must be a BaseEloveActivity, or this cast throws ClassCastException at
        // construction.
        this.activity = (BaseEloveActivity) activity;
    }


    @JavascriptInterface
    public void downloadFile(String url) {
        // Does not download anything itself; it hands the URL to AppHelper.openWebAddress.
        AppHelper.openWebAddress(activity, url);
    }

    /**
     * 获取当前登录用户token（app缓存）
     */
    @JavascriptInterface
    public String getToken() {
        LoginApi loginApi = ApiProvider.getService(LoginApi.class);
        // Returned synchronously, so page script gets the token as the call's return value.
        return loginApi.getToken();
    }

    /**
     * 切换身份类型并更新本地缓存
     */
    @JavascriptInterface
    public void switchInsurType(String userType) {
        LogUtils.i("调用服务:switchInsurType" + userType);
        ApiProvider.getService(LoginApi.class).setUserType(userType);
        //发送身份类型切换事件
        AppEvent appEvent = new AppEvent();
        // Type 4 marks a user-type change, and the new value travels as {"userType": ...} in the
        // event data.
        appEvent.setType(4);
        JSONObject data = new JSONObject();
        try {
            data.put("userType", userType);
            appEvent.setData(data);
        } catch (JSONException e) {
            // If building the data fails, the event is still posted below, only without data.
            LogUtils.i(e.getMessage());
        }
        EventBus.getDefault()
                .post(appEvent);
    }

    /**
     * 切换团单身份，保存grpId
     */
    @JavascriptInterface
    public void switchGroup(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString yields "" for a missing key, so a payload without grpId stores an empty
            // group id rather than failing.
            String grpId = jsonObject.optString("grpId");
            String grpName = jsonObject.optString("grpName");
            LogUtils.i("调用服务:switchGroup" + grpId);
            ApiProvider.getService(LoginApi.class).setGrpId(grpId);
            AppEvent appEvent = new AppEvent();
            // Type 2 is posted here with no data; completeCertification posts the same type with
            // tag, grpId and grpName attached.
            appEvent.setType(2);
            EventBus.getDefault()
                    .post(appEvent);

        } catch (JSONException e) {
            LogUtils.i("switchGroup data格式化失败，不是合格的JSONObject");
        }
    }

    /**
     * Lovelink同步切换
     */
    @JavascriptInterface
    public void switchAppVersion(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String version = jsonObject.optString("version");
            String insurType = jsonObject.optString("insurType");
            // Only version "1" switches the user type, for example {"version":"1","insurType":"2"}
            // stores "2" and posts a type 4 event; any other value, including a missing one, posts
            // a bare type 5 event.
            if ("1".equals(version)) {
                switchInsurType(insurType);
            } else {
                AppEvent appEvent = new AppEvent();
                appEvent.setType(5);
                EventBus.getDefault().post(appEvent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 地址导航
     */
    @JavascriptInterface
    public void openMap(String data) {
        // The installed-app check comes first, so without that package the payload is never
        // parsed.
        if (AppHelper.isPackageInstalled(activity,
                "com.baidu.BaiduMap")) {
            if (!TextUtils.isEmpty(data)) {
                OpenMapBean openMapBean = new Gson().fromJson(data, OpenMapBean.class);
                // Only the addr field of the payload is passed on to the map app.
                AppHelper.openBaiduMap(activity, openMapBean.getAddr());
            } else {
                ToastUtils.showShort("参数有误");
            }
        } else {
            ToastUtils.showShort("手机没有安装百度地图app");
        }

    }

    /**
     * 跳转消息通知页面
     */
    @JavascriptInterface
    public void JumpNoticSet() {
        NewMessageActivity.open(activity);
    }

    @JavascriptInterface
    public void checkFaceNew(String data) {
        // A null payload returns silently, while an empty or invalid one gets a toast.
        if (data != null) {
            FaceBean faceBean = new Gson().fromJson(data, FaceBean.class);
            if (faceBean != null) {
                // Verification needs both an ID number and a name, so it stops here before any
                // permission prompt.
                if (TextUtils.isEmpty(faceBean.getIdNo()) || TextUtils.isEmpty(faceBean.getName())) {
                    ToastUtils.showShort("无效数据");
                    return;
                }
                activity.runOnUiThread(() -> {
                PermissionMessageDialog permissionTipDialog = new PermissionMessageDialog(activity);
                permissionTipDialog.setType(4);
                permissionTipDialog.show();
                String[] permissions = new String[]{
                        "android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                };


                // On Android 11 (API 30, R) and later, the three-permission list is replaced by
                // MANAGE_EXTERNAL_STORAGE plus CAMERA.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    permissions = new String[]{
                            "android.permission.MANAGE_EXTERNAL_STORAGE",
                            "android.permission.CAMERA"};
                }
                XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Verification starts only when every requested permission is granted; a
                        // partial grant leaves it unstarted.
                        if (all) {
                            permissionTipDialog.dismiss();
                            FaceVerifier.create(activity)
                                    .start3(activity, faceBean, new FaceVerifier.FaceVerifyCallback() {
                                        @Override
                                        public void onResult(String faceResData, boolean faceResult) {
                                            if (faceResult) {
                                                ToastUtils.showShort("人脸识别认证通过");
                                                if (faceResultListener != null) {
                                                    // Success and failure both reach the listener with
                                                    // the raw result string and the marker "V2"; only
                                                    // the toast differs.
                                                    faceResultListener.onFaceResult(faceResData, faceResult, "V2");
                                                }
                                            } else {
                                                ToastUtils.showShort("" + faceResData);
                                                if (faceResultListener != null) {
                                                    faceResultListener.onFaceResult(faceResData, faceResult, "V2");

                                                }
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                        permissionTipDialog.dismiss();

                        // A denial dismisses the explanation dialog and shows a notice that needs
                        // only confirming, with no retry or settings link.
                        AlertDialog.Builder normalDialog = new AlertDialog.Builder(activity);
                        normalDialog.setTitle("提示");
                        normalDialog.setMessage("人脸识别需要相机权限，请允许。");
                        normalDialog.setPositiveButton("确定",
                                (dialog, which) -> {
                                });
                        normalDialog.show();

                    }
                });
                });
            } else {
                ToastUtils.showShort("无效数据");
            }
        }
    }

    /**
     * 选择pdf文件
     */
    @JavascriptInterface
    public void getPdfFromFileExplorer() {
        // Dialog and permission work must run on the UI thread, not on the bridge thread this call
        // arrives on.
        activity.runOnUiThread(() -> {
        PermissionMessageDialog permissionTipDialog = new PermissionMessageDialog(activity);
        permissionTipDialog.setType(3);
        permissionTipDialog.show();
        String[] permissions = new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        };

        // On API 30 and later only MANAGE_EXTERNAL_STORAGE is requested, not the read/write pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions = new String[]{
                    "android.permission.MANAGE_EXTERNAL_STORAGE",
            };
        }
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    // The picked PDFs, possibly several since multiple selection is allowed, come
                    // back to the activity's onActivityResult under request code 1001.
                    activity.startActivityForResult(intent, 1001);
                    permissionTipDialog.dismiss();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                permissionTipDialog.dismiss();
                // Keeps the library's default denial handling after closing the explanation
                // dialog.
                OnPermissionCallback.super.onDenied(permissions, never);
            }
        });
        });
    }

    /**
     * 定位权限状态：1已授予，2未授予
     */
    @JavascriptInterface
    public int checkLocation() {
        // Only fine location is checked; the result is 1 when granted and 2 otherwise.
        if (XXPermissions.isGranted(activity, "android.permission.ACCESS_FINE_LOCATION")) {
            return 1;
        }
        return 2;
    }

    /**
     * 认证完成回调，更新切换的保单本地缓存
     *
     * @param data{"tag":"0", "grpId": "0", "grpName":"0", "isGoBack": "Y", "insureType":"0"}
     */
    @JavascriptInterface
    public void completeCertification(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String tag = jsonObject.optString("tag");
            String grpId = jsonObject.optString("grpId");
            String grpName = jsonObject.optString("grpName");
            String isGoBack = jsonObject.optString("isGoBack");
            String insureType = jsonObject.optString("insureType");
            LogUtils.i("调用服务:completeCertification grpId==" + grpId + ": grpName==" + grpName + ";isGoBack==" + isGoBack + ";insureType==" +
                    insureType);
            ApiProvider.getService(LoginApi.class).setGrpId(grpId);
            // The user type is insureType when present, otherwise tag; for example
            // {"tag":"3","insureType":""} stores "3".
            ApiProvider.getService(LoginApi.class).setUserType(TextUtils.isEmpty(insureType) ? tag: insureType);
            // The activity is finished before the event is posted, and this happens whether or not
            // isGoBack is "Y".
            activity.finish();
            // With isGoBack "Y" the cache is updated silently; any other value, including a
            // missing one, posts a type 2 event with tag, grpId and grpName.
            if (!"Y".equals(isGoBack)) {
                //发送身份切换事件
                AppEvent appEvent = new AppEvent();
                appEvent.setType(2);
                JSONObject event = new JSONObject();
                event.put("tag", !TextUtils.isEmpty(insureType) ? insureType : tag);
                event.put("grpId", grpId);
                event.put("grpName", grpName);
                appEvent.setData(event);
                EventBus.getDefault()
                        .post(appEvent);
            }

        } catch (Exception e) {
            // This catches any exception, including a JSONException from event.put, so failures
            // are logged and never reach the page.
            LogUtils.i("completeCertification data格式化失败，不是合格的JSONObject");
        }
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void finishPage() {
        activity.finish();
    }


    public void setOnMiniProgramListener(MiniProgramListener onMiniProgramListener) {
    }

    /**
     * Replaces any earlier listener; later checkFaceNew results go to the last one set.
     */
    public void setOnFaceCallBackListener(NativeWebViewProxy.FaceCallBack listener) {
        this.faceResultListener = listener;
    }

    @JavascriptInterface
    public void JumpMallPage() {
        // Opens MainActivity with index 2; JumpMyPage uses 4.
        MainActivity.start(activity, 2);

    }


    @JavascriptInterface
    public void JumpMyPage() {
        MainActivity.start(activity, 4);
    }

    /**
     * 跳转到相应界面
     */
    @JavascriptInterface
    public void JumpNewPage(String url) {
        WebActivity.launch(activity, url);
    }

    /**
     * h5页面调小程序
     *
     * @param data 小程序页面路径
     */
    @JavascriptInterface
    public void goHmpPay(String data) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //原始id
        req.userName = "YOUR_MINI_PROGRAM_ID";
        Log.d("goHmpPayurl--", data);
        // The whole argument is used as the mini-program page path, and the target program id is
        // fixed.
        req.path = data;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//（正式版），WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_TEST（测试版），WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW（预览版）。
        // The release build of the mini program is always requested.
        wxApi.sendReq(req);
    }

    /**
     * h5页面调小程序
     *
     * @param data {"path":"...","id":"..."}
     */
    @JavascriptInterface
    public void goQtyk(String data) {
        if (TextUtils.isEmpty(data)) {
            LogUtil.d("goQtyk  data is null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // Unlike goHmpPay, both the target program id and the path come from the payload;
            // missing keys become empty strings.
            req.userName = jsonObject.optString("id");
            req.path = jsonObject.optString("path");
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//（正式版），WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_TEST（测试版），WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW（预览版）。
            wxApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void goSettingPage() {
        SettingActivity.launch(activity);
        LogUtils.i("调用服务:goSettingPage");
    }

    @JavascriptInterface
    public void goShare(String data) {
        // A null payload is ignored; parsing or popup errors inside the UI-thread block are
        // swallowed, so bad JSON shows nothing.
        if (data != null) {
            activity.runOnUiThread(() -> {
                try {
                    ShareBean shareBean = new Gson().fromJson(data, ShareBean.class);
                    SharePopView pop = new SharePopView(activity);
                    pop.setShareBean(shareBean);
                    pop.show();
                } catch (Exception e) {

                }
            });
        }
    }

    @JavascriptInterface
    public void logout() {
        //退出登录并清除本地缓存
        ApiProvider.getService(LoginApi.class).logout(null);
        LoginRouter.toLogin(activity);
        SessionHelper.clear(activity);
    }
}
