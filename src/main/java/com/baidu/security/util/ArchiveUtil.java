package com.baidu.security.util;

import android.content.Context;

import com.baidu.security.engine.common.EngineConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded library package (a zip archive) into the engine's private directory.
 */
public class ArchiveUtil {
    /** The unpacked files, in archive order, each named by the archive and the entry's name only. */
    public static List<File> unpack(Context context, File archive) throws IOException {
        File dir = context.getDir(EngineConstants.CACHE_DIR_NAME, 0);
        List<File> files = new ArrayList<>();
        ZipInputStream in = new ZipInputStream(new FileInputStream(archive));
        try {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                File file = new File(dir, archive.getName() + "-" + new File(entry.getName()).getName());
                OutputStream out = new FileOutputStream(file);
                try {
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
                files.add(file);
            }
        } finally {
            in.close();
        }
        return files;
    }
}
