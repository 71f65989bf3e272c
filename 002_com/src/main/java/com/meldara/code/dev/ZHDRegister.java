/*
 * Reads and writes a device's registration record and checks new registration codes against it.
 * get() first asks the native read() for a comma-separated text record and, when that comes back
 * empty, falls back to a 64-byte block in an NVRAM file reached through the NvRAMAgent system
 * service. sign() accepts a 24- or 21-digit code, loads the current record with get(), decodes the
 * code and stores the result through the native write() or, for ROM storage, back into the NVRAM
 * block. The NVRAM file id and offset are static fields chosen from Build.MODEL by
 * InitEquipmentType(), which get() and writeNvramAddr() call before touching NVRAM.
 */
package com.meldara.code.dev;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ServiceManager;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 设备注册码处理方式
 */
public class ZHDRegister {
    /***
     * 启动注册界面Activity的Action名称
     */
    public final static String ACTION = "com.meldara.code.action.REGISTER";

    /**
     * 填写注册码时，多个字段间使用的分隔符
     */
    public static final String SYMBOL_COMMA = ",";

    /**
     * With matches(), the whole input must be exactly 24 digits or exactly 21 digits; 22 or 23
     * digits are rejected.
     */
    private static final Pattern PATTERN = Pattern.compile("^\\d{24}$|\\d{21}$");

    private static NvRAMAgent mNvramAgent = null;
    private static byte[] mNvramBytes = null;
    private static int mAddrStart = 200;//地址开始位置
    private static int mAddrLength = 64;//写入长度
    private static int mAddrID = 35;//地址ID
    private static int mEquipmentType = 0;//设备类型：0=默认 1=QPad
    private static boolean mIsInit=false;
    private final static boolean PREMIT = true;

    static {
        ZHDCodeBase.initLibrary();
    }

    /**
     * 获取当前设备的注册信息
     *
     * @return ZHDCode
     */
    public static ZHDCode get() {
        if(!mIsInit){
            InitEquipmentType();
        }
        String nvramString = read();
        if (!TextUtils.isEmpty(nvramString)) {
            nvramString = nvramString.trim();
            // The record must split into exactly four fields: registered flag, type, encoded
            // device and encoded deadline; any other count makes get() return null without
            // consulting NVRAM.
            String[] code = nvramString.split(SYMBOL_COMMA);
            if (code.length == 4) {
                ZHDCode zhdCode = new ZHDCode();
                // Only a first field equal to 1 marks the record as registered; a non-numeric
                // first field throws NumberFormatException.
                if (Integer.parseInt(code[0]) == 1) zhdCode.checked = true;

                String deviceString = translate(code[2]);
                zhdCode.device = deviceString;
                // A single leading zero is dropped, so a decoded device of 01234567 becomes the
                // seven-character id 1234567.
                if(deviceString!=null && deviceString.startsWith("0")){
                    zhdCode.device = deviceString.substring(1);
                }
                String deadline = translate(code[3]);
                zhdCode.deadline = dateformat(deadline);
                zhdCode.type = DeviceType.value(code[1]);
                return zhdCode;
            }
        }else {
            // This path returns null when the service read fails or the NVRAM file is too short.
            return readNvramAddr(mAddrID,mAddrStart,mAddrLength);
        }
        return null;
    }

    private static Date dateformat(String time) {
        final SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        try {
            return f.parse(time);
        } catch (ParseException e) {
            // The ParseException becomes an IllegalArgumentException with no cause; get() lets it
            // escape, while GetRegistTimeFromKey() turns it into null.
            throw new IllegalArgumentException();
        }
    }

    private static boolean valid(String code) {
        return !TextUtils.isEmpty(code) && PATTERN.matcher(code).matches();
    }

    public static boolean sign(String code) {
        if(!valid(code)) throw new IllegalArgumentException();

        final ZHDCode zhdcode = get();
        if(zhdcode == null) throw new IllegalArgumentException();

        // Length picks the decoder: 24 digits go to sign24Code(), which throws on every failure,
        // while 21 digits go to sign21Code(), which returns false instead.
        if (code.length() == 24) return sign24Code(zhdcode, code);
        else if (code.length() == 21) return sign21Code(zhdcode, code);
        throw new IllegalArgumentException();
    }

