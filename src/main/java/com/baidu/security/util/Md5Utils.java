/*
 * MD5 digests of strings, byte arrays, files and streams, rendered as lowercase hex. The string
 * and byte versions use bytesToHex, and the file and stream versions use encodeHex; both give two
 * characters per byte.
 */
package com.baidu.security.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Utils {
	private final static String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    private static String byteToHex(final byte b) {
	    int n = b;
	    // Maps the signed byte into the range 0 to 255, so -1 becomes 255, which is written "ff".
	    if (n < 0)
	        n += 256;
	    // The high digit is n / 16 and the low digit is n % 16: 240 gives 15 and 0, which is
	    // written "f0".
	    int d1 = n / 16;
	    int d2 = n % 16;
	    return HEX_DIGITS[d1] + HEX_DIGITS[d2];
	}

	public static String bytesToHex(final byte[] bytes) {
	    StringBuffer sb = new StringBuffer();
	    for (int i = 0; i < bytes.length; i++)
	        sb.append(byteToHex(bytes[i]));
	    return sb.toString();
	}

	public static String md5String(final String s) {
	    String result = null;
	    try {
	        // Returns null for null or empty input; getBytes uses the default charset.
	        if (!TextUtils.isEmpty(s)) {
	        	String temp = new String(s);
	            MessageDigest digest = MessageDigest.getInstance("MD5");
	            digest.update(temp.getBytes());
	            result = bytesToHex(digest.digest());
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return result;
	}

	 /**
	  * 生成指定文件的MD5
	  */
	 public static String md5File(File file) {
	     String value = null;
	     FileInputStream in = null;
	     // Returns null when the file is null or missing, or when reading fails.
	     if(file != null && file.exists()){
		     try {
		         MessageDigest digest = MessageDigest.getInstance("MD5");
		         in = new FileInputStream(file);
		         byte[] buffer = new byte[8192];
		         int length = -1;
		         while ((length = in.read(buffer)) != -1) {
		             digest.update(buffer, 0, length);
		         }
		         value = encodeHex(digest.digest());
		     } catch (Exception e) {
		         e.printStackTrace();
		     }finally{
		    	 if(in != null){
		    		 try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
		    	 }
		     }
	     }
	     return value;
	 }


	 /**
	 * 生成输入流的md5
	 */

	public static String md5Stream(InputStream in) {
		String md5str = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int length = -1;
			while ((length = in.read(buffer)) != -1) {
				messageDigest.update(buffer, 0, length);
			}
			md5str = encodeHex(messageDigest.digest());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return md5str;
	}

	public static String md5Bytes(final byte[] buf) {
	    String result = null;
	    try {
	        // Returns null for a null or empty array.
	        if (buf != null && buf.length > 0) {
	            MessageDigest digest = MessageDigest.getInstance("MD5");
	            digest.update(buf);
	            result = bytesToHex(digest.digest());
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return result;
	}


	public static String encodeHex(byte[] bytes) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		char buf[] = new char[bytes.length * 2];
		for (int i = 0, index = 0; i < bytes.length; i++) {
			byte element = bytes[i];
			// The shift binds tighter than the mask, so the sign-extended byte's high nibble is
			// taken: 0xAB gives 'a' and then 'b'.
			buf[index++] = hexDigits[element >>> 4 & 0xf];
			buf[index++] = hexDigits[element & 0xf];
		}

		return new String(buf);
	}
}
