package app.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

/** Traces of the Windows Subsystem for Android: its packages, processes, libraries, files and services. */
public class HookDetector {
    /**
     * Package name to a display label for the environment it marks.
     */
    public static final HashMap<String, String> knownPackages = new HashMap<>();

    static {
        knownPackages.put("com.microsoft.windows.systemapp", "WSA");
        knownPackages.put("com.microsoft.windows.userapp", "WSA");
        knownPackages.put("com.amazon.venezia", "Amazon Appstore");
    }

    public static boolean hasHookProcess() {
        // Matched without case, so the search text must be lowercase.
        return mapsOrFileContains("/proc/self/cgroup", "wsa");
    }

    public static boolean hasHookLibrary() {
        return mapsOrFileContains("/proc/self/maps", "libwsa") || mapsOrFileContains("/proc/self/maps", "libhoudini");
    }

    public static boolean hasHookFile() {
        return new File("/system/etc/wsa").exists() || new File("/vendor/etc/wsa").exists();
    }

    public static boolean hasHookService() {
        return new File("/dev/wsa_socket").exists() || new File("/system/bin/wsa_service").exists();
    }

    /**
     * Lines are lowercased before matching. A file that is missing or unreadable counts as no
     * match, so the check gives false rather than throwing.
     */
    private static boolean mapsOrFileContains(String path, String text) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.toLowerCase().contains(text)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
