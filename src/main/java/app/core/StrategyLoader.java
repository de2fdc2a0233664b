package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.StrategyBean;

import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * Applies the server's strategy: its toast, its notification, the page or app that it opens, and
 * its floating image; and the warning before a black-listed device exits.
 */
public class StrategyLoader {
    /**
     * Keeps a second image download from starting. finishLoad clears it, and it is volatile so
     * other threads see the change.
     */
    public volatile boolean loading;
    public StrategyBean strategy;

    public static class ConfigHolder {
        public static final StrategyLoader INSTANCE = new StrategyLoader();
    }

    /** Shows the warning, then ends the app's process two seconds later. */
    public void showWarning(final String message) {
        // Both posts go to the main handler, so the toast is shown before the process ends.
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WxgzHellper.getInstance().getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
        MainHandler.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 2000 ms after the post, which leaves time for the toast to appear.
                Process.killProcess(Process.myPid());
            }
        }, 2000L);
    }

    public void applyStrategy(final StrategyBean bean) {
        if (bean == null) {
            return;
        }
        strategy = bean;
        final Context context = WxgzHellper.getInstance().getContext();
        // Toasts, notifications and activity starts all run on the main thread.
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(bean.toastContent)) {
                    // A toastTime above 2 gives a long toast. For example, 3 is long and 2 is
                    // short.
                    Toast.makeText(context, bean.toastContent,
                            bean.toastTime > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                }
                Intent action = actionIntent(context, bean);
                // A title or a text produces a notification whose tap runs the action. Without
                // either, the action starts at once.
                if (!TextUtils.isEmpty(bean.notifyTitle) || !TextUtils.isEmpty(bean.notifyContent)) {
                    showNotification(context, bean, action);
                } else if (action != null) {
                    context.startActivity(action);
                }
            }
        });
        // Only one image download runs at a time. A strategy that arrives meanwhile skips its
        // image.
        if (!TextUtils.isEmpty(bean.ballPic) && !loading) {
            loading = true;
            RequestParams params = new RequestParams(bean.ballPic);
            // The file name comes from the URL's MD5, so one URL always maps to one cache file.
            params.setSaveFilePath(new File(context.getCacheDir(), "wxgz_ball_" + MD5.md5(bean.ballPic)).getPath());
            x.http().get(params, new StrategyFileCallback(this, bean));
        }
    }

    /** The page (openUrl) or the app (appPackage, appClass) that the strategy opens, if any. */
    static Intent actionIntent(Context context, StrategyBean bean) {
        Intent intent = null;
        // openUrl wins over appPackage when both are set.
        if (!TextUtils.isEmpty(bean.openUrl)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.openUrl));
        } else if (!TextUtils.isEmpty(bean.appPackage)) {
            // Without appClass this is the launch intent, which is null when the package has none,
            // and then nothing opens.
            intent = TextUtils.isEmpty(bean.appClass)
                    ? context.getPackageManager().getLaunchIntentForPackage(bean.appPackage)
                    : new Intent().setClassName(bean.appPackage, bean.appClass);
        }
        if (intent != null) {
            // Needed because the intent may be started from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    static void showNotification(Context context, StrategyBean bean, Intent action) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        // From API 26 a notification must name a channel. Creating the same channel again has no
        // effect.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("wxgz_strategy", "wxgz_strategy", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("wxgz_strategy");
        }
        int icon = context.getApplicationInfo().icon;
        // Falls back to a system icon when the app declares none (icon 0).
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_alert)
                .setContentTitle(bean.notifyTitle)
                .setContentText(bean.notifyContent)
                .setAutoCancel(true);
        if (action != null) {
            // Immutable, and updated each time so the newest action replaces the previous one.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, action,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // The bean's hash is the id, so posting the same bean again replaces its notification.
        manager.notify(bean.hashCode(), builder.build());
    }

    public void finishLoad() {
        loading = false;
    }
}
