package app.core;

/** The Wi-Fi security report (code 56). */
public class StatusReport extends BaseReport {
    /**
     * The finding is whether it was flagged, with its message and code.
     */
    public boolean flagged;
    public String message;
    public int code;
}
