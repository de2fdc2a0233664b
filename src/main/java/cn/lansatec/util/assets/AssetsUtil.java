package cn.lansatec.util.assets;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an asset folder (the engine's models) into a folder on disk.
 */
public class AssetsUtil {

    /**
     * Copies assets/assetDir, files and subfolders, to destDir/assetDir. False when the folder is
     * missing or empty, or a file fails to copy.
     */
    public static boolean copyAsset(Context context, String assetDir, String destDir) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(assetDir);
            if (names == null || names.length == 0) {
                return false;
            }
            File dir = new File(destDir, assetDir);
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            for (String name : names) {
                String path = assetDir + "/" + name;
                // AssetManager lists a file as empty, so only an entry with children is treated as
                // a folder. An empty folder is opened as a file.
                String[] children = assets.list(path);
                if (children != null && children.length > 0) {
                    // destDir is passed unchanged because path already starts with assetDir,
                    // giving destDir/assetDir/name.
                    if (!copyAsset(context, path, destDir)) {
                        return false;
                    }
                    continue;
                }
                // An existing file is overwritten. A failure part way leaves the files copied so
                // far.
                try (InputStream in = assets.open(path);
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
