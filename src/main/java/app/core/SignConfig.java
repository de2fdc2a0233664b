package app.core;

/** The app's expected signing-certificate MD5 (WxgzSdk.setSign). */
public class SignConfig {
    public static String sign = "";
    /**
     * Read through isTampered, and false until something sets it.
     */
    public static boolean tampered;
    public static String tag = "SignConfig";

    public static boolean isTampered() {
        return tampered;
    }
}
