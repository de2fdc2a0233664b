/*
 * Shows a web page inside a WebView and connects it to native code, using the URL passed in the
 * launching intent. The URL is loaded directly, unless it contains isApplet=, in which case applet
 * data is fetched from the server first and a dialog offers what to open. The page reaches native
 * code through a NativeWebViewProxy registered as "native". Geolocation, camera and file-chooser
 * requests go through runtime permission prompts, and results come back through evaluateJavascript
 * calls to getResultData and getFaceCheckResult. A pending file chooser is held in
 * filePathCallback until onActivityResult or a cancel path answers it. PDF picks are uploaded one
 * after another using the shared uploadIndex and uploadResults.
 */
package com.zalnenia.lovelink.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.bean.AppletBean;
import com.zalnenia.lovelink.bean.FilePdfBean;
import com.zalnenia.lovelink.bean.FileUploadBean;
import com.zalnenia.lovelink.net.http.LzyResponse;
import com.zalnenia.lovelink.net.http.LzySpecialResponse;
import com.zalnenia.lovelink.utils.AppHelper;
import com.zalnenia.lovelink.utils.FileUriUtils;
import com.zalnenia.lovelink.utils.NativeWebViewProxy;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalnenia.lovelink.view.PermissionMessageDialog;
import com.zalnenia.lovelink.view.PhotoGetTypeDialog;
import com.zalnenia.lovelink.view.ThirdDialog;
import com.zalnenia.lovelink.view.TopbarView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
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
import app.net.callback.FilePdfCallback;

import app.common.util.PathUtils;
import util.PermissionSettings;

import app.http.model.HttpResult;

import selector.PictureSelector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import listener.MiniProgramListener;
import listener.PhotoTypeListener;

/**
 * 网页容器页面
 */
public class WebActivity extends BaseEloveActivity implements NativeWebViewProxy.FaceCallBack, MiniProgramListener {

    /**
     * Assigned in initContent; almost every method dereferences it, so they all depend on
     * initViews having run first.
     */
    private WebView webView;
    /**
     * Replaced by a new instance on every call to loadWebPage or loadAppletStatement;
     * handlePdfPickResult uses the current one to reopen the file explorer.
     */
    NativeWebViewProxy webViewProxy;
    /**
     * The WebView's pending file-chooser callback; every path that answers it then sets it to
     * null, so one callback is never answered twice.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private TopbarView topbar2;
    private String pageUrl;
    private View contentView2;
    /**
     * Last obscured height the layout listener acted on; starts at -1, and it only changes when a
     * new measurement differs from it by more than 15% of the root height.
     */
    private int keyboardHeight = -1;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Shared explanatory dialog; the location, camera and storage flows each overwrite it, and
     * their callbacks dismiss whichever instance it holds when they fire.
     */
    private PermissionMessageDialog permissionDialog;

