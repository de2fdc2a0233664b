package com.baidu.security.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Util {
    /** The file's SHA-1 in lower-case hex, or null when it cannot be read. */
    public static String getFileSha1(String path) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            in = new FileInputStream(path);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                digest.update(buf, 0, len);
            }
            return Md5Utils.bytesToHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            FileUtils.printException(e);
            return null;
        } finally {
            FileUtils.closeQuietly(in);
        }
    }
}
