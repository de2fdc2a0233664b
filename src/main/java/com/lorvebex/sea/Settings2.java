package com.lorvebex.sea;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Device facts that the risk SDK reads: network, battery, memory, storage, emulator and root. */
public class Settings2 {
    /** The device's settings text; empty unless the SDK's engine filled it. */
    public static String value = "";
    /** The SIM operator's name, or "-1" when there is none. */
    public static String operatorName = "-1";

    public static boolean checkPermission(Context context, String permission) {
        // Covers both an IPC caller and the app itself.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getNetworkType(Context context) {
        // Without the permission the answer is "unknown", not "none".
        if (!checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return "unknown";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                // Side effect: operatorName is refreshed only while on a mobile connection.
                operatorName = telephony.getNetworkOperatorName();
            }
            return "mobile";
        }
        // Any other type, such as ethernet, reports the platform's type name.
        return info.getTypeName();
    }

    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Returns the first non-loopback IPv4 address in interface order and skips
                    // IPv6. It gives an empty string when there is none or on error.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getBatteryLevel(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return "";
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Gives a percentage: level 150 of scale 200 gives 75. It is empty for a missing level or
        // a scale of 0 or less.
        return level < 0 || scale <= 0 ? "" : String.valueOf(level * 100 / scale);
    }

    /** The total memory, from /proc/meminfo's first line (kB). */
    public static String getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            // Keeping only the digits turns "MemTotal: 3825876 kB" into "3825876".
            return line == null ? "" : line.replaceAll("[^0-9]", "");
        } catch (Exception e) {
            return "";
        }
    }

    /** The free bytes of the data partition. */
    public static String getFreeStorage() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            // Counts the bytes available to the app, not the partition's total.
            return String.valueOf(statFs.getAvailableBytes());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getArch() {
        // The first supported ABI is the preferred one. "64" in it, as in arm64-v8a, means 64-bit,
        // and anything else means 32-bit.
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
        return abi != null && abi.contains("64") ? "64" : "32";
    }

    public static boolean isMockLocationEnabled(Context context) {
        String mockLocation = Settings.Secure.getString(context.getContentResolver(), "mock_location");
        // A missing setting counts as off, and any value other than "0" counts as on.
        return mockLocation != null && !"0".equals(mockLocation);
    }

    /** Whether mock locations are allowed, so that a location-debugging attack can be believed. */
    public static boolean isAllowed(Context context) {
        return context != null && isMockLocationEnabled(context);
    }

    /** Speed changes are reported without a callback only on a device that can run accelerators. */
    public static boolean shouldReportSpeed() {
        return checkRooted();
    }

    public static boolean checkEmulator(Context context) {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        // Any single marker is enough to count as an emulator.
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk") || new File("/dev/qemu_pipe").exists();
    }

    public static boolean checkRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        // When no su file is found, a test-keys build tag still counts as rooted.
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    /** Reads the device's OAID; the value is empty where no OAID provider answers. */
    public static class OaidFetcher implements Runnable {
        /**
         * volatile, so a thread reading it sees the value that run wrote on another thread.
         */
        public volatile String value;

        @Override
        public void run() {
            // No OAID provider (the vendors' identifier service) is bound in this build.
            value = "";
        }
    }
}
