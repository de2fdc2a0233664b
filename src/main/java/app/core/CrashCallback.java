package app.core;

/** What the crash handler hands a caught crash to (WxgzHellper.CrashCallbackImpl). */
public interface CrashCallback {
}
