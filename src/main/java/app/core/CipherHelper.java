package app.core;

/** The cipher of the stored crash rows: the report cipher. */
public class CipherHelper {
    private static final CipherHelper INSTANCE = new CipherHelper();

    public static CipherHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Rows written with encrypt must be read with decrypt; changing the report cipher changes
     * both.
     */
    public String encrypt(String text) {
        return ReportHelper.encryptDes(text);
    }

    public String decrypt(String text) {
        return ReportHelper.decryptDes(text);
    }
}
