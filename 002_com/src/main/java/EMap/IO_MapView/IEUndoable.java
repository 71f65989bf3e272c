package EMap.IO_MapView;

/**
 * Base wrapper holding a native handle in priv. When ref is set, it keeps the parent object
 * reachable so the parent is not finalized first.
 */
public class IEUndoable {
	protected long priv = 0;
	protected Object ref = null;	

	/**
	 * 构造方法
	 */
	public IEUndoable() {		
		// A zero handle means no native object. Every call made on such an instance passes 0 to
		// native code.
		this.priv = 0L;
		
	}

	/**
	 * 构造函数
	 * 
	 * @param priv
	 *            本地C++对象的地址
	 * @exception IllegalArgumentException
	 *                参数无效
	 */
	public IEUndoable(long priv) {
		if (priv == 0)
			throw new IllegalArgumentException();
		this.priv = priv;
		this.ref = null;
	}

	/**
	 * 构造函数
	 * 
	 * @param ref
	 *            保持子对象对父对象的引用,以避免父对象被finalize机制误回收
	 * @param priv
	 *            本地C++对象的地址
	 * @exception IllegalArgumentException
	 *                参数无效
	 */
	public IEUndoable(Object ref, long priv) {
		if (0 == priv || ref == null)
			throw new IllegalArgumentException();
		this.priv = priv;
		this.ref = ref;
	}

	/**
	 * Never destroys the native object. Only subclasses that own one do so in their own finalize.
	 */
	protected void finalize() {
		this.priv = 0;
		this.ref = null;
	}

	/**
	 * 获取本地C++对象的地址
	 * 
	 * @return 本地C++对象的地址
	 */
	public long Priv() {
		return this.priv;
	}

	/**
	 * 获取对父对象的引用
	 * 
	 * @return 对父对象的引用
	 */
	public Object Ref() {
		return this.ref;
	}
	/**
	 * 是否可以撤销
	 */
	public int CanUndo()
	{		
		return _CanUndo(priv);
	}
	

	/**
	 * 是否可以重做
	 */
	public int CanRedo()
	{
		return _CanRedo(priv);
	}
	

	/**
	 * 撤销操作
	 */
	public int Undo()
	{		
		return _Undo(priv);
	}
	
	/**
	 * 重做操作
	 */
	public int Redo()
	{
		return _Redo(priv);
	}

	//--------------------------------------------------------------------
	// JNI的实现声明
	//--------------------------------------------------------------------
	
	private static native int _CanUndo(long us);   // jni implement
	private static native int _CanRedo(long us);   // jni implement
	private static native int _Undo(long us);   // jni implement	
	private static native int _Redo(long us);   // jni implement

}
