/*
 * Hashes a whole byte array with a fresh Sm3Digest and returns the 32-byte result as 64 upper-case
 * hex characters, since encodeHex with false selects upper case.
 */
package app.crypto;

import org.apache.commons.codec.binary.Hex;

public class Sm3Util {
    public static String digestHex(byte[] inputBytes) {
        byte[] hashBytes = digest(inputBytes);
        return new String(Hex.encodeHex(hashBytes, false));
    }

    private static byte[] digest(byte[] inputBytes) {
        Sm3Digest sm3Digest = new Sm3Digest();
        sm3Digest.update(inputBytes, 0, inputBytes.length);
        byte[] hashBytes = new byte[32];
        sm3Digest.doFinal(hashBytes, 0);
        return hashBytes;
    }
}
