package app.core;

import java.util.ArrayList;
import java.util.List;

/** The malicious-app report (code 37). */
public class AppInfoList extends BaseReport {
    /**
     * Final and created empty, so callers add to it rather than replace it.
     */
    public final List<AppInfo> appInfos = new ArrayList<>();

    public static class AppInfo {
        public String name;
        public String packageName;
        public String path;
        public String version;
        public String signMd5;
    }
}
