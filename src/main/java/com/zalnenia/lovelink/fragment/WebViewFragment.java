/*
 * Shows a web page in a fragment and connects it to native features. loadData reads the "url"
 * argument and either loads it after placeholder substitution or, when it carries an isApplet=
 * parameter, fetches applet info and offers a dialog. That dialog opens an H5 page in the same
 * WebView or launches a WeChat mini program. binding is assigned in initViews, and loadData and
 * every later method dereference binding.webView, so they rely on that having run. Location,
 * camera and file-upload requests from the page go through XXPermissions prompts, and a pending
 * file chooser is held in filePathCallback until onFileChooserResult or cancelFileChooser answers
 * it.
 */
package com.zalnenia.lovelink.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.zalnenia.lovelink.MainActivity;
import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.TopBarWebActivity;
import com.zalnenia.lovelink.activity.WebActivity;
import com.zalnenia.lovelink.bean.AppletBean;
import com.zalnenia.lovelink.databinding.WebviewLayoutBinding;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.zalnenia.lovelink.utils.AppHelper;
import com.zalnenia.lovelink.utils.JSNativeWebViewProxy;
import com.zalnenia.lovelink.utils.NativeWebViewProxy;
import com.zalnenia.lovelink.utils.FileUriUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.zalnenia.lovelink.view.PermissionMessageDialog;
import com.zalnenia.lovelink.view.PhotoGetTypeDialog;
import com.zalnenia.lovelink.view.ThirdDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiProvider;
import app.api.LoginApi;
import app.net.callback.AppletCallback;
import app.common.util.Base64Utils;
import app.common.util.PathUtils;
import util.PermissionSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import listener.MiniProgramListener;
import listener.PhotoTypeListener;

import selector.PictureSelector;

import app.http.model.HttpResult;

/**
 * The JavaScript proxy created in initWebView registers this fragment both as its face-check
 * callback and as its mini-program listener.
 */
public class WebViewFragment extends BaseEloveFragment implements NativeWebViewProxy.FaceCallBack, MiniProgramListener {

    /**
     * Assigned in initViews from contentView; most methods use it without a null check, so they
     * assume the view is already bound.
     */
    private WebviewLayoutBinding binding;
    /**
     * Raw "url" argument before placeholder replacement; loadAppletInfo parses it and onFaceResult
     * reloads from it.
     */
    private String url;
    private JSNativeWebViewProxy jsProxy;
    /**
     * Pending answer for the page's file input; every path that delivers a value sets this back to
     * null so the same chooser is never answered twice.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Shared by the geolocation and camera prompts; the permission callbacks dismiss whichever
     * dialog this field holds when they run.
     */
    private PermissionMessageDialog permissionDialog;
    /**
     * Set true by onPageFinished and never cleared in this class, so after the first finished load
     * it stays true across later navigations.
     */
    private boolean pageLoaded = false;

    /**
     * The guarded expression calls window.onNativeShow only if the page defined it, so pages
     * without the hook get no script error.
     */
    private void notifyNativeShow() {
        if (binding.webView == null || !pageLoaded) return;
        binding.webView.evaluateJavascript("window.onNativeShow && window.onNativeShow()", null);
    }

