/*
 * Carries a list of attack steps on top of the fields inherited from BaseReport.
 */
package app.core;

import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

public class AttackStepReport3 extends BaseReport
{
    public List<AttackStep> steps;
}
