/*
 * Returns 1 when the app seems to run inside a cloned or virtual container, judged by its data
 * directory path, or when SafeUtil.hasTestFile reports 1; otherwise it returns 0.
 */
package cn.lansatec.libproject.compile;

import android.content.Context;

import cn.lansatec.libproject.safe.SafeUtil;

public class VirtualEnvChecker {

    private boolean isVirtualEnvironment(Context context) {
        try {
            String packageName = context.getPackageName();
            String appDataDir = context.getApplicationInfo().dataDir;
            String normalPath = "/data/data/" + packageName;
            String normalPath1 = "/data/user/0/" + packageName;

            // The data directory must equal one of the two usual per-user paths for this package;
            // anything else counts as virtual.
            if (!appDataDir.equals(normalPath) && !appDataDir.equals(normalPath1)) {
                // 存储目录在非标准位置
                return true;
            }

            // 常见虚拟环境存储路径特征
            String[] virtualFeatures = new String[]{
                    "virtual", "parallel", "clone", "multiple",
                    "dual", "2space", "parallel", "multi", "sandbox",
                    "分身", "双开", "多开", "平行空间"
            };

            // The package name is removed first so that words inside it cannot match a feature.
            String lowerPath = appDataDir.replace(packageName, "").toLowerCase();
            for (String feature : virtualFeatures) {
                if (lowerPath.contains(feature)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null dataDir, is treated as not virtual.
            e.printStackTrace();
        }
        return false;
    }

    public int checkEnvironment(Context ctx) {
        return isVirtualEnvironment(ctx) || SafeUtil.hasTestFile(ctx) == 1 ? 1 : 0;
    }
}
