/*
 * Report payload that likewise adds only a list of attack steps.
 */
package app.core;

import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

public class AttackStepListAlt extends BaseReport {
    public List<AttackStep> steps;
}
