package app.core;

/** The root-certificate check's last finding. */
public class RootCertificateState {
    /**
     * Empty until something assigns a finding. This is shared, unsynchronized static state.
     */
    public static String value = "";
}
