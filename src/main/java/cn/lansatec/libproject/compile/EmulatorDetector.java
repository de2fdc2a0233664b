package cn.lansatec.libproject.compile;

import android.os.Build;
import android.os.StatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Random;

public class EmulatorDetector {
    /**
     * Reads StatFs's private mDeviceId field by reflection.
     */
    private long readDeviceId(String paramString) {
        try {
            StatFs statFs = new StatFs(paramString);
            Field field = statFs.getClass().getDeclaredField("mDeviceId");
            field.setAccessible(true);
            return field.getLong(statFs);
        } catch (Exception exception) {
            // unreadable id: a random value that will not match another one
            return System.nanoTime() + (new Random()).nextLong();
        }
    }

    private boolean hasLetters(String paramString) {
        return (paramString == null || paramString.isEmpty()) ? false : paramString.matches(".*[a-zA-Z].*");
    }

    /**
     * Returns 1 or 0. Each check below adds to a score, and any score above 0 counts as an
     * emulator.
     */
    public int isEmulator() {
        String str = System.getProperty("os.version");
        // Any letter in os.version returns 1 at once, before the other checks run.
        if (hasLetters(str))
            return 1;
        String str2 = Build.TAGS;
        int i = 0;
        if (str != null) {
            String str4 = str.toLowerCase();
            i = str4.contains("cloud") || str4.contains("container") || str4.contains("docker") || str4.contains("lxc") || str4.contains("xyazh") || str4.contains("sandbox") ? 1 : 0;
        }
        int j = i;
        if (str2 != null) {
            boolean bool = str2.contains("release-keys");
            j = i;
            // Build tags without "release-keys" add one point.
            if (!bool)
                j = i + 1;
        }
        try {
            long l1 = readDeviceId("/system");
            long l2 = readDeviceId("/vendor");
            i = j;
            // /system and /vendor reporting the same device id adds one point. The random fallback
            // makes a match unlikely when the id cannot be read.
            if (l1 == l2)
                i = j + 1;
        } catch (Exception exception) {
            i = j + 1;
        }
        String[] arrayOfString = new String[3];
        arrayOfString[0] = "/dev/goldfish_pipe";
        arrayOfString[1] = "/dev/qemu_pipe";
        arrayOfString[2] = "/dev/socket/qemud";
        // Each listed device node that exists adds one point.
        for (String str3 : arrayOfString) {
            if ((new File(str3)).exists())
                i++;
        }
        return (i > 0) ? 1 : 0;
    }
}
