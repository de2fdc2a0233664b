/*
 * Scans installed non-system apps for an Xposed module entry declared in assets/xposed_init and
 * reports the first one found. doBackground runs only when a clone package is detected and reads
 * each app's details through AppInfoReader. It then hands the apps one by one to parseApk, which
 * opens the APK as a zip and takes the last line of that asset as the hook class. The first hit is
 * filled with report fields, turned into JSON, encrypted and passed to onUpdate with flag 20,
 * which uploads it. doBackground itself returns null, so the report leaves only through onUpdate.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.task.AbsTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public final class XposedScanTask extends AbsTask<String> {
    public XposedScanTask() {
    }

    @Override
    public void onUpdate(int flag, Object... args) {
        // A missing or empty argument list is only logged, and any flag other than 20 is ignored;
        // args[0] is taken to be the encrypted report string.
        if (args == null || args.length <= 0) {

            DebugLog.info("Ru2XpHp", "request uploadVirus data is null");
        } else {
            if (flag != 20) {
                return;
            }

            LogUploader.Holder.INSTANCE.upload(20, (String) args[0]);
        }

    }

    @Override
    public String doBackground() throws Throwable {
        //xposed框架
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        } else if (TextUtils.isEmpty(CloneAppDetector.getInstance().findClonePackage(context))) {
            return null;
        } else {
            ThreadLocal<SimpleDateFormat> dateFormat = TimeUtil.dateFormatCache;
            long startTime = System.currentTimeMillis();
            List<AppInfoReader.AppInfo> apps = new ArrayList<>();

            // Any exception while listing or reading packages is swallowed and keeps the apps
            // gathered before it; an empty list leads to no report.
            try {
                PackageManager packageManager = context.getPackageManager();
                List<PackageInfo> packages = DeviceInfo2.getInstalledPackages2();
                Iterator<PackageInfo> packageIterator = packages.iterator();

                while (packageIterator.hasNext()) {
                    PackageInfo packageInfo = packageIterator.next();
                    // skip system apps
                    if ((packageInfo.applicationInfo.flags & 1) == 0) {
                        AppInfoReader.AppInfo info = AppInfoReader.read(packageManager, packageInfo);
                        apps.add(info);
                    }
                }
            } catch (Exception e) {
            }
            AttackInfo attackInfo = null;
            if (!apps.isEmpty()) {
                // the first app that ships an xposed entry class is reported
                for (Iterator<AppInfoReader.AppInfo> iterator = apps.iterator(); attackInfo == null && iterator.hasNext(); ) {
                    attackInfo = parseApk(iterator.next(), startTime);
                }
            }
            String json;
            if (attackInfo == null) {
                return null;
            } else {
                // The context is fetched again because it may be null by now; without it the JSON
                // is the empty string, which still goes to encryptDes and onUpdate.
                context = WxgzHellper.getInstance().getContext();
                if (null != context) {
                    ReportHelper.fillReportFields(context, attackInfo, null);
                    json = ReportHelper.buildFrameAttackFieldsJson(attackInfo);
                }
                else {
                    json = "";
                }
                String encrypted = json != null ? ReportHelper.encryptDes(json) : null;
                onUpdate(20, encrypted);
                return null;
            }
        }
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            LogUploader.Holder.INSTANCE.upload(21, result);
        }

    }

    @Override
    public void onError(Throwable ex, boolean isCallbackError) {
    }

    /**
     * Returns null when the APK file is missing or assets/xposed_init yields no non-empty last
     * line. Otherwise it returns an AttackInfo with risk type 3, the app's details and three
     * steps, the first stamped with the scan's start time.
     */
    private AttackInfo parseApk(AppInfoReader.AppInfo app, long startTime) {
        File apkFile = new File(app.apkPath);
        if (!apkFile.exists()) {
            return null;
        } else {
            String hookClassName;
            BufferedInputStream bufferedStream = null;
            ZipInputStream zipStream = null;
            BufferedReader reader = null;
            ZipFile zipFile = null;

            String lastLine = null;
            // Entries are enumerated with a ZipInputStream over the raw file, while the matched
            // entry's content is read through the ZipFile, which can open any entry directly.
            try {
                zipFile = new ZipFile(apkFile);
                bufferedStream = new BufferedInputStream(new FileInputStream(apkFile));
                zipStream = new ZipInputStream(bufferedStream);

                entries:
                while (true) {
                    ZipEntry entry;
                    String entryName;
                    // Skips entry names containing a parent-directory segment, directories, and
                    // every entry not named exactly assets/xposed_init; the labelled break ends
                    // the outer loop when entries run out.
                    do {
                        if ((entry = zipStream.getNextEntry()) == null) {
                            break entries;
                        }

                        entryName = entry.getName();
                    } while (entryName != null && (entryName.contains("../") || entryName.contains("..\\")) || entry.isDirectory() || !"assets/xposed_init".equals(entry.getName()));

                    // the last line of assets/xposed_init names the entry class
                    reader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry)));
                    String line;
                    // After a match the outer loop keeps scanning, so if the name occurs more than
                    // once, the last line of the last copy wins.
                    while ((line = reader.readLine()) != null) {
                        lastLine = line;
                    }
                }
            } catch (IOException e) {
                // a read error keeps the last line read so far
            } finally {
                // Closing in finally releases the streams and the zip file after both success and
                // IOException.
                ReportHelper.closeQuietly(reader);
                ReportHelper.closeQuietly(zipStream);
                ReportHelper.closeQuietly(bufferedStream);
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            hookClassName = lastLine;

            // An empty asset leaves lastLine null and an empty final line gives an empty string;
            // both count as no finding.
            if (TextUtils.isEmpty(hookClassName)) {
                return null;
            } else {
                AttackInfo attackInfo = new AttackInfo();
                attackInfo.riskType = "3";
                attackInfo.appName = app.name;
                attackInfo.packageName = app.packageName;
                attackInfo.versionName = app.versionName;
                attackInfo.hookClassName = hookClassName;
                attackInfo.appPath = app.apkPath;
                // The size is stored as decimal text, so 1048576 becomes "1048576".
                attackInfo.apkSize = String.valueOf(app.apkSize);
                List<AttackStep> steps = new ArrayList<>();
                AttackStep step = new AttackStep(startTime, "开始检测框架攻击;");
                steps.add(step);
                step = new AttackStep(System.currentTimeMillis(), "检测到assets/xposed_init,检测到xposed插件攻击的入口类" + hookClassName + ";");
                steps.add(step);
                step = new AttackStep(System.currentTimeMillis(), " 判定为框架攻击;");
                steps.add(step);
                attackInfo.steps = steps;
                return attackInfo;
            }
        }
    }
}
