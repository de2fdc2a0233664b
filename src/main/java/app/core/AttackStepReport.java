package app.core;

import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

/**
 * 行为数据上传
 */
public class AttackStepReport extends BaseReport {
    public List<AttackStep> attackSteps; // 敏感行为步骤
}