    /**
     * Hands the URL to the system with ACTION_VIEW; returns true only if an activity started,
     * while on ActivityNotFoundException it shows a fixed toast and returns false.
     */
    private boolean openUrlExternally(String url, String msg) {
        boolean success = false;
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            success = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showShort("未检测到微信客户端，请安装后重试。");
        }
        return success;
    }

    /**
     * Handles the result of the PDF picker started in requestStoragePermission. refer starts as
     * getResultData() with no arguments, so a cancel, a failure or null data still calls the page
     * back with nothing; on success refer becomes empty and the page is notified by uploadNextFile
     * instead.
     */
    private void handlePdfPickResult(int requestCode, int resultCode, Intent data) {
        String refer = "javascript:getResultData()";
        if (resultCode == RESULT_OK && requestCode == 1001 && data != null) {
            JSONArray filePaths = new JSONArray();
            if (requestCode == 1001) {
                Uri uri = data.getData();
                ClipData clipData = data.getClipData();
                // A single pick comes back in getData and a multi-select in ClipData; the single
                // URI is checked first, and if both are null filePaths stays empty.
                if (uri != null) {
                    JSONObject jsonObject = new JSONObject();
                    String filePath = FileUriUtils.getPath(this, uri);
                    try {
                        jsonObject.put("path", filePath);
                    } catch (Exception e) {
                        LogUtils.i(e.getMessage());
                    }
                    filePaths.put(jsonObject);
                } else if (clipData != null) {
                    int clipItemCount = clipData.getItemCount();
                    // More than five files: the picks are discarded and the file explorer is
                    // reopened through the proxy; returning here skips the evaluateJavascript at
                    // the end, so this attempt sends the page nothing.
                    if (clipItemCount > 5) {
                        Toast.makeText(this, "最多选择5个文件", Toast.LENGTH_LONG).show();
                        webViewProxy.getPdfFromFileExplorer();
                        return;
                    }
                    for (int i = 0; i < clipItemCount; i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri item_uri = item.getUri();
                        String filePath = FileUriUtils.getPath(this, item_uri);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("path", filePath);
                        } catch (Exception e) {
                            LogUtils.i(e.getMessage());
                        }
                        filePaths.put(jsonObject);
                    }
                }
                // Builds two parallel arrays, names and paths, where index i of each describes the
                // same file; each name is the base name from PathUtils with ".pdf" appended,
                // whatever the source extension.
                JSONObject jsonObject = new JSONObject();
                JSONArray names = new JSONArray();
                JSONArray paths = new JSONArray();
                try {
                    for (int i = 0; i < filePaths.length(); i++) {
                        JSONObject object = filePaths.getJSONObject(i);
                        String name = PathUtils.getFileNameWithoutExtension(object.optString("path")) + ".pdf";
                        names.put(name);
                        paths.put(object.optString("path"));
                    }
                    jsonObject.put("name", names);
                    jsonObject.put("path", paths);
                } catch (JSONException e) {
                    LogUtils.i(e.getMessage());
                }
                // Resets the shared upload state before the chain starts: uploadFile reads
                // uploadIndex and the callbacks append to uploadResults, so without this a
                // previous batch's index or results would leak into this one.
                uploadIndex = 0;
                uploadResults = new JSONArray();
                uploadFile(names, paths);
                refer = "";
            }
        }
        // Always runs; in the upload case refer is empty here and the real callback comes later
        // from uploadNextFile.
        webView.evaluateJavascript(refer, null);
    }


    /**
     * Used by the top bar's back button once canGoBack is true; it steps back only when the
     * history copy has an item just before the current index.
     */
    private void goBackInHistory() {
        // 获取 WebBackForwardList 对象
        WebBackForwardList history = webView.copyBackForwardList();

        if (history != null && history.getSize() != 0) {
            int currentIndex = history.getCurrentIndex();
            // 获取前一个历史记录项的 URL
            WebHistoryItem worldBackHistoryItem = history.getItemAtIndex(currentIndex - 1);
            if (worldBackHistoryItem != null) {
                webView.goBack();
            }
        }
    }

    /**
     * Resolves the views and reads the "loadurl" extra. An empty URL stops here and leaves the
     * WebView blank with no proxy attached. URLs containing isApplet= are not loaded directly;
     * fetchApplet parses the raw pageUrl, while other URLs are loaded after AppHelper replaces
     * their user placeholders.
     */
    private void initContent() {
        webView = (WebView) findViewById(R.id.web);
        topbar2 = findViewById(R.id.toolbar);
        contentView2 = findViewById(R.id.ll_content);
        pageUrl = getIntent().getStringExtra("loadurl");
        if (pageUrl.isEmpty()) {
            return;
        }
        String querUrl = AppHelper.replaceUserPlaceholders(pageUrl);
        if (pageUrl.contains("isApplet=")) {
            // 获取小程序信息
            fetchApplet();
        } else {
            loadWebPage(querUrl);
        }
    }

    /**
     * Position in the names and paths arrays of the file now uploading; reset by
     * handlePdfPickResult and advanced only by uploadNextFile.
     */
    int uploadIndex = 0; // 上传索引
    /**
     * Collects one {path, name} object per successful upload, in file order because the uploads
     * run strictly one after another.
     */
    JSONArray uploadResults = new JSONArray();


    /**
     * Applies the WebView settings, installs the chrome and view clients, starts the load and then
     * attaches a new proxy. It is called again by launchApplet and onFaceResult, which redo all of
     * this on the same WebView.
     */
    private void loadWebPage(String querUrl) {
        // 配置 WebView 设置
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setJavaScriptEnabled(true); // 启动支持javascript
        String oldUa = webView.getSettings().getUserAgentString();
        // The page sees its default user agent extended by AppHelper.appendAppTag.
        String newUa = AppHelper.appendAppTag(oldUa);
        webView.getSettings().setUserAgentString(newUa);
        webView.getSettings().setLoadWithOverviewMode(true); // 设定支持viewport
        webView.getSettings().setBuiltInZoomControls(false); // 关闭内置缩放控件
        webView.getSettings().setDatabaseEnabled(true); // 开启 database storage API 功能
        webView.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webView.getSettings().setAllowContentAccess(true);
        String cacheDirPath = getApplicationContext().getFilesDir().getPath();
        // Geolocation data for the page is stored under the app's private files directory.
        webView.getSettings().setGeolocationDatabasePath(cacheDirPath);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);  //本地文件中的js不可读取其他本地文件
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false); //本地文件中的js不可跨域访问
        webView.getSettings().setAllowFileAccess(true);// 设置可以访问文件
        WebView.setWebContentsDebuggingEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // 这里可以向用户显示权限请求对话框
                requestPermission(1, origin, callback);
            }

            // Only RESOURCE_VIDEO_CAPTURE is ever granted, whatever resources the page asked for.
            // If the camera permission is already held, it is granted at once; otherwise the
            // explanatory dialog (type 21) is shown while XXPermissions asks, and a denial denies
            // the page's request.
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // 请求相机权限
                boolean cameraPermission = PermissionUtils.isGranted(Manifest.permission.CAMERA);
                if (cameraPermission) {
                    request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                } else {

                    permissionDialog = new PermissionMessageDialog(WebActivity.this);
                    permissionDialog.setType(21);
                    permissionDialog.show();
                    XXPermissions.with(WebActivity.this).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                            permissionDialog.dismiss();
                            request.deny();
                        }

                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                            permissionDialog.dismiss();
                            if (allGranted) {
                                request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                            }
                        }
                    });
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 将接收到的标题设置到 Topbar 上
                topbar2.setCenterText(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                WebActivity.this.filePathCallback = filePathCallback;
                // 检查权限并请求必要的权限
                // 2表示弹出图片选择弹窗
                requestPermission(2, "", null);
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                updateTopbarVisibility(url);
            }

            /**
             * 处理第三方拉起本地支付的url
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The Referer is picked by which further host string appears inside the URL,
                // falling back to the generic portal. Returning true after loadUrl stops the
                // WebView from also loading the URL without the header.
                if (url.contains("https://wx.tenpay.com")) {
                    if (url.contains("mjrpay.jd.com")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://mjrpay.jd.com/");
                        view.loadUrl(url, extraHeaders);
                    } else if (url.contains("hh-medic.com")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://wmp.hh-medic.com");
                        view.loadUrl(url, extraHeaders);
                    } else if (url.contains("https://open-mall.jk.com")) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://open-mall.jk.com");
                        view.loadUrl(url, extraHeaders);
                    } else {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://payment-portal.example/");
                        view.loadUrl(url, extraHeaders);
                    }
                    return true;
                } else if (url.startsWith("weixin://wap/pay")) {
                    // Passes openUrlExternally's result through, so when no app handles the scheme
                    // the WebView tries the URL itself.
                    return openUrlExternally(url, "付款失败，请先安装微信或使用其他支付方式");
                } else if (url.startsWith(WebView.SCHEME_TEL)) {
                    // tel: URLs open the dialer through ACTION_VIEW; here no
                    // ActivityNotFoundException is caught.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.contains("webchatbot/h5chat.html?sysNum=1616094220990&sourceId=141&lang=zh_CN")) {
                    TopBarWebActivity.openUrl(WebActivity.this, url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        Log.d("loadUrlloadUrl---", querUrl);
        // The load runs asynchronously, so the interface and listeners below are set right after
        // it starts.
        webView.loadUrl(querUrl);
        // This activity receives both mini-program and face-result callbacks from the new proxy;
        // the applet statement page only registers the face callback.
        webViewProxy = new NativeWebViewProxy(this);
        webView.addJavascriptInterface(webViewProxy, "native");
        webViewProxy.setOnMiniProgramListener(this);
        webViewProxy.setOnFaceCallBackListener(this);

    }

    private void updateTopbarVisibility(String url) {
        String unshow_url = ApiProvider.getService(LoginApi.class).getOtherHost();
        if (TextUtils.isEmpty(unshow_url)) {
            topbar2.setVisibility(View.GONE);
        } else {
            String[] urls = unshow_url.split(";");
            if (urls != null && urls.length > 0) {
                boolean haveUrl = false;
                for (int i = 0; i < urls.length; i++) {
                    String unshow_item_url = urls[i];
                    if (url.contains(unshow_item_url)) {
                        haveUrl = true;
                        break;
                    }
                }
                if (haveUrl) {
                    topbar2.setVisibility(View.VISIBLE);
                } else {
                    topbar2.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Starts this activity; "loadurl" is the only extra, and initContent reads it.
     */
    public static void launch(Context context, String loadurl) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("loadurl", loadurl);
        context.startActivity(intent);
    }

    /**
     * Restores full height once the keyboard-closing branch of the layout listener fires.
     */
    private void resetWebViewHeight() {
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(layoutParams);
    }

    /**
     * Shrinks the WebView to the content height minus the keyboard height. For example, content
     * 2000 px and keyboard 800 px give 1200 px. The script is then run as a javascript: URL and
     * scrolls a focused INPUT or TEXTAREA to the vertical centre; other focused elements are left
     * where they are.
     */
    private void adjustForKeyboard(int keyboardHeight) {
        // 设置WebView的布局参数，避免被输入法遮挡
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.height = contentView2.getHeight() - keyboardHeight;
        webView.setLayoutParams(layoutParams);
        // 平滑滚动到当前输入框
        String js = "javascript:(function() { " +
                "const activeElement = document.activeElement; " +
                "if (activeElement && (activeElement.tagName === 'INPUT' || activeElement.tagName === 'TEXTAREA')) { " +
                "   activeElement.scrollIntoView({behavior: 'smooth', block: 'center'}); " + // 添加平滑滚动
                "} " +
                "})()";
        webView.loadUrl(js);
    }


    /**
     * Reached through requestPermission code 3, which has already shown permissionDialog. From
     * Android R on, only MANAGE_EXTERNAL_STORAGE is requested instead of the read/write pair. A
     * full grant opens a multi-select picker for application/pdf with code 1001, which
     * onActivityResult routes to handlePdfPickResult.
     */
    private void requestStoragePermission() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions = new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE};
        }
        XXPermissions.with(this).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                permissionDialog.dismiss();
                OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
            }

            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResult(intent, 1001);
                    permissionDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows a two-choice dialog, and cancelling it answers the file chooser with null. Type
     * "camara" takes the camera branch (camera plus storage, dialog type 21); any other value
     * takes the gallery branch (storage only, dialog type 2). A full grant starts PictureSelector
     * with code 1000. A partial grant cancels and opens the app settings, and a denial cancels.
     */
    private void showPhotoPicker() {
        PhotoGetTypeDialog photoGetTypeDialog = new PhotoGetTypeDialog(this);
        photoGetTypeDialog.show();
        photoGetTypeDialog.setPhotoTypeListener(new PhotoTypeListener() {
            @Override
            public void onCancel() {
                cancelFileChooser();
            }

            @Override
            public void onSelect(String type) {
                // This local dialog shadows the permissionDialog field, and the callbacks below
                // dismiss only this instance.
                PermissionMessageDialog permissionDialog = new PermissionMessageDialog(WebActivity.this);
                if ("camara".equals(type)) {
                    permissionDialog.setType(21);
                    permissionDialog.show();
                    String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    XXPermissions.with(WebActivity.this).permission(permissions).request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                            permissionDialog.dismiss();
                            cancelFileChooser();
                            OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        }

                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                            if (allGranted) {
                                PictureSelector.create()
                                        .showCamera(true) // 是否使用相机
                                        .start(WebActivity.this, 1000);
                                permissionDialog.dismiss();
                            } else {
                                permissionDialog.dismiss();
                                cancelFileChooser();
                                PermissionSettings.openAppSettings(WebActivity.this);
                            }
                        }
                    });
                } else {
                    permissionDialog.setType(2);
                    permissionDialog.show();
                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    XXPermissions.with(WebActivity.this).permission(permissions).request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                            permissionDialog.dismiss();
                            cancelFileChooser();
                            OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        }

                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                            if (allGranted) {
                                PictureSelector.create()
                                        .multiSelect(false)       // 多选模式
                                        .start(WebActivity.this, 1000);
                                permissionDialog.dismiss();
                            } else {
                                permissionDialog.dismiss();
                                cancelFileChooser();
                                PermissionSettings.openAppSettings(WebActivity.this);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Answering null tells the WebView the chooser was dismissed; after the field is cleared,
     * later calls do nothing until a new chooser request stores a callback.
     */
    private void cancelFileChooser() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * On each layout pass, the obscured height is the root view height minus the visible frame
     * height. Example: root 2400, frame 1500, so 900. With a previous value of 0 the change of 900
     * exceeds 360 (15% of 2400), so adjustForKeyboard(900) runs. When the frame returns to 2400,
     * the value drops back to 0 and the height is reset.
     */
    private void registerLayoutListener() {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取 contentView 的可见区域
                Rect r = new Rect();
                contentView2.getWindowVisibleDisplayFrame(r);

                int screenHeight = contentView2.getRootView().getHeight();
                int keypadHeight = screenHeight - (r.bottom - r.top);  // 键盘高度

                // 检查键盘高度变化
                if (Math.abs(keypadHeight - keyboardHeight) > screenHeight * 0.15) { // 0.15 for tolerance
                    // A rise means the keyboard opened or grew, and a fall means it closed or
                    // shrank.
                    if (keypadHeight > keyboardHeight) {
                        adjustForKeyboard(keypadHeight);
                    } else {
                        resetWebViewHeight();
                    }
                    // Stored only when one of the branches above ran, so small drifts are always
                    // measured against the last value that caused a change.
                    keyboardHeight = keypadHeight;
                }
            }
        };
        contentView2.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }


    /**
     * Shows the applet dialog. Its three buttons each dismiss it first: cancel closes the
     * activity, confirm launches the applet, and the third loads the applet's statement page in
     * this WebView.
     */
    private void showAppletPopup(AppletBean applet) {
        ThirdDialog popView = new ThirdDialog(this, applet);
        popView.setCanelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popView.dismiss();
                finish();
            }
        });
        popView.setcomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popView.dismiss();
                launchApplet(applet);
            }
        });
        popView.setptListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popView.dismiss();
                loadAppletStatement(applet);
            }
        });
        popView.setGravity(Gravity.CENTER);
        popView.show();
    }

    /**
     * Loads applet.getStatement() as a URL, with settings much like loadWebPage. Its view client
     * only intercepts tel:, with no top bar update on page finish, no title handling and no
     * mini-program listener on the proxy. File access and the hardware layer are not set here. A
     * null applet or an empty statement only shows a toast.
     */
    private void loadAppletStatement(AppletBean applet) {
        if (applet != null) {
            String statement = applet.getStatement();
            if (!TextUtils.isEmpty(statement)) {
                // 配置 WebView 设置
                webView.getSettings().setSaveFormData(true);
                webView.getSettings().setJavaScriptEnabled(true); // 启动支持javascript
                String oldUa = webView.getSettings().getUserAgentString();
                String newUa = AppHelper.appendAppTag(oldUa);
                webView.getSettings().setUserAgentString(newUa);
                webView.getSettings().setLoadWithOverviewMode(true); // 设定支持viewport
                webView.getSettings().setBuiltInZoomControls(false); // 关闭内置缩放控件
                webView.getSettings().setDatabaseEnabled(true); // 开启 database storage API 功能
                webView.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API 功能
                webView.getSettings().setAllowContentAccess(true);
                String cacheDirPath = getApplicationContext().getFilesDir().getPath();
                webView.getSettings().setGeolocationDatabasePath(cacheDirPath);
                webView.getSettings().setAllowFileAccessFromFileURLs(false);  //本地文件中的js不可读取其他本地文件
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false); //本地文件中的js不可跨域访问
                WebView.setWebContentsDebuggingEnabled(true);
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

                // Same geolocation, camera and file-chooser handling as in loadWebPage, but page
                // titles do not reach the top bar.
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                        // 这里可以向用户显示权限请求对话框
                        requestPermission(1, origin, callback);
                    }

                    @Override
                    public void onPermissionRequest(PermissionRequest request) {
                        // 请求相机权限
                        boolean cameraPermission = PermissionUtils.isGranted(Manifest.permission.CAMERA);
                        if (cameraPermission) {
                            request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                        } else {

                            permissionDialog = new PermissionMessageDialog(WebActivity.this);
                            permissionDialog.setType(21);
                            permissionDialog.show();
                            XXPermissions.with(WebActivity.this).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                    permissionDialog.dismiss();
                                    request.deny();
                                }

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                    permissionDialog.dismiss();
                                    if (allGranted) {
                                        request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                        WebActivity.this.filePathCallback = filePathCallback;
                        // 检查权限并请求必要的权限
                        // 2表示弹出图片选择弹窗
                        requestPermission(2, "", null);
                        return true;
                    }
                });
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (url.startsWith(WebView.SCHEME_TEL)) {
                            // 创建 Intent 并启动电话拨打界面
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });
                Log.d("loadUrlloadUrl---", statement);
                webView.loadUrl(statement);
                webViewProxy = new NativeWebViewProxy(this);
                webView.addJavascriptInterface(webViewProxy, "native");
                webViewProxy.setOnFaceCallBackListener(this);
            } else {
                ToastUtils.showShort("参数有误！");
            }
        } else {
            ToastUtils.showShort("参数有误！");
        }
    }

    /**
     * Mode "h5" loads the applet's path in this activity after placeholder replacement. Any other
     * mode sends a WeChat SDK request for the release mini program, using the applet's code as
     * userName and its path as the page, then finishes without waiting for a response.
     */
    private void launchApplet(AppletBean applet) {
        if (TextUtils.equals(applet.getMode(), "h5")) {
            String path = applet.getPath();
            String path2 = AppHelper.replaceUserPlaceholders(path);
            loadWebPage(path2);
        } else {
            String username = applet.getCode();
            // 拉起小程序
            String wx_appid = "YOUR_WECHAT_APP_ID";
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, wx_appid);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = username; // 需要拉起的小程序的原始ID
            req.path = applet.getPath();   // 拉起小程序页面的可带参路径
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
            iwxapi.sendReq(req);
            finish();
        }

    }

    /**
     * The key is everything after "isApplet=" (9 characters) up to the end of pageUrl. Example:
     * "...?isApplet=abc" gives "abc", but "...?isApplet=abc&y=1" gives "abc&y=1", because later
     * parameters are not cut off. Either of the two literal values checked below is replaced by a
     * fixed default key.
     */
    private void fetchApplet() {
        // 获得参数
        int indexOf = pageUrl.indexOf("isApplet=");
        int start_index = indexOf + 9;
        String substring = pageUrl.substring(start_index);
        if (TextUtils.equals("ture", substring) || TextUtils.equals("true", substring)) {
            substring = "meituan";
        }
        // On success with code 0 and data, the popup is shown and the activity stays open. Code
        // 202500001 shows the server's msg, other codes show a generic toast, and both then
        // finish. onError only shows a toast and leaves the activity open with a blank WebView.
        ApiProvider.getService(LoginApi.class).getAppletLinks(substring, new AppletCallback() {
            @Override
            public void onSuccess(HttpResult<LzyResponse<AppletBean>> response) {
                if (response.body().code == 0 && response.body() != null && response.body().data != null) {
                    // 成功返回数据
                    AppletBean applet = response.body().data;
                    showAppletPopup(applet);
                    return;
                }
                if (response.body().code == 202500001) {
                    ToastUtils.showShort(response.body().msg);
                } else {
                    ToastUtils.showShort("请求有误");
                }
                finish();
            }

            @Override
            public void onError(HttpResult<LzyResponse<AppletBean>> response) {
                if (response != null && response.body() != null) {
                    ToastUtils.showShort(response.body().msg);
                }
            }
        });
    }


    @Override
    public void onFaceResult(String extral, boolean isSuccess, String faceVersion) {
        if ("V2".equals(faceVersion)) {
            notifyFaceCheckResult(extral, isSuccess);
        } else {
            loadWebPage(AppHelper.replaceUserPlaceholders(pageUrl));
        }

    }

    /**
     * 通过 js 的 getFaceCheckResult 将人脸识别结果回传给页面
     *
     * @param requestId
     * @param isSuccess
     */
    public void notifyFaceCheckResult(String requestId, boolean isSuccess) {
        // requestId is placed between single quotes without escaping. Example: "abc" and true give
        // getFaceCheckResult('abc',true).
        String javascript = "javascript:getFaceCheckResult('" + requestId + "'," + isSuccess + ")";
        webView.evaluateJavascript(javascript, null);
    }

    /**
     * @param reqCode 1: Geolocation 2:图片选择弹窗 3：文件选择
     */
    public void requestPermission(int reqCode, String origin, GeolocationPermissions.Callback callback) {
        if (reqCode == 2) {
            showPhotoPicker();
        } else {
            permissionDialog = new PermissionMessageDialog(WebActivity.this);
            permissionDialog.setType(reqCode);
            permissionDialog.show();
            if (reqCode == 1) {
                XXPermissions.with(this).permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        permissionDialog.dismiss();
                        callback.invoke(origin, false, false);
                    }

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                        permissionDialog.dismiss();
                        // The retain argument is false, so the WebView keeps the decision only for
                        // the current page and asks again on a later one; allGranted is true only
                        // when both location permissions were granted.
                        callback.invoke(origin, allGranted, false);
                    }
                });
            } else if (reqCode == 2) {
                showPhotoPicker();
            } else if (reqCode == 3) {
                requestStoragePermission();
            }
        }
    }

    /**
     * 依次上传选中的 PDF 文件
     *
     * @param names
     * @param paths
     */
    public void uploadFile(JSONArray names, JSONArray paths) {
        // Uploads the file at uploadIndex. The next upload starts only from this callback, so
        // uploads never overlap. Success and error both advance the chain, so one failed file does
        // not stop the rest; it is simply absent from uploadResults. optString returns an empty
        // string for an index past the end.
        FileUploadBean bean = new FileUploadBean();
        bean.setFileName(names.optString(uploadIndex));
        bean.setFilePath(paths.optString(uploadIndex));
        ApiProvider.getService(LoginApi.class).uploadPdfFiles(null, bean, new FilePdfCallback() {
            @Override
            public void onSuccess(HttpResult<LzySpecialResponse<FilePdfBean>> response) {
                // The server's url and fileName become the path and name that the page receives
                // for this file.
                String path = response.body().url;
                String fileName = response.body().fileName;
                // 处理每个文件的上传结果
                JSONObject resultObject = new JSONObject();
                try {
                    resultObject.put("path", path);
                    resultObject.put("name", fileName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 将上传结果单个存入JSONArray
                uploadResults.put(resultObject);
                uploadNextFile(names, paths);
            }

            @Override
            public void onError(HttpResult<LzySpecialResponse<FilePdfBean>> response) {
                LogUtils.i(response.toString());
                uploadNextFile(names, paths);
            }
        });
    }

    /** Uploads the next picked file, or, after the last one, hands the page the uploads so far. */
    private void uploadNextFile(JSONArray names, JSONArray paths) {
        uploadIndex++;
        // Example with three paths: successive calls raise the index to 1 and 2, each uploading
        // again; the third call raises it to 3 and sends all collected results to the page.
        if (uploadIndex < paths.length()) {
            uploadFile(names, paths);
        } else {
            // 作为转义后的字符串字面量传入，避免文件名中的引号破坏脚本
            String refer = "javascript:getResultData(" + JSONObject.quote(uploadResults.toString()) + ")";
            webView.evaluateJavascript(refer, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000 && data != null) {
                ArrayList<String> result = data.getStringArrayListExtra("select_result");
                if (result.size() == 0) {
                    filePathCallback.onReceiveValue(new Uri[0]); // 取消选择
                    filePathCallback = null;
                } else {
                    Uri[] results = new Uri[result.size()];
                    for (int i = 0; i < result.size(); i++) {
                        String path = result.get(i);
                        // The authority string must match the FileProvider authority the app
                        // declares, or getUriForFile throws IllegalArgumentException.
                        Uri uriForFile = FileProvider.getUriForFile(this, "com.zalnenia.lovelink.fileprovider", new File(path));
                        results[i] = uriForFile;
                    }
                    filePathCallback.onReceiveValue(results);
                    filePathCallback = null;
                }
            } else if (requestCode == 1001) {
                handlePdfPickResult(requestCode, resultCode, data);
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[0]); // 取消选择
                filePathCallback = null;
            }
        } else {
            if (requestCode == 1001) {
                handlePdfPickResult(requestCode, resultCode, data);
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[0]); // 取消选择
                filePathCallback = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack(); // 返回上一页面
        } else {
            super.onBackPressed(); // 执行默认的返回操作
        }
    }

    @Override
    protected void onDestroy() {
        if (contentView2 != null) {
            // Removes the listener added in registerLayoutListener, so its view references are not
            // called after destruction.
            contentView2.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        // Runs each time the activity comes back after being stopped, never on the first start;
        // the value 5 is passed to LoginApi unchanged.
        super.onRestart();
        LoginApi loginApi = ApiProvider.getService(LoginApi.class);
        loginApi.setWebRestart(5);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // ADJUST_RESIZE makes the visible window frame shrink when the keyboard opens, which is
        // what the layout listener measures; STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true, R.color.base_trans)
                .statusBarColor(R.color.base_trans)
                .init();
        initTopbar("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The top bar's back button steps through WebView history and closes the activity
                // only when there is none.
                if (webView.canGoBack()) {
                    goBackInHistory();
                } else {
                    finish();
                }
            }
        });
        // initContent must run before registerLayoutListener, because the listener reads
        // contentView2, which initContent assigns.
        initContent();
        registerLayoutListener();
    }

    @Override
    protected void handleIntentExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }
}
