/*
 * Holds three enums that map licence modes, device-id kinds and device systems to the integer
 * codes the native library uses. toInt and fromInt convert in each direction. Each enum builds its
 * code-to-constant table once, when the enum class is loaded.
 */
package EMap.IO_Licence;

import EMap.IO_Base.IECore;

import java.util.HashMap;
import java.util.Map;

public class IELicence_Base {
	static{
		IECore.init();
	}

	/**
	 * 许可类型类型
	 *
	 */
	public enum E_LICENCE_MODE_TYPE
	{
		E_LICENCE_MODE_UNKNOWN(0),   //未知类型
		E_LICENCE_MODE_DUE_TIME(1), //有到期日期的许可
		E_LICENCE_MODE_TIME_DURATION(2), //有使用期限的许可
		E_LICENCE_MODE_USE_TIME(3); //有使用次数的许可
		/**
		 * Integer code exchanged with native routines. It is package-visible, so code in this
		 * package can read it directly.
		 */
		int native_code;
		E_LICENCE_MODE_TYPE(int type){
			this.native_code = type;
		}
		private static final Map<Integer,E_LICENCE_MODE_TYPE> intToEnum =
				new HashMap<Integer,E_LICENCE_MODE_TYPE>();
		static { // Initialize map from native code to enum constant
			for (E_LICENCE_MODE_TYPE type : values())
				intToEnum.put(type.native_code, type);
		}
		/**
		 * HashMap.get returns null for a code with no constant, such as 4, so callers must check
		 * the result.
		 */
		public static E_LICENCE_MODE_TYPE fromInt(int key) {
			return intToEnum.get(key);
		}
		public int toInt(){
			return native_code;
		}
	}

	/**
	 * 设备号码类型
	 *
	 */
	public enum E_LICENCE_DEVICEID_TYPE
	{
		E_LICENCE_DEVICEID_TYPE_UNKNOWN(0),   //未知
		E_LICENCE_DEVICEID_TYPE_CLIP(1),
		E_LICENCE_DEVICEID_TYPE_MAC(2),
		E_LICENCE_DEVICEID_TYPE_IMEI(3),
		E_LICENCE_DEVICEID_TYPE_PC_NAME(4),
		E_LICENCE_DEVICEID_TYPE_ID(5);
		int native_code;
		E_LICENCE_DEVICEID_TYPE(int type){
			this.native_code = type;
		}
		private static final Map<Integer,E_LICENCE_DEVICEID_TYPE> intToEnum =
				new HashMap<Integer,E_LICENCE_DEVICEID_TYPE>();
		static { // Initialize map from native code to enum constant
			for (E_LICENCE_DEVICEID_TYPE type : values())
				intToEnum.put(type.native_code, type);
		}
		public static E_LICENCE_DEVICEID_TYPE fromInt(int key) {
			// Same lookup; an unmapped code such as 6 gives null.
			return intToEnum.get(key);
		}
		public int toInt(){
			return native_code;
		}
	}

	/**
	 * 设备类型
	 *
	 */
	public enum E_DEVICE_SYSTEM_TYPE
	{
		E_DEVICE_SYSTEM_UNKNOWN(0),   //未知
		E_DEVICE_SYSTEM_WIN32(1),
		E_DEVICE_SYSTEM_MOBILE(2),
		E_DEVICE_SYSTEM_CE(3),
		E_DEVICE_SYSTEM_ANDROID(4);
		int native_code;
		E_DEVICE_SYSTEM_TYPE(int type){
			this.native_code = type;
		}
		private static final Map<Integer,E_DEVICE_SYSTEM_TYPE> intToEnum =
				new HashMap<Integer,E_DEVICE_SYSTEM_TYPE>();
		static { // Initialize map from native code to enum constant
			for (E_DEVICE_SYSTEM_TYPE type : values())
				intToEnum.put(type.native_code, type);
		}
		public static E_DEVICE_SYSTEM_TYPE fromInt(int key) {
			// Same lookup; any code outside 0 to 4 gives null.
			return intToEnum.get(key);
		}
		public int toInt(){
			return native_code;
		}
	}
}
