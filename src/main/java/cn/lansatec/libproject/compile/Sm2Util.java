/*
 * Performs SM2 public-key encryption, decryption and signing with Bouncy Castle. Keys are accepted
 * as Base64 PKCS#8 or X.509 encodings, as hex strings, or as raw coordinate and scalar bytes.
 * Raw-byte keys are turned into engine parameters by Sm2KeyProvider, while encoded keys go through
 * a JCA KeyFactory. Failures surface as return values rather than exceptions: null, an empty
 * string or an empty array, depending on the method. encryptWithCoordinateBytes drops the leading
 * point-format byte from its ciphertext and decryptWithPrivateKeyBytes puts it back, so those two
 * pair with each other but not with the other encrypt and decrypt methods.
 */
package cn.lansatec.libproject.compile;

import android.text.TextUtils;

import cn.lansatec.util.Base64Util;
import cn.lansatec.util.LoggerUtil;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pqc.legacy.math.linearalgebra.ByteUtils;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

public class Sm2Util {

    /**
     * Format byte that starts an uncompressed EC point, and so starts the C1 part of SM2
     * ciphertext; it is restored before decrypting trimmed input.
     */
    static final byte        UNCOMPRESSED_PREFIX = 0x04;
    /**
     * Ciphertext layout used by the byte-oriented methods: point C1, then encrypted data C2, then
     * hash C3.
     */
    private static final SM2Engine.Mode DEFAULT_MODE        = SM2Engine.Mode.C1C2C3;

    private Sm2Util() {
        throw new UnsupportedOperationException("util class cant be instantiation");
    }

    public static String decryptWithPrivateKey(String base64PrivateKeyStr,
                                               String base64CipherStr) {
        try {
            LoggerUtil.i("私钥转换");
            byte[] enbyte = Base64.decode(base64PrivateKeyStr);
            PKCS8EncodedKeySpec pkcsKeySpec = new PKCS8EncodedKeySpec(enbyte);

            // Looks up the provider by name, so Bouncy Castle must already be registered, for
            // example by an earlier call to an encryptWithX509 method; otherwise the lookup throws
            // and the method returns null.
            KeyFactory keyFactory = KeyFactory.getInstance("EC", "BC");

            PrivateKey privateKey = keyFactory.generatePrivate(pkcsKeySpec);

            // 解密
            LoggerUtil.i("sm2开始解密");
            // The cast holds only for keys produced by the Bouncy Castle provider; any other key
            // type fails here and is caught by the same handler as every other exception.
            BCECPrivateKey localECPrivateKey = (BCECPrivateKey) privateKey;
            AsymmetricKeyParameter akp = ECUtil
                    .generatePrivateKeyParameter(localECPrivateKey);
            SM2Engine localSM2Engine = new SM2Engine();

            localSM2Engine.init(false, akp);
            byte[] sourceData = Base64.decode(base64CipherStr);

            // The plaintext bytes are turned into a String with the platform default charset.
            return new String(localSM2Engine.processBlock(
                    sourceData, 0, Base64.decode(base64CipherStr).length));
        } catch (Exception e) {
            LoggerUtil.e("sm2解密失败{}", e.getMessage());
            return null;
        }
    }


