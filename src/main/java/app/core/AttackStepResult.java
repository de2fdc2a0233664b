/*
 * Report type pairing the base report fields with a list of attack steps.
 */
package app.core;

import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

public class AttackStepResult extends BaseReport {
    public List<AttackStep> steps;
}
