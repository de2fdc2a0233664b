/*
 * Report payload whose only added field is a list of attack steps.
 */
package app.core;

import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

public class AttackStepCollection extends BaseReport {
    public List<AttackStep> steps;
}
