package com.bridalix.security.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The pool that runs IJMApkScanEngine's short jobs (finding the APKs, starting a scan) off the caller's thread. */
public class ThreadManager {
    private static ExecutorService shortPool;

    public static synchronized ExecutorService getShortPool() {
        if (shortPool == null) {
            shortPool = Executors.newCachedThreadPool();
        }
        return shortPool;
    }
}
