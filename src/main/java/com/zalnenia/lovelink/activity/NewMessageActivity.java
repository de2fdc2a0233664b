package com.zalnenia.lovelink.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.databinding.ActivityNewMessageLayoutBinding;

/**
 * 新消息通知: shows whether the app may post notifications and opens the system pages where the
 * user switches notifications, the camera and the photo album on or off.
 */
public class NewMessageActivity extends BaseEloveActivity {
    private ActivityNewMessageLayoutBinding binding;//布局对象
    private TextView tvRight;//通知开关状态

    public static void open(Context context) {
        final Intent intent = new Intent(context, NewMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_message_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setActivity(this); // 传递点击事件回调方法
        // Read by id rather than through the binding. It is set in onCreate, before the first
        // onResume reads it.
        tvRight = findViewById(R.id.tv_right);
        initTopbar("新消息通知", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * Runs from onResume, so the state follows what the user changed in the system settings.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reflects the app-wide notification switch, re-read each time the user returns from the
        // settings page.
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        tvRight.setText(enabled ? "已开启" : "已关闭");
    }

    //接收新消息通知
    public void onUploadClick() {
        Intent intent;
        // The app notification page and EXTRA_APP_PACKAGE exist from Android 8.0 (API 26). Older
        // versions get the app details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = appDetailsIntent();
        }
        startActivity(intent);
    }

    //相机权限
    public void onCameraClick() {
        // There is no page for a single permission, so the camera and gallery rows both open app
        // details, where permissions are listed.
        startActivity(appDetailsIntent());
    }

    //相册权限
    public void onGalleryClick() {
        startActivity(appDetailsIntent());
    }

    private Intent appDetailsIntent() {
        // ACTION_APPLICATION_DETAILS_SETTINGS picks the app from a "package:<name>" URI.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
    }
}
