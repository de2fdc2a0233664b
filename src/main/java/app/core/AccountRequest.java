package app.core;

/** The account report (codes 64 and 65). */
public class AccountRequest extends BaseReport {
    /**
     * Sits beside the header's own account field in BaseReport.
     */
    public String account;
}
