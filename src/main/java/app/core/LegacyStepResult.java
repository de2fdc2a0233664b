/*
 * Report type whose steps are ThreeStrings entries, on top of the base report fields.
 */
package app.core;

import java.util.List;

public class LegacyStepResult extends BaseReport {
    public List<ThreeStrings> steps;
}
