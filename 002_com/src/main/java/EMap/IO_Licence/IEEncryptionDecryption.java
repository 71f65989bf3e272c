/*
 * Passes licence-file bytes through native encrypt and decrypt routines after the static block
 * loads the native core. Each public method returns null for null input; otherwise it copies the
 * native output from a fixed buffer into an array of exactly the reported length.
 */
package EMap.IO_Licence;

import EMap.IO_Base.IECore;

public class IEEncryptionDecryption
{
	static{
		IECore.init();
	}
	/**
	 * 对许可文件的内容进行加密
	 * @param data - 源字节流
	 * @return 返回加密后的文件内容
	 */
	public static byte[] EncryptData(byte[] data)
	{
		byte[] rt_data = null;
		if(data == null){
			return rt_data;
		}
		// The native routine writes into this 256-byte buffer and reports the used length in
		// lens[0]. The copy below takes only that many bytes.
		byte[] rt_data_temp = new byte[256];
		int[] lens = new int[1];
		_EncryptData(data, data.length, rt_data_temp, lens);
		rt_data = new byte[lens[0]];
		System.arraycopy(rt_data_temp, 0, rt_data, 0, lens[0]);
		return rt_data;
	}
	private static native int _EncryptData(byte[] data, int len, byte[] rt_data, int[] rt_data_len);
    /**
     * 对许可文件的内容进行解密
     * @param data - 源字节流
     * @return 返回解密后的文件内容
     */
	public static byte[] DecryptData(byte[] data)
	{
		byte[] rt_data = null;
		if(data == null){
			return rt_data;
		}
		byte[] rt_data_temp = new byte[256];
		int[] lens = new int[1];
		_DecryptData(data, data.length, rt_data_temp, lens);
		rt_data = new byte[lens[0]];
		System.arraycopy(rt_data_temp, 0, rt_data, 0, lens[0]);
		return rt_data;
	}
	private static native int _DecryptData(byte[] data, int len, byte[] rt_data, int[] rt_data_len);
}