    /**
     * Answers a page file chooser by offering camera or gallery; both paths start PictureSelector
     * with request code 1000, which onFileChooserResult handles, and cancelling or denying
     * permission calls cancelFileChooser so the pending callback is still answered.
     */
    private void showPhotoPicker() {
        final PhotoGetTypeDialog photoGetTypeDialog = new PhotoGetTypeDialog(getActivity());
        photoGetTypeDialog.show();
        photoGetTypeDialog.setPhotoTypeListener(new PhotoTypeListener() {
            @Override
            public void onCancel() {
                cancelFileChooser();
            }

            @Override
            public void onSelect(String type) {
                // The type 2 explanation dialog stays on screen while the system permission prompt
                // runs and is dismissed from the permission callbacks.
                final PermissionMessageDialog dialog = new PermissionMessageDialog(getActivity());
                dialog.setType(2);
                dialog.show();
                // Only the exact string "camara" chooses the camera path; any other value falls to
                // the gallery branch.
                if ("camara".equals(type)) {
                    String[] permissionArray = new String[]{
                            Permission.CAMERA,
                            Permission.WRITE_EXTERNAL_STORAGE,
                            Permission.READ_EXTERNAL_STORAGE
                    };
                    XXPermissions.with(getActivity())
                            .permission(permissionArray)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                    dialog.dismiss();
                                    cancelFileChooser();
                                    OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                                }

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    // all is true only when every requested permission was
                                    // granted; otherwise the app settings screen is opened instead
                                    // of the picker.
                                    if (all) {
                                        PictureSelector.create()
                                                .showCamera(true)
                                                .start(getActivity(), 1000);
                                        dialog.dismiss();
                                    } else {
                                        PermissionSettings.openAppSettings(getActivity());
                                    }
                                }
                            });
                } else {
                    // The gallery path asks only for the two storage permissions, not the camera.
                    String[] permissionArray = new String[]{
                            Permission.WRITE_EXTERNAL_STORAGE,
                            Permission.READ_EXTERNAL_STORAGE
                    };
                    XXPermissions.with(getActivity())
                            .permission(permissionArray)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                    dialog.dismiss();
                                    cancelFileChooser();
                                    OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                                }

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    if (all) {
                                        PictureSelector.create()
                                                .multiSelect(false)
                                                .showGif(false)
                                                .start(getActivity(), 1000);
                                        dialog.dismiss();
                                    } else {
                                        PermissionSettings.openAppSettings(getActivity());
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Three actions, each dismissing the dialog first: cancel finishes the host activity, confirm
     * runs openApplet, and the third opens result.getStatement() in WebActivity.
     */
    private void showAppletDialog(AppletBean result) {
        ThirdDialog ppv = new ThirdDialog(getActivity(), result);
        ppv.setCanelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppv.dismiss();
                getActivity().finish();
            }
        });
        ppv.setcomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppv.dismiss();
                openApplet(result);
            }
        });
        ppv.setptListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppv.dismiss();
                WebActivity.launch(getActivity(), result.getStatement());
            }
        });
        ppv.setGravity(Gravity.CENTER);
        ppv.show();
    }

    /**
     * type 1 shows the location explanation dialog and answers the geolocation callback after the
     * permission request; type 2 goes straight to the photo picker, so onShowFileChooser passes an
     * empty origin and a null callback.
     */
    private void requestLocationOrCamera(int type, String origin, GeolocationPermissions.Callback callback) {
        if (type == 2) {
            showPhotoPicker();
        } else {
            permissionDialog = new PermissionMessageDialog(getActivity());
            permissionDialog.setType(type);
            permissionDialog.show();
            if (type == 1) {
                XXPermissions.with(getActivity())
                        .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                                permissionDialog.dismiss();
                                // The retain flag is false, so the decision is not remembered and
                                // the WebView asks again on its next geolocation request.
                                callback.invoke(origin, false, false);
                            }

                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                permissionDialog.dismiss();
                                // Location counts as allowed only when both the coarse and the
                                // fine permission were granted.
                                callback.invoke(origin, all, false);
                            }
                        });
            } else if (type == 2) {
                showPhotoPicker();
            }
        }
    }

    /**
     * Mode "h5" keeps the user here and loads the placeholder-filled path into this WebView; any
     * other mode launches a mini program and then finishes the host activity.
     */
    private void openApplet(AppletBean result){
        if (TextUtils.equals(result.getMode(), "h5")) {
            //以webview打开
            String h5Url = AppHelper.replaceUserPlaceholders(result.getPath());
            binding.webView.loadUrl(h5Url);
        } else {
            String appid = "YOUR_WECHAT_APP_ID"; //填应用AppId
            String userName = result.getCode(); //带跳转小程序码的userName
            String pagePath = result.getPath(); //拉起的小程序的路径

            // The OpenSDK request takes the server's code as the mini program userName and its
            // path as the page to open, always targeting the release build.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), appid);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始id
            req.path = pagePath; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            msgApi.sendReq(req);
            getActivity().finish();
        }
    }

    /**
     * Example: for "p?isApplet=abc" indexOf finds the parameter and adding its 9 characters lands
     * on "abc", so id is "abc"; everything after is taken, so "isApplet=abc&x=1" yields "abc&x=1".
     */
    private void loadAppletInfo(){
        // 取 isApplet= 之后的值作为小程序标识
        int num = url.indexOf("isApplet=");
        String queryString = url.substring(num+9);
        // The literal "ture" is replaced by a fixed id; any other value is sent as it stands.
        final String id = TextUtils.equals("ture",queryString)?"meituan":queryString;
        ApiProvider.getService(LoginApi.class).getAppletLinks(id, new AppletCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<AppletBean>> result) {
                // Code 0 with data opens the applet dialog, code 202500001 shows the server's own
                // message, and anything else shows a generic error toast.
                if (result.getResponse().code == 0) {
                    if(result.getResponse() != null && result.getResponse().data!=null){
                        final AppletBean data=result.getResponse().data;
                        showAppletDialog(data);
                    }else{
                        ToastUtils.showShort("请求有误");
                    }
                } else if(result.getResponse().code ==202500001){
                    ToastUtils.showShort(result.getResponse().msg);
                }else {
                    ToastUtils.showShort("请求有误");
                }
            }

            @Override
            public void onError(HttpResult<LzyResponse<AppletBean>> errorResult) {
                 // A failed request shows the message carried in the error response.
                 ToastUtils.showShort(errorResult.getResponse().msg);
            }

        });
    }


    /**
     * Hands a payment scheme URL to whatever app handles it; returns true once started, or false
     * after a toast when no activity can handle it.
     */
    private boolean openWeChatPay(String url, String token) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //没有安装微信
            e.printStackTrace();
            ToastUtils.showShort("未检测到微信客户端，请安装后重试。");
            return false;
        }
        return true;
    }

    /**
     * Applet URLs are never loaded directly here; loadAppletInfo decides what to show, while other
     * URLs load after placeholder replacement.
     */
    @Override
    protected void loadData() {
        url = getArguments().getString("url");
        String dyUrl = AppHelper.replaceUserPlaceholders(url);
        if(url.contains("isApplet=")){
            loadAppletInfo();
        }else {
            binding.webView.loadUrl(dyUrl);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_layout;
    }

    @Override
    protected void initViews() {
        // binding must be assigned before initWebView, which reads binding.webView throughout.
        binding = DataBindingUtil.bind(contentView);
        initWebView();

        applyKeyboardMargin(binding.titleLayout, 0, 0, 0);
    }

    public void initWebView() {
        //清除cookie
        clearCookies();
        final WebSettings webSetting = binding.webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        String ua = binding.webView.getSettings().getUserAgentString();
        // Pages receive the agent string as returned by AppHelper.appendAppTag for the default
        // one.
        webSetting.setUserAgentString(AppHelper.appendAppTag(ua));
        // 设置DOM Storage的启用状态
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and newer this replaces the NORMAL algorithm set just above.
            binding.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);// 自适应屏幕
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking all of them.
            binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //允许自适应手机屏幕的宽度
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        //不使用缓存
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        binding.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级

        // Network images are unblocked again a few lines below and once more at full progress, so
        // they end up unblocked.
        binding.webView.getSettings().setBlockNetworkImage(true);//阻塞网络图片加载
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口

        binding.webView.getSettings().setSupportZoom(true); //支持缩放

        binding.webView.getSettings().setBuiltInZoomControls(true);//支持缩放

        //恢复网络图片加载
        binding.webView.getSettings().setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //设置插件加载属性
        binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        //设置可以自动播放视频资源
        binding.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        binding.webView.setWebChromeClient(new WebChromeClient() {
            //配置权限
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Geolocation prompts use flow type 1 of requestLocationOrCamera with the origin
                // and callback passed through.
                requestLocationOrCamera(1, origin, callback);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Only video capture is granted, whatever resources the page asked for; when the
                // camera permission is already held no dialog appears.
                if (PermissionUtils.isGranted(Permission.CAMERA)) {
                    request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                } else {
                    permissionDialog = new PermissionMessageDialog(getContext());
                    // Dialog type 21 is used only by this in-page camera request.
                    permissionDialog.setType(21);
                    permissionDialog.show();
                    XXPermissions.with(getContext())
                            .permission(new String[]{Permission.CAMERA})
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                    permissionDialog.dismiss();
                                    request.deny();
                                }

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    permissionDialog.dismiss();
                                    if (all) {
                                        request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                                    }
                                }
                            });
                }
            }

            @Override
            public void onProgressChanged(final WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At full progress a MainActivity host is asked to limitOffscreenPages, and
                // network images are unblocked.
                if (newProgress == 100) {
                    if (getActivity() instanceof MainActivity)
                        ((MainActivity) getActivity()).limitOffscreenPages();
                    binding.webView.getSettings().setBlockNetworkImage(false);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means the app must answer this callback later; it waits in the
                // field until onFileChooserResult or cancelFileChooser delivers a value.
                WebViewFragment.this.filePathCallback = filePathCallback;
                requestLocationOrCamera(2, "", null);
                return true;
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

        });
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Marks the page ready for notifyNativeShow; this fires on every finished load,
                // including later navigations.
                pageLoaded = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This one chat page opens in TopBarWebActivity instead of in this WebView.
                if (url.contains("webchatbot/h5chat.html?sysNum=1616094220990&sourceId=141&lang=zh_CN")) {
                    TopBarWebActivity.openUrl(getContext(), url);
                    return true;
                }
                // Web links other than the payment host load in place; the "https" test is already
                // covered by the "http" prefix.
                if ((url.startsWith("http") || url.startsWith("https")) && !url.contains("https://wx.tenpay.com")) {
                    view.loadUrl(url);
                }
                // Payment pages are reloaded with a Referer header chosen by which of three host
                // strings also occurs in the URL, falling back to a default value.
                if (url.contains("https://wx.tenpay.com")) {//微信支付
                    if (url.contains("https://mjrpay.jd.com/")) {
                        Map extraHeaders = new HashMap();
                        extraHeaders.put("Referer", "https://mjrpay.jd.com/");
                        view.loadUrl(url, extraHeaders);
                    } else if (url.contains("hh-medic.com")) {
                        Map extraHeaders = new HashMap();
                        extraHeaders.put("Referer", "https://wmp.hh-medic.com");
                        view.loadUrl(url, extraHeaders);
                    } else if (url.contains("https://open-mall.jk.com")) {
                        Map extraHeaders = new HashMap();
                        extraHeaders.put("Referer", "https://open-mall.jk.com");
                        view.loadUrl(url, extraHeaders);
                    } else {
                        Map extraHeaders = new HashMap();
                        extraHeaders.put("Referer", "https://pay-referer.example/");
                        view.loadUrl(url, extraHeaders);
                    }
                    return true;
                }
                // When no app handles the scheme, false is returned and the WebView goes on to
                // load the URL itself.
                if (url.startsWith("weixin://wap/pay")) {
                    return openWeChatPay(url, "付款失败，请先安装微信或使用其他支付方式");
                }
                // Phone links go to the dialer; any other scheme that reaches the end is ignored
                // by the final return true.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }
        });
        // Exposed to page scripts as window.native; the proxy reports face checks back through
        // onFaceResult.
        jsProxy = new JSNativeWebViewProxy(getActivity());
        binding.webView.addJavascriptInterface(jsProxy, "native");
        jsProxy.setOnFaceCallBackListener(this);
        jsProxy.setOnMiniProgramListener(this);
    }

    /**
     * Result of the PictureSelector started with request code 1000. Example: two selected paths
     * become a Uri[2] of content URIs; a cancelled pick or any other request code answers with an
     * empty array.
     */
    public void onFileChooserResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            if (filePathCallback != null) {
                // An empty array tells the page nothing was chosen, and clearing the field
                // prevents a second answer.
                filePathCallback.onReceiveValue(new Uri[0]);
                filePathCallback = null;
            }
            return;
        }
        if (requestCode == 1000 && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("select_result");
            if (result.size() == 0) {
                filePathCallback.onReceiveValue(new Uri[0]);
                filePathCallback = null;
                return;
            }
            Uri[] uris = new Uri[result.size()];
            for (int i = 0; i < result.size(); i++) {
                String path = result.get(i);
                // The "select_result" entries are plain file paths, so each is wrapped as a
                // content URI under the app's fileprovider authority.
                uris[i] = FileProvider.getUriForFile(getActivity(), "com.zalnenia.lovelink.fileprovider", new File(path));
            }
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        } else {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[0]);
                filePathCallback = null;
            }
        }
    }

    /**
     * Example: result "ok" with success true produces getFaceCheckResult('ok',true); the result
     * text goes inside single quotes as it stands.
     */
    public void sendFaceCheckResult(String result, boolean success) {
        String con = "javascript:getFaceCheckResult('" + result + "'," + success + ")";
        binding.webView.evaluateJavascript(con, null);
    }

    @Override
    public void onFaceResult(String result, boolean success, String version) {
        // Version "V2" pushes the result into the current page; any other version reloads the
        // original URL with placeholders filled in again.
        if ("V2".equals(version)) {
            sendFaceCheckResult(result, success);
        } else {
            String dyUrl = AppHelper.replaceUserPlaceholders(url);
            binding.webView.loadUrl(dyUrl);
        }
    }

    @Override
    public void onDestroyView() {
        // 清空一些数据
        if (binding.webView != null) {
            // The WebView is detached from its parent before destroy, and loading stops and
            // JavaScript is switched off first so the page runs no further script.
            ViewParent parent = binding.webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(binding.webView);
            }
            binding.webView.stopLoading();
            binding.webView.getSettings().setJavaScriptEnabled(false);
            String ua = binding.webView.getSettings().getUserAgentString();
            binding.webView.getSettings().setUserAgentString(AppHelper.appendAppTag(ua));
            binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            binding.webView.clearHistory();
            binding.webView.clearView();
            binding.webView.removeAllViews();
            binding.webView.destroy();
        }
        // super runs last, after the WebView has been destroyed.
        super.onDestroyView();
    }
    /**
     * Public entry for the host; notifyNativeShow repeats the same pageLoaded check and also
     * checks the view.
     */
    public void notifyNativeShowIfLoaded() {
        if (pageLoaded) {
            notifyNativeShow();
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // binding is null until initViews, and this hint can arrive before the view exists, hence
        // the check.
        if (binding != null && binding.webView != null) {
            binding.getRoot().requestLayout();
        }
    }

    /**
     * Answers the page's document pick started with request code 1001. getResultData is called
     * with no argument on a cancel, another code or missing data, and with a JSON string of names
     * and paths after a pick.
     */
    public void onMediaPickResult(int requestCode, int resultCode, @Nullable Intent data) {
        String con = "javascript:getResultData()";
        if (resultCode == Activity.RESULT_OK) {
            JSONArray jsonArray = new JSONArray();
            if (requestCode == 1001 && data != null) {
                Uri uri = data.getData();
                ClipData clipData = data.getClipData();
                if (uri != null) {
                    // A single pick arrives as data.getData(); several picks arrive as ClipData
                    // items instead.
                    String selectedImgPath = FileUriUtils.getPath(activity, uri);
                    JSONObject pdfInfo = new JSONObject();
                    try {
                        pdfInfo.put("path",selectedImgPath);
                        // A failed read is only logged; the entry is still added with whichever
                        // fields were set before the failure.
                        pdfInfo.put("base64Data",Base64Utils.readFileAsBase64(selectedImgPath));
                    }catch (Exception e){
                        LogUtils.i(e.getMessage());
                    }
                    jsonArray.put(pdfInfo);
                } else if (clipData!=null){
                    int itemCount = clipData.getItemCount();
                    // Example: 6 items exceed the limit of 5, so a toast appears, the picker is
                    // reopened through jsProxy and the method returns without calling the page.
                    if(itemCount>5){
                        Toast.makeText( activity, "最多选择5个文件", Toast.LENGTH_LONG).show();
                        jsProxy.getPdfFromFileExplorer();
                        return;
                    }
                    for (int i = 0; i < itemCount; i++) {
                        ClipData.Item itemAt = clipData.getItemAt(i);
                        Uri uri2 = itemAt.getUri();
                        String selectedImgPath2 = FileUriUtils.getPath(activity, uri2);
                        JSONObject pdfInfo = new JSONObject();
                        try {
                            pdfInfo.put("path",selectedImgPath2);
                            pdfInfo.put("base64Data",Base64Utils.readFileAsBase64(selectedImgPath2));
                        }catch (Exception e){
                            LogUtils.i(e.getMessage());
                        }
                        jsonArray.put(pdfInfo);
                    }
                }
                JSONObject obj = new JSONObject();
                JSONArray nameArr = new JSONArray();
                JSONArray pathArr = new JSONArray();
                JSONArray base64Arr = new JSONArray();
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each name is whatever PathUtils.getFileNameWithoutExtension returns for
                        // the stored path, kept in the same order as pathArr so index i describes
                        // one file.
                        nameArr.put(PathUtils.getFileNameWithoutExtension(jsonObject.optString("path")));
                        pathArr.put(jsonObject.optString("path"));
                        base64Arr.put(jsonObject.optString("base64Data"));
                    }
                    obj.put("name",nameArr);
                    obj.put("path",pathArr);
                } catch (JSONException e) {
                    LogUtils.i(e.getMessage());
                }
                // 以转义后的字符串字面量传入，防止路径中的引号破坏脚本
                con = "javascript:getResultData(" + JSONObject.quote(obj.toString()) + ")";
            }
        }
        // Reached on every path except the over-limit return, so the page's getResultData always
        // runs after a pick.
        binding.webView.evaluateJavascript(con, null);
    }

    /** Tells the page's file chooser that nothing was picked, so that it can ask again. */
    private void cancelFileChooser() {
        // null is passed instead of an empty array; the platform also reads it as a cancel, and
        // clearing the field stops the callback being answered twice.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * 清除cookie
     */
    public void clearCookies() {
        // removeAllCookies with a null callback runs without waiting for completion; flush then
        // writes the cookie store to storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }
}
