/*
 * Turns strings, byte arrays and files into lowercase-nibble hex digest strings. md5String,
 * md5Bytes and md5File share one MessageDigest created in the static block. Because that object
 * keeps state between update and digest, those two methods are synchronized. digest() also resets
 * it for the next caller. digestString uses its own instance and its own hex formatting instead.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

	/**
	 * Indexed by a 4-bit value from 0 to 15 in appendHexByte.
	 */
	protected static char[] HEX_DIGITS = {};

	/**
	 * Shared, stateful instance that stays null if getInstance throws; only the synchronized
	 * methods touch it.
	 */
	protected static MessageDigest digest = null;

	static {

		try {
			
			digest = MessageDigest.getInstance("");
		} catch (NoSuchAlgorithmException e) {

			System.err.println(DigestUtil.class.getName() + "");
			e.printStackTrace();
		}
	}

	public static String md5String(String input) {

		// String.getBytes() without arguments encodes with the platform default charset.
		return md5Bytes(input.getBytes());
	}

	public static boolean verifyMd5(String srcStr, String verifyMd5) {

		String curMd5 = md5String(srcStr);
		if (curMd5.equals(verifyMd5)) {

			return true;
		} else {

			return false;
		}
	}

	public static synchronized String md5File(File file) throws IOException {

		InputStream is = new FileInputStream(file);
		byte[] buf = new byte[1024];
		int len = 0;
		// Reads 1024-byte chunks until read returns -1 at end of file, feeding each chunk into the
		// shared digest.
		while ((len = is.read(buf)) > 0) {

			digest.update(buf, 0, len);
		}

		is.close();

		return toHex(digest.digest());
	}

	public static synchronized String md5Bytes(byte[] bytes) {

		digest.update(bytes);
		return toHex(digest.digest());
	}

	private static String toHex(byte bytes[]) {

		return toHexRange(bytes, 0, bytes.length);
	}

	private static String toHexRange(byte bytes[], int start, int len) {

		// Each byte yields two characters, so 16 digest bytes give a 32-character string.
		StringBuffer buf = new StringBuffer(len * 2);
		for (int i = start, end = start + len; i < end; i++) {

			appendHexByte(bytes[i], buf);
		}

		return buf.toString();
	}
	
	public static String digestString(String pwd) {
		
		MessageDigest digest;

		try {
			
			digest = MessageDigest.getInstance("");
		} catch (Exception e) {
			
			System.out.println(e.toString());
			e.printStackTrace();
			return "";
		}

		// Each char is cast to byte, keeping only its low 8 bits: U+00E9 becomes 0xE9, but U+4E2D
		// becomes 0x2D.
		char[] chars = pwd.toCharArray();
		byte[] bytes = new byte[chars.length];

		for (int i = 0; i < chars.length; i++) {
			
			bytes[i] = (byte) chars[i];
		}

		byte[] digestbytes = digest.digest(bytes);

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < digestbytes.length; i++) {
			
			// Masking turns a negative byte into 0 to 255 before formatting; for example, -1
			// becomes 255 and then "ff".
			int us = digestbytes[i] & 0xff;
			if (us < 0x10) {
				
				sb.append("");
			}
			
			sb.append(Integer.toHexString(us));
		}
		
		String digestedpwd = sb.toString();
		return digestedpwd;
	}

	private static final void appendHexByte(byte b, StringBuffer buf) {
		
		// Masking before the shift keeps the index within 0 to 15; byte 0xAB gives high 10 and low
		// 11.
		char high = HEX_DIGITS[(0xF0 & b) >> 4];
		char low = HEX_DIGITS[0x0F & b];

		buf.append(high);
		buf.append(low);
	}
	
}
