/*
 * Encrypts booleans, ints and strings by turning them into bytes, running Sm4Cipher with mode flag
 * 1, the key from getKey and a fixed 16-byte IV, and hex-encoding the result; each decrypt method
 * reverses its encrypt counterpart. A boolean is one byte (1 or 0), an int four big-endian bytes,
 * and a string its bytes in the platform default charset. encryptBytes and decryptBytes print the
 * exception and return null on failure. The encrypt methods and decryptString pass that null
 * through; decryptBoolean and decryptInt dereference it, so a failed decryption there ends in a
 * NullPointerException.
 */
package app.crypto;

import java.nio.ByteBuffer;

import org.bouncycastle.util.encoders.Hex;

public class Sm4Util {

    public static boolean decryptBoolean(String str) throws Exception {
        byte[] passBytes = Hex.decode(str);
        byte[] decryptAfter = decryptBytes(
            passBytes,
            getKey(),
            "1234567890123456".getBytes()
        );
        // True only when the first decrypted byte is exactly 1; any other value reads as false.
        return decryptAfter[0] == 1;
    }

    public static String decryptString(String str) {
        byte[] passBytes = Hex.decode(str);
        byte[] decryptAfter = decryptBytes(
            passBytes,
            getKey(),
            "1234567890123456".getBytes()
        );
        // Uses the default charset, as encryptString's getBytes does.
        return decryptAfter == null ? null : new String(decryptAfter);
    }

    private static byte[] decryptBytes(byte[] cipherText, byte[] key, byte[] iv) {
        try {
            Sm4Cipher sm4 = new Sm4Cipher();
            // Passes mode flag 0 with the schedule from decryptionKeys; encryptBytes passes 1 with
            // encryptionKeys.
            return sm4.crypt(0, sm4.decryptionKeys(key), true, iv, cipherText);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int decryptInt(String str) throws Exception {
        byte[] passBytes = Hex.decode(str);
        byte[] decryptAfter = decryptBytes(
            passBytes,
            getKey(),
            "1234567890123456".getBytes()
        );
        // Reads the first four bytes big-endian, matching encryptInt's putInt; fewer than four
        // bytes throws a BufferUnderflowException.
        return ByteBuffer.wrap(decryptAfter).getInt();
    }

    public static String encryptBoolean(boolean bool) throws Exception {
        byte[] byteArray = new byte[]{(byte) (bool ? 1 : 0)};
        byte[] encryptBytes = encryptBytes(
            byteArray,
            getKey(),
            "1234567890123456".getBytes()
        );
        return encryptBytes == null ? null : Hex.toHexString(encryptBytes);
    }

    public static String encryptString(String str) {
        byte[] encryptBytes = encryptBytes(
            str.getBytes(),
            getKey(),
            "1234567890123456".getBytes()
        );
        return encryptBytes == null ? null : Hex.toHexString(encryptBytes);
    }

    private static byte[] encryptBytes(byte[] plainText, byte[] key, byte[] iv) {
        try {
            Sm4Cipher sm4 = new Sm4Cipher();
            return sm4.crypt(1, sm4.encryptionKeys(key), true, iv, plainText);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptInt(int i) throws Exception {
        // ByteBuffer is big-endian by default, so 258 becomes 00 00 01 02.
        byte[] bytes = ByteBuffer.allocate(4).putInt(i).array();
        byte[] encryptBytes = encryptBytes(bytes, getKey(), "1234567890123456".getBytes());
        return encryptBytes == null ? null : Hex.toHexString(encryptBytes);
    }

    private static byte[] getKey() {
        // Every encrypt and decrypt call decodes its key from this one hex string, so changing it
        // changes the key for all of them.
        return GmCrypto.hexDecode("YOUR_SM4_KEY_HEX");
    }
}
