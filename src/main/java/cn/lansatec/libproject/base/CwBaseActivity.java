/*
 * Base activity that can wrap each page under a custom action bar and that runs a
 * camera-permission flow. When hasActionBar() is true, onCreate sets window flags and builds a
 * vertical container holding the inflated bar, and setContentView then adds the page layout below
 * it. requestPermissions checks the camera permission and either calls passPermissions or asks the
 * system. onRequestPermissionsResult shows a dialog that either asks again or opens the app's
 * settings screen, and returning from settings re-enters requestPermissions through
 * onActivityResult. Subclasses change behaviour through the onLeftClick, onRightClick,
 * passPermissions and forbidPermissions hooks.
 */
package cn.lansatec.libproject.base;

import android.Manifest;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.R;
import cn.lansatec.libproject.dialog.LiveTimeOutDialog;
import cn.lansatec.libproject.dialog.OnDialogClickListener;
import cn.lansatec.util.NoDoubleClickListener;
import cn.lansatec.util.TranslucentStatusUtil;
import cn.lansatec.util.UiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CwBaseActivity extends FragmentActivity {
    /**
     * This is the only permission requested, and checkPermissions, requestPermissions and the
     * result handler all use this array.
     */
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA};
    /**
     * The permission request and the settings-screen launch share this code, so both results come
     * back to requestPermissions, through onRequestPermissionsResult and onActivityResult.
     */
    private static final int REQUEST_CODE = 0x88;
    private View mActionBar;
    private LinearLayout mContainer;
    private TextView mActionBarTitle;
    private ImageView mActionBarLeftButton;
    private ImageView mActionBarRightButton;
    /**
     * The dialog is created on the first denied result and reused afterwards, and its click
     * listener is replaced on each result.
     */
    private LiveTimeOutDialog permissioDialog;

    /**
     * Returns false at the first permission reported as denied and true when every entry passes;
     * with the single camera entry this is just the camera check.
     */
    public final boolean checkPermissions() {
        for (String PERMISSION : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Loads the class by its full name and calls its no-argument constructor. It returns null when
     * the class is missing, the constructor is inaccessible or instantiation fails, so callers
     * must check the result. The cast is unchecked, so a class of the wrong type only fails where
     * the result is used.
     */
    protected final <T extends CwBaseFragment> T createFragment(String className) {
        try {
            Class<?> aClass = Class.forName(className);
            T fragment = (T) aClass.newInstance();
            return fragment;
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            return null;
        }
    }

    /**
     * Called when the user taps cancel in the permission dialog; it does nothing unless
     * overridden.
     */
    protected void forbidPermissions() {
    }

    protected ImageView getActionBarLeftView() {
        return mActionBarLeftButton;
    }

    protected ImageView getActionBarRightImageView() {
        return mActionBarRightButton;
    }

    protected final TextView getActionBarTitleView() {
        return mActionBarTitle;
    }

    protected final View getActionBarView() {
        return mActionBar;
    }

    protected final Context getContext() {
        return this;
    }

    /**
     * Subclasses return false to skip the custom action bar. onCreate and setContentView both
     * branch on this value, so it must stay the same for the life of the activity.
     */
    protected boolean hasActionBar() {
        return true;
    }

    /**
     * Hides the framework action bar if there is one, which is not the custom bar view, then makes
     * the window fullscreen and keeps the screen on.
     */
    protected final void hideUiMenu() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached when the user comes back from the app settings screen started with REQUEST_CODE;
        // the check runs again and leads either to passPermissions or to another system request.
        if (requestCode == REQUEST_CODE) {

            requestPermissions();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the config turns this on, FLAG_SECURE is set before any content, which keeps the
        // window out of screenshots and off non-secure displays.
        if(Builder.getCwLiveConfig().isSecureOn()){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        TranslucentStatusUtil.translucentStatusBar(this,true);
        TranslucentStatusUtil.setTextDark(this, true);// true黑，false白
        // Replaces the resource configuration with default values before any layout is inflated,
        // so inflated views use those defaults instead of the device's current configuration.
        Resources resources = getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        // The container holds the action bar first and setContentView adds the page below it, so
        // onCreate must run before setContentView.
        if (hasActionBar()) {
            mContainer = new LinearLayout(this);
            mContainer.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mContainer.setOrientation(LinearLayout.VERTICAL);

            mActionBar = getLayoutInflater().inflate(R.layout.cw_actionbar_layout, null);
            mActionBarTitle = mActionBar.findViewById(R.id.cw_action_bar_title);
            mActionBarLeftButton = mActionBar.findViewById(R.id.cw_action_bar_left_image);
            mActionBarRightButton = mActionBar.findViewById(R.id.cw_action_bar_right_image);
            mActionBarTitle.setOnClickListener(listener);
            mActionBarLeftButton.setOnClickListener(listener);
            mActionBarRightButton.setOnClickListener(listener);

            // The bar is 45 dp high, converted to pixels.
            mContainer.addView(mActionBar,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            UiUtil.dip2px(45)));
        }
    }

    /**
     * Title clicks also reach this listener but match neither id, so they are ignored; the
     * NoDoubleClickListener base filters rapid repeated clicks.
     */
    private final View.OnClickListener listener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            final int id = v.getId();
            if (id == R.id.cw_action_bar_left_image) {
                onLeftClick(v);
            } else if (id == R.id.cw_action_bar_right_image) {
                onRightClick(v);
            }
        }
    };

    /**
     * By default the left button closes the activity.
     */
    protected void onLeftClick(View v) {
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }

        // Denied permissions are split in two: those for which the system would still show a
        // rationale, and those that the app can no longer request.
        List<String> hasPermission = new ArrayList<String>(permissions.length + 1);
        List<String> nopermission = new ArrayList<String>(permissions.length + 1);
        for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        permissions[i])) {
                    hasPermission.add(permissions[i]);
                } else {
                    nopermission.add(permissions[i]);
                }

            }
        }

        // The dialog appears on any denial; passPermissions runs only when nothing was denied.
        if (!hasPermission.isEmpty() || !nopermission.isEmpty()) {
            if (permissioDialog == null)
                permissioDialog = new LiveTimeOutDialog(getContext(), R.layout.cw_dialog_premission);
            permissioDialog.setCancelable(false);

            // If some permission can still be requested, confirm asks for it again; otherwise
            // confirm sends the user to the settings screen.
            if (!hasPermission.isEmpty()) {
                permissioDialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, int which) {
                        if (which == R.id.cw_cancel) {
                            forbidPermissions();
                        } else if (which == R.id.cw_pass) {
                            requestPermissions();
                        }
                        permissioDialog.dismiss();
                    }
                });

            } else {
                permissioDialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, int which) {
                        if (which == R.id.cw_cancel) {
                            forbidPermissions();
                        } else if (which == R.id.cw_pass) {
                            // 如果用户之前拒绝过权限申请且不再提示并拒绝授权，则打开设置页面
                            Intent intent = new Intent(
                                    "android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            // The settings screen is started for a result with REQUEST_CODE, so
                            // onActivityResult checks the permission again when the user returns.
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                        permissioDialog.dismiss();
                    }
                });

            }
            permissioDialog.show(1);

        } else {
            passPermissions();
        }

    }


    protected void onRightClick(View v) {
    }


    /**
     * Called once the camera permission is granted; empty by default.
     */
    protected void passPermissions() {
    }

    /**
     * Starts the permission flow: it either calls passPermissions at once or asks the system,
     * whose answer arrives in onRequestPermissionsResult.
     */
    public final void requestPermissions() {
        if (checkPermissions()) {
            passPermissions();

        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE);
        }

    }

    @Override
    public void setContentView(int layoutResID) {
        // The page layout is inflated without a parent and added below the action bar to fill the
        // rest of the space. mContainer is only created in onCreate, so this path needs onCreate
        // to have run.
        if (hasActionBar()) {
            View contentView = getLayoutInflater().inflate(layoutResID, null);
            mContainer.addView(contentView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            super.setContentView(mContainer);
        } else {
            super.setContentView(layoutResID);
        }
    }

    /**
     * 设置状态栏颜色（低版本设为半透明）
     */
    protected void setTranslucentStatus(int colorId) {

        // The argument goes straight to setStatusBarColor, which takes a color value. From API 21
        // the translucent flag is cleared and the window draws the bar background; below API 19
        // nothing changes.
        final int version = Build.VERSION.SDK_INT;
        if (version >= 21) {
            // 当前版本为android 21版本以上的
            // 首先清除FLAG_TRANSLUCENT_STATUS flag
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 确保系统状态栏背景可见
            View decorView = w.getDecorView();
            int systemUI = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(systemUI);

            // On API 23 and above this call replaces the visibility set just above, asking for
            // dark status-bar icons and a layout that extends under the status bar.
            if (version >= 23) {
                // 表示为6.0及以上版本，状态栏为黑色的处理
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            }
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(colorId);

        } else if (version >= 19) {
            // On API 19 and 20 the status bar can only be made translucent, so the color is not
            // applied.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * Sets the process default locale and copies the current configuration with the new locale. On
     * API 17 and above a new context is returned, so callers must use the returned context; below
     * that the existing resources are updated in place and the same context comes back.
     */
    protected final Context updateLanguage(Context context, Locale locale) {
        Locale.setDefault(locale);

        Resources resource = context.getResources();
        Configuration configuration = new Configuration(resource.getConfiguration());
        if (Build.VERSION.SDK_INT >= 17) {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
            resource.updateConfiguration(configuration, resource.getDisplayMetrics());

        }

        return context;

    }
}