    private static boolean sign24Code(ZHDCode zhdcode, String code) {
        final String value = ZHDEncrypt.compute(code);
        if (!TextUtils.isEmpty(value)) {
            final String[] splits = value.trim().split(SYMBOL_COMMA);
            if(splits.length == 3) {
                // The code must be bound to this device: decoded field 1 has to equal the stored
                // device id, and an empty stored id always fails.
                if (splits[1] == null
                        || TextUtils.isEmpty(zhdcode.device)
                        || !zhdcode.device.equals(translate(splits[1]))
                        ) throw new IllegalArgumentException();

                // Chip storage gets a new text record of type, field 1 and field 2 through the
                // native write(); ROM storage gets the raw 24-digit code packed into the NVRAM
                // block; any other storage type falls through to the exception.
                final StorageType storageType = zhdcode.type.GetStorageType();
                if(storageType == StorageType.Chip){
                    StringBuffer sb = new StringBuffer();
                    sb.append(zhdcode.type.toString());
                    sb.append(SYMBOL_COMMA).append(splits[1]);
                    sb.append(SYMBOL_COMMA).append(splits[2]);
                    return write(sb.toString());
                }
                else if(storageType == StorageType.ROM){
                    byte[] buffer = ConstructBytes(zhdcode.type.toString(),zhdcode.device,code);
                    return writeNvramAddr(buffer);
                }
            }
        }
        throw new IllegalArgumentException();
    }

    private static boolean sign21Code(ZHDCode code, String mcode) {
        boolean result = false;
        final Long deviceId = Long.valueOf(code.device);
        final String value = ZHDEncrypt7.decrypt21Code(mcode, code.device);
        if(!TextUtils.isEmpty(value)) {
            final String[] splits = value.trim().split(SYMBOL_COMMA);
            // A 21-digit code is accepted only when the decoded first field is 0 and the record is
            // stored on the chip; otherwise the method returns false without throwing.
            if(splits.length == 3
                    && splits[0] != null && splits[0].equals("0")
                    && code.type.GetStorageType() == StorageType.Chip){
                StringBuffer sb = new StringBuffer();
                sb.append(code.type.toString());
                sb.append(SYMBOL_COMMA).append(splits[1]);
                sb.append(SYMBOL_COMMA).append(splits[2]);
                result = write(sb.toString());
            }
        }
        return result;
    }