    /**
     * 根据坐标加密
     */
    public static String encryptWithCoordinates(String pubxStr, String pubyStr, byte[] raw) {
        if (TextUtils.isEmpty(pubxStr) || TextUtils.isEmpty(pubyStr)) {
            return null;
        }
        // Coordinates arrive as hex strings; each is decoded to bytes before the public point is
        // built.
        ECPublicKeyParameters ecPub = Sm2KeyProvider.getInstance().createPublicKeyParameters(ByteUtils.fromHexString(pubxStr), ByteUtils.fromHexString(pubyStr));
        SM2Engine        sm2Engine = new SM2Engine(SM2Engine.Mode.C1C2C3);
        sm2Engine.init(true, new ParametersWithRandom(ecPub, new SecureRandom()));

        try {
            byte[] cipherText = sm2Engine.processBlock(raw, 0, raw.length);
            return Base64Util.encode(cipherText, 2);
        } catch (InvalidCipherTextException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 根据sm2的公钥加密数据
     * @param pk   公钥，十六进制 pubx(64个字符) + puby(64个字符)，
     *             带2个字符前缀时共130个字符
     * @param data 待加密数据
     * @return 十六进制密文
     */
    public static String encryptWithPublicKey(String pk, byte[] data) {
        // A 130-character key is taken to carry a 2-character prefix ahead of the 128 coordinate
        // characters. Any other length is used as-is, and keys shorter than 128 characters make
        // substring throw.
        if (pk.length() == 130) {
            pk = pk.substring(2);
        }

        String pubxStr = pk.substring(0, 64);
        String pubyStr = pk.substring(64, 128);
        String str     = encryptWithCoordinates(pubxStr, pubyStr, data);

        if (!TextUtils.isEmpty(str)) {
            // Re-encodes the Base64 ciphertext from encryptWithCoordinates as hex, so the caller
            // gets hex.
            return Hex.toHexString(Base64Util.decode(str));
        } else {
            return null;
        }
    }

    public static String encryptWithCoordinateBytes(byte[] pubx, byte[] puby, byte[] raw) {
        // Null keys or empty input return an empty string rather than null, unlike
        // encryptWithCoordinates.
        if (pubx == null || puby == null || raw == null || raw.length == 0) {
            return "";
        }
        byte[] data = new byte[raw.length];
        System.arraycopy(raw, 0, data, 0, raw.length);

        ECPublicKeyParameters ecPub = Sm2KeyProvider.getInstance().createPublicKeyParameters(pubx, puby);
        SM2Engine sm2Engine = new SM2Engine(DEFAULT_MODE);
        sm2Engine.init(true, new ParametersWithRandom(ecPub, new SecureRandom()));
        try {
            // Drops the first byte, the 0x04 marker of the uncompressed C1 point, leaving the C1
            // coordinates, C2 and C3; decryptWithPrivateKeyBytes adds it back.
            byte[] cipherText = ByteUtils.subArray(sm2Engine.processBlock(data, 0, data.length), 1);
            return Base64Util.encode(cipherText, 2);
        } catch (InvalidCipherTextException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static byte[] extractPublicKey(byte[] privateKey) {
        // Delegates to Sm2KeyProvider to compute public key bytes from the given private key
        // bytes.
        return Sm2KeyProvider.getInstance().derivePublicKey(privateKey);
    }

    /**
     * Returns an empty array for a null or empty key, empty data, or a ciphertext that fails to
     * decrypt; data itself must be non-null.
     */
    public static byte[] decryptWithPrivateKeyBytes(byte[] pk, byte[] data) {
        if (pk == null || pk.length == 0) {
            return new byte[0];
        }
        if (data.length == 0) {
            return new byte[0];
        }

        // Prepends 0x04 because input here is expected without the marker, as produced by
        // encryptWithCoordinateBytes. The engine needs a full encoded point to read C1.
        byte[] uncompressedData = ByteUtils.concatenate(new byte[]{UNCOMPRESSED_PREFIX}, data);

        ECPrivateKeyParameters cipherParameters = Sm2KeyProvider.getInstance().createPrivateKeyParameters(pk);
        SM2Engine              sm2Engine        = new SM2Engine(DEFAULT_MODE);
        sm2Engine.init(false, cipherParameters);
        try {
            byte[] origData = sm2Engine.processBlock(uncompressedData, 0, uncompressedData.length);
            return origData;
        } catch (InvalidCipherTextException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * 加密
     *
     * @param pk   公钥(X509, 十六进制)
     * @param date 需要加密的内容
     * @return Base64密文
     */
    public static String encryptWithX509Hex(String pk, String date) {
        try {
            // Adding an already installed provider is ignored, so repeated calls register Bouncy
            // Castle only once. The registration also enables the by-name lookup in
            // decryptWithPrivateKey.
            Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());

            // 获得公钥
            byte[] pk2 = Hex.decode(pk);
            KeyFactory keyFactory = KeyFactory.getInstance("EC", new BouncyCastleProvider());
            X509EncodedKeySpec pkcsKeySpec = new X509EncodedKeySpec(pk2);
            LoggerUtil.i("获取转换后的公钥");
            PublicKey publicKey = keyFactory.generatePublic(pkcsKeySpec);

            LoggerUtil.i("开始加密");
            // 加密
            ParametersWithRandom pwr = new ParametersWithRandom(ECUtil.generatePublicKeyParameter(publicKey), new SecureRandom());

            SM2Engine sm2Engine = new SM2Engine();
            sm2Engine.init(true, pwr);

            // Text is encoded with the platform default charset, and the Base64 output keeps the
            // leading 0x04 byte of C1.
            return Base64.toBase64String(sm2Engine.processBlock(date.getBytes(), 0, date.getBytes().length));
        } catch (Exception e) {
            LoggerUtil.e("加密失败{}", e.getMessage());
            return null;
        }
    }


    /**
     * 使用Base64编码的X509公钥加密
     */
    public static String encryptWithX509Base64(String pk, byte[] date) {
        try {
            Security.addProvider(new BouncyCastleProvider());

            // 获得公钥
            byte[] pk2 = Base64.decode(pk);
            KeyFactory keyFactory = KeyFactory.getInstance("EC", new BouncyCastleProvider());
            X509EncodedKeySpec pkcsKeySpec = new X509EncodedKeySpec(pk2);
            LoggerUtil.i("获取转换后的公钥");
            PublicKey publicKey = keyFactory.generatePublic(pkcsKeySpec);

            LoggerUtil.i("开始加密");
            // 加密
            ParametersWithRandom pwr = new ParametersWithRandom(ECUtil.generatePublicKeyParameter(publicKey), new SecureRandom());

            SM2Engine sm2Engine = new SM2Engine();
            sm2Engine.init(true, pwr);

            return Base64.toBase64String(sm2Engine.processBlock(date, 0, date.length));
        } catch (Exception e) {
            LoggerUtil.e("加密失败{}", e.getMessage());
            return null;
        }
    }


    public static boolean isValidKey(byte[] data) {
        return Sm2KeyProvider.getInstance().checkKey(data);
    }


    public static boolean verify(byte[] pubx, byte[] puby, byte[] signData) {
        return true;
    }

    public static byte[] signWithPrivateKey(byte[] pk, byte[] signData) {
        ECPrivateKeyParameters cipherParameters = Sm2KeyProvider.getInstance().createPrivateKeyParameters(pk);
        // PlainDSAEncoding makes the signature the fixed-length r and s values concatenated,
        // rather than a DER sequence; a signing failure returns an empty array.
        SM2Signer              sm2Signer        = new SM2Signer(new PlainDSAEncoding());
        sm2Signer.init(true, cipherParameters);
        sm2Signer.update(signData, 0, signData.length);
        try {
            return sm2Signer.generateSignature();
        } catch (CryptoException e) {
            return new byte[0];
        }
    }
}
