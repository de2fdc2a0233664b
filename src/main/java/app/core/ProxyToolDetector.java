/*
 * Looks for user-installed CA certificates whose subject matches those of known traffic-capture
 * proxies. detectProxyCerts loads the Android CA store and keeps the certificates whose alias
 * lacks "system". It checks each subject DN against the certSubject substrings in KNOWN_PROXYS and
 * adds the matched tool names to the shared static detectedProxies list. Its return value tells
 * whether any user certificate exists at all, matched or not.
 */
package app.core;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class ProxyToolDetector {

    public static final String TAG = "f4";

    public static ProxyTool[] KNOWN_PROXYS = new ProxyTool[]{
            new ProxyTool("fiddler",
                    "fiddler2"),
            new ProxyTool("charles",
                    "charlesproxy"),
            new ProxyTool("burp suite",
                    "PortSwigger CA"),
            new ProxyTool("spy-debugger or mitmproxy",
                    "mitmproxy"),
            new ProxyTool("Thor",
                    "Thor"),
            new ProxyTool("PacketCapture",
                    "Packet Capture CA"),
            new ProxyTool("whistle",
                    "whistle"),
            new ProxyTool("HttpCanary",
                    "HttpCanary"),
            new ProxyTool("AndroidHttpCapture",
                    "LittleProxy"),
            new ProxyTool("Anyproxy",
                    "AnyProxy"),
            new ProxyTool("VNET",
                    "VNETTECH"),
            new ProxyTool("NetworkCapture",
                    "SSLCapture"),
    };

    /**
     * Static and never cleared here, so names build up across calls. The contains check keeps each
     * name in the list once.
     */
    public static List<String> detectedProxies = new ArrayList<>();

    public static boolean detectProxyCerts() {
        boolean isLeakCert = false;
        List<X509Certificate> katalystCerts = new ArrayList<X509Certificate>();
        try {
            KeyStore keystore = KeyStore.getInstance("AndroidCAStore");
            if (keystore == null) {
                return false;
            }
            keystore.load(null, null);
            Enumeration<String> aliases = keystore.aliases();
            int count = 0;
            while (aliases.hasMoreElements()) {
                count++;
                String alias = aliases.nextElement();
                // 跳过系统证书，只收集用户安装的证书
                if (alias.contains("system")) {
                    continue;
                }

                X509Certificate cert = (X509Certificate) keystore.getCertificate(alias);
                katalystCerts.add(cert);
            }
            DebugLog.debug(DebugLog.logTag, "getUserCertificates total " + count + " certs are found. "
                    + katalystCerts.size() + " user certs");
        } catch (Exception e) {
            // A failure while reading the store is only printed. Any certificates collected before
            // it are still checked below.
            e.printStackTrace();
        }

        for (X509Certificate cert : katalystCerts) {
            String certInfo = cert.getSubjectDN().toString();
            for (ProxyTool tool : KNOWN_PROXYS) {
                // Plain substring match on the DN text. For example, a subject containing
                // "PortSwigger CA" adds "burp suite".
                if (certInfo.indexOf(tool.certSubject) != -1 && !detectedProxies.contains(tool.name)) {
                    detectedProxies.add(tool.name);
                }
            }
            // Set for every user certificate, matched or not, so one unrelated user CA is enough
            // to return true. An empty list returns false.
            isLeakCert = true;
        }
        return isLeakCert;
    }

    /**
     * Pairs a display name with the substring searched for in certificate subject DNs.
     */
    public static class ProxyTool {

        public String name;
        public String certSubject;

        public ProxyTool(String name, String certSubject) {
            this.name = name;
            this.certSubject = certSubject;
        }
    }
}
