/*
 * Feeds the file at path into the context's FileDigester instance with an argument of 0 and
 * returns its digest. A null path or any exception yields null, and the exception is printed.
 */
package app.core;

import android.content.Context;

import com.lorvebex.sea.FileDigester;

import java.io.File;

public class FileDigestUtil {
    public static String readFileDigest(Context context, String path) {
        String digest = null;
        try {
            if (path != null) {
                File f = new File(path);
                FileDigester managedFile = FileDigester.getInstance(context);
                managedFile.update(f, 0);
                digest = managedFile.digest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return digest;
    }
}
