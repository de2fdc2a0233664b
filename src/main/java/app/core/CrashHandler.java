package app.core;

import android.annotation.SuppressLint;
import android.os.FileObserver;
import android.util.Log;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xcrash.NativeHandler;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

@SuppressLint("StaticFieldLeak")
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final CrashHandler INSTANCE = new CrashHandler();

	public int mPid;
	public CrashCallback mCallback;
	public Thread.UncaughtExceptionHandler mDefaultHandler;
	public int mLogcatSystemLines;
	public int mLogcatEventsLines;
	public int mLogcatMainLines;
	public boolean mJavaRethrow;

	public CrashHandler() {
		new Date();
		mDefaultHandler = null;
	}

	public final void reportCrash(Thread thread, Throwable throwable) {
		StringWriter sw = null;
		PrintWriter pw = null;
		Date now = new Date();

		// stop the NativeHandler
		NativeHandler.i.b();

		// Stop ANR observer
		AnrHandler anrHandler = AnrHandler.instance;
		FileObserver fileObserver = anrHandler.fileObserver;
		if (fileObserver != null) {
			try {
				fileObserver.stopWatching();
			} catch (Exception e) {
				Log.e("xcrash", "AnrHandler fileObserver stopWatching failed", e);
			} finally {
				anrHandler.fileObserver = null;
			}
		}

		// execute callback
		if (null != mCallback) {
			CrashInfo report = new CrashInfo();
			report.crashType = "java";
			sw = new StringWriter();
			pw = new PrintWriter(sw);
			throwable.printStackTrace(pw);
			report.stackTrace = sw.toString();
			report.message = throwable.getMessage();
			report.exceptionName = throwable.getClass().getName();
			report.extra = null;

			report.logcat = LogcatReader.read(
				mLogcatMainLines, mLogcatSystemLines, mLogcatEventsLines);
			report.errorMessage = throwable.getMessage();
			String message = throwable.getMessage();
			if(null != message) {
				message = message.replaceAll("@[0-9a-fA-F]+\\s?", "#");
			}

			report.normalizedMessage = message;
			report.crashTime = now.getTime();
			try {
				((WxgzHellper.CrashCallbackImpl) mCallback).outer.uploadCrash(report);
			} catch (Exception e) {
				//DoNothing
			}
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		if (null != mDefaultHandler) {
			Thread.setDefaultUncaughtExceptionHandler(mDefaultHandler);
		}

		try {
			reportCrash(thread, throwable);
		} catch(Exception e) {
			Log.e("xcrash", "JavaCrashHandler handleException failed", e);
		}

		if (mJavaRethrow) {
			// Let the default handler run
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				/* do nothing */
			}

			if (null != mDefaultHandler) {
				mDefaultHandler.uncaughtException(thread, throwable);
			}
		} else {
			AppLifecycleManager.instance.finishAllActivities();

			android.os.Process.killProcess(mPid);
			System.exit(10);
		}
	}


}
