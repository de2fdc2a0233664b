/*
 * Connects a page shown in a WebActivity to native code through methods annotated with
 * JavascriptInterface. Page script can use it to read the login token, open native screens, end
 * the session, store group and user-type choices, run face verification, launch mini programs,
 * share and open a map. Several methods write a value to the LoginApi service and then post an
 * AppEvent on the default EventBus, whose type (2, 4 or 5) tells subscribers what changed. Face
 * verification results reach native code through the FaceCallBack registered with
 * setOnFaceCallBackListener.
 */
package com.zalnenia.lovelink.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import app.api.ApiProvider;
import app.api.LoginApi;
import app.common.util.LoginRouter;
import util.SessionHelper;
import face.verify.FaceVerifier;
import listener.MiniProgramListener;

import com.zalnenia.lovelink.MainActivity;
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
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import org.xutils.common.util.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeWebViewProxy {
    /**
     * Every bridge call acts on this activity: it launches other screens from it, finishes it, or
     * uses it as the context for dialogs and SDK clients.
     */
    private WebActivity activity;

    public NativeWebViewProxy(Context context) {
        // The context must be a WebActivity; any other Context fails here with a
        // ClassCastException.
        this.activity = (WebActivity) context;
    }

    /**
     * 获取token
     */
    @JavascriptInterface
    public String getToken() {
        String token = ApiProvider.getService(LoginApi.class).getToken();
        return token;
    }

    @JavascriptInterface
    public void JumpMyPage() {
        MainActivity.start(activity, 4);
    }

    @JavascriptInterface
    public void JumpMallPage() {
        MainActivity.start(activity, 2);
    }

    @JavascriptInterface
    public void JumpNewPage(String url) {
        WebActivity.launch(activity, url);
    }

    @JavascriptInterface
    public void JumpNoticSet() {
        NewMessageActivity.open(activity);
    }

    @JavascriptInterface
    public void logout() {
        //清除保存的相关信息
        ApiProvider.getService(LoginApi.class).clearLoginInfo();
        // Login info is cleared before routing, so the screen reached by routeAfterLaunch sees a
        // logged-out state; SessionHelper's user data is cleared after that.
        LoginRouter.routeAfterLaunch(activity);
        SessionHelper.clearUserData(activity);
    }

    //        grpId  集团id
//        grpName 集团名称
//        isGoBack 是否返回上一个页面 Y是N否
//        insureType 为空时使用tag
    @JavascriptInterface
    public void completeCertification(String data) {
        try {
            // optString returns "" for a missing key, so absent fields become empty strings, not
            // nulls; malformed input throws and ends in the catch at the bottom, which only logs.
            org.json.JSONObject jsonObject = new org.json.JSONObject(data);
            String tag = jsonObject.optString("tag");
            String grpId = jsonObject.optString("grpId");
            String grpName = jsonObject.optString("grpName");
            String goBack = jsonObject.optString("isGoBack");
            String insurType = jsonObject.optString("insureType");
            LogUtils.i("调用服务:completeCertification grpId==" + grpId + ": grpName==" + grpName+";isGoBack=="+goBack+";insureType=="+insurType);
            ApiProvider.getService(LoginApi.class).setGrpId(grpId);

            // User type falls back to tag only when insureType is empty:
            // {"tag":"A","insureType":"","grpId":"7"} stores "A", while insureType "B" stores "B"
            // and ignores tag.
            if (TextUtils.isEmpty(insurType)) {// 为空使用tag
                ApiProvider.getService(LoginApi.class).setUserType(tag);
            } else {
                ApiProvider.getService(LoginApi.class).setUserType(insurType);
            }

            activity.finish();

            // Any isGoBack other than exactly "Y", including a missing key, posts a type 2
            // AppEvent after the page has already finished; for the example above its data is
            // {"tag":"A","grpId":"7","grpName":""}.
            if (!"Y".equals(goBack)) {
                AppEvent event = new AppEvent();
                event.setType(2);
                JSONObject obj2 = new JSONObject();
                if (TextUtils.isEmpty(insurType)) {// 为空使用tag
                    obj2.put("tag", tag);
                } else {
                    obj2.put("tag", insurType);
                }
                obj2.put("grpId", grpId);
                obj2.put("grpName", grpName);
                event.setData(obj2);
                EventBus.getDefault().post(event);
            }
        } catch (Exception e) {
            LogUtils.i("completeCertification data格式化失败，不是合格的JSONObject");
        }
    }

    @JavascriptInterface
    public int checkLocation() {
        // Only fine location is checked, and no permission request is made; the page gets 1 when
        // it is granted and 2 otherwise.
        boolean granted = XXPermissions.isGranted(activity, Permission.ACCESS_FINE_LOCATION);
        if (granted) return 1;
        return 2;
    }

    /**
     * 人脸识别
     */
    private FaceCallBack faceCallBack;

    @JavascriptInterface
    public void checkFaceNew(String data) {

        // A null argument is ignored with no feedback; a bean that is null or has an empty idNo or
        // name shows an invalid-data toast and stops before any permission prompt.
        if (data != null) {
            Gson gson = new Gson();
            FaceBean bean = gson.fromJson(data, FaceBean.class);
            if (bean == null || TextUtils.isEmpty(bean.getIdNo()) || TextUtils.isEmpty(bean.getName())) {
                ToastUtils.showShort("无效数据");
                return;
            }
            // Bridge methods run on a WebView background thread, so the dialog and the permission
            // request are moved to the UI thread.
            activity.runOnUiThread(() -> {
            PermissionMessageDialog messageDialog = new PermissionMessageDialog(activity);
            messageDialog.setType(4);
            messageDialog.show();
            String[] permission = {Permission.CAMERA, Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE};
            String[] permissionR = new String[]{Permission.MANAGE_EXTERNAL_STORAGE, Permission.CAMERA};
            // On Android 11 (API 30) and above the request covers all-files access and camera;
            // below that it covers camera plus external storage read and write.
            String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? permissionR : permission;
            XXPermissions.with(activity)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            messageDialog.dismiss();
                            // Verification starts only when every requested permission is granted;
                            // a partial grant just closes the explanatory dialog.
                            if (all) {
                                FaceVerifier.create(activity).start3(activity, bean, new FaceVerifier.FaceVerifyCallback() {
                                    @Override
                                    public void onResult(String msg, boolean isSuccess) {
                                        // Both outcomes pass the SDK message and result to
                                        // faceCallBack, tagged "V2"; only the toast differs. The
                                        // null checks let verification run when no listener was
                                        // set.
                                        if (isSuccess) {
                                            ToastUtils.showShort("人脸识别认证通过");
                                            if (faceCallBack != null)
                                                faceCallBack.onFaceResult(msg, isSuccess, "V2");
                                        } else {
                                            ToastUtils.showShort("" + msg);
                                            if (faceCallBack != null)
                                                faceCallBack.onFaceResult(msg, isSuccess, "V2");
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean never) {
                            messageDialog.dismiss();
                            // On denial the page gets no reply; the user only sees an alert whose
                            // single button closes it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("提示");
                            builder.setMessage("人脸识别需要相机权限，请允许。");
                            builder.setPositiveButton("确定", (dialog, which) -> {
                            });
                            builder.show();
                        }
                    });
            });
        }
    }

    @JavascriptInterface
    public void getPdfFromFileExplorer() {
        activity.runOnUiThread(() -> activity.requestPermission(3, "", null));
    }

    @JavascriptInterface
    public void goHmpPay(String url) {
        String appId = "YOUR_WECHAT_APP_ID";
        String username = "YOUR_MINI_PROGRAM_ID";
        // A new SDK client is built on each call with the fixed app id, and the page's url becomes
        // the path inside the fixed mini program, opened as its release build.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username;
        Log.d("goHmpPayurl--", url);
        req.path = url;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    @JavascriptInterface
    public void goQtyk(String data) {
        // Null or empty data only logs; otherwise "id" names the mini program and "path" its page,
        // both "" when absent, and malformed JSON is printed and dropped.
        if (TextUtils.isEmpty(data)) {
            LogUtil.d("goQtyk  data is null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String appId = jsonObject.optString("id");
            String path = jsonObject.optString("path");
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = appId;
            req.path = path;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);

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
        if (data != null) {
            Gson gson = new Gson();
            // The JSON is parsed on the bridge thread, and only the popup is built on the UI
            // thread.
            ShareBean bean = gson.fromJson(data, ShareBean.class);
            activity.runOnUiThread(() -> {
                SharePopView sharePopView = new SharePopView(activity);
                sharePopView.setShareBean(bean);
                sharePopView.show();
            });
        }
    }

    @JavascriptInterface
    public void switchGroup(String data) {
        try {
            // Only grpId is stored, and the type 2 event here carries no data, unlike the one from
            // completeCertification; only JSONException is caught.
            org.json.JSONObject jsonObject = new org.json.JSONObject(data);
            String grpId = jsonObject.optString("grpId");
            String grpName = jsonObject.optString("grpName");
//                grpId  集团id
//        grpName 集团名称
            LogUtils.i("调用服务:switchGroup" + grpId);
            ApiProvider.getService(LoginApi.class).setGrpId(grpId);
            AppEvent event = new AppEvent();
            event.setType(2);
            EventBus.getDefault().post(event);
        } catch (org.json.JSONException e) {
            LogUtils.i("switchGroup data格式化失败，不是合格的JSONObject");
        }
    }

    @JavascriptInterface
    public void switchInsurType(String data) {
        LogUtils.i("调用服务:switchInsurType" + data);
        // The raw string is stored as the user type first, and the type 4 event is posted even if
        // building its {"userType": data} payload fails.
        ApiProvider.getService(LoginApi.class).setUserType(data);
        AppEvent event = new AppEvent();
        event.setType(4);
        JSONObject obj2 = new JSONObject();
        try {
            obj2.put("userType", data);
            event.setData(obj2);
        } catch (org.json.JSONException e) {
            LogUtils.i(e.getMessage());
        }
        EventBus.getDefault().post(event);
    }


    @JavascriptInterface
    public void switchAppVersion(String data) {
        if (TextUtils.isEmpty(data)) return;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String version = jsonObject.optString("version");
            String insurType = jsonObject.optString("insurType");
            // Version "1" sends insurType through switchInsurType, so
            // {"version":"1","insurType":"B"} stores "B" and posts type 4; any other version,
            // including a missing one read as "", posts a bare type 5 event.
            if ("1".equals(version)) {
                switchInsurType(insurType);
            } else {
                AppEvent event = new AppEvent();
                event.setType(5);
                EventBus.getDefault().post(event);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openMap(String data) {
        // The map app's package must be installed before data is read; empty data then shows a
        // parameter-error toast, otherwise the parsed addr is handed to AppHelper.
        if(AppHelper.isPackageInstalled(activity,"com.baidu.BaiduMap")){
            if(!TextUtils.isEmpty(data)){
                Gson gson = new Gson();
                OpenMapBean bean = gson.fromJson(data, OpenMapBean.class);
                AppHelper.openBaiduMap(activity,bean.getAddr());
            }else {
                ToastUtils.showShort("参数有误");
            }
        }else {
            ToastUtils.showShort("手机没有安装百度地图app");
        }
    }


    @JavascriptInterface
    public void downloadFile(String url) {
        AppHelper.openWebAddress(activity, url);
    }

    @JavascriptInterface
    public void finishPage() {
        activity.finish();
    }

    /**
     * Receives face verification outcomes; the calls in this class pass the SDK message, the
     * success flag as isCanContinue, and "V2" as type.
     */
    public interface FaceCallBack {
        public void onFaceResult(String msg, boolean isCanContinue, String type);
    }

    public void setOnFaceCallBackListener(FaceCallBack faceCallBack) {
        this.faceCallBack = faceCallBack;
    }

    public void setOnMiniProgramListener(MiniProgramListener listener) {
    }
}
