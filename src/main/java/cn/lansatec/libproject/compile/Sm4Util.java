package cn.lansatec.libproject.compile;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

public class Sm4Util {

    private final static String algorithm = "SM4";
    /**
     * ECB mode takes no IV; each 16-byte block is decrypted on its own.
     */
    private final static String transformation = "SM4/ECB/PKCS7Padding";
    private final static String provider = BouncyCastleProvider.PROVIDER_NAME;

    static {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    public static String decrypt(String sm4Key, String sm4Ciphertext) throws Exception {
        // The key uses the platform default charset; SM4 needs exactly 16 bytes.
        byte[] key = sm4Key.getBytes();
        // trim() also strips leading and trailing whitespace from the plaintext itself.
        return new String(decryptRaw(Base64.decode(sm4Ciphertext), key)).trim();
    }

    private static Cipher getCipher(String transformation, int mode, byte[] key) throws Exception {
        // Swaps in a fresh BouncyCastle instance under the same name before every lookup.
        Security.removeProvider(provider);
        Security.addProvider(new BouncyCastleProvider());
        Cipher cipher = Cipher.getInstance(transformation, provider);
        cipher.init(mode, new SecretKeySpec(key, algorithm));
        return cipher;
    }

    private static byte[] decryptRaw(byte[] sm4Ciphertext, byte[] key) throws Exception {
        return getCipher(transformation, Cipher.DECRYPT_MODE, key).doFinal(sm4Ciphertext);
    }

}
