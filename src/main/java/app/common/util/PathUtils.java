package app.common.util;

import java.io.File;

/**
 * Parts of file paths.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /** "/a/b/report.pdf" gives "report"; a name without a dot is kept whole. */
    public static String getFileNameWithoutExtension(String path) {
        // Null gives an empty string.
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name whole: ".profile" stays ".profile", and "a.tar.gz"
        // gives "a.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
