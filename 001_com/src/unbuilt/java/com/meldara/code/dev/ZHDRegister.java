/*
 * Verifies numeric registration keys and stores the resulting registration record, then reads it
 * back as a ZHDCode. sign checks a key's format, loads the current record through get, and decodes
 * the key by its length. A Chip storage type saves a comma-joined string through the native write.
 * A ROM storage type saves a 64-byte block inside an NVRAM file through the NvRAMAgent service.
 * The NVRAM file id and offset are static fields that InitEquipmentType picks from Build.MODEL, so
 * it must run before any NVRAM access.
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
	public static final String SYMBOL_COMMA = ",";
	public static final String ACTION = "com.meldara.code.action.REGISTER";

	private static final boolean PREMIT = true;

	/**
	 * matches() must cover the whole input, so only strings of exactly 24 or exactly 21 digits
	 * pass.
	 */
	private static final Pattern PATTERN = Pattern
			.compile("^\\d{24}$|\\d{21}$");

	private static NvRAMAgent mNvramAgent = null;
	/**
	 * Holds the last whole NVRAM file read by readNvramAddr or writeNvramAddr, not just the
	 * 64-byte region.
	 */
	private static byte[] mNvramBytes = null;
	private static int mAddrStart = 200;
	/**
	 * Size of the registration block, shared by ConstructBytes, readNvramAddr and writeNvramAddr.
	 */
	private static int mAddrLength = 64;
	private static int mAddrID = 35;
	private static int mEquipmentType = 0;
	private static boolean mIsInit = false;

	static {
		// Runs once when the class is first used, before any native read or write call.
		ZHDCodeBase.initLibrary();
	}

	/**
	 * Returns the result of the 21-digit path. Invalid keys, a null record and other key lengths
	 * throw instead of returning false.
	 */
	public static boolean sign(String key) throws IllegalArgumentException {
		if (valid(key)) {
			ZHDCode zhd = get();
			if (zhd != null) {
				if (key.length() == 24) {
					return sign24Code(zhd, key);
				} else if (key.length() == 21) {
					return sign21Code(zhd, key);
				}
			}
		}
		throw new IllegalArgumentException();
	}

	private static boolean sign21Code(ZHDCode zhd, String key) {
		// 设备号不是数字时抛出异常
		long mDeviceID = Long.valueOf(zhd.device);
		boolean result = false;
		String scode = ZHDEncrypt7.decrypt21Code(key, zhd.device);
		String[] datas;
		if (!TextUtils.isEmpty(scode)) {
			scode = scode.trim();
			datas = scode.split(SYMBOL_COMMA);
			if (datas.length == 3) {
				// A decoded first field of "0" is the only accepted case, and only Chip storage
				// writes anything, so every other case returns false.
				if (datas[0] != null && datas[0].equals("0")) {
					StorageType st = zhd.type.GetStorageType();
					if (st == StorageType.Chip) {
						StringBuffer sb = new StringBuffer(zhd.type.toString());
						sb.append(SYMBOL_COMMA).append(datas[1]).append(SYMBOL_COMMA)
								.append(datas[2]);
						result = write(sb.toString());
					}
				}
			}
		}
		return result;
	}

	private static boolean sign24Code(ZHDCode zhd, String key) {
		boolean result = false;
		String code = ZHDEncrypt.compute(key);
		if (!TextUtils.isEmpty(code)) {
			code = code.trim();
			String[] datas = code.split(SYMBOL_COMMA);
			if (datas.length == 3) {
				// datas[1] holds four 3-digit groups that translate must reduce to exactly the
				// stored device id, or the key is rejected.
				if (datas[1] != null && !TextUtils.isEmpty(zhd.device)
						&& zhd.device.equals(translate(datas[1]))) {
					StorageType st = zhd.type.GetStorageType();
					if (st == StorageType.Chip) {
						StringBuffer sb = new StringBuffer(zhd.type.toString());
						sb.append(SYMBOL_COMMA).append(datas[1]).append(SYMBOL_COMMA)
								.append(datas[2]);
						result = write(sb.toString());
						return result;
					} else if (st == StorageType.ROM) {
						byte[] arrstbyte = ConstructBytes(zhd.type.toString(), zhd.device, key);
						result = writeNvramAddr(arrstbyte);
						return result;
					}
				}
			}
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Layout: bytes 0-1 hold a marker chosen by device id length (29 for 7 characters, 30 for 8),
	 * the id starts at byte 2, the key at byte 10 and the type at byte 37. GetZhdCode reads the
	 * same offsets. A 24-digit key fills bytes 10 to 33.
	 */
	private static  byte[] ConstructBytes(String machineType,String code ,String key)
	{
	  int len = code.length();
      byte[] type = machineType.getBytes();		
	  byte[] id = code.getBytes();
	  byte[] keybtys = key.getBytes();
	  byte[] content = new byte[mAddrLength];
	  if(len == 7)
	  {
		  content[0] = 29;
		  content[1] = 29;
	  }else if(len == 8){
		  content[0] = 30;
		  content[1] = 30;		  
	  }else{
		 return null; 
	  }
	  for (int i= 0; i < id.length;i++){
		  content[i + 2] = id[i];
	  }
	  for (int i= 0; i < keybtys.length;i++)
	  {
		  content[i + 10] = keybtys[i];
	  }
	  for (int i= 0; i < type.length;i++)
	  {
		  content[i + 37] = type[i];
	  }
	  return content;
	}
	
	private static boolean WriteToSystem() {
		return false;
	}

	public static ZHDCode get() {
		if (!mIsInit) {
			InitEquipmentType();
		}
		String code = read();
		ZHDCode ret = null;
		if (!TextUtils.isEmpty(code)) {
			code = code.trim();
			String[] datas = code.split(SYMBOL_COMMA);
			// Record format is flag,type,device,deadline. Any other field count leaves ret null.
			if (datas.length == 4) {
				ret = new ZHDCode();
				if (Integer.parseInt(datas[0]) == 1) {
					ret.checked = true;
				}
				String device = translate(datas[2]);
				ret.device = device;
				// The translated id keeps a leading zero group, for example "08" becomes "8" here.
				if (device != null && device.startsWith("0")) {
					ret.device = device.substring(1);
				}
				// An unparsable deadline makes dateformat throw IllegalArgumentException out of
				// get.
				ret.deadline = dateformat(translate(datas[3]));
				ret.type = DeviceType.value(datas[1]);
			}
		} else {
			// Only an empty native record falls back to NVRAM; a non-empty but malformed one
			// returns null.
			ret = readNvramAddr(mAddrID, mAddrStart, mAddrLength);
		}
		return ret;
	}

	private static ZHDCode readNvramAddr(int mNvramID, int mNvramAddrStart,
			int mNvramDataLength) {
		ZHDCode zc = null;
		// 获取Nvram服务
		IBinder binder = ServiceManager.getService("NvRAMAgent");
		NvRAMAgent nvAgent = NvRAMAgent.Stub.asInterface(binder);

		byte[] mDisBytes = new byte[mAddrLength];

		try {
			// Reads the file named by the mAddrID field; the parameters are not consulted.
			mNvramBytes = nvAgent.readFile(mAddrID);
		} catch (Exception e) {
			return zc;
		}

		// A file too short for the region yields null rather than a partial record.
		if (mNvramBytes.length >= mAddrStart + mAddrLength) {
			for (int i = 0; i < mAddrLength; i++) {
				// 从Nvram的几百个字节中取出需要的部分
				mDisBytes[i] = mNvramBytes[mAddrStart + i];
				System.out.println("-->[" + i + "] = " + mDisBytes[i]);
			}
			zc = GetZhdCode(mDisBytes);
		}
		return zc;
	}

	private static boolean writeNvramAddr(byte[] mByteData) {
		boolean result = false;
		if (!mIsInit) {
			InitEquipmentType();
		}
		// 获取Nvram服务
		IBinder binder = ServiceManager.getService("NvRAMAgent");
		NvRAMAgent nvAgent = NvRAMAgent.Stub.asInterface(binder);

		// The whole file is read first so that bytes outside the registration region are written
		// back unchanged.
		try {
			mNvramBytes = nvAgent.readFile(mAddrID);
		} catch (Exception e) {
			return result;
		}

		if (mNvramBytes.length >= mAddrStart + mByteData.length) {
			for (int i = 0; i < mAddrLength; i++) {
				if (i < mByteData.length) {
					// 向mNvramBytes相应位置循环加入参数
					mNvramBytes[mAddrStart + i] = mByteData[i];
				} else
					break;
			}
			try {
				// Only a positive return from writeFile counts as success; an exception is printed
				// and gives false.
				int retNum = nvAgent.writeFile(mAddrID, mNvramBytes);
				if (retNum > 0) {
					result = true;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	private static boolean GetIsRegistFromKey(String Key) {
		String[] datas = Key.trim().split(SYMBOL_COMMA);
		if (datas.length == 3) {
			// parseInt throws NumberFormatException on a non-numeric first field.
			if (datas[0] != null
					&& Integer.parseInt(datas[0]) == 1) {
				return true;
			}
		}
		return false;
	}

	private static String GetDeviceIdFromKey(String Key) {
		String[] datas = Key.trim().split(SYMBOL_COMMA);
		if (datas.length == 3) {
			if (datas[1] != null) {
				String deviceid = translate(datas[1]);
				return deviceid;
			}
		}
		return null;
	}

	private static Date GetRegistTimeFromKey(String Key) {
		String[] datas = Key.trim().split(SYMBOL_COMMA);
		if (datas.length == 3) {
			if (datas[2] != null) {
				try {
					String times = translate(datas[2]);
					Date date = dateformat(times);
					return date;
				} catch (Exception e) {
				}
			}
		}
		return null;
	}

	private static ZHDCode GetZhdCode(byte[] code) {
		ZHDCode zhdCode = new ZHDCode();
		byte[] id = new byte[8];
		for (int i = 2; i < 10; i++) {
			id[i - 2] = code[i];
		}
		zhdCode.device = new String(id);

		byte[] encryptCode = new byte[24];
		for (int i = 10; i < 10 + 24; i++) {
			encryptCode[i - 10] = code[i];
		}
		// trim drops the zero padding, so an unregistered block gives an empty string.
		String strCode = new String(encryptCode).trim();

		String minCode = ZHDEncrypt.compute(strCode);

		zhdCode.checked = GetIsRegistFromKey(minCode);
		// The deadline is decoded only when a stored key exists; checked is set either way.
		if (!strCode.equals("")) {
			zhdCode.deadline = GetRegistTimeFromKey(minCode);
		}

		byte[] type = new byte[5];
		for (int i = 37; i < 37 + 5; i++) {
			type[i - 37] = code[i];
		}
		String tempType = new String(type).trim();
		zhdCode.type = DeviceType.GetDeviceType(tempType);
		return zhdCode;
	}

	private static boolean valid(String key) {
		return !TextUtils.isEmpty(key) ? PATTERN.matcher(key).matches() : false;
	}

	/**
	 * Reads the first 12 characters as four 3-digit groups and pads each to at least two digits,
	 * for example "020024001015" gives "20","24","01","15" and so "20240115". A group above 99
	 * keeps three digits. Fewer than 12 characters or a non-digit throws.
	 */
	public static String translate(String key) {
		String result = null;
		DecimalFormat format = new DecimalFormat("00");
		for (int i = 0; i < 4; i++) {
			String str = key.substring(i * 3 + 0, i * 3 + 3);
			int val = Integer.parseInt(str);
			str = format.format(val);
			if (TextUtils.isEmpty(result)) {
				result = str;
			} else {
				result = result + str;
			}
		}
		return result;
	}

	private static Date dateformat(String date)
			throws IllegalArgumentException {
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
		try {
			return dateformat.parse(date);
		} catch (ParseException e) {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * 启动注册Activity
	 */
	public static boolean startActivity(Context context) {
		// Any failure, such as no activity handling ACTION, is reported as false.
		boolean result = false;
		try {
			Intent intent = new Intent(ACTION);
			context.startActivity(intent);
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	private static void InitEquipmentType() {
		// The "QminiA3" and "QminiA6" checks come before the plain "Qmini" check, since
		// contains("Qmini") would also match them. Example: a model containing "iHand19" gets type
		// 3, offset 500 and file 25. Types 0 and 1 use the default of 200 and 25.
		if (Build.MODEL.contains("QPad")) {
			mEquipmentType = 1;
		} else if (Build.MODEL.contains("QminiA3")
				|| Build.MODEL.contains("iHand19")) {
			mEquipmentType = 3;
		} else if (Build.MODEL.contains("iHand20")
				|| Build.MODEL.contains("EFT_H2")) {
			mEquipmentType = 4;
		} else if (Build.MODEL.contains("QminiA6")) {
			mEquipmentType = 5;
		} else if (Build.MODEL.contains("Qmini")) {
			mEquipmentType = 2;
		} else {
			mEquipmentType = 0;
		}
		switch (mEquipmentType) {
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
		default:
			mAddrStart = 200;
			mAddrID = 25;
			break;
		}
	}

	/**
	 * 读取已注册的注册码
	 */
	private static native String read();

	/**
	 * 保存注册码
	 */
	private static native boolean write(String code);
}
