/*
 * A report type that adds a single free-text field to BaseReport.
 */
package app.core;

public class SecurityItem extends BaseReport {
    public String text;
}
