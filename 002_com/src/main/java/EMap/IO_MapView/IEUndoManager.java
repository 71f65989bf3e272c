package EMap.IO_MapView;

/**
 * Undo manager backed by a native object. It adds Push and Pop to the undo and redo calls it
 * inherits from IEUndoable.
 */
public class IEUndoManager extends IEUndoable {
	
	/**
	 * 构造方法
	 */
	public IEUndoManager()
	{
		// ref stays null, so this instance owns the native object and finalize destroys it.
		this.priv = Construct();
	}
	

	/** 
	 * @param priv 本地C++对象的地址
	 * @exception IllegalArgumentException 参数无效
	 */
	public IEUndoManager(long priv) {
		if (priv == 0)
			throw new IllegalArgumentException();
		this.priv = priv;
		this.ref = null;
	}

	/**
	 * @param ref 保持子对象对父对象的引用,以避免父对象被finalize机制误回收
	 * @param priv 本地C++对象的地址
	 * @exception IllegalArgumentException 参数无效
	 */
	public IEUndoManager(Object ref, long priv) {
		if (0 == priv || ref == null)
			throw new IllegalArgumentException();
		this.priv = priv;
		this.ref = ref;
	}

	protected void finalize() {
		// Only an owned handle (null ref) is destroyed. A handle borrowed from a parent is left
		// for the parent to free. priv is zeroed afterwards, so this object never destroys it
		// twice.
		if (ref == null && 0 != priv) {
			Destruct(priv);
		}
		this.priv = 0;
		this.ref = null;
	}
	
	
	/**
	 * 释放IEUndoManager对象
	 */
	public void Release()
	{
		_Release(priv);
	}

	/**
	 * 撤销管理器是否有效
	 * @return 0表示无效； 其他表示有效
	 */
	public int IsValid()
	{
		return _IsValid(priv);
	}

	/**
	 * 添加一个可撤销操作对象
	 */
	public int Push(IEUndoable undo)
	{
		// A null undo reaches native code as handle 0.
		long theUndo = 0;
		if (null != undo)
		{	
			theUndo = undo.Priv();
		}
		
		return _Push(priv,theUndo);
	}

	/**
	 * 弹出撤销操作对象
	 */
	public int Pop()
	{
		return _Pop(priv);
	}	
	
	
	//--------------------------------------------------------------------
	// JNI的实现声明
	//--------------------------------------------------------------------
	private static native int _IsValid(long us);   // jni implement
	private static native int _Push(long us,long iUndo);   // jni implement
	private static native int _Pop(long us);   // jni implement
	private static native long Construct();   // jni implement
	private static native void Destruct(long us);   // jni implement
	private static native void _Release(long us);   // jni implement
	
}
