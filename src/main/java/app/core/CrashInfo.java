package app.core;

/** A crash that CrashHandler caught. */
public class CrashInfo {
    /**
     * Every field is optional; unset text stays null and crashTime 0.
     */
    public String crashType;
    public String stackTrace;
    public String message;
    public String exceptionName;
    public String extra;
    public String logcat;
    public String errorMessage;
    public String normalizedMessage;
    public long crashTime;
}
