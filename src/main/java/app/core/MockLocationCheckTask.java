/*
 * Runs a background check for location spoofing and, when it finds one, returns an encrypted
 * report that onSuccess uploads. doBackground first checks the developer mock-location setting. It
 * then either scans DeviceInfo2.installedPackages for names from
 * MockLocationDetector.mockLocationApps or, depending on mockChecked and NativeTool.ld(), reports
 * tampering directly. doBackground_org instead probes a clone package, the ps output and
 * AppInfoReader for those names. Both paths put three AttackStep entries into an AttackInfo, turn
 * it into JSON with ReportHelper.buildFrameJson and encrypt it with encryptDes; once the shared
 * static mockDetected flag is set, every later run returns null at once.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.bridalix.drisk.NativeTool;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.entity.AttackStep;
import org.xutils.common.task.AbsTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class MockLocationCheckTask  extends AbsTask<String> {
    /**
     * Returns null when there is no context, when a spoof was already reported, or when nothing is
     * found; otherwise it returns the encrypted report. A clone package from CloneAppDetector
     * takes priority, then the first listed app that AppInfoReader can read, then
     * MockLocationDetector.isMockLocation.
     */
    public String doBackground_org() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        if (MockLocationDetector.mockDetected) {
            return null;
        }
        ThreadLocal<SimpleDateFormat> simpleDateFormat = TimeUtil.dateFormatCache;
        long timeMillis = System.currentTimeMillis();
        List<AttackStep> steps = new ArrayList<>();
        String findClonePackage = CloneAppDetector.getInstance().findClonePackage(context);
        boolean appDetected = false;
        // readAppInfo is null when no clone package name came back, which sends control into the
        // scan loop below.
        AppInfoReader.AppInfo readAppInfo = !TextUtils.isEmpty(findClonePackage) ? AppInfoReader.readAppInfo(context, findClonePackage) : null;
        if (readAppInfo != null) {
            steps.add(new AttackStep(timeMillis, "开始检测虚拟定位;"));
            steps.add(new AttackStep(System.currentTimeMillis(), "检测到" + findClonePackage + "已开启虚拟应用;"));
            steps.add(new AttackStep(System.currentTimeMillis(), "判断为虚拟定位风险警告;"));
            appDetected = true;
        } else {
            int i = 0;
            while (true) {
                if (i < MockLocationDetector.mockLocationApps.size() ) {
                    String packcagename = MockLocationDetector.mockLocationApps.get(i);
                    boolean containspackage = false;
                    try {
                        // The ps output is read again for each candidate. If reading fails,
                        // containspackage stays false, so the app is reported as present rather
                        // than as running.
                        String readPsOutput = ReportHelper.readPsOutput();
                        if (!TextUtils.isEmpty(readPsOutput) && readPsOutput.contains(packcagename)) {
                            containspackage = true;
                        }
                    } catch (Exception e) {
                    }
                    // Only an app that AppInfoReader can read counts, and seeing its name in ps
                    // alone isn't enough. The first such app ends the loop, so later entries are
                    // never reported.
                    readAppInfo = AppInfoReader.readAppInfo(context, packcagename);
                    if (readAppInfo != null) {
                        steps.add(new AttackStep(timeMillis, "开始检测虚拟定位;"));
                        if (containspackage) {
                            steps.add(new AttackStep(System.currentTimeMillis(), "检测到" + readAppInfo.name + "已开启;"));
                        } else {
                            steps.add(new AttackStep(System.currentTimeMillis(), "检测到" + readAppInfo.name + "存在;"));
                        }
                        steps.add(new AttackStep(System.currentTimeMillis(), "判断为虚拟定位风险警告;"));
                        appDetected = true;
                        break;
                    } else {
                        i++;
                    }
                } else {
                    break;
                }
            }
        }
        String enc = null;
        // The setting-based check runs only when no app was found. If the loop ended without a
        // match, readAppInfo is null again, so neither branch builds a report and enc stays null.
        if (!appDetected &&
                MockLocationDetector.isMockLocation(context, false)) {
            steps.add(new AttackStep(timeMillis, "开始检测虚拟定位;"));
            steps.add(new AttackStep(System.currentTimeMillis(), "检测到位置异常;"));
            steps.add(new AttackStep(System.currentTimeMillis(), "判断为位置欺诈风险警告;"));
            // With no app to blame, every app field is filled with N/A.
            AttackInfo info = new AttackInfo();
            info.appName = "N/A";
            info.packageName = "N/A";
            info.appPath = "N/A";
            info.versionName = "N/A";
            info.dataDir = "N/A";
            info.steps = steps;
            String frame = ReportHelper.buildFrameJson(context, info);
            if (frame != null) {
                enc = ReportHelper.encryptDes(frame);
            }
        } else if (readAppInfo != null) {
            // The report carries the detected app's name, package, APK path, version and data
            // directory.
            String clonename = readAppInfo.name;
            String clonepackagename = readAppInfo.packageName;
            String clonedir = readAppInfo.apkPath;
            String clone_version = readAppInfo.versionName;
            String clonedata = readAppInfo.dataDir;
            AttackInfo info = new AttackInfo();
            info.appName = clonename;
            info.packageName = clonepackagename;
            info.appPath = clonedir;
            info.versionName = clone_version;
            info.dataDir = clonedata;
            info.steps = steps;
            String frame = ReportHelper.buildFrameJson(context, info);
            if (frame != null) {
                enc = ReportHelper.encryptDes(frame);
            }
        }
        return enc;
    }

    @Override
    public String doBackground() {
        Context context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        if (MockLocationDetector.mockDetected) {
            return null;
        }
        // UsedSetting ends up true when the developer setting, an installed listed app or the
        // tampering case is found; errorMessage becomes the text of the middle step.
        boolean UsedSetting = false;
        String errorMessage="";
        //这里判断手机设置->开发者选项是否开启了模拟位置
        if (MockLocationDetector.isMockLocationEnabled(context)) {
            UsedSetting=true;
            errorMessage="检测使用了开发者选项-模拟位置应用;";
        }else {
            boolean isUsedHooker = false;
            //这里判断模拟位置应用是否安装
            if (MockLocationDetector.mockChecked || !NativeTool.ld()) {
                for (int i = 0; i < MockLocationDetector.mockLocationApps.size(); i++) {
                    String packagename=MockLocationDetector.mockLocationApps.get(i);
                    boolean isPackageInstalled=false;
                    //这里判断用户安装包列表是否存在模拟位置应用
                    for(PackageInfo pkgInfo:DeviceInfo2.installedPackages) {

                        final String pkgName = pkgInfo.packageName;
                        // Matching uses contains, so a listed name also matches any installed
                        // package that includes it; for example, an entry x.y matches x.y.pro.
                        if(pkgName.contains(packagename)) {
                            isPackageInstalled=true;
                            break;
                        }
                    }
                    if (isPackageInstalled) {
                        isUsedHooker = true;
                        errorMessage="检测到"+packagename+"存在;";
                        break;
                    }
                }
            }else{
                isUsedHooker = true;
                errorMessage="检测到位置相关函数遭到劫持篡改, 存在异常;";
            }
            // mockChecked is set after the first pass whatever the result, which limits the
            // tampering branch to a single run.
            MockLocationDetector.setMockChecked(true);
            if (isUsedHooker){
                UsedSetting=true;
            }
        }
        String enc=null;
        if (UsedSetting) {

            List<AttackStep> steps=new ArrayList<>();
            ThreadLocal<SimpleDateFormat> simpleDateFormat = TimeUtil.dateFormatCache;
            long timeMillis = System.currentTimeMillis();
            // Each step takes a fresh currentTimeMillis, so the three stamps are in order but may
            // differ by a few milliseconds.
            steps.add(new AttackStep(timeMillis, "开始检测是否存在虚拟定位;"));
            timeMillis = System.currentTimeMillis();
            steps.add(new AttackStep(timeMillis, errorMessage));
            timeMillis = System.currentTimeMillis();
            steps.add(new AttackStep(timeMillis, "判断为位置欺诈风险警告;"));
            AttackInfo info = new AttackInfo();
            info.appName = "N/A";
            info.packageName = "N/A";
            info.appPath = "N/A";
            info.versionName = "N/A";
            info.dataDir = "N/A";
            info.steps = steps;
            String frame = ReportHelper.buildFrameJson(context, info);
            if (frame != null) {
                enc = ReportHelper.encryptDes(frame);
            }
        }
        return enc;
    }
    @Override
    public void onSuccess(String str) {
        // An empty result or an earlier report skips the upload. Setting mockDetected right after
        // the upload makes later doBackground runs stop early.
        if (!TextUtils.isEmpty(str) && !MockLocationDetector.mockDetected) {
            LogUploader.Holder.INSTANCE.upload(18, str);
            MockLocationDetector.setMockDetected(true);
            return;
        }
        String str2 = MockLocationDetector.tag;
    }

    @Override
    public void onError(Throwable th, boolean z) {
    }
}
