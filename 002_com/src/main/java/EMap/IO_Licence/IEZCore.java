/*
 * Wraps a native licence core through the handle in priv. Each operation passes that handle and
 * its arguments to a static native routine and returns the int result unchanged. Ownership follows
 * ref: a wrapper made by the no-argument constructor or from a bare handle destroys its native
 * object when finalized. One given a parent ref leaves it alone.
 */
package EMap.IO_Licence;

public class IEZCore {
	/**
	 * Parent wrapper that owns the native object; non-null means this wrapper only borrows priv.
	 */
	protected Object ref;
	protected long priv;
	public IEZCore(){
		priv = Construct();
	}
	public IEZCore(long priv){
		if(priv == 0){
			throw new IllegalArgumentException();
		}
		this.priv = priv;
		this.ref = null;
	}
	public IEZCore(Object ref,long priv){
		if(0 == priv || ref == null){
			throw new IllegalArgumentException();
		}
		this.priv = priv;
		this.ref = ref;
	}
	/**
	 * Destroys the native object only when ref is null and priv is nonzero, then zeroes both
	 * fields.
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
	public int Initialize(){
		return _Initialize(priv);
	}
	public int CheckRegisterStatus(int[] pStatus,int[] pSubSet,int[] pErrorCode){
		return _CheckRegisterStatus(priv,pStatus,pSubSet,pErrorCode);
	}
	public int GetDisplayDeviceIdString(String strDeviceID,int nType){
		return _GetDisplayDeviceIdString(priv,strDeviceID,nType);
	}
	public int RegisterDeviece(String strLicenceCode){
		return _RegisterDeviece(priv,strLicenceCode);
	}
	/**
	 * The caller supplies the current date as separate year, month and day values; nothing here
	 * reads the system clock.
	 */
	public int IsExpired(int nCurYear,int nCurMonth,int nCurDay){
		return _IsExpired(priv,nCurYear,nCurMonth,nCurDay);
	}
	public int CheckQType(String lpszFileName){
		return _CheckQType(priv,lpszFileName);
	}
	public int GetLibraryGrade(String szHardwareID){
		return _GetLibraryGrade(priv,szHardwareID);
	}
	public int RegisterUserLimit(String szLicenceCode){
		return _RegisterUserLimit(priv,szLicenceCode);
	}
	private native static int _Initialize(long priv);
	private native static int _CheckRegisterStatus(long priv,int[] pStatus,int[] pSubSet,int[] pErrorCode);
	private native static int _GetDisplayDeviceIdString(long priv,String strDeviceID,int nType);
	private native static int _RegisterDeviece(long priv,String strLicenceCode);//注册设备
	private native static int _IsExpired(long priv,int nCurYear,int nCurMonth,int nCurDay);//分析到期时间
	private native static int _CheckQType(long priv,String lpszFileName);
	private native static int _GetLibraryGrade(long priv,String szHardwareID);
	private native static int _RegisterUserLimit(long priv,String szLicenceCode);
}
