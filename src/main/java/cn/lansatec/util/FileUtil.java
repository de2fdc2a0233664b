package cn.lansatec.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads and deletes the SDK's files.
 */
public class FileUtil {

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteFiles(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because a folder is deleted only when empty. listFiles is null for a
        // plain file, and a failed delete is ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        file.delete();
    }

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] readByteArrayToFile(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
