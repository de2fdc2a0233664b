package com.lorvebex.sea;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.HashMap;
import java.util.Map;

/** What the emulator check looks for: emulator packages and files. */
public class EnvCheckConfig {
    /**
     * Key: the package to look for. Value: the emulator's name.
     */
    public static final HashMap<String, String> virtualPackages = new HashMap<>();
    /**
     * Key: a short label. Value: the absolute path to test.
     */
    public static final Map<String, String> virtualFiles = new HashMap<>();

    static {
        virtualPackages.put("com.bluestacks.appmart", "BlueStacks");
        virtualPackages.put("com.bignox.app.store.hd", "Nox");
        virtualPackages.put("com.mumu.store", "MuMu");
        virtualPackages.put("com.microvirt.market", "MEmu");
        virtualPackages.put("com.genymotion.superuser", "Genymotion");
        virtualPackages.put("com.android.emulator.smoketests", "Android emulator");
        virtualFiles.put("qemu_pipe", "/dev/qemu_pipe");
        virtualFiles.put("qemud", "/dev/socket/qemud");
        virtualFiles.put("goldfish", "/sys/qemu_trace");
        virtualFiles.put("nox", "/system/bin/nox-prop");
        virtualFiles.put("bluestacks", "/system/bin/bstfolder");
        virtualFiles.put("mumu", "/system/bin/nemuVM-prop");
    }

    public static boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** An emulator's battery: always full, at the fixed temperature emulators report. */
    public static boolean bugVirtual(Context context) {
        // A null receiver reads the sticky battery broadcast once, without staying registered.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        // The -1 defaults keep a missing extra from matching, and all three conditions must hold.
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) == 100
                && battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) == 0
                && battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1) == 0;
    }
}
