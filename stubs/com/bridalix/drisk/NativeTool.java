// Stand-in for the risk SDK's native engine (a native library that is not available): the calls the Java code makes, with plain answers.
package com.bridalix.drisk;

import java.lang.reflect.Method;

public class NativeTool {
    public static volatile int interval;
    public static volatile String authCode;
    public static volatile String whiteHost;

    /** Starts the engine's periodic checks; the stand-in only keeps the values. */
    public static void init(int intervalMs, int mode, int level, String code) {
        interval = intervalMs;
        authCode = code;
    }

    /** A system property, or def when it is unset. */
    public static String getPs(String name, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, name, def);
            return value == null || value.isEmpty() ? def : value;
        } catch (Exception e) {
            return def;
        }
    }

    public static void setHs(String host, Object a, Object b) {
        whiteHost = host;
    }

    public static void cSp() {
    }

    /** SSL unpinning detected: never, without the engine. */
    public static boolean sUd() {
        return false;
    }

    /** Location functions hooked: never, without the engine. */
    public static boolean ld() {
        return false;
    }

    public static int jH(Object a, Object b, Object c) {
        return 0;
    }

    /** A hooked face-check method as "class=method"; none without the engine. */
    public static String fS() {
        return "";
    }

    /** The engine's own window probe, which answers (0) so that the hijack check goes on without it. */
    public static int iAt() {
        return 0;
    }

    /** 1 when the libc function is hooked; never without the engine. */
    public static int getLc(String name) {
        return 0;
    }

    public static volatile int isolationFlags;

    /** What the isolated-process check found (stop the service: 1, end the process: 2); kept. */
    public static void cMk(int flags) {
        isolationFlags = flags;
    }

    public static int getAssetsConfig(int strategy) {
        return strategy;
    }
}
