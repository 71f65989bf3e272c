/*
 * Wraps a native symbol library manager whose handle is held in priv; each public method passes
 * priv and its arguments to a static native method. It creates, opens, compresses and closes
 * symbol files, counts symbols by kind, and adds, updates and removes symbols by ID. IDs are
 * walked with GetFirstSymbolID followed by GetNextSymbolID calls, each given the previous result.
 * Symbols passed in are sent as their handles, null as 0; symbols handed out are plain IESymbol
 * wrappers owned by this manager.
 */
package EMap.IO_Systemlib;

public class IESymbolManager {
	/**
	 * Native handle, taken from Construct or a constructor argument; finalize sets it to 0.
	 */
	protected long priv;
	/**
	 * Owner object. When it is non-null, finalize leaves the native object alone, and this
	 * reference keeps the owner reachable.
	 */
	protected Object ref;
	public IESymbolManager()
	{
		priv=Construct();
	}
	public IESymbolManager(long p)
	{
		if(p==0)
			throw new IllegalArgumentException();
		priv=p;
		ref=null;
	}
	public IESymbolManager(Object object, long p)
	{
		if(0 == p || object == null)
			throw new IllegalArgumentException();
		priv=p;
		ref=object;
	}
	/**
	 * Destroys the native object only for an unowned wrapper with a non-zero handle, then clears
	 * both fields so that a repeated call does nothing.
	 */
	protected void finalize(){
		if(ref==null
				&& 0 != priv)
			Destruct(priv);
		priv=0;
		ref=null;
	}
	public long Priv(){
		return priv;
	}
	public Object Ref(){
		return ref;
	}
	public void Release(){
		_Release(priv);
	}
	/**
	 * Unlike OpenSymbolFile, the mode here is a raw int passed straight through.
	 */
	public void CreateSymbolLib(String sSymbolLibPath, int symbol_file_mode){
		_CreateSymbolLib(priv, sSymbolLibPath, symbol_file_mode);
	}
	public  void CreateDefaultMapSymbol(String sSymbolLibPath,int sCreateType){
		_CreateDefaultMapSymbol(priv, sSymbolLibPath, sCreateType);
	}
	/**
	 * eMode must be non-null. Native receives its toInt code, for example 0x38 for READANDWRITE,
	 * and native's int result is returned unchanged.
	 */
	public int OpenSymbolFile(String sSymbolLibPath, IESymbol_base.HdSymbolFileModeEnum eMode){
		return _OpenSymbolFile(priv, sSymbolLibPath, eMode.toInt());
	}
    public void CloseSymbolFile(){
		_CloseSymbolFile(priv);
    }
    public int GetMarkerSymbolCount(){
    	return _GetMarkerSymbolCount(priv);
    }
    public int GetLineSymbolCount(){
    	return _GetLineSymbolCount(priv);
    }
    public int GetFillSymbolCount(){
    	return _GetFillSymbolCount(priv);
    }
    public int GetAllSymbolCount(){
    	return _GetAllSymbolCount(priv);
    }
    public int GetDelSymbolCount(){
    	return _GetDelSymbolCount(priv);
    }
    
    public int GetSymbolType(int nSymbolID){
    	return _GetSymbolType(priv ,nSymbolID);
    }
    public int AddSymbol(IESymbol pSymbol){
		long _priv = (null==pSymbol)?0:pSymbol.Priv();
    	return _AddSymbol(priv, _priv);
    }
    public int UpdateSymbol(int nSymbolID, IESymbol pSymbol){
    	long _priv = (null==pSymbol)?0:pSymbol.Priv();
		return _UpdateSymbol(priv, nSymbolID, _priv);
    }
    public int RemoveSymbol(int nSymbolID){
		return _RemoveSymbol(priv, nSymbolID);
    }
    /**
     * Returns null when native gives handle 0. Otherwise it wraps the handle as a plain IESymbol,
     * not a line, fill or marker subclass, with this manager as owner.
     */
    public IESymbol GetSymbol(int nSymbolID){
		long _priv = _GetSymbolREFFIESymbol(priv, nSymbolID);
		if(0 == _priv)
			return null;
		else
			return new IESymbol(this, _priv);
    }
    public void ReleaseSymbol(IESymbol pSymbol){
		long _priv = (null==pSymbol)?0:pSymbol.Priv();
		_ReleaseSymbol(priv, _priv);
    }
    public void CompressSymbolFile(){
		_CompressSymbolFile(priv);
    }
    public int GetFirstSymbolID(int type){
		return _GetFirstSymbolID(priv ,type);
    }
    /**
     * Takes the ID returned by GetFirstSymbolID or by a previous GetNextSymbolID call.
     */
    public int GetNextSymbolID(int nCurrentID){
		return _GetNextSymbolID(priv ,nCurrentID);
    }
    public int GetSymbolIDs(int type,int[] pIDArray){
		return _GetSymbolIDs(priv, type, pIDArray);
    }
	private static native long Construct();
	private static native void Destruct(long priv);
	private static native void _Release(long priv);
	private static native void _CreateSymbolLib(long priv, String sSymbolLibPath, int symbol_file_mode);
	private static native void _CreateDefaultMapSymbol(long priv, String sSymbolLibPath, int sCreateType);
	private static native int _OpenSymbolFile(long priv, String sSymbolLibPath, int eMode);
	private static native void _CloseSymbolFile(long priv);
	private static native int _GetMarkerSymbolCount(long priv);
	private static native int _GetLineSymbolCount(long priv);
	private static native int _GetFillSymbolCount(long priv);
	private static native int _GetAllSymbolCount(long priv);
	private static native int _GetDelSymbolCount(long priv);
	private static native int _GetSymbolType(long priv, int nSymbolID);
	private static native int _AddSymbol(long priv, long pSymbol);
	private static native int _UpdateSymbol(long priv, int nSymbolID, long pSymbol );
	private static native int _RemoveSymbol(long priv, int nSymbolID);
	private static native long _GetSymbolREFFIESymbol(long priv, int nSymbolID);
	private static native void _ReleaseSymbol(long priv, long pSymbol);
	private static native void _CompressSymbolFile(long priv);
	private static native int _GetFirstSymbolID(long priv, int type);
	private static native int _GetNextSymbolID(long priv, int nCurrentID);
	private static native int _GetSymbolIDs(long priv, int type, int[] pIDArray);
}
