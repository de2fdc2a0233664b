package app.core;

/** One risk content item of the start-up configuration. */
public class RiskItem {
    /**
     * One address with its type, both from the start-up configuration.
     */
    public String contentAddress;
    public int contentType;
}
