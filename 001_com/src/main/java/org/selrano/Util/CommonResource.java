/*
 * Static helpers that format timestamps, integers as zero-padded hex, and byte payloads as a hex
 * dump or plain text. They also validate IMEI and hex input and decode hex strings to bytes.
 * Limits come from AppProperties.
 */
package org.selrano.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CommonResource {

	/**
	 * Formats epoch milliseconds in the default time zone, building a fresh SimpleDateFormat on
	 * each call.
	 */
	public static String converDate2Str(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return sdf.format(cal.getTime());
	}

	/**
	 * Pads to at least four digits, e.g. 171 gives "ab" then "00ab"; longer results, such as those
	 * of negative numbers, pass through unchanged.
	 */
	public static String toHex4(int num) {
		// use to format chars like ABCD
		String conv = Integer.toHexString(num);
		StringBuffer sb = new StringBuffer();
		if (conv.length() < 4) {
			for (int i = 0; i < 4 - conv.length(); i++) {
				sb.append("0");
			}
			conv = sb.append(conv).toString();
			return conv;
		}
		return conv;
	}

	public static String toHex2(int num) {
		// use to format the AB
		String conv = Integer.toHexString(num);
		if (conv.length() == 1)
			conv = "0".concat(conv);
		return conv;
	}

	/**
	 * Requires exactly IMEI_LEN characters, all ASCII digits; an empty string fails on length, and
	 * a null argument throws.
	 */
	public static boolean isValidImei(String imei) {
		boolean valid = true;
		if (imei.length() != AppProperties.IMEI_LEN) {
			valid = false;
		}
		char[] chars = imei.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (!(chars[i] >= '0' && chars[i] <= '9')) {
				valid = false;
				break;
			}
		}
		return valid;
	}

	/**
	 * Accepts only hex digits of either case but checks no length, so an empty string returns
	 * true.
	 */
	public static boolean isValidHexStr(String hexString) {
		boolean valid = true;
		char[] chars = hexString.toCharArray();
		for (int k = 0; k < chars.length; k++) {
			if (!(chars[k] >= '0' && chars[k] <= '9')) {
				switch (chars[k]) {
				case 'a':
				case 'b':
				case 'c':
				case 'd':
				case 'e':
				case 'f':
				case 'A':
				case 'B':
				case 'C':
				case 'D':
				case 'E':
				case 'F': {
				}
					break;
				default: {
					valid = false;
				}
				}
			}
		}
		return valid;
	}

	public static String formatData(byte[] values, boolean isText) {
		StringBuffer sb = new StringBuffer();
		int len = values.length;
		if (isText == false) {
			// hex mode show
			for (int k = 0; k < len; k = k + 16) {
				String orderstr = CommonResource.toHex4(k);
				sb.append(orderstr).append(":");
				for (int j = 0; j < 16; j++) {
					int pos = k + j;
					if (pos >= len) {
						sb.append("   ");
					} else {
						byte letter = values[pos];
						// Masking with 0xff turns signed bytes into 0-255, e.g. -1 becomes 255 and
						// prints as FF.
						int value = (int) letter & 0x00ff;
						sb.append(CommonResource.toHex2(value).toUpperCase())
								.append(" ");
					}

				}
				sb.append(" ");
				// show the text
				byte[] tmp = new byte[16];
				for (int j = 0; j < 16; j++) {
					int pos = k + j;
					if (pos >= len) {
						tmp[j] = ' ';
					} else {
						tmp[j] = values[pos];
					}
					// Bytes are signed, so this keeps only 32-127; anything else, including bytes
					// above 0x7F, shows as a dot.
					if (!(tmp[j] >= ' ' && tmp[j] <= 127)) {
						tmp[j] = '.';
					}
				}
				String v = new String(tmp);
				sb.append(v).append("\n");
			}
		} else {
			// text mode show
			byte[] bytes = new byte[len];
			int j = 0;
			// Text mode stops at the first zero byte as a terminator, then turns every byte
			// outside 33-127 into a space.
			for (int i = 0; i < len && values[i] != 0; i++) {
				bytes[i] = values[i];
				j++;
			}

			byte[] result = new byte[j];
			for (int k = 0; k < j; k++) {
				if (!(bytes[k] > ' ' && bytes[k] <= 127))
					bytes[k] = ' ';
				result[k] = bytes[k];
			}
			String v = new String(result);
			sb.append(v);
		}
		return sb.toString();
	}

	/**
	 * Copies data into a zero-filled MAX_MSG_LEN buffer; input longer than that throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static byte[] wrapMsgBody(byte[] data) {
		byte[] result = new byte[AppProperties.MAX_MSG_LEN];
		for (int k = 0; k < data.length; k++) {
			result[k] = data[k];
		}
		return result;
	}

	/*
	 * 将16进制字符串解码成字节数组
	 */
	public static byte[] HexString2Bytes(String src) {
		// Each pair of characters yields one byte; an odd trailing character is ignored.
		int len = src.getBytes().length;
		len = len / 2;
		byte[] ret = new byte[len];
		byte[] tmp = src.getBytes();
		for (int i = 0; i < len; i++) {
			ret[i] = uniteBytes(tmp[i * 2], tmp[i * 2 + 1]);
		}
		return ret;
	}

	/*
	 * 将两个ASCII字符合成一个字节； 如："EF"--> 0xEF
	 */
	private static byte uniteBytes(byte src0, byte src1) {
		// Each character decodes as one hex digit, e.g. "EF" gives 14 shifted to 0xE0, ORed with
		// 15 to give 0xEF; a non-hex character makes Byte.decode throw NumberFormatException.
		byte _b0 = Byte.decode("0x" + new String(new byte[] { src0 }))
				.byteValue();
		_b0 = (byte) (_b0 << 4);
		byte _b1 = Byte.decode("0x" + new String(new byte[] { src1 }))
				.byteValue();
		byte ret = (byte) (_b0 | _b1);
		return ret;
	}

}
