package app.core;

import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

/**
 * Report body that carries the ordered attack steps on top of the BaseReport fields.
 */
public class ScreenAttackReport extends BaseReport {
    public List<AttackStep> steps;
}
