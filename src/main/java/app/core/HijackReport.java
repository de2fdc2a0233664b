/*
 * Holds one attack report's type, attacking app details and timestamped steps on top of
 * BaseReport.
 */
package app.core;

import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

public class HijackReport extends BaseReport
{
    public String attackType;
    public String appName;
    public String packageName;
    public String appMd5;
    public String appPath;
    public List<AttackStep> steps;
}
