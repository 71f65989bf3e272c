/*
 * Checks registration codes against the device's stored record and saves accepted ones, either as
 * a comma string through the native read and write or as a 64-byte slot in an NVRAM file reached
 * through the NvRAMAgent binder service. sign checks the digit format, loads the current record
 * with get, then branches on length: 21-digit codes go through ZHDEncrypt7 with the device id, and
 * 24-digit codes through ZHDEncrypt, whose device field must match the stored id. get reads the
 * native string first and falls back to the NVRAM slot when that string is empty. The slot offset
 * and file id are static fields shared by the read and write paths and are set per device model by
 * InitEquipmentType.
 */
package com.meldara.code.dev;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.ServiceManager;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class ZHDRegister {

	/**
	 * When false, valid accepts any code and skips the digit pattern.
	 */
	private static final boolean PREMIT = true;
	public static final String ACTION = "com.meldara.code.action.REGISTER";
	/**
	 * Because valid uses matches(), the whole string must be digits, exactly 24 or 21 of them.
	 */
	private static final Pattern PATTERN = Pattern
			.compile("^\\d{24}$|\\d{21}$");
	public static final String SYMBOL_COMMA = ",";

	/**
	 * Holds the whole NVRAM file from the last read; writeNvramAddr patches this array in place
	 * and writes it all back.
	 */
	private static byte[] mNvramBytes;
	private static NvRAMAgent mNvramAgent;
	/**
	 * Defaults for the slot offset, length and file id; InitEquipmentType overwrites the start and
	 * id, and the length stays 64.
	 */
	private static int mAddrStart = 200;
	private static int mAddrLength = 64;
	private static int mAddrID = 25;
	private static int mEquipmentType = 4;
	private static boolean mIsInit = false;

	static {
		ZHDCodeBase.initLibrary();
	}

	/**
	 * Throws for a malformed code, for a missing record, or from sign24Code on a mismatch; a
	 * failed store returns false.
	 */
	public static boolean sign(String code) throws IllegalArgumentException {
		if (!valid(code)) {
			throw new IllegalArgumentException();
		}

		ZHDCode zhdcode = get();

		if (zhdcode != null) {
			if (code.length() == 24) {
				return sign24Code(zhdcode, code);
			} else if (code.length() == 21) {
				return sign21Code(zhdcode, code);
			}
		}

		throw new IllegalArgumentException();
	}

	/**
	 * The decrypted text must read "0,a,b"; for Chip storage "type,a,b" is written natively, and
	 * any other outcome returns false rather than throwing.
	 */
	private static boolean sign21Code(ZHDCode zhdcode, String code) {
		boolean result = false;
		Long devID = Long.valueOf(zhdcode.device);
		String str = ZHDEncrypt7.decrypt21Code(code, zhdcode.device);

		if (!TextUtils.isEmpty(str)) {

			String decode = str.trim();
			String[] datas = decode.split(SYMBOL_COMMA);
			if (datas.length == 3 && datas[0] != null
					&& datas[0].equals("0")) {
				StorageType type = zhdcode.type.GetStorageType();
				if (type == StorageType.Chip) {
					StringBuffer buffer = new StringBuffer(
							zhdcode.type.toString());
					buffer.append(SYMBOL_COMMA).append(datas[1])
							.append(SYMBOL_COMMA).append(datas[2]);
					result = write(buffer.toString());
				}

			}
		}
		return result;
	}

	/**
	 * Unlike sign21Code, every rejection throws; a Chip type writes "type,id,third field"
	 * natively, and a ROM type stores the raw code in NVRAM.
	 */
	private static boolean sign24Code(ZHDCode zhdcode, String code) {
		String str = ZHDEncrypt.compute(code);

		if (!TextUtils.isEmpty(str)) {
			String decode = str.trim();
			String[] datas = decode.split(SYMBOL_COMMA);
			if (datas.length == 3) {
				// The branch is empty; a null field, empty stored id or different id falls to the
				// throw.
				if (datas[1] != null && !TextUtils.isEmpty(zhdcode.device)
						&& zhdcode.device.equals(translate(datas[1]))) {
				} else {
					throw new IllegalArgumentException();
				}

				StorageType type = zhdcode.type.GetStorageType();
				if (type == StorageType.Chip) {
					StringBuffer buffer = new StringBuffer(
							zhdcode.type.toString());
					buffer.append(SYMBOL_COMMA).append(datas[1])
							.append(SYMBOL_COMMA).append(datas[2]);
					return write(buffer.toString());
				} else
				if (type == StorageType.ROM) {
					
					
					// The slot keeps the undecrypted code, so GetZhdCode recomputes its fields on
					// every read.
					byte[] bytes = ConstructBytes(zhdcode.type.toString(), zhdcode.device, code);
					return writeNvramAddr(bytes);
				}
			}
		}

		throw new IllegalArgumentException();
	}
	
	/**
	 * Builds the 64-byte slot that GetZhdCode reads back: two marker bytes chosen by id length (7
	 * or 8 chars, otherwise null), the id from byte 2, the code from byte 10 and the type from
	 * byte 37; an 8-char id fills bytes 2-9 and a 24-digit code fills bytes 10-33.
	 */
	private static byte[] ConstructBytes(String DeviceType, String DeviceId,
			String RegCode) {
		int len = DeviceId.length();
		byte[] dev_type = DeviceType.getBytes();
		// 设备ID
		byte[] dev_id = DeviceId.getBytes();
		// 激活码
		byte[] dev_key = RegCode.getBytes();
		byte[] buff = new byte[mAddrLength];
		if (len == 7) {
		buff[0] = 0x1d;
		buff[1] = 0x1d;
		} else if (len == 8) {
		buff[0] = 0x1e;
		buff[1] = 0x1e;
		} else {
		return null;
		}
		//写入设备ID
		for (int i = 0; i < dev_id.length; i++) {
			buff[i+2] = dev_id[i];
		}
		//写入激活码
		for (int i = 0; i < dev_key.length; i++) {
			buff[i+10] = dev_key[i];
		}
		//写入设备类型
		for (int i = 0; i < dev_type.length; i++) {
			buff[i+37] = dev_type[i];
		}
		
		return buff;
		}
	
	private static boolean WriteToSystem() {
		return false;
	}

	/**
	 * The native string must split into four fields (flag, type, device, deadline); any other
	 * count returns null, a flag of 1 sets checked, and an empty string uses NVRAM instead.
	 */
	public static ZHDCode get() {

		if (!mIsInit) {
			InitEquipmentType();
		}

		ZHDCode zhdcode = null;
		String str = read();

		if (!TextUtils.isEmpty(str)) {
			String[] datas = str.trim().split(SYMBOL_COMMA);
			if (datas.length == 4) {
				zhdcode = new ZHDCode();

				if (Integer.parseInt(datas[0]) == 1) {
					zhdcode.checked = true;
				}

				String device = translate(datas[2]);
				zhdcode.device = device;
				// Drops one leading zero, so a translated "01234567" is stored as "1234567".
				if ((device != null) && device.startsWith("0") == true) {
					zhdcode.device = device.substring(1);
				}
				// dateformat can throw IllegalArgumentException here, and it propagates out of
				// get.
				zhdcode.deadline = dateformat(translate(datas[3]));

				zhdcode.type = DeviceType.value(datas[1]);
			}
		} else {

			zhdcode = readNvramAddr(mAddrID, mAddrStart, mAddrLength);

		}
		return zhdcode;
	}

	/**
	 * Returns null if the binder read throws or the file is shorter than offset plus 64 bytes;
	 * otherwise it copies the slot and decodes it.
	 */
	private static ZHDCode readNvramAddr(int NvramID, int NvramAddrStart,
			int NvramDataLen) {
		ZHDCode zcode = null;

		IBinder binder = ServiceManager.getService("NvRAMAgent");
		NvRAMAgent nvAgent = NvRAMAgent.Stub.asInterface(binder);

		byte[] temresult = new byte[mAddrLength];
		try {			
			mNvramBytes = nvAgent.readFile(mAddrID);
		} catch (Exception e) {
			return zcode;
		}

		if (mNvramBytes.length >= (mAddrStart + mAddrLength)) {
			
			for (int k = 0; k < mAddrLength; k++) {
				temresult[k] = mNvramBytes[mAddrStart + k];
			}

			// 返回结果
			zcode = GetZhdCode(temresult);
		}

		return zcode;
	}

	/**
	 * Reads the whole file, overwrites up to 64 bytes at mAddrStart, and writes it back; the
	 * result is true only when writeFile returns a positive value.
	 */
	private static boolean writeNvramAddr(byte[] bytedata) {
		boolean sign = false;// 成功写入则为true，否则为false

		if (!mIsInit) {
			InitEquipmentType();
		}
		IBinder binder = ServiceManager.getService("NvRAMAgent");
		NvRAMAgent nvAgent = NvRAMAgent.Stub.asInterface(binder);

		try {
			mNvramBytes = nvAgent.readFile(mAddrID);
		} catch (Exception e) {
			return sign;
		}

		// The file must be long enough to hold the new bytes at the offset, or nothing is written.
		if (mNvramBytes.length >= mAddrStart + bytedata.length) {
			for (int i = 0; i < mAddrLength; i++) {
				if (i >= bytedata.length)
					break;
				mNvramBytes[mAddrStart + i] = bytedata[i];
			}

			try {
				int err = nvAgent.writeFile(mAddrID, mNvramBytes);
				if (err > 0) {
					sign = true;
				} else {
					sign = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return sign;
		} else {
			return sign;
		}

	}

	/**
	 * These three helpers split decrypted text of the form "flag,id,date" and need exactly three
	 * fields.
	 */
	private static boolean GetIsRegistFromKey(String code) {

		String[] datas = code.trim().split(SYMBOL_COMMA);
		if (datas.length == 3 && datas[0] != null) {
			if (Integer.parseInt(datas[0]) == 1) {
				return true;
			}
		}
		return false;
	}

	private static String GetDeviceIdFromKey(String code) {
		String Id = null;
		String[] datas = code.trim().split(SYMBOL_COMMA);
		if (datas.length == 3 && datas[1] != null) {
			Id = translate(datas[1]);
		}
		return Id;
	}

	private static Date GetRegistTimeFromKey(String code) {
		Date RegTime = null;
		String[] datas = code.trim().split(SYMBOL_COMMA);
		if (datas.length == 3 && datas[2] != null) {
			try {
				RegTime = dateformat(translate(datas[2]));
			} catch (Exception ex) {

			}
		}
		return RegTime;
	}

	/**
	 * Decodes the same offsets ConstructBytes writes: the id from bytes 2-9, the trimmed code from
	 * bytes 10-33 and the trimmed type from bytes 37-41.
	 */
	private static ZHDCode GetZhdCode(byte[] mData) { // 对读取到的NVRAM数据进行解码
		ZHDCode zcode = new ZHDCode();

		byte[] DeviceIdbyte = new byte[8];
		for (int i = 2; i < 10; i++)
			DeviceIdbyte[i - 2] = mData[i];
		zcode.device = new String(DeviceIdbyte);

		byte[] codebyte = new byte[24];
		for (int i = 10; i < 34; i++)
			codebyte[i - 10] = mData[i];
		String strcode = new String(codebyte).trim();
		String code = ZHDEncrypt.compute(strcode);

		// The deadline is left unset when the slot holds no code, as an empty slot does.
		zcode.checked = GetIsRegistFromKey(code);
		// 如果没有激活码则不读
		if(strcode.equals(""))
			;
		else
			zcode.deadline = GetRegistTimeFromKey(code);

		byte[] typebyte = new byte[5];
		for (int i = 37; i < 42; i++)
			typebyte[i - 37] = mData[i];
		String tempType = new String(typebyte).trim();
		zcode.type = DeviceType.GetDeviceType(tempType);

		return zcode;
	}

	private static boolean valid(final String code) {

		if (!PREMIT) {
			return true;
		}
		// A null or empty code is rejected before the pattern runs.
		return TextUtils.isEmpty(code) ? false : PATTERN.matcher(code)
				.matches();
	}

	/**
	 * Needs at least 12 chars; each 3-digit group is parsed and printed with at least two digits,
	 * so "020012003004" gives "20120304". A group over 99 keeps three digits.
	 */
	public static String translate(String code) {
		// Each of the four 3-digit groups is turned into a 2-digit group

		String result = null;
		DecimalFormat df = new DecimalFormat("00");
		for (int i = 0; i < 4; i++) {
			String dd = code.substring(0 + i * 3, 3 + i * 3);
			int temp = Integer.parseInt(dd);
			dd = df.format(temp);

			if (TextUtils.isEmpty(result)) {
				result = dd;
			} else {
				result = result + dd;
			}
		}

		return result;
	}

	/**
	 * Converts a parse failure into IllegalArgumentException, the same type that sign reports.
	 */
	private static Date dateformat(String code) throws IllegalArgumentException {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		try {
			Date temp = format.parse(code);
			return temp;
		} catch (ParseException e) {
			throw new IllegalArgumentException();
		}

	}

	/**
	 * An empty result here makes get fall back to NVRAM.
	 */
	private static native String read();

	private static native boolean write(String code);

	/**
	 * 启动注册app
	 */
	public static boolean startActivity(Context context) {
		// Any failure to launch, such as no activity handling ACTION, returns false.
		boolean result = false;
		try {
			Intent intent = new Intent(ACTION);
			context.startActivity(intent);
			result = true;
		} catch (Exception e) {

		}

		return result;
	}

	public static void InitEquipmentType() {

		// "QminiA3" is tested before "Qmini" because the shorter name would also match it; the
		// order of these checks decides the type.
		if (android.os.Build.MODEL.contains("QPad"))
			mEquipmentType = 1;
		else if (android.os.Build.MODEL.contains("QminiA3")
				|| android.os.Build.MODEL.contains("iHand19"))
			mEquipmentType = 3;
		else if (android.os.Build.MODEL.contains("iHand20"))
			mEquipmentType = 4;
		else if (android.os.Build.MODEL.contains("Qmini"))
			mEquipmentType = 2;
		else
			mEquipmentType = 0;

		// Only type 3 moves the slot to offset 500 and only type 4 uses file 35; every other type
		// uses 200 and 25.
		switch (mEquipmentType) {
		case 2:
			mAddrStart = 200;
			mAddrID = 25;
			break;
		case 3: // A3
			mAddrStart = 500;
			mAddrID = 25;
			break;
		case 4:
			mAddrStart = 200;
			mAddrID = 35;
			break;
		default:
			mAddrStart = 200;
			mAddrID = 25;
			break;
		}

	}

}
