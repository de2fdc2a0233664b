package app.core;

import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

/**
 * Attack steps attached to the base record; starts null.
 */
public class AttackStepCollection extends AttackBase {
    public List<AttackStep> steps;
}
