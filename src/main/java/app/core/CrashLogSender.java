package app.core;

import com.ixnetec.sdk.WxgzHellper;
import org.xutils.x;

import java.io.File;
import java.util.Arrays;

/**
 * 崩溃信息发送者
 */
public class CrashLogSender implements Runnable {

    /**
     * The starter argument is not kept.
     */
    public CrashLogSender(DeviceInfoTask starter) {
    }

    @Override
    public void run() {
        // Expired record cleanup is started only when local data storage is in use.
        if (WxgzHellper.getInstance().isUseLocalData()) {
            // 使用本地数据时启动过期记录清理任务
            x.task().start(new ExpiredRecordCleanTask());
        }

        // 执行"崩溃日志"发送任务
        x.task().run(new Runnable() {
            @Override
            public void run() {
                String[] suffixes = new String[] { // 比如后缀带".java.xcrash"都符合
                        "java.xcrash",
                        ".native.xcrash",
                        ".anr.xcrash"
                };

                // MonitorState.version is used as the crash log directory. A null path, a missing
                // directory or a failed listing all give an empty array, so nothing is sent.
                String logDirPath = MonitorState.version;
                File[] logFiles = null;
                if (logDirPath != null) {
                    File logDir = new File(logDirPath);
                    if (logDir.exists() && logDir.isDirectory()) {
                        logFiles = logDir.listFiles(new SuffixFilter(suffixes));
                        if (logFiles == null) {
                            logFiles = new File[0];
                        } else {
                            // Files are sent in the order FileNameComparator gives their names.
                            Arrays.sort(logFiles, new FileNameComparator());
                        }
                    } else {
                        logFiles = new File[0];
                    }
                } else {
                    logFiles = new File[0];
                }

                // 发送，然后删除日志文件
                for (File logFile : logFiles) {
                    WxgzHellper.getInstance().sendThenDeleteCrashLog(logFile.getAbsolutePath(), null);
                }
            }
        });
    }
}
