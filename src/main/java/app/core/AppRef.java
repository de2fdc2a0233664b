package app.core;

/** An app named in the server's malicious-app answer (code 36). */
public class AppRef {
    /**
     * Both fields hold what the answer said; parse turns missing ones into empty strings.
     */
    public String packageName;
    public String signMd5;
}
