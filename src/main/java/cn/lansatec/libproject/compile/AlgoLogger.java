package cn.lansatec.libproject.compile;

/**
 * A lazily created singleton that collects timestamped init log lines in one string.
 */
public class AlgoLogger {
    private static final String TAG = "AlgoInitLog";

    private static volatile AlgoLogger instance;

    private String log;

    public static AlgoLogger getInstance() {
        // The double-checked locking depends on instance being volatile.
        if (instance == null)
            synchronized (AlgoLogger.class) {
                if (instance == null)
                    instance = new AlgoLogger();
            }
        return instance;
    }

    public void clear() {
        this.log = "";
    }

    public void append(String paramString) {
        // Each entry has the form "AlgoInitLog <millis> <text>" followed by a newline.
        this.log += "AlgoInitLog" + " " + System.currentTimeMillis() + " " + paramString + "\n";
    }

    private AlgoLogger() {}

    public String getLog() {
        return this.log;
    }
}
