package com.meldara.gpsmanager.helper;

import com.meldara.log.LogUtil;

import java.util.ArrayList;

/**
 * 进制转换: 字符串／16进制字符串／字节数组／Unicode
 */
public class HexConverter {

    /**
     * Log tag passed to LogUtil when a token in hexStr2BytesWithBlank fails to parse.
     */
    private static final String TAG = HexConverter.class.getSimpleName();

    /**
     * 字符串转化为16进制字符串
     * @param strPart 字符串
     * @return 16进制字符串
     */
    public static String str2HexStr(String strPart) {
        String hexString = "0123456789ABCDEF";
        // 将字符串编码成 16进制数字,适用于所有字符（包括中文）
        StringBuilder sb = new StringBuilder("");
        // 根据默认编码获取字节数组
        byte[] bs = strPart.getBytes();
        int bit;
        for (int i = 0; i < bs.length; i++) {
            // 获取高4位
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(hexString.charAt(bit));
            // 获取低4位
            bit = bs[i] & 0x0f;
            sb.append(hexString.charAt(bit));
            sb.append(' ');
        }

        // trim drops the space after the last pair, so "AB" yields "41 42"; empty input yields an
        // empty string.
        return sb.toString().trim();
    }

    /**
     * 16进制字符串转换为String字符串，使用默认编码
     * @param hexStr 16进制字符串
     * @return String字符串
     */
    public static String hexStr2Str(String hexStr)
    {
        String hexString = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        // Each byte takes two characters with no separator, and an odd final character is ignored,
        // so "414" decodes one byte.
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;
        for (int i = 0; i < bytes.length; i++)
        {
            // Each digit is looked up by its position in the upper-case table, so "4142" becomes
            // bytes 0x41, 0x42 before default-charset decoding.
            n = hexString.indexOf(hexs[2 * i]) * 16;
            n += hexString.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        return new String(bytes);
    }

    /**
     * bytes转换为16进制字符串
     *
     * @param bs
     *            byte[]
     * @return String
     */
    public static String byte2HexStr(byte[] bs) {
        String hexString = "";
        StringBuilder sb = new StringBuilder(hexString);
        for (int i = 0; i < bs.length; i++) {
            // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes "ff"; it is padded
            // to two digits and upper-cased at the end.
            String hexstr = Integer.toHexString(bs[i] & 0x00FF);
            if (hexstr.length() == 1) {
                hexstr = "0" + hexstr;
            }
            sb.append(hexstr);
            sb.append(" ");
        }
        return sb.toString().toUpperCase().trim();
    }

    /**
     * 16进制字符串转换为byte[]
     * @param hexString 16进制字符串
     * @return byte[]
     */
    public static byte[] hexStr2Bytes(String hexString) {
        // hexString的长度对2取整，作为bytes的长度
        int len = hexString.length() / 2;
        byte[] bytes = new byte[len];

        for (int i = 0; i < len; i++) {
            // lowIndex points at the second character of pair i, so i = 1 reads characters 2 and
            // 3.
            int lowIndex = i * 2 + 1;
            // 高低两位按16进制解析，大于0x7F的值截取为字节
            bytes[i] = (byte) Integer.decode("0x" + hexString.substring(i * 2, lowIndex)
                    + hexString.substring(lowIndex, lowIndex + 1)).intValue();
        }
        return bytes;
    }

    /**
     * 将字符串转换成Unicode字符串
     * @param gbString string
     * @return string
     */
    public static String strToUnicode(String gbString) {
        char[] utfBytes = gbString.toCharArray();
        String unicodeBytes = "";
        for (int byteIndex = 0; byteIndex < utfBytes.length; byteIndex++) {

            char charString = utfBytes[byteIndex];
            unicodeBytes += "\\u" + String.format("%04x", (int) charString);

        }
        return unicodeBytes;
    }

    /**
     * 将Unicode字符串 解码为 String字符串
     * @param unicodeString string
     * @return string
     */
    public static String unicodeToString(String unicodeString) {
        String unicodeBytes = unicodeString;
        int w = unicodeBytes.length();
        // Input is read only in whole six-character groups, and characters after the last full
        // group are dropped.
        int h = w / 6;
        String ss = "";
        for (int i = 0; i < h; i++) {
            String strTemp = unicodeBytes.substring(i * 6, (i + 1) * 6);
            String s = strTemp.substring(2, 4) + "00";
            String e = strTemp.substring(4);
            int s0 = Integer.valueOf(s, 16);
            int s1 = Integer.valueOf(e, 16);
            char[] buf = Character.toChars(s0 + s1);
            String s2 = new String(buf);
            ss += s2;
        }
        return ss;
    }

    /**
     * 以空格分隔的16进制字符串转换为字节数组
     * @param hexWithBlank 以空格分隔的16进制字符串
     * @return byte[]，无有效字节时为null
     */
    public static byte[] hexStr2BytesWithBlank(String hexWithBlank) {
        byte[] buf = null;
        String[] arrays = hexWithBlank.split(" ");
        if (arrays == null || arrays.length == 0) {// 拆分结果为空
            return null;
        }

        ArrayList<Byte> list = new ArrayList<Byte>();

        for (int i = 0; i < arrays.length; i++) {

            // Consecutive spaces produce empty tokens, which are skipped.
            if (arrays[i].trim().equals("")) {
                continue;
            }

            try {
                // The cast keeps the low eight bits, so "FF" gives -1 and "1FF" also gives -1.
                list.add((byte) Integer.parseInt(arrays[i], 16));
            } catch (Exception e) {
                // An unparsable token is logged and dropped, so the result can be shorter than the
                // token count.
                LogUtil.addError(e, TAG, "HexConverter -> hexStr2BytesWithBlank");
            }
        }

        if (list.size() > 0) {
            buf = new byte[list.size()];
            for (int i = 0; i < list.size(); i++) {
                buf[i] = list.get(i);
            }
        }

        // Null, not an empty array, when no token parsed.
        return buf;
    }
}
