/*
 * Wraps the SM4 block cipher from the Bouncy Castle provider in string helpers. They turn keys,
 * IVs and text into bytes, run one JCE Cipher per call, and either encode the result as hex or
 * read it from hex or Base64. Public methods choose the encoding and mode, then hand off to
 * private byte-array methods. Those get a cipher from one of three factories: getCipher and
 * createEcbCipher look the provider up by its registered name, while createCbcCipher hands over a
 * fresh provider instance. The only shared state is the JVM-wide provider list, which the static
 * blocks and several methods change. Encrypt and decrypt calls must agree on key encoding, IV and
 * padding to round-trip.
 */
package cn.lansatec.libproject.compile;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

public class Sm4Util {

    private final static String algorithm = "SM4";
    /**
     * Used only by the Base64 decrypt path; the public constants below serve the other helpers.
     */
    private final static String transformation = "SM4/ECB/PKCS7Padding";
    private final static String provider = BouncyCastleProvider.PROVIDER_NAME;

    static {
        // Registers the provider at class load only if none named "BC" is present, so the by-name
        // lookups below can succeed.
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    /**
     * Decodes Base64 ciphertext, decrypts it with ECB and PKCS7 padding, and returns text; the key
     * string's bytes are the SM4 key as they are, so it must encode to 16 bytes, for example 16
     * ASCII characters.
     */
    public static String decrypt(String sm4Key, String sm4Ciphertext) throws Exception {
        // getBytes here and new String below both use the platform default charset, so key and
        // text bytes depend on the JVM's settings.
        byte[] key = sm4Key.getBytes();
        // trim drops leading and trailing characters at or below a space, so such characters in
        // the plaintext are not returned.
        return new String(decryptRaw(Base64.decode(sm4Ciphertext), key)).trim();
    }

    private static Cipher getCipher(String transformation, int mode, byte[] key) throws Exception {
        // Replaces the registered provider with a new instance before each lookup; the new one
        // goes to the end of the provider list, which does not matter because the lookup below
        // asks for it by name.
        Security.removeProvider(provider);
        Security.addProvider(new BouncyCastleProvider());
        Cipher cipher = Cipher.getInstance(transformation, provider);
        // The key length is checked at init; an SM4 key that is not 16 bytes makes init throw
        // InvalidKeyException.
        cipher.init(mode, new SecretKeySpec(key, algorithm));
        return cipher;
    }

    private static byte[] decryptRaw(byte[] sm4Ciphertext, byte[] key) throws Exception {
        return getCipher(transformation, Cipher.DECRYPT_MODE, key).doFinal(sm4Ciphertext);
    }

    public static final String ALGORITHM = "SM4";
    public static final String ECB_PKCS5 = "SM4/ECB/PKCS5Padding";
    public static final String ECB_PKCS7 = "SM4/ECB/PKCS7Padding";
    public static final String ECB_NO_PADDING = "SM4/ECB/NoPadding";
    public static final String CBC_PKCS5 = "SM4/CBC/PKCS5Padding";
    public static final String CBC_PKCS7 = "SM4/CBC/PKCS7Padding";
    public static final String CBC_NO_PADDING = "SM4/CBC/NoPadding";
    /**
     * Key length in bits: 128 bits is a 16-byte key, which generateKeyHex prints as 32 hex
     * characters.
     */
    public static final int KEY_SIZE = 128;

    static {
        // Runs after the first static block; adding a provider whose name is already installed is
        // a no-op returning -1, so the list is left unchanged.
        Security.addProvider(new BouncyCastleProvider());
    }

    public static void main(String[] args) throws Exception {
    }

    /**
     * sm4加密(ecb模式)
     *
     * @param sm4Key 密钥
     * @param word   待加密内容
     * @return 返回hex格式数据
     */
    public static String encryptEcb(String sm4Key, String word) throws Exception {
        // Unlike the CBC helpers, the key here is the string's raw bytes, not hex; a 5-byte word
        // is padded to one 16-byte block and returned as 32 hex characters, while a 16-byte word
        // gains a whole pad block and gives 64.
        return Hex.toHexString(encryptEcbPkcs5(sm4Key.getBytes(), word.getBytes()));
    }

    /**
     * sm4加密(cbc模式)
     *
     * @param sm4Key       密钥，hex格式
     * @param IV           向量
     * @param plainContent 待加密内容
     * @return 返回hex格式数据
     */
    public static String encryptCbc(String sm4Key, String IV, String plainContent) throws Exception {
        // Converting to hex and straight back yields IV.getBytes() again, so the IV string itself
        // must encode to exactly 16 bytes.
        String hexIv=Hex.toHexString(IV.getBytes());
        // The key is hex-decoded, so 32 hex digits give the 16 bytes SM4 needs; non-hex text makes
        // Hex.decode throw.
        return Hex.toHexString(encryptCbcPkcs5(Hex.decode(sm4Key), Hex.decode(hexIv), plainContent.getBytes()));
    }

    /**
     * sm4加密(cbc模式)
     *
     * @param sm4Key       密钥，hex格式
     * @param plainContent 待加密内容
     * @return 返回hex格式数据
     */
    public static String encryptCbcZeroIv(String sm4Key, String plainContent) throws Exception {
        // Uses the 16 zero bytes from zeroIv with PKCS7 padding; decrypting needs the same IV to
        // recover the text.
        return Hex.toHexString(encryptCbcPkcs7(Hex.decode(sm4Key), zeroIv(), plainContent.getBytes()));
    }

    /**
     * sm4解密(ecb模式)
     *
     * @param sm4Key    密钥
     * @param cipherHex 待解密密文，hex格式
     * @return 返回解密后字符串
     */
    public static String decryptEcb(String sm4Key, String cipherHex) throws Exception {
        // Reverses encryptEcb with the same raw-string key and hex ciphertext; a wrong key usually
        // shows up as BadPaddingException when the padding check fails.
        return new String(decryptEcbPkcs5(sm4Key.getBytes(), Hex.decode(cipherHex)));
    }
    /**
     * sm4解密(cbc模式)
     *
     * @param sm4Key    密钥，hex格式
     * @param cipherHex 待解密密文
     * @return 返回解密后字符串
     */
    public static String decryptCbc(String sm4Key, String sm4iv, String cipherHex) throws Exception {
        // The IV is taken as raw string bytes, matching how encryptCbc treats its IV, while key
        // and ciphertext are hex.
        return new String(decryptCbcPkcs5(Hex.decode(sm4Key), sm4iv.getBytes(), Hex.decode(cipherHex)));
    }


    /**
     * sm4加密(no-padding)(cbc模式)
     *
     * @param sm4Key       密钥，hex格式
     * @param plainContent 待加密内容
     * @return 返回hex格式数据
     */
    public static String encryptCbcNoPaddingZeroIv(String sm4Key, String plainContent) throws Exception {
        // No padding is added, so the plaintext bytes must be a multiple of 16 long: 20 bytes make
        // doFinal throw IllegalBlockSizeException, while 32 bytes give 64 hex characters.
        return Hex.toHexString(encryptCbcNoPadding(Hex.decode(sm4Key), zeroIv(), plainContent.getBytes()));
    }

    /**
     * sm4解密(ecb模式)
     *
     * @param sm4Key     密钥
     * @param cipherText 待解密密文
     * @return 返回解密后字符串
     */
    public static String decryptEcb(String sm4Key, byte[] cipherText) throws Exception {
        // Same as the hex overload but takes ciphertext bytes that are already decoded.
        return new String(decryptEcbPkcs5(sm4Key.getBytes(), cipherText));
    }

    /**
     * 创建ECB模式的Cipher
     */
    private static Cipher createEcbCipher(String padding, int mode, byte[] sm4Key) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, InvalidKeyException {
        // Looks the provider up by name, so it relies on "BC" being registered; the ECB byte
        // methods below re-register it just before calling this.
        Cipher cipher = Cipher.getInstance(padding, BouncyCastleProvider.PROVIDER_NAME);
        SecretKeySpec sm4Key2 = new SecretKeySpec(sm4Key, ALGORITHM);
        cipher.init(mode, sm4Key2);
        return cipher;
    }

    private static Cipher createCbcCipher(String padding, int mode, byte[] sm4Key, byte[] iv) throws InvalidKeyException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        // Passes a provider instance directly, so this path works whether or not "BC" is in the
        // provider list.
        Cipher cipher = Cipher.getInstance(padding, new BouncyCastleProvider());
        SecretKeySpec sm4Key2 = new SecretKeySpec(sm4Key, ALGORITHM);
        // CBC needs a one-block IV of 16 bytes; any other length makes init throw
        // InvalidAlgorithmParameterException.
        IvParameterSpec param = new IvParameterSpec(iv);
        cipher.init(mode, sm4Key2, param);
        return cipher;
    }

