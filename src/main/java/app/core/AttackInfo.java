package app.core;

import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

/** An attack report with the attacking app's fields (codes 18, 20, 21). */
public class AttackInfo extends BaseReport {
    public String attackType;
    public String riskType;
    public String appName;
    public String packageName;
    public String versionName;
    public String appMd5;
    public String entrance;
    public String appPath;
    public String fileName;
    public String fileMd5;
    /**
     * Text here, unlike the long that AppInfoReader reads.
     */
    public String apkSize;
    public String dataDir;
    public String hookClassName;
    /**
     * The timeline of the check, one step per finding.
     */
    public List<AttackStep> steps;
}
