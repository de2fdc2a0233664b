/*
 * Wraps Bouncy Castle's SM3 hash for plain digests, keyed HMAC, digest comparison and lowercase
 * hex output, plus a helper that packs content and a work key into a JSON string. All methods are
 * static, and each call builds its own digest object, so no state is shared between calls.
 */
package cn.lansatec.libproject.compile;

import java.security.Security;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONObject;

public class Sm3Util {
    static {
        Security.addProvider(new BouncyCastleProvider());
    }

    public static String buildJsonParams(String content, String workKey) {
        // A TreeMap keeps the keys sorted, so "content" comes before "workKey".
        Map<String, String> map = new TreeMap<String, String>();
        map.put("content", content);
        map.put("workKey", workKey);
        return new JSONObject(map).toString();
    }

    public static String toHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF turns the signed byte into 0–255: byte -1 becomes 255, giving
            // "ff", and byte 10 gives "a", padded below to "0a"; the output is always two
            // characters per byte.
            String str = Integer.toHexString(b & 0xFF);
            if (str.length() == 1) {
                result.append('0');
            }
            result.append(str);
        }
        return result.toString();
    }

    public static byte[] hmac(byte[] key, byte[] msg) {
        KeyParameter keyParam = new KeyParameter(key);
        SM3Digest digest = new SM3Digest();
        HMac mac = new HMac(digest);
        mac.init(keyParam);

        mac.update(msg, 0, msg.length);
        // SM3 produces a 256-bit digest, so the MAC returned here is 32 bytes long.
        byte[] rs = new byte[mac.getMacSize()];
        mac.doFinal(rs, 0);

        return rs;
    }

    public static boolean verifyDigest(byte[] toBeVerificatedBytes, byte[] originalBytes) {
        // Hashes the first argument and compares it with the second byte by byte; differing
        // lengths give false.
        return Arrays.equals(digest(toBeVerificatedBytes), originalBytes);
    }

    public static byte[] digest(byte[] bytes) {
        SM3Digest sm3Digest = new SM3Digest();
        sm3Digest.update(bytes, 0, bytes.length);
        byte[] rs = new byte[sm3Digest.getDigestSize()];
        sm3Digest.doFinal(rs, 0);
        return rs;
    }

}
