package app.core;

import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

/** The debugging-attack report (code 51). */
public class FrameReport extends BaseReport {
    public String frameType;
    /**
     * Filled by the caller; null is written as an empty step array.
     */
    public List<AttackStep> steps;
}
