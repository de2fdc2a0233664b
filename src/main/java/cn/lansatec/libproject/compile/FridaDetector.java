package cn.lansatec.libproject.compile;

import android.os.Process;

import cn.lansatec.util.LoggerUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class FridaDetector {
    /**
     * Scans the status file of each thread of this process and returns 1 on the first match,
     * otherwise 0.
     */
    public int isFridaRunning() {
        int detected = 0;
        try {
            String str = "/proc/" + Process.myPid() + "/task";
            // listFiles returns null when /proc is unreadable, and the method then reports 0.
            File[] arrayOfFile = (new File(str)).listFiles();
            if (arrayOfFile != null) {
                for (File file : arrayOfFile) {
                    if (file.isDirectory()) {
                        BufferedReader bufferedReader = null;
                        try {
                            BufferedReader bufferedReader1 = new BufferedReader(new FileReader(file.getAbsolutePath() + "/status"));
                            try {
                                // thread names left by frida's agent
                                while ((str = bufferedReader1.readLine()) != null) {
                                    if (str.contains("frida") || str.contains("gmain") || str.contains("gdbus")) {
                                        detected = 1;
                                        break;
                                    }
                                }
                            } catch (Exception exception) {}
                            // The reader is kept only after it was opened, so close() is skipped
                            // when opening failed.
                            bufferedReader = bufferedReader1;
                        } catch (Exception exception) {}
                        if (bufferedReader != null)
                            bufferedReader.close();
                    }
                    // Stops scanning the remaining threads once a match is found.
                    if (detected != 0)
                        break;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        LoggerUtil.i("HookToolDetector：checkFrida() " + (detected != 0));
        return detected;
    }
}
