package com.lorvebex.sea;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

/** The MD5 of a file from an offset, as hex. */
public class FileDigester {
    private MessageDigest digest;

    public static FileDigester getInstance(Context context) {
        return new FileDigester();
    }

    public void update(File file, long offset) throws Exception {
        // Each update makes a fresh digest, so a second call starts over instead of extending the
        // first.
        digest = MessageDigest.getInstance("MD5");
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(offset);
            byte[] buffer = new byte[8192];
            int read;
            // read gives -1 at end of file. An offset past the end gives the hash of no bytes.
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
        }
    }

    /**
     * Call only after update, since digest is null before it. Each byte becomes two lower-case hex
     * digits, 32 characters in all.
     */
    public String digest() {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b & 255));
        }
        return sb.toString();
    }
}
