package cn.lansatec.libproject.compile;

import java.io.File;

/**
 * Checks and prepares the files that recording and ffmpeg write.
 */
public class FileHelper {

    public static boolean isExist(File file) {
        return file != null && file.exists();
    }

    /**
     * Makes the file's folder and removes an old file of that name, so a tool can write it anew.
     */
    public static boolean prepareOutputFile(String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        // False only when the folder is missing and cannot be made; a folder that is already there
        // is fine.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // False when an old file exists and cannot be deleted.
        return !file.exists() || file.delete();
    }
}
