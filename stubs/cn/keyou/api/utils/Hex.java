// Stand-in for KeyOU's SSM client (not served): hex text, on BouncyCastle's encoder.
package cn.keyou.api.utils;

public class Hex {

    public static byte[] decode(String text) {
        return org.bouncycastle.util.encoders.Hex.decode(text);
    }

    public static String encode(byte[] data) {
        return org.bouncycastle.util.encoders.Hex.toHexString(data);
    }
}
