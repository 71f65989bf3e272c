/*
 * Wrapper for a network feature class made of topological edges and nodes. It is opened from a
 * file, read edge by edge or node by node into caller-supplied structs, changed through update and
 * append calls, and used for path analysis into an IENetworkPath. It follows the usual ownership
 * rule: the no-argument constructor owns its native object, and finalize destroys it only while
 * ref is null.
 */
package EMap.IO_GisDB;

import EMap.IO_Base.IEStruct;

public class IEFeatureClassNetwork extends IEFeatureClass
{
	public IEFeatureClassNetwork()
	{
		priv = Construct();
	}

	public IEFeatureClassNetwork(long handle)
	{
		if (0 == handle)
			throw new IllegalArgumentException();

		priv = handle;
		ref = null;
	}

	public IEFeatureClassNetwork(Object parent, long handle)
	{
		if (0 == handle || null == parent)
			throw new IllegalArgumentException();

		priv = handle;
		ref = parent;
	}

	/**
	 * Handles received with a parent are left alone so that their owner releases them.
	 */
	@Override
	protected void finalize()
	{
		if (ref == null && 0 != priv)
			Destruct(priv);
		priv = 0;
		ref = null;
	}

	public int Open(String networkFileName)
	{
		return _Open(priv, networkFileName);
	}

	public void Close()
	{
		_Close(priv);
	}

	/**
	 * Returns the raw native int rather than a boolean.
	 */
	public int IsOpend()
	{
		return _IsOpend(priv);
	}

	public int GetEdgeCount()
	{
		return _GetEdgeCount(priv);
	}

	public int GetNodeCount()
	{
		return _GetNodeCount(priv);
	}

	/**
	 * Fills the caller's edge struct through its handle; the index goes to native code unchecked,
	 * and a null edge is sent as 0.
	 */
	public int GetEdge(int index, IEStruct.HDEDGE_TOPO edge)
	{
		long handle = edge != null ? edge.Priv() : 0;
		return _GetEdge(priv, index, handle);
	}

	/**
	 * Does the same as GetEdge, but for nodes.
	 */
	public int GetNode(int index, IEStruct.HDNODE_TOPO node)
	{
		long handle = node != null ? node.Priv() : 0;
		return _GetNode(priv, index, handle);
	}

	/**
	 * Writes the struct's current contents back to the network; a null argument is sent as handle
	 * 0.
	 */
	public int UpdateEdge(IEStruct.HDEDGE_TOPO edge)
	{
		long handle = edge != null ? edge.Priv() : 0;
		return _UpdateEdge(priv, handle);
	}

	public int UpdateNode(IEStruct.HDNODE_TOPO node)
	{
		long handle = node != null ? node.Priv() : 0;
		return _UpdateNode(priv, handle);
	}

	/**
	 * Adds a new edge from the struct; the meaning of the int result is decided by native code.
	 */
	public int AppendEdge(IEStruct.HDEDGE_TOPO edge)
	{
		long handle = edge != null ? edge.Priv() : 0;
		return _AppendEdge(priv, handle);
	}

	public int AppendNode(IEStruct.HDNODE_TOPO node)
	{
		long handle = node != null ? node.Priv() : 0;
		return _AppendNode(priv, handle);
	}

	/**
	 * Results go into the native path object behind iPath; a null path is sent as 0.
	 */
	public int PathAnalysis(IENetworkPath iPath)
	{
		long handle = iPath != null ? iPath.Priv() : 0;
		return _PathAnalysis(priv, handle);
	}

	private static native long Construct();
	private static native void Destruct(long priv);
	private static native int _Open(long priv, String networkFileName);
	private static native void _Close(long priv);
	private static native int _IsOpend(long priv);
	private static native int _GetEdgeCount(long priv);
	private static native int _GetNodeCount(long priv);
	private static native int _GetEdge(long priv, int id, long edge);
	private static native int _GetNode(long priv, int id, long node);
	private static native int _UpdateEdge(long priv, long edge);
	private static native int _UpdateNode(long priv, long node);
	private static native int _AppendEdge(long priv, long edge);
	private static native int _AppendNode(long priv, long node);
	private static native int _PathAnalysis(long priv, long iPath);
}
