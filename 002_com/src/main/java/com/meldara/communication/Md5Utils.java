/*
 * Computes MD5 digests as lowercase hex text: md5OfString encodes the text as GB2312 before
 * hashing, md5OfBytes hashes raw bytes, and toHex formats the 16-byte digest as 32 characters. A
 * failed encoding or a missing MD5 algorithm is logged and yields null instead of a hash.
 */
package com.meldara.communication;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Md5Utils {

	public static String md5OfString(String text) {
		byte[] buf = null;
		try {
			// The same text hashes differently under other encodings, so any hash compared with
			// this one must be made from GB2312 bytes too.
			buf = text.getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			CommLogger.logErrorWithMessage(e, "MD5Maker -> encode");
		}
		return md5OfBytes(buf);
	}

	public static String md5OfBytes(byte[] buf) {
		String result = null;
		if (buf != null) {
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.update(buf);
				result = toHex(digest.digest());
			} catch (NoSuchAlgorithmException e) {
				CommLogger.logErrorWithMessage(e, "MD5Maker -> encode");
			}
		}
		return result;
	}

	private static String toHex(byte[] array) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < array.length; ++i) {
			// Integer.toHexString drops leading zeros, so bytes 0 to 15 get a "0" first, e.g. 0x05
			// gives "05"; negative bytes are masked to 0x80 to 0xFF and already give two digits,
			// e.g. (byte)0xAB gives "ab".
			if (array[i] >= 0 && array[i] < 0x10) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(array[i] & 0x00FF));
		}
		return sb.toString();
	}
}
