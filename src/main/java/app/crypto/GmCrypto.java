/*
 * Provides SM2 public-key encryption and SM4-ECB string encryption and decryption on Bouncy
 * Castle, plus generation of random 128-bit keys as hex. The static block registers the Bouncy
 * Castle provider and builds the sm2p256v1 domain once; every sm2Encrypt call shares that domain
 * and mode. The output of randomHexKey can be turned into bytes with hexDecode and used both as
 * the SM4 key and as the plaintext that sm2Encrypt wraps under a public key. Results of sm2Encrypt
 * and randomHexKey are upper-case hex, while sm4Encrypt returns lower-case hex.
 */
package app.crypto;

import com.blankj.utilcode.util.StringUtils;

import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.encoders.Hex;

public class GmCrypto {
    private static final X9ECParameters curveParams;
    private static final ECDomainParameters domainParams;
    private static final SM2Engine.Mode sm2Mode;
    /**
     * Read once from a system property when the class loads, with a built-in default. The
     * sm2Encrypt parameter of the same name shadows this field, so a caller must pass the key it
     * wants explicitly.
     */
    public static String publicKeyHex = System.getProperty("lovelink.sm2.publicKey", "04cb1b4540fcb3c47ce9e92c86a326fb37ad0b2c4d44029a539b45ee787b1be76fb927234ced4e3562961a6f66927083d44d1d66ae6ef8a7aa5b7ad8162f74ccd7");

    static {
        // Registering the provider lets the lookup by the name "BC" in sm4Decrypt resolve.
        Security.addProvider(new BouncyCastleProvider());
        curveParams = GMNamedCurves.getByName("sm2p256v1");
        domainParams = new ECDomainParameters(curveParams.getCurve(), curveParams.getG(), curveParams.getN());
        // C1C3C2 fixes the ciphertext layout as point, then digest, then encrypted body, so the
        // receiver must decrypt with the same mode.
        sm2Mode = SM2Engine.Mode.C1C3C2;
    }

    public static String randomHexKey() {
        // 16 bytes become 32 hex characters.
        byte[] keyBytes = new byte[16]; // 128-bit random key
        new SecureRandom().nextBytes(keyBytes);
        return Hex.toHexString(keyBytes).toUpperCase(); // Hex.toHexString produces lower-case hex
    }

    public static byte[] hexDecode(String data) {
        return Hex.decode(data);
    }

    public static String sm2Encrypt(String publicKeyHex, byte[] sm4KeyBytes) {
        try {
            byte[] publicKeyBytes = hexDecode(publicKeyHex);
            // An encoding that is not a valid point on the curve throws here and is rethrown below
            // as a RuntimeException.
            ECPoint publicKeyPoint = domainParams.getCurve().decodePoint(publicKeyBytes);
            ECPublicKeyParameters sm2PublicKey = new ECPublicKeyParameters(publicKeyPoint, domainParams);
            SM2Engine sm2Engine = new SM2Engine(sm2Mode);
            // A fresh random source supplies the ephemeral value, so encrypting the same key twice
            // gives different ciphertexts.
            sm2Engine.init(true, new ParametersWithRandom(sm2PublicKey, new SecureRandom()));
            // For a 16-byte key the output is a 65-byte uncompressed C1, a 32-byte C3 and a
            // 16-byte C2: 113 bytes in total, or 226 hex characters.
            byte[] encryptedKeyBytes = sm2Engine.processBlock(sm4KeyBytes, 0, sm4KeyBytes.length);
            return Hex.toHexString(encryptedKeyBytes).toUpperCase();
        } catch (Exception e) {
            throw new RuntimeException("加密失败," + e.getMessage(), e);
        }
    }

    public static String sm4Decrypt(String encryptedData, byte[] keyBytes) throws Exception{
        // Null or empty input is returned unchanged, without touching the cipher.
        if(StringUtils.isEmpty(encryptedData)) {
            return encryptedData;
        }
        SecretKeySpec sm4Key = new SecretKeySpec(keyBytes, "SM4");
        // With ECB and PKCS5 padding, the decoded input must be a whole number of 16-byte blocks,
        // and keyBytes must be a valid SM4 key, or init or doFinal throws.
        Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", "BC");
        cipher.init(Cipher.DECRYPT_MODE, sm4Key);
        byte[] decryptedBytes = cipher.doFinal(Hex.decode(encryptedData));
        return new String(decryptedBytes, "UTF-8");
    }

    // 使用SM4加密函数
    public static String sm4Encrypt(String data, byte[] keyBytes) throws Exception {
        SecretKeySpec sm4Key = new SecretKeySpec(keyBytes, "SM4");
        // Removes and re-adds the provider, so a new BC instance is registered before the lookup
        // by name below.
        Security.removeProvider("BC");
        Security.addProvider(new BouncyCastleProvider());
        Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", "BC");
        cipher.init(Cipher.ENCRYPT_MODE, sm4Key);
        byte[] encryptedBytes = cipher.doFinal(data.getBytes("UTF-8"));
        return Hex.toHexString(encryptedBytes);
    }
}
