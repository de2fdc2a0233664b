package com.baidu.security.avp.api.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.security.avp.api.alarm.EventScheduler;
import com.baidu.security.net.TaskExecutor;
import com.baidu.security.policy.PolicyManager;

/**
 * The service that EventScheduler's alarms start: the intent's action names the job it runs, off
 * the main thread.
 */
public class AvpIntentService extends Service {
    /** Pulls the security policy, then schedules the next pull a day later. */
    public static final String ACTION_PULL_POLICY = "com.baidu.security.avp.action.PULL_POLICY";

    private static final long POLICY_INTERVAL = 24 * 3600 * 1000L;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or unknown action runs no job, and the service just stops.
        final String action = intent == null ? null : intent.getAction();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (ACTION_PULL_POLICY.equals(action)) {
                    PolicyManager.getInstance(AvpIntentService.this).pullSecurityPolicy();
                    // The next pull is set a day after this one ends, so each pull's own duration
                    // adds to the gap.
                    EventScheduler.scheduleEvent(AvpIntentService.this, ACTION_PULL_POLICY,
                            System.currentTimeMillis() + POLICY_INTERVAL);
                }
                // stopSelf with the startId stops the service only if no later start has arrived,
                // so a start made meanwhile still runs its job.
                stopSelf(startId);
            }
        });
        // Not sticky: if the process dies, the scheduled alarm, not a restart, brings the next
        // pull.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
