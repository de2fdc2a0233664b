package app.core;

import java.util.ArrayList;
import java.util.List;

/** The DNS servers seen by the DNS check. */
public class AppState {
    public static final List<String> dnsList = new ArrayList<>();
    public static String lastDns1 = "";
    public static String lastDns2 = "";
    public static String current = "";

    /** A little-endian IPv4 address (as DhcpInfo holds it) as text. */
    public static String toIpAddress(int ip) {
        return (ip & 255) + "." + (ip >> 8 & 255) + "." + (ip >> 16 & 255) + "." + (ip >> 24 & 255);
    }
}
