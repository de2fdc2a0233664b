package app.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.xutils.common.task.AbsTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Collects the APK paths of non-system installed packages and hands them to the scan engine.
 */
public class ApkScanTask extends AbsTask<String> {
    public final VirusScanListener scanner;

    public ApkScanTask(VirusScanListener scanListener) {
        this.scanner = scanListener;
    }

    @Override
    public String doBackground() {

            // Without an engine, nothing is scanned and the task simply completes.
            if (scanner.scanEngine != null) {
                List<PackageInfo> packageInfos = null;

                ArrayList<String> sourceFiles = new ArrayList<>();
                // A failure while listing packages leaves the paths gathered so far, and the scan
                // still starts with them.
                try {
                    packageInfos = DeviceInfo2.getInstalledPackages2();
                    for (int i = 0; i < packageInfos.size(); i++) {
                        ApplicationInfo appinfo = packageInfos.get(i).applicationInfo;
                        // System apps are skipped, so only user-installed APKs are scanned.
                        if ((appinfo.flags & appinfo.FLAG_SYSTEM) == 0) {
                            sourceFiles.add(appinfo.sourceDir);
                        }
                    }
                }catch (Exception e){
                }

                // The listener is passed along so scan results reach it rather than this task,
                // whose result is always null.
                scanner.scanEngine.startScan(sourceFiles, scanner);
            } else {
                Objects.toString(scanner.scanEngine);
            }



        return null;
    }

    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onError(Throwable throwable, boolean b) {

    }
}
