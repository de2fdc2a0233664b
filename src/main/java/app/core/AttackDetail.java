/*
 * Report payload holding one attack's link, image, source, title, summary and its ordered steps.
 */
package app.core;

import com.ixnetec.sdk.entity.AttackStep;

import java.util.List;

public class AttackDetail extends BaseReport {
    public String link;
    public String image;
    public String source;
    public String title;
    public String summary;
    public List<AttackStep> steps;
}
