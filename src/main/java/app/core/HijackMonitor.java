/*
 * Watches the app's activity lifecycle to detect when another app's window covers it and reports
 * that as interface hijacking. A pause sets the shared paused flag and, when privacy access is
 * granted, schedules a check 18.5 seconds later, 15 s on the main handler and then 3.5 s on
 * HijackHandler; every other lifecycle callback except onActivitySaveInstanceState clears the
 * flag, which stops the check from going further. HijackHandler runs checkHijacted on an xUtils
 * background task, replacing any earlier pending one, and uploads a non-null report through
 * Tracker.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.bridalix.drisk.NativeTool;
import com.ixnetec.sdk.Tracker;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.Callback;
import org.xutils.common.task.AbsTask;
import org.xutils.x;
import org.xutils.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HijackMonitor implements Application.ActivityLifecycleCallbacks {
    public static final String logTag = HijackMonitor.class.getSimpleName();
    /**
     * Set true only by onActivityPaused and cleared by the other lifecycle callbacks and by
     * checkHijacted, so a check proceeds only if no lifecycle event followed the pause.
     */
    public static AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * The xUtils task of the latest check; each new message cancels it before starting another.
     */
    public static Callback.Cancelable pendingTask = null;
    /**
     * Last paused or resumed activity; checkHijacted reads its window to judge visibility and
     * focus.
     */
    public static Activity currentActivity = null;

    /**
     * Creates the single monitor when this nested class is first used.
     */
    public static class InstanceHolder {
        public static final HijackMonitor instance = new HijackMonitor();
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the monitor.
     */
    public HijackHandler handler = new HijackHandler();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        paused.set(false);
        // Wraps the window's existing callback in a TouchRecorder, passing the original callback
        // and BehaviorData.sensitiveClicks to it.
        activity.getWindow().setCallback(new TouchRecorder(activity.getWindow().getCallback(), BehaviorData.sensitiveClicks));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        paused.set(false);

        if ( activity != null && WxgzHellper.getInstance().isAccessPrivacy() ) {
            // Drops any delayed check message still queued for this activity's class name.
            handler.removeMessages(767, activity.getClass().getName());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        HijackMonitor.paused.set(true);
        currentActivity = activity;

        if (activity != null) {
            final String activityName = activity.getClass().getName();
            if ( WxgzHellper.getInstance().isAccessPrivacy() ) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Re-checked after 15 s: if any lifecycle event has cleared the flag since
                        // the pause, no check is queued.
                        if (HijackMonitor.paused.get()) {
                            Message message = handler.obtainMessage(767, activityName);
                            // The total delay from pause to check is therefore 15000 + 3500 =
                            // 18500 ms.
                            handler.sendMessageDelayed(message, 3500);
                        }
                    }
                };
                MainHandler.get().postDelayed(runnable, 15 * 1000);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused.set(false);
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        paused.set(false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        paused.set(false);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public class HijackHandler extends Handler {
        @Override
        public void handleMessage(Message inMsg) {
            // Only message 767 carrying a String activity name is handled; anything else is
            // ignored.
            if (inMsg.what == 767 && inMsg.obj != null && inMsg.obj instanceof String) {
                final String activityName = (String) inMsg.obj;

                // 取消之前的任务
                if (pendingTask != null) {
                    pendingTask.cancel();
                    pendingTask = null;
                }

                // checkHijacted runs off the main thread; onSuccess uploads only when a report was
                // built, and errors are ignored.
                pendingTask = x.task().start(new AbsTask<AttackReport3>() {
                    @Override
                    public AttackReport3 doBackground() {
                        return checkHijacted(activityName);
                    }

                    @Override
                    public void onSuccess(AttackReport3 result) {
                        if (result != null) {
                            Tracker.uploadHijackedAttach(result);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isCallbackError) {
                    }
                });
            }
        }
    }

    /**
     * Sends a synthetic trackball ACTION_UP at the screen centre through Instrumentation. Android
     * refuses to inject input into another app's window without INJECT_EVENTS, so this returns
     * true only when that refusal message appears, meaning the focused window belongs to another
     * app; success or any other exception gives false.
     */
    public static boolean isEventInjectionBlocked() {
        int width = DensityUtil.getScreenWidth();
        int height = DensityUtil.getScreenHeight();

        try {
            new Instrumentation().sendTrackballEventSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, width / 2, height / 2, 0));
        } catch (Exception e) {
            if (e.getMessage().contains("Injecting to another application requires INJECT_EVENTS permission")) {
                return true;
            }
        }
        return false;
    }

    private AttackReport3 checkHijacted(String activityName) {
        // Both the ConfigHolder disabled flag and checkEvent for the hijacking path can suppress
        // the check.
        if ( ConfigHolder.InstanceHolder.instance.disabled ) return null;

        if ( WxgzHellper.checkEvent("/publicLog/hijackingAttack") ) {
            WxgzHellper helper = WxgzHellper.getInstance();
            Context context = helper.getContext();
            String packageName = context.getPackageName();
            final long time = System.currentTimeMillis();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the top task is requested; its top activity supplies the package and class
            // names used on older systems.
            List<ActivityManager.RunningTaskInfo> tkInfo = manager.getRunningTasks(1);
            if ("chechHijacted：" + tkInfo != null) {
                String.valueOf(tkInfo.size());
            }

            boolean disabled = ConfigHolder.InstanceHolder.instance.disabled;
            if (tkInfo != null && tkInfo.size() > 0 && !disabled) {
                ActivityManager.RunningTaskInfo topTaskInfo = tkInfo.get(0);
                final String topPkgName = topTaskInfo.topActivity.getPackageName();
                final String topActName = topTaskInfo.topActivity.getClassName();
                if (!TextUtils.isEmpty(topPkgName)) {
                    // The pause must still be unbroken; clearing the flag here means one pause
                    // yields at most one report.
                    if (paused.get()) {
                        paused.set(false);
                        // Requires NativeTool.iAt() not to return -1 and the current window to be
                        // visible (0 is View.VISIBLE) yet without focus, as when another window
                        // lies on top of it.
                        boolean uiSniffing = NativeTool.iAt() != -1 &&
                                currentActivity.getWindow().getDecorView().getVisibility() == 0 &&
                                !currentActivity.getWindow().getDecorView().hasWindowFocus();

                        if (uiSniffing) {
                            if (isEventInjectionBlocked()) {
                                List<AttackStep> steps = new ArrayList<>();
                                steps.add(new AttackStep(time, "开始进行界面劫持攻击检测;"));

                                AttackReport3 report = new AttackReport3();
                                // SDK_INT above 20 means Android 5.0 or later, where the report
                                // carries no attacker details, fills them with "N/A" and names
                                // only the covered activity.
                                if (Build.VERSION.SDK_INT > 20) {
                                    steps.add(new AttackStep(System.currentTimeMillis(), "对于android5.x以上系统, 无法获取顶层第三方应用包名和activity(因为系统限制);"));
                                    steps.add(new AttackStep(System.currentTimeMillis(), "对于android6.x以上系统, 无法获取运行中的第三方应用(因为系统限制);"));
                                    steps.add(new AttackStep(System.currentTimeMillis(), "无法准确区分是被正常应用遮盖还是劫持者;"));
                                    steps.add(new AttackStep(System.currentTimeMillis(), "获取不到劫持者的界面类;"));
                                    steps.add(new AttackStep(System.currentTimeMillis(), "获取不到劫持者的apk路径;"));
                                    steps.add(new AttackStep(System.currentTimeMillis(), "判定为界面劫持风险;"));

                                    report.appName = "N/A";
                                    report.packageName = "N/A";
                                    report.versionName = "N/A";
                                    report.appMd5 = "N/A";
                                    report.appPath = "N/A";
                                    report.attackActivityName = "N/A";
                                    report.targetActivityName = activityName;
                                    report.steps = steps;

                                    return report;
                                } else {
                                    // On older systems the top task names the attacker, so its
                                    // package and activity go into the steps.
                                    steps.add(new AttackStep(System.currentTimeMillis(), "获取最顶层的进程和activity:" + topPkgName + "/" + topActName + ";"));
                                    steps.add(new AttackStep(System.currentTimeMillis(), topPkgName + "非自身进程和系统进程;"));
                                    steps.add(new AttackStep(System.currentTimeMillis(), "获取到劫持者的包名：" + topPkgName + ";"));
                                    if (TextUtils.isEmpty(topActName)) {
                                        steps.add(new AttackStep(System.currentTimeMillis(), "获取不到劫持者的界面类;"));
                                    } else {
                                        steps.add(new AttackStep(System.currentTimeMillis(), "获取到劫持者的界面类：" + topActName + ";"));
                                    }

                                    AppInfoReader.AppInfo app = AppInfoReader.getAppInfo(context, topPkgName);
                                    // Unknown packages and system apps are not reported.
                                    if (app == null || app.system) return null;

                                    steps.add(new AttackStep(System.currentTimeMillis(), "获取劫持者的apk路径：" + app.apkPath + ";"));
                                    steps.add(new AttackStep(System.currentTimeMillis(), "判定为界面劫持攻击;"));

                                    report.appName = app.name;
                                    report.packageName = topPkgName;
                                    report.versionName = app.versionName;
                                    report.appMd5 = app.signMd5;
                                    report.appPath = app.apkPath;
                                    report.attackActivityName = topActName;
                                    report.targetActivityName = activityName;
                                    report.steps = steps;

                                    return report;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
}
