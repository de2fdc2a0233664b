package app.core;

import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

/** A hijacking report (code 53): the app whose activity covered this app's. */
public class AttackReport3 extends BaseReport {
    public String appName;
    public String packageName;
    public String versionName;
    public String appMd5;
    public String appPath;
    /**
     * The covering activity, and the activity of this app that it covered.
     */
    public String attackActivityName;
    public String targetActivityName;
    public List<AttackStep> steps;
}
