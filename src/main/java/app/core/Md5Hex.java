package app.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Converts a byte array to its MD5 digest as 32 lowercase hex characters.
 */
public class Md5Hex {
	public static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * If MD5 is unavailable, the stack trace is printed and an empty string is returned.
	 */
	public static String md5Hex(byte[] source) {

		String md5String = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(source, 0, source.length);
			byte[] md5Byte = md.digest();

			if (md5Byte != null && md5Byte.length >= 16) {
				int k = 0;
				char[] str = new char[32];
				for (int i = 0; i < 16; i++) {
					byte byte0 = md5Byte[i];
					// The mask keeps only the high nibble, so a byte such as 0xAB gives 'a', then
					// 'b' from the low nibble.
					str[k++] = hexDigits[byte0 >>> 4 & 0xf];
					str[k++] = hexDigits[byte0 & 0xf];
				}
				md5String = new String(str);
				md5String = md5String.toLowerCase();
			} else {
				md5String = null;
			}

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5String.toLowerCase();

	}

}