    /**
     * 全零向量
     */
    public static byte[] zeroIv() {
        // Sixteen bytes match the SM4 block size that the CBC IV requires; a new array is built on
        // every call, so a caller may change it without affecting others.
        byte[] iv = new byte[16];
        Arrays.fill(iv, (byte) 0x00);
        return iv;
    }

    /**
     * 随机生成密钥
     */
    private static byte[] generateKey(int keySize) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator kg = KeyGenerator.getInstance(ALGORITHM, BouncyCastleProvider.PROVIDER_NAME);
        // keySize is in bits; with KEY_SIZE the encoded key is 16 bytes.
        kg.init(keySize, new SecureRandom());
        return kg.generateKey().getEncoded();
    }

    /**
     * sm4解密(ecb模式,no padding)
     *
     * @param key           密钥
     * @param cipherContent 待解密内容
     */
    private static byte[] decryptBlockEcb(byte[] key, byte[] cipherContent) throws IllegalBlockSizeException, BadPaddingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        // Without padding, the ciphertext must be whole 16-byte blocks, and any padding bytes in
        // the plaintext come back as they are.
        return createEcbCipher(ECB_NO_PADDING, Cipher.DECRYPT_MODE, key).doFinal(cipherContent);
    }

    /**
     * sm4解密(cbc模式,no padding)
     *
     * @param key           密钥
     * @param iv            向量
     * @param cipherContent 待解密内容
     */
    private static byte[] decryptBlockCbc(byte[] key, byte[] iv, byte[] cipherContent) throws IllegalBlockSizeException, BadPaddingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, InvalidAlgorithmParameterException {
        // Same block-length rule as decryptBlockEcb, with the IV mixed into the first block.
        return createCbcCipher(CBC_NO_PADDING, Cipher.DECRYPT_MODE, key, iv).doFinal(cipherContent);
    }

    /**
     * sm4加密(cbc模式,PKCS7Padding)
     *
     * @param key          密钥
     * @param iv           向量
     * @param plainContent 待加密内容
     */
    private static byte[] encryptCbcPkcs7(byte[] key, byte[] iv, byte[] plainContent) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        // For n plaintext bytes the output is (n / 16 + 1) * 16 bytes, so 20 bytes give 32 and 32
        // bytes give 48.
        return createCbcCipher(CBC_PKCS7, Cipher.ENCRYPT_MODE, key, iv).doFinal(plainContent);
    }

    /**
     * sm4加密(ecb模式,PKCS5Padding)
     *
     * @param key          密钥，
     * @param plainContent 待加密内容
     */
    private static byte[] encryptEcbPkcs5(byte[] key, byte[] plainContent) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        // Swaps in a fresh provider under the same name before the by-name lookup in
        // createEcbCipher.
        Security.removeProvider("BC");
        Security.addProvider(new BouncyCastleProvider());
        return createEcbCipher(ECB_PKCS5, Cipher.ENCRYPT_MODE, key).doFinal(plainContent);
    }

    /**
     * sm4加密(cbc模式,PKCS5Padding)
     *
     * @param key          密钥
     * @param iv           向量
     * @param plainContent 待加密内容
     */
    private static byte[] encryptCbcPkcs5(byte[] key, byte[] iv, byte[] plainContent) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        // Reached from encryptCbc with the round-tripped IV bytes.
        return createCbcCipher(CBC_PKCS5, Cipher.ENCRYPT_MODE, key, iv).doFinal(plainContent);
    }

    /**
     * sm4解密(ecb模式,PKCS5Padding)
     *
     * @param key           密钥
     * @param cipherContent 待解密密文
     */
    private static byte[] decryptEcbPkcs5(byte[] key, byte[] cipherContent) throws IllegalBlockSizeException, BadPaddingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        // Same re-registration as encryptEcbPkcs5, so this lookup succeeds even if "BC" is absent
        // when called.
        Security.removeProvider("BC");
        Security.addProvider(new BouncyCastleProvider());

        return createEcbCipher(ECB_PKCS5, Cipher.DECRYPT_MODE, key).doFinal(cipherContent);
    }

    /**
     * sm4解密(cbc模式,PKCS5Padding)
     *
     * @param key           密钥
     * @param iv            向量
     * @param cipherContent 待解密密文
     */
    private static byte[] decryptCbcPkcs5(byte[] key, byte[] iv, byte[] cipherContent) throws IllegalBlockSizeException, BadPaddingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, InvalidAlgorithmParameterException {
        // The IV must equal the one used to encrypt; otherwise the first block decrypts wrongly
        // and the padding check may fail.
        return createCbcCipher(CBC_PKCS5, Cipher.DECRYPT_MODE, key, iv).doFinal(cipherContent);
    }

    /**
     * 随机生成128位的密钥
     *
     * @return hex格式密钥
     */
    public static String generateKeyHex() throws Exception {
        // The hex key suits the CBC helpers, which hex-decode sm4Key, but not the ECB ones, which
        // use the string's raw bytes as the key.
        return Hex.toHexString(generateDefaultKey());
    }

    /**
     * 生成密钥
     */
    private static byte[] generateDefaultKey() throws NoSuchAlgorithmException, NoSuchProviderException {
        return generateKey(KEY_SIZE);
    }

    /**
     * sm4加密(no-padding)(ecb模式)
     *
     * @param key          密钥
     * @param plainContent 待加密内容
     */
    private static byte[] encryptEcbNoPadding(byte[] key, byte[] plainContent) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        Security.removeProvider("BC");
        Security.addProvider(new BouncyCastleProvider());
        // Same multiple-of-16 length rule as the CBC no-padding method applies here.
        return createEcbCipher(ECB_NO_PADDING, Cipher.ENCRYPT_MODE, key).doFinal(plainContent);
    }

    /**
     * sm4加密(no-padding)(cbc模式)
     *
     * @param key          密钥
     * @param iv           向量
     * @param plainContent 待加密内容
     */
    public static byte[] encryptCbcNoPadding(byte[] key, byte[] iv, byte[] plainContent) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
        // Public, so callers supply their own 16-byte IV; with no padding the input length must be
        // a multiple of 16.
        return createCbcCipher(CBC_NO_PADDING, Cipher.ENCRYPT_MODE, key, iv).doFinal(plainContent);
    }
}
