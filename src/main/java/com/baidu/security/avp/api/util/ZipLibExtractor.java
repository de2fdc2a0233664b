/*
 * Copies init.tgs and a fixed set of native libraries out of an APK archive into a target
 * directory, picking the library build that matches the name of the device's native library
 * directory. extractNativeLibs first deletes the .so and init.tgs files already in the target. It
 * then streams the archive one entry at a time, names each entry through getEntryName and
 * getFileName, and writes each match with a buffered copy loop. The method is synchronized, so two
 * calls never run at once, and closeQuietly and logException keep cleanup and I/O errors from
 * propagating.
 */
package com.baidu.security.avp.api.util;

import android.text.TextUtils;

import com.baidu.security.Reflect;
import com.baidu.security.core.AppContext;
import com.baidu.security.avp.api.config.AvpConfig;
import com.baidu.security.util.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 提供从apk中解压缩出指定文件(so库和init.tgs)的功能
 */
public class ZipLibExtractor {
    /**
     * Reads the entry's path through a reflective call on the entry, using a method name that the
     * anonymous object's toString builds at run time. Any exception is printed and null is
     * returned.
     */
    public static String getEntryName(ZipEntry entry) {
        String ret = null;
        try {
            ret = (String) Reflect.invokeMethod(entry, new Object() {
                public int value;

                @Override
                public String toString() {
                    value = 1699532374;
                    value = 114022576;
                    value = 1465241812;
                    value = 659135546;
                    value = 2002874469;
                    value = 1813558929;
                    value = -477272495;
                    byte[] bs = {(byte) 3319399, (byte) 869, (byte) 1430900, (byte) 78, (byte) 30561, (byte) 14168429,
                            (byte) (-477272495 >>> 4)};
                    return new String(bs);
                }
            }.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 根据文件路径的完整名称得到文件名
     *
     * @param fileFullPath 文件路径
     */
    public static final String getFileName(String fileFullPath) {
        // Splits on the separator and keeps the last segment, so "lib/arm64-v8a/libacs.so" gives
        // "libacs.so"; trailing empty segments are dropped by split, so "a/b/" gives "b".
        String[] pathStr = fileFullPath.split(File.separator);
        int len = pathStr.length;
        return pathStr[len - 1];
    }

    /**
     * Ignores null, and prints close failures instead of rethrowing them.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * 从apk文件中提取我们需要的init.tgs和so库，并存放在指定位置前，先清除本地存在的init.tgs和so库， 保证本地每次都是最新的
     */
    public static synchronized void extractNativeLibs(String apkPath, String targetPath) {
        // Takes the last folder of nativeLibraryDir, so a directory ending in /lib/arm64 gives
        // arm64; an empty result falls back to arm.
        String nativeLibDirName = getFileName(AppContext.getContext().getApplicationInfo().nativeLibraryDir);
        if (TextUtils.isEmpty(nativeLibDirName)) {
            nativeLibDirName = "arm";
        }
        {
            final String SO_SUFFIX = ".so";
            File targetFileDir = new File(targetPath);
            if (targetFileDir.exists() && targetFileDir.isDirectory()) {
                File files[] = targetFileDir.listFiles();
                if (files != null) {
                    int size = files.length;
                    // 删除内部init.tgs和.so文件，保证本地每次都是最新的
                    for (int i = 0; i < size; i++) {
                        // Only .so files and init.tgs are removed; other files stay, and a failed
                        // delete is ignored.
                        if (files[i].getName().endsWith(SO_SUFFIX) || "init.tgs".equals(files[i].getName())) {
                            files[i].delete();
                        }
                    }
                }
            }

            // Extraction goes ahead only if the directory exists or can be created; otherwise the
            // method returns without logging.
            if (targetFileDir.exists() || targetFileDir.mkdirs()) {
                ZipInputStream zins = null;
                FileOutputStream fos = null;
                try {
                    File file = new File(apkPath);
                    if (file.exists()) {
                        zins = new ZipInputStream(new FileInputStream(file));
                        ZipEntry ze;
                        // hit32 records that an armeabi-v7a library has been written, and after
                        // that every later plain armeabi entry is skipped. If armeabi/libacs.so
                        // comes before armeabi-v7a/libacs.so, the first is written and then
                        // replaced by the second; in the opposite order the armeabi copy is
                        // skipped.
                        boolean hit32 = false;
                        while ((ze = zins.getNextEntry()) != null) {
                            if (!ze.isDirectory()) {
                                String zeFileAbsolutePath = getEntryName(ze);
                                String zeFileName = getFileName(zeFileAbsolutePath);
                                boolean needExtract = false;
                                // init.tgs is taken from any folder of the archive, whatever the
                                // ABI.
                                if ("init.tgs".equals(zeFileName)) {
                                    needExtract = true;
                                } else if ("libacs.so".equals(zeFileName) || "libacs_sdk.so".equals(zeFileName)
                                        || "libcork.so".equals(zeFileName)
                                        || "libcec.so".equals(zeFileName)) {
                                    // The x86 branch excludes paths containing x86_64, which also
                                    // contain x86. When nativeLibDirName is x86_64, no branch
                                    // matches, so only init.tgs is extracted.
                                    if (("arm64").equalsIgnoreCase(nativeLibDirName)
                                            && zeFileAbsolutePath.contains("arm64-v8a")) {
                                        needExtract = true;
                                    } else if ("x86".equalsIgnoreCase(nativeLibDirName)
                                            && zeFileAbsolutePath.contains("x86")
                                            && !zeFileAbsolutePath.contains("x86_64")) {
                                        needExtract = true;
                                    } else if ("arm".equalsIgnoreCase(nativeLibDirName)
                                            && zeFileAbsolutePath.contains("armeabi-v7a")) {
                                        needExtract = true;
                                        hit32 = true;
                                    } else if ("arm".equalsIgnoreCase(nativeLibDirName)
                                            && zeFileAbsolutePath.contains("armeabi") && !hit32) {
                                        needExtract = true;
                                    }
                                }

                                if (needExtract) {
                                    LogUtils.info("avpsdk1", "match entry.getVirusNames()\uff1a" + getEntryName(ze));
                                    File targetFile = new File(targetPath, zeFileName);
                                    LogUtils.info("avpsdk1", "cp to dest fileDir : " + targetPath + " ; filename : " + zeFileName);
                                    // A second matching entry with the same file name, such as a
                                    // library in two ABI folders, replaces the first one here.
                                    if (targetFile.exists()) {
                                        targetFile.delete();
                                    }

                                    fos = new FileOutputStream(targetFile);
                                    byte[] buf = new byte[1024];
                                    int len = 0;
                                    // read returns -1 at the end of the current entry, not of the
                                    // whole archive, so this loop copies exactly one entry.
                                    while ((len = zins.read(buf)) != -1) {
                                        fos.write(buf, 0, len);
                                    }
                                    fos.flush();
                                }
                            }
                        }
                        // This is logged as a success even when no entry matched.
                        LogUtils.info("avpsdk1", "unzipSoAndInitAcsLib from " + apkPath + " success");
                    } else {
                        LogUtils.info("avpsdk1", " unzipSoAndInitAcsLib apkPath : " + apkPath + " failed, file not exist");
                    }
                } catch (IOException e) {
                    LogUtils.info("avpsdk1", "unzipSoAndInitAcsLib from " + apkPath + " fail");
                    logException(e);
                } finally {
                    closeQuietly(fos);
                    closeQuietly(zins);
                }
            }
        }
    }

    public static void logException(Throwable e) {
        // Prints only when a throwable is given and debug is on.
        if (e != null && AvpConfig.debug) {
            e.printStackTrace();
        }
    }
}