    /**
     * Fires an implicit Intent with ACTION; any exception from startActivity, such as no matching
     * Activity, turns into false.
     */
    public static boolean startActivity(Context context) {
        if (context == null) return false;
        try {
            Intent intent = new Intent(ACTION);
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static native boolean changeDeviceType();

    private static native String read();

    private static native boolean write(String code);

    /**
     * Decodes a group by reading four three-digit chunks and writing each with at least two
     * digits; for example 001023045067 becomes 01, 23, 45, 67, joined as 01234567. The input needs
     * at least 12 characters of digits, otherwise substring or parseInt throws, and a chunk above
     * 99 keeps three digits.
     */
    public static String translate(String group) {
        final DecimalFormatSymbols s = new DecimalFormatSymbols(new Locale("en"));
        final DecimalFormat f = new DecimalFormat("00", s);
        String result = null;
        for (int i = 0; i < 4; i++) {
            int index = 0 + i * 3;
            String splits = group.substring(index, index + 3);
            String num = f.format(Integer.parseInt(splits));
            result = TextUtils.isEmpty(result) ? num : (result + num);
        }
        return result;
    }



    /**
     * Copies mAddrLength bytes from offset mAddrStart of the NVRAM file mAddrID and parses them
     * with GetZhdCode(); with mAddrStart 500 the file needs at least 564 bytes, or null is
     * returned.
     */
    private static ZHDCode readNvramAddr(int addrId, int start, int length) {
        NvRAMAgent mNvramAgent = NvRAMAgent.Stub.asInterface(ServiceManager.getService("NvRAMAgent"));
        byte[] buffer = new byte[mAddrLength];
        try {
             mNvramBytes = mNvramAgent.readFile(mAddrID);
        } catch (Exception e) {
            return null;
        }
        if (mNvramBytes.length >= mAddrStart + mAddrLength) {
            for (int i = 0; i < mAddrLength; i++) {
                buffer[i] = mNvramBytes[mAddrStart + i];
                System.out.println("-->[" + i + "] = " + buffer[i]);
            }
            return GetZhdCode(buffer);
        }
        return null;
    }

    /**
     * Writes by read-modify-write: the whole NVRAM file is read, the buffer overlays it from
     * mAddrStart, and the whole file goes back, so bytes outside the block are kept. Only a
     * positive count from writeFile counts as success.
     */
    private static boolean writeNvramAddr(byte[] buffer){
        boolean success = false;
        if(!mIsInit){
            InitEquipmentType();
        }
        NvRAMAgent mNvramAgent = NvRAMAgent.Stub.asInterface(ServiceManager.getService("NvRAMAgent"));
        try {
            mNvramBytes = mNvramAgent.readFile(mAddrID);
        } catch (Exception e) {
            return success;
        }
        if (mNvramBytes.length >= mAddrStart + buffer.length) {
            for (int i = 0; (i < mAddrLength && i < buffer.length); i++) {
                mNvramBytes[mAddrStart + i] = buffer[i];
            }
            try {
                if (mNvramAgent.writeFile(mAddrID, mNvramBytes) > 0)
                    success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return success;
    }

    /**
     * Builds the NVRAM block: bytes 0 and 1 hold 29 for a 7-character device id or 30 for an
     * 8-character one, the id starts at byte 2, the check code at 10 and the type text at 37;
     * unused bytes stay zero. Any other id length returns null.
     */
    public static byte[] ConstructBytes(String type, String deviceid, String checkcode) {
        int deviceLen = deviceid.length();
        byte[] typebytes = type.getBytes();
        byte[] deviceidbytes = deviceid.getBytes();
        byte[] checkcodebytes = checkcode.getBytes();
        byte[] checkkey = new byte[mAddrLength];
        if (deviceLen == 7) {
            checkkey[0] = 29;
            checkkey[1] = 29;
        } else if (deviceLen == 8) {
            checkkey[0] = 30;
            checkkey[1] = 30;
        } else
            return null;
        for (int i = 0; i < deviceidbytes.length; i++) {
            checkkey[i + 2] = deviceidbytes[i];
        }
        for (int i = 0; i < checkcodebytes.length; i++) {
            checkkey[i + 10] = checkcodebytes[i];
        }
        for (int i = 0; i < typebytes.length; i++) {
            checkkey[i + 37] = typebytes[i];
        }
        return checkkey;
    }

    /**
     * Reverses ConstructBytes(): device id from bytes 2 to 9, check code from 10 to 33, type from
     * 37 to 41. The check code is decoded again with ZHDEncrypt.compute(), and its fields give the
     * registered flag and, when a code is present, the deadline.
     */
    public static ZHDCode GetZhdCode(byte[] cBuffer) {
        ZHDCode zhdcode = new ZHDCode();
        byte[] deviceid = new byte[8];
        for (int i = 2; i < 10; i++) {
            deviceid[i - 2] = cBuffer[i];
        }
        zhdcode.device = new String(deviceid);
        byte[] canum = new byte[24];
        for (int i = 10; i < 34; i++) {
            canum[i - 10] = cBuffer[i];
        }
        // trim() also strips the zero bytes left when fewer than 24 code bytes were stored.
        String checkString = new String(canum).trim();
        String checkcode = ZHDEncrypt.compute(checkString);
        zhdcode.checked = GetIsRegistFromKey(checkcode);
        if (!checkString.equals(""))
            zhdcode.deadline = GetRegistTimeFromKey(checkcode);
        byte[] devicetype = new byte[5];
        for (int i = 37; i < 42; i++) {
            devicetype[i - 37] = cBuffer[i];
        }
        zhdcode.type = DeviceType.GetDeviceType(new String(devicetype).trim());
        return zhdcode;
    }

    private static boolean WriteToSystem() {
        return false;
    }

    /**
     * Model substrings are tested from most to least specific, so QminiA3 and QminiA6 match before
     * the generic Qmini check; a model containing QminiA3 gives type 3, which sets mAddrStart 500
     * and mAddrID 25.
     */
    private static void InitEquipmentType(){

        if (Build.MODEL.contains("QPad")) {
            mEquipmentType = 1;
        }else if(Build.MODEL.contains("QminiA3") || Build.MODEL.contains("iHand19")){
            mEquipmentType = 3;
        }else if (Build.MODEL.contains("iHand20") || Build.MODEL.contains("EFT_H2")) {
            mEquipmentType = 4;
        }else if (Build.MODEL.contains("QminiA6")) {
            mEquipmentType = 5;
        }else{
            if(Build.MODEL.contains("Qmini")){
                mEquipmentType = 2;
            }else{
                mEquipmentType = 0;
            }
        }
        switch (mEquipmentType) {
            case 0:
                mAddrStart = 200;
                mAddrID = 25;
                break;
            case 1:
                mAddrStart = 200;
                mAddrID = 25;
                break;
            case 2:
                mAddrStart = 200;
                mAddrID = 25;
                break;
            case 3:
                mAddrStart = 500;
                mAddrID = 25;
                break;
            case 4:
                mAddrStart = 200;
                mAddrID = 35;
                break;
            case 5:
                mAddrStart = 200;
                mAddrID = 35;
                break;
        }
    }

    private static boolean GetIsRegistFromKey(String checkkey) {
        String[] codes = checkkey.trim().split(SYMBOL_COMMA);
        if (codes.length == 3 && codes[0] != null) {
            if (Integer.parseInt(codes[0]) == 1) {
                return true;
            }
        }
        return false;
    }

    private static String GetDeviceIdFromKey(String checkkey) {
        String[] codes = checkkey.trim().split(SYMBOL_COMMA);
        if (codes.length == 3 && codes[1] != null) {
            return translate(codes[1]);
        }
        return null;
    }

    /**
     * Decodes field 2 with translate() and parses it as yyyyMMdd; any failure, including a
     * malformed group, yields null rather than an exception.
     */
    private static Date GetRegistTimeFromKey(String checkkey) {
        String[] codes = checkkey.trim().split(SYMBOL_COMMA);
        if (codes.length == 3 && codes[2] != null) {
            try {
                return dateformat(translate(codes[2]));
            } catch (Exception e) {
            }
        }
        return null;
    }
}
