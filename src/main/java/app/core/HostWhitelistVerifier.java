package app.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * 白名单检测过滤
 */
public final class HostWhitelistVerifier implements HostnameVerifier {
    public final String allowedHost;

    public HostWhitelistVerifier(String host) {
        allowedHost = host;
    }

    @Override
    public boolean verify(String host, SSLSession sslSession) {
        if (allowedHost == null || host == null || host.isEmpty()) {
            return false;
        }
        for (String entry : allowedHost.split("[^A-Za-z0-9.\\-]+")) {
            if (entry.equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }
}
