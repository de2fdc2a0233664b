/*
 * Keeps fixed 32-byte records in a file named c000c, each slot holding the MD5 hex of some value,
 * so checkAndUpdate can tell whether the value for a slot changed since it was last stored.
 * initDirectories collects candidate directories under app-specific external storage and /sdcard.
 * It selects the first that already has the file, otherwise creates the file in the first
 * directory that allows it, and sets baseDir. readRecord and writeRecord do nothing while baseDir
 * is empty or the file is missing.
 */
package app.core;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ixnetec.sdk.WxgzHellper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;

public class StorageCache {
    public static String baseDir = "";
    public static boolean initialized = false;
    public static ArrayList<String> candidateDirs = new ArrayList<>();

    /**
     * Slot index maps to byte offset index*32, so index 3 reads bytes 96 to 127; a slot of all
     * zero bytes, as left by ensureDirectory, reads as empty.
     */
    public static String readRecord(int index) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(baseDir) && new File(baseDir + "/c000c").exists()) {
                byte[] buffer = new byte[32];
                RandomAccessFile raf = new RandomAccessFile(baseDir + "/c000c", "rw");
                raf.seek(index * 32);
                raf.read(buffer, 0, 32);
                raf.close();
                int zeroCount = 0;
                for (int i = 0; i < 32; i++) {
                    if (buffer[i] == 0) zeroCount++;
                }
                if (zeroCount != 32) {
                    result = new String(buffer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reusing an existing file first keeps earlier records instead of starting a fresh file
     * elsewhere.
     */
    public static boolean selectDirectory() {
        for (String dir : candidateDirs) {
            if (new File(dir + "/c000c").exists()) {
                baseDir = dir;
                initialized = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when the slot already held a different hash; an empty slot is filled and
     * reports false, and a matching hash writes nothing.
     */
    public static boolean checkAndUpdate(int index, String data) {
        boolean updated = false;
        String newHash = md5Hex(data);
        if (!initialized) {
            initDirectories();
        }
        String existing = readRecord(index);
        if (TextUtils.isEmpty(existing)) {
            writeRecord(index, newHash);
        } else if (!newHash.equals(existing)) {
            updated = true;
            writeRecord(index, newHash);
        }
        return updated;
    }

    public static boolean ensureDirectory(String path) {
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File cacheFile = new File(path + "/c000c");
            if (!cacheFile.exists()) {
                // The 8192 zero bytes give 256 empty 32-byte slots.
                byte[] empty = new byte[8192];
                FileOutputStream fos = new FileOutputStream(path + "/c000c");
                fos.write(empty);
                fos.close();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String md5Hex(String input) {
        String result = "";
        // Empty or null input returns "" without hashing.
        if (TextUtils.isEmpty(input)) {
            return result;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes());
            for (byte b : digest) {
                // Masking with 255 makes signed bytes non-negative, and single digits get a
                // leading zero, so -1 becomes "ff" and 10 becomes "0a", giving 32 hex characters.
                String hex = Integer.toHexString(b & 255);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                result = result + hex;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void initDirectories() {
        Context context = WxgzHellper.getInstance().getContext();
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File extDir;
                extDir = context.getExternalFilesDir("/android/wxzs");
                if (extDir != null) {
                    candidateDirs.add(extDir.getAbsolutePath());
                }
                extDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (extDir != null) {
                    candidateDirs.add(extDir.getAbsolutePath());
                }
                extDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
                if (extDir != null) {
                    candidateDirs.add(extDir.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String pkg = context.getPackageName();
        // These /sdcard paths are appended after the external-files directories, so they are tried
        // only after those earlier candidates.
        candidateDirs.add("/sdcard/app" + File.separator + pkg);
        candidateDirs.add("/sdcard/Android/data" + File.separator + pkg);
        candidateDirs.add("/sdcard/data" + File.separator + pkg);
        if (!selectDirectory()) {
            for (String dir : candidateDirs) {
                if (ensureDirectory(dir)) {
                    baseDir = dir;
                    initialized = true;
                    return;
                }
            }
        }
    }

    public static void writeRecord(int index, String data) {
        try {
            if (!TextUtils.isEmpty(baseDir) && new File(baseDir + "/c000c").exists()) {
                RandomAccessFile raf = new RandomAccessFile(baseDir + "/c000c", "rw");
                raf.seek(index * 32);
                // Exactly 32 bytes are written from the string, matching the 32-character MD5 hex
                // that md5Hex produces.
                raf.write(data.getBytes(), 0, 32);
                raf.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
