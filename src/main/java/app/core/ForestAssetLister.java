package app.core;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 列出 assets/forest 目录下的 json 文件路径
 */
public class ForestAssetLister {

    /**
     * Returns paths relative to the assets root, such as "forest/a.json", ready for
     * AssetManager.open. If listing fails the list is empty.
     */
    public static List<String> listForestJsons(Context context) {
        ArrayList<String> results = new ArrayList<>();

        String rootFolderName = "forest";

        AssetManager assetManager = context.getAssets();
        try {
            String[] fileNames = assetManager.list(rootFolderName);
            if (fileNames.length > 0) {
                for (String fileName : fileNames) {
                    // Only direct entries are matched, and subfolders are not searched.
                    if (fileName.endsWith(".json")) {
                        results.add(rootFolderName + File.separator + fileName);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return results;
    }
}
