/*
 * Estimates whether the screen is being cast. detectScreenCast first looks for a valid extra
 * display flagged for presentation. If it finds none, it starts a once-per-second Timer that
 * samples the device's total upload rate. getCastStatus stops sampling and returns 1 if a
 * presentation display was seen or more than five samples exceeded the upload threshold, so it
 * should be called after the sampling time has passed. release stops the timer early.
 */
package cn.lansatec.libproject.compile;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.net.TrafficStats;
import android.view.Display;

import java.util.Timer;
import java.util.TimerTask;

public class ScreenCastDetector {

    /**
     * Ticks 0 through 10 each call sampleTraffic, giving 11 samples; the first only sets the
     * baseline, so at most 10 speeds are measured.
     */
    private final int maxSamples = 10;
    private Timer timer;
    private TimerTask sampleTask;

    private long lastRxBytes = 0;
    private long lastTxBytes = 0;
    private long lastSampleTime = 0;
    /**
     * Nothing resets this, so once true every later call reports 1.
     */
    private boolean castDetected = false;

    private int tickCount = 0;
    private int castCount = 0;


    private void sampleTraffic() {
        long currentRxBytes = TrafficStats.getTotalRxBytes();
        long currentTxBytes = TrafficStats.getTotalTxBytes();
        long currentTime = System.currentTimeMillis();

        // The first sample only records a baseline.
        if (lastSampleTime > 0) {
            long timeDiff = currentTime - lastSampleTime;
            long rxDiff = currentRxBytes - lastRxBytes;
            long txDiff = currentTxBytes - lastTxBytes;

            // 计算每秒字节数
            double rxSpeed = (double) rxDiff * 1000 / timeDiff;
            // For example, 60,000 bytes sent over a 1000 ms gap gives 60,000 B/s, which is above
            // the 51,200 B/s threshold, so castCount rises.
            double txSpeed = (double) txDiff * 1000 / timeDiff;

            // 判断是否超过阈值
            if (isTrafficHigh(rxSpeed, txSpeed)) {
                castCount++;
            }
        }

        lastRxBytes = currentRxBytes;
        lastTxBytes = currentTxBytes;
        lastSampleTime = currentTime;

    }


    /**
     * Only upload speed counts and rxSpeed is ignored; 50 * 1024 is 51,200 bytes per second.
     */
    private boolean isTrafficHigh(double rxSpeed, double txSpeed) {
        // 简化判断逻辑
        return txSpeed > 50 * 1024;
    }

    private void startSampling() {
        tickCount = 0;
        castCount = 0;
        // Any earlier timer is cancelled before a new one is made, so only one sampling loop runs
        // at a time.
        stopSampling();
        sampleTask = new TimerTask() {
            @Override
            public void run() {
                if (tickCount <= maxSamples) {
                    sampleTraffic();
                } else {
                    stopSampling();
                }
                tickCount++;
            }
        };
        timer = new Timer();
        // The first run is immediate, then one run every 1000 ms.
        timer.schedule(sampleTask, 0, 1000);
    }

    private void stopSampling() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (sampleTask != null) {
            sampleTask.cancel();
            sampleTask = null;
        }
    }


    public int detectScreenCast(Context context) {
        // 方法1：检查DisplayManager中的演示显示
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            Display[] displays = dm.getDisplays();
            for (Display display : displays) {
                // The built-in screen is skipped; only extra displays flagged for presentation
                // count.
                if (display.getDisplayId() != Display.DEFAULT_DISPLAY) {
                    if (display.isValid() && (display.getFlags() & Display.FLAG_PRESENTATION) != 0) {
                        castDetected = true;
                    }
                }
            }
        }

        if (!castDetected) {
            startSampling();
        }
        // Returns at once with the display result; the traffic result is only available later from
        // getCastStatus.
        return castDetected ? 1 : 0;
    }

    public int getCastStatus() {
        stopSampling();
        // More than five high-upload samples, for example 6 of 10, count as casting.
        return castDetected || castCount > 5 ? 1 : 0;
    }


    public void release() {
        stopSampling();
    }
}
