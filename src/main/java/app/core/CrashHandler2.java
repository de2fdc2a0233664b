/*
 * Uncaught-exception handler that, when a context exists and reporting is allowed, builds a crash
 * record from buffered user steps, the stack trace, recent logcat and report fields. It encrypts
 * the record as JSON and saves it through CrashService, then passes the exception to
 * defaultHandler, waits three seconds and kills its own process.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import com.ixnetec.sdk.entity.RequestCrashBean;
import com.ixnetec.sdk.entity.UserStep;
import com.ixnetec.sdk.service.CrashService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * <h2>处理异常</h2>
 * 当UncaughtException发生时，由这个Handler的uncaughtException回调函数来处理
 */

public class CrashHandler2 implements Thread.UncaughtExceptionHandler {

    public static final String TAG = CrashHandler2.class.getSimpleName();

    // 处理完后继续调用的UncaughtExceptionHandler
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (null != ex) {
            ex.printStackTrace();
            Context ctx = WxgzHellper.getInstance().getContext();
            if (ctx == null) {
                DebugLog.debug(TAG, "context is null");
            } else if (WxgzHellper.checkEvent("/publicLog/appCollapse") || !AppInfoReader.isCached(ctx)) {
                RequestCrashBean data = new RequestCrashBean();
                data.crashTime = String.valueOf(System.currentTimeMillis());

                StepBuffer buffer = StepBuffer.InstanceHolder.INSTANCE;
                List<AttackStep> steps = new ArrayList<>();
                // Each buffered step becomes an AttackStep whose time is parsed as a long and
                // whose text is operation and detail joined by a space.
                for (UserStep step : buffer.steps) {
                    steps.add(new AttackStep(Long.parseLong(step.time), step.operation + " " + step.detail));
                }
                // Clearing the shared buffer keeps these steps from being sent again with a later
                // report.
                buffer.steps.clear();
                data.attackSteps = steps;

                StringWriter result = new StringWriter();
                PrintWriter printWriter = new PrintWriter(result);
                ex.printStackTrace(printWriter);
                printWriter.close();
                data.stackTrace = result.toString();
                data.errorMessage = ex.getMessage();

                int pid = android.os.Process.myPid();
                StringBuilder logcat = new StringBuilder();
                logcat.append("logcat:\n");
                // Three log buffers are appended in this order, each with its own count and level
                // arguments, all for this process id.
                ReportHelper.appendLogcat(pid, logcat, "main", 100, 'D');
                ReportHelper.appendLogcat(pid, logcat, "system", 50, 'W');
                ReportHelper.appendLogcat(pid, logcat, "events", 50, 'I');
                data.logcat = logcat.append("\n").toString();
                // Caps the collected log at 10000 characters and keeps the start, so a
                // 12000-character log keeps its first 10000.
                if (data.logcat.length() > 10000) {
                    data.logcat = data.logcat.substring(0, 10000);
                }
                data.exceptionType = ex.getClass().getName();

                ReportHelper.fillReportFields(ctx, data, "4");
                String path = PathProvider.getPath();

                String encryptedData = null;
                String json = ReportHelper.buildCrashJson(ctx, data);
                if (json != null) {
                    encryptedData = ReportHelper.encryptDes(json);
                }
                // Nothing is saved when JSON building returns null or encryption yields an empty
                // string.
                if (!TextUtils.isEmpty(encryptedData)) {
                    CrashService.saveCrash(ctx, path, encryptedData, null);
                }
            }
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }

        // Sleeps three seconds after chaining to defaultHandler and before killing its own
        // process; System.exit(10) runs only if killProcess returns.
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
