package app.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Looks for known multi-instance or virtual-space package names in the app's data path or memory
 * maps.
 */
public class CloneAppDetector {

    public static volatile CloneAppDetector sInstance;

    /**
     * Double-checked locking. The volatile field makes the fully built instance visible to other
     * threads.
     */
    public static CloneAppDetector getInstance() {
        if (sInstance == null) {
            synchronized (CloneAppDetector.class) {
                if (sInstance == null) {
                    sInstance = new CloneAppDetector();
                }
            }
        }
        return sInstance;
    }

    public String[] clonePackages = {
            "com.bly.dkplat",
            "com.lbe.parallel",
            "com.excelliance.dualaid",
            "com.lody.virtual",
            "io.va.exposed",
            "io.xudwoftencentmm",
            "com.xzj.multiapps",
            "com.qyqd",
            "com.deniu.multi",
            "com.rinzz.avataryouzi",

            "com.qihoo.magic",
            "com.jiubang.commerce.gomultiple",
            "com.dual.dualgenius",
            "com.vmos.pro",
            "com.ludashi.dualspace",
            "com.godinsec.godinsec_private_space",
            "com.pomelo.doublebox",
            "com.trendmicro.tmas",
            "com.polestar.super.clone",
            "com.applisto.appcloner",

            "com.jz.xspace",
            "cn.chuci.and.wkfenshen",
            "info.red.virtual",
            "info.xiangyin.virtual",
            "com.droi.adocker.pro",
            "do.multiple.cloner",
            "com.excean.maid",
            "com.by.chaos",
            "com.wangniu.locklock",
            "com.zhushou.weichat",

            "com.hanyuejian.multrun",
            "club.vxv.virtual.wechat10",
            "com.boly.opentreasure",
            "com.jtjsb.weishangdkxh",
            "com.ssapk.smartapp",
            "com.leaves.mulopen",
            "com.sheep2.xyfs",
            "com.weigekeji.fenshen",
            "com.svm.proteinbox_multi",
            "com.baidu.multiaccount",
            "com.huirw.dkfs",
    };


    /**
     * Under a cloning host, the files directory sits inside the host package's data directory. A
     * match returns the first listed package found.
     */
    public String findClonePackage(Context context) {
        // Returns null when no listed package appears in the path.
        final String dataDir = context.getFilesDir().getPath();
        for (String pkg : clonePackages) {
            if (dataDir != null && dataDir.contains(pkg)) {
                return pkg;
            }
        }

        return null;
    }

    /**
     * Each line of /proc/self/maps names a mapped file. A clone host's package name shows up in
     * the paths it has loaded into this process.
     */
    public boolean scanMapsForClone() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/self/maps"));
            // The scan stops at the first matching line.
            for (; ; ) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }

                for(String pkg : clonePackages) {
                    if(line.contains(pkg)) {
                        return true;
                    }
                }

            }
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }
}
