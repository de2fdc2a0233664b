/*
 * Encrypts strings with an RSA public key read from hex or Base64 X.509 bytes, and converts
 * between bytes and hex. The static helpers keep no state; an instance holds one publicKey field
 * that initPublicKey (Base64) and loadPublicKey (hex) both clear and then set, and that encrypt
 * overwrites on each call through loadPublicKey. getPublicKeyHex reads that field, so one of the
 * loaders must store a key first. encrypt splits input into 117-byte chunks, joins the RSA blocks
 * and returns Base64, turning every failure into null.
 */
package com.zalnenia.lovelink.utils;

import com.blankj.utilcode.util.StringUtils;

import app.common.util.Base64Utils;

import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipherUtil {

    PublicKey publicKey;

    private static char toHexChar(byte b) throws Exception {
        if (b > 15) {
            throw new Exception("Cannot convet byte(" + b + ") to hex char");
        }
        // Maps 0-9 to '0'-'9' and 10-15 to 'A'-'F'; callers mask with 0xf, so the argument is
        // never negative.
        return (char) (b < 10 ? (b + '0') : (b + 'A' - 10));
    }

    private static String encodeHexString(byte[] data) {
        return bytesToHex(data);
    }

    public static PublicKey createPublicKey(byte[] bytes) throws Exception {
        // The bytes must be a DER-encoded X.509 SubjectPublicKeyInfo; anything else makes
        // generatePublic throw.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    public static byte[] getKeyBytes(Key key) {
        return key.getEncoded();
    }

    private static byte hexDigitValue(char c) throws Exception {
        byte i = 0;
        // Accepts upper and lower case, so 'f' and 'F' both give 15; any other character throws.
        if (c >= 'a' && c <= 'f') {
            i = (byte) (c - 'a' + 10);
        } else if (c >= 'A' && c <= 'F') {
            i = (byte) (c - 'A' + 10);
        } else if (c >= '0' && c <= '9') {
            i = (byte) (c - '0');
        } else {
            throw new Exception("Cannot convert char(" + c + ") to digit");
        }
        return i;
    }

    public static String bytesToHex(byte[] data) {
        try {
            StringBuffer sb = new StringBuffer(data.length * 2);
            for (int i = 0; i < data.length; i++) {
                byte b = data[i];
                // Masking after the shift turns a negative byte into unsigned nibbles: -1 gives
                // "FF" and 0x3C gives "3C"; the output is uppercase, two characters per byte.
                sb.append(toHexChar((byte) ((b >> 4) & 0xf)));
                sb.append(toHexChar((byte) (b & 0xf)));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] decodeHexString(String str) {
        return hexToBytes(str);
    }


    public static byte[] hexToBytes(String data) {
        byte[] retval = null;
        try {
            retval = new byte[data.length() / 2];
            for (int i = 0, ii = 0; i < data.length(); ii++) {
                // Two characters form one byte, so "1A" gives (1<<4)+10 = 26; an invalid character
                // or an odd length throws, the exception is swallowed, and the partly filled array
                // is returned.
                retval[ii] = (byte) (hexDigitValue(data.charAt(i)) << 4);
                i++;
                retval[ii] += hexDigitValue(data.charAt(i));
                i++;
            }
        } catch (Exception e) {

        }
        return retval;
    }

    public String encrypt(String encryptStr, String mPubKey, String charset) {
        try {
            // A null text or key returns null, and a blank charset falls back to UTF-8.
            if (encryptStr == null || mPubKey == null)
                return null;

            if (charset == null || charset.trim().equals(""))
                charset = "UTF-8";

            // The key string here is hex, not the Base64 that initPublicKey takes, and loading it
            // replaces the stored publicKey; a key that fails to load stays null, so init throws
            // and null is returned.
            PublicKey key = loadPublicKey(mPubKey);
            Cipher mCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            mCipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] inbuf = encryptStr.getBytes(charset);
            int inlen = inbuf.length;
            // 117 is the PKCS#1 v1.5 payload limit for a 1024-bit key: 128 bytes minus 11 of
            // padding.
            int MAX_ENCRYPT_BLOCK = 117;
            byte[] prebuf = new byte[MAX_ENCRYPT_BLOCK];
            byte[] outbuf = new byte[0];
            boolean bf = false;
            if (inlen > MAX_ENCRYPT_BLOCK) {
                // 超过单块长度时分段加密并拼接结果
                for (int index = 1; ; index++) {
                    if (index * MAX_ENCRYPT_BLOCK <= inlen) {
                        System.arraycopy(inbuf, (index - 1) * MAX_ENCRYPT_BLOCK, prebuf, 0, MAX_ENCRYPT_BLOCK);
                    } else {
                        prebuf = new byte[inlen - (index - 1) * MAX_ENCRYPT_BLOCK];
                        System.arraycopy(inbuf, (index - 1) * MAX_ENCRYPT_BLOCK, prebuf, 0, inlen - (index - 1) * MAX_ENCRYPT_BLOCK);
                        bf = true;
                    }
                    byte[] mpbuf = mCipher.doFinal(prebuf);
                    // Each pass allocates a larger array and copies the earlier output followed by
                    // the new block.
                    byte[] mbbuf = new byte[outbuf.length + mpbuf.length];
                    System.arraycopy(outbuf, 0, mbbuf, 0, outbuf.length);
                    System.arraycopy(mpbuf, 0, mbbuf, outbuf.length, mpbuf.length);
                    outbuf = mbbuf;
                    if (bf) {
                        break;
                    }
                }
            } else {
                outbuf = mCipher.doFinal(inbuf);
            }
            String base64Code = Base64Utils.encodeBase64(outbuf);
            return base64Code;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean initPublicKey(String pubkeyString) {
        // Clearing first means a failed parse never leaves an older key in place.
        publicKey = null;
        boolean initFlag = false;
        try {
            // Returns true even when StringUtils.isEmpty skips parsing and the key stays null. Only an exception
            // gives false.
            if (!StringUtils.isEmpty(pubkeyString)) {
                publicKey = createPublicKey(Base64Utils.decodeBase64(pubkeyString));
            }
            initFlag = true;
        } catch (Exception e) {
        }

        return initFlag;
    }

    public String getPublicKeyHex() {
        // Gives the hex of the stored key's encoded bytes; with no key stored, getEncoded is
        // called on null and throws a NullPointerException.
        return encodeHexString(getKeyBytes(this.publicKey));
    }

    public PublicKey loadPublicKey(String pubKeyString) {
        // Clears the stored key first, so empty input or a parse failure leaves it null, and null
        // is returned.
        publicKey = null;
        try {
            if (!StringUtils.isEmpty(pubKeyString)) {
                publicKey = createPublicKey(decodeHexString(pubKeyString));
            }
        } catch (Exception e) {
        }

        return publicKey;
    }

}
