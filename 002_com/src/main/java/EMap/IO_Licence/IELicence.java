/*
 * Wraps a native licence object reached through the handle in priv. Most methods pass that handle
 * and their arguments to a static native routine and return its int status unchanged. The
 * three-argument GetRegisterInfo instead turns the native text and the packed date into Java
 * values. A wrapper made by the no-argument constructor, or from a bare handle, frees its native
 * object when finalized, while one given a parent ref only borrows the handle. Registration, state
 * checks and licence-file editing (open, add, remove or update module entries, save, close) all
 * act on that same native object.
 */
package EMap.IO_Licence;

import EMap.IO_Base.IECore;

import android.content.Context;

import java.util.Calendar;

public class IELicence {

	static{
		IECore.init();
	}
	/**
	 * Parent wrapper that owns the native object. While ref is non-null, finalize leaves the
	 * native object alone, and this Java reference keeps the parent reachable as long as this
	 * wrapper is.
	 */
	protected Object ref;
	protected long priv;
	public IELicence(){
		priv = Construct();
	}
	/**
	 * Wraps an existing handle with ref null, so finalize will destroy it. Use this only for a
	 * handle this wrapper may own.
	 */
	public IELicence(long priv){
		if(priv == 0){
			throw new IllegalArgumentException();
		}
		this.priv = priv;
		this.ref = null;
	}
	public IELicence(Object ref,long priv){
		if(0 == priv || ref == null){
			throw new IllegalArgumentException();
		}
		this.priv = priv;
		this.ref = ref;
	}
	/**
	 * Destroys the native object only when this wrapper owns it (ref null, priv nonzero). It then
	 * zeroes both fields so the handle is not destroyed twice.
	 */
	protected void finalize(){
		if(ref != null){
		}else{
			if(0 != priv){
				Destruct(priv);
			}
		}
		priv = 0;
		ref = null;
	}
	private native static long Construct();
	private native static void Destruct(long priv);
	public long Priv(){
		return priv;
	}
	public Object Ref(){
		return ref;
	}
	public int GetRegisterState(){
		return _GetRegisterState(priv);
	}
	public int SetRegisterState(int nState){
		return _SetRegisterState(priv,nState);
	}
	public int GetRegisterInfo(int[] pDateTime,int[] pCkSums){
		return _GetRegisterInfo(priv,pDateTime,pCkSums);
	}
	/**
	 * 获得注册信息
	 * @param pDateTimeAndCksums
	 * @param pInfo 注册信息
	 * @param pDate 许可注册码中带的时间
	 * @return 成功返回1，失败返回-1，参数无效返回0
	 */
	public int GetRegisterInfo(int[] pDateTimeAndCksums,String[]pInfo,Calendar pDate){
		// Output space: up to 256 bytes of text and one packed date integer filled by the native
		// call.
		byte[]buff = new byte[256];
		int[]temp = new int[1];
		int nRet = 0;
		// Any null or empty output argument gives 0 before any native call is made.
		if(pDateTimeAndCksums==null ||pDateTimeAndCksums.length<=0|| pInfo ==null ||pInfo.length<=0|| pDate==null){
			return 0;
		}else{
			// Queries the "All" module; any positive native result counts as success.
			nRet = _GetRegisterInfo1(priv,"All",pDateTimeAndCksums,buff,temp);
			if(nRet>0){
				// Decodes the whole 256-byte buffer with the platform default charset.
				pInfo[0] = new String(buff);
				// The date arrives as one integer packed as year*10000 + month*100 + day. For
				// example, 10203 gives y = 1, m = (10203-10000)/100 = 2, d = 203-200 = 3.
				int y = temp[0]/10000;
				int m = (temp[0]-y*10000)/100;
				int d = (temp[0]-y*10000)-m*100;
				// Clearing first resets the time fields, so only the unpacked year, month and day
				// end up set.
				pDate.clear();
				pDate.set(y,m,d);
				return 1;
			}
		}
		// Reached only when the native call returns zero or a negative status.
		return -1;
	}
	public int RegisterForRuntime(String register,Context context){
		return _RegisterForRuntime(priv,register,context);
	}
	public int RegisterForRuntime(String module, String key,String register,Context context){
		return _RegisterForRuntime1(priv,module,key, register,context);
	}
	public int CheckRegisterState(String module,int nSubModule,String license,int[] pDateTimeAndCksums,int[] pTotalAvailableTime){
		return _CheckRegisterState(priv,module, nSubModule, license, pDateTimeAndCksums, pTotalAvailableTime);
	}
	/**
	 * Same native check with the module name fixed to "All".
	 */
	public int CheckRegisterState(int nSubModule,String license,int[] pDateTimeAndCksums,int[] pTotalAvailableTime){
		return _CheckRegisterState(priv,"All", nSubModule, license, pDateTimeAndCksums, pTotalAvailableTime);
	}
	public int CreateFile(String lpszLicencePath,String lpszSysFile,String lpszModuleFile,int nMachineID,int nSubSet,int nAuthorizationID){
		return _CreateFile(priv,lpszLicencePath, lpszSysFile, lpszModuleFile, nMachineID, nSubSet, nAuthorizationID);
	}
	public  int OpenFile(String lpszPath){
		return _OpenFile(priv,lpszPath);
	}
	public int CloseFile(){
		return _CloseFile(priv);
	}
	public int SaveFile(){
		return _SaveFile(priv);
	}
	public int CheckFileState(){
		return _CheckFileState(priv);
	}
	public int IsExistModuleInfo(String lpszModuleName){
		return _IsExistModuleInfo(priv,lpszModuleName);
	}
	public int AddModuleInfo(String lpszModuleName,int nSubSet,String lpszRegitsterCode,String lpszExpireDate){
		return _AddModuleInfo(priv,lpszModuleName, nSubSet, lpszRegitsterCode, lpszExpireDate);
	}
	public int RemoveModuleInfo(String lpszModuleName){
		return _RemoveModuleInfo(priv,lpszModuleName);
	}
	public int UpdateModuleInfo(String lpszModuleName,int nSubSet,String lpszRegitsterCode,String lpszExpireDate){
		return _UpdateModuleInfo(priv,lpszModuleName,nSubSet,lpszRegitsterCode,lpszExpireDate);
	}
	private native static int _GetRegisterState(long priv);
	private native static int _SetRegisterState(long priv,int nState);
	private native static int _GetRegisterInfo(long priv,int[] pDateTime,int[] pCkSums);
	private native static int _GetRegisterInfo1(long priv,String module,int[] pDateTimeAndCksums,byte[]lpInfo,int[]date);
	private native static int _RegisterForRuntime(long priv,String register,Context context);
	private native static int _RegisterForRuntime1(long priv, String module, String key, String register,Context context);
	private native static int _CheckRegisterState(long priv,String module,int nSubModule,String license,int[] pDateTimeAndCksums,int[] pTotalAvailableTime);
	private native static int _CheckZHDDevice(long priv);
	private native static int _CreateFile(long priv,String lpszLicencePath,String lpszSysFile,String lpszModuleFile,int nMachineID,int nSubSet,int nAuthorizationID);
	private native static int _OpenFile(long priv,String lpszPath);
	private native static int _CloseFile(long priv);
	private native static int _SaveFile(long priv);
	private native static int _CheckFileState(long priv);
	private native static int _IsExistModuleInfo(long priv,String lpszModuleName);
	private native static int _AddModuleInfo(long priv,String lpszModuleName,int nSubSet, String lpszRegitsterCode,String lpszExpireDate);
	private native static int _RemoveModuleInfo(long priv,String lpszModuleName);
	private native static int _UpdateModuleInfo(long priv,String lpszModuleName,int nSubSet,String lpszRegitsterCode,String lpszExpireDate);
}
