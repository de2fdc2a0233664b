/*
 * Report payload pairing a list of attack steps with a float score.
 */
package app.core;

import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

public class AttackScore extends BaseReport {
    public List<AttackStep> steps;
    public float score;
}
