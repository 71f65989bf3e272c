package EMap.IO_Base;

/**
 * Each nested class wraps one native struct. priv holds its address, and every field is read or
 * written through the static native accessor pair that takes that address. The ownership rules set
 * out for the first class apply to every class here.
 */
public class IEStruct 
{
	public static class HdRenderer_UniqueValue_Segment 
	{
		private static native long Clone(long priv);
		private static native long Construct();
		private static native void Destruct(long priv);
		private static native String _chValue(long priv);
		private static native void _chValue(long priv,String source);
		private static native double _dValue(long priv);
		private static native void _dValue(long priv,double source);
		private static native int _iValue(long priv);
		private static native void _iValue(long priv,int source);
		private static native int _symbolId(long priv);
		private static native void _symbolId(long priv,int source);

		/**
		 * Native struct address. It is only 0 after finalize, and every accessor passes it
		 * unchecked.
		 */
		private long priv = 0;
		/**
		 * Ownership rule: null means this wrapper owns priv and finalize destroys it. Non-null is
		 * the object priv was borrowed from. That object is held strongly so its struct stays
		 * alive while this view is used, and priv is then never destroyed here.
		 */
		private Object ref = null;//强引用集合 

		public String chValue() {
			 return _chValue(priv);
		}

		public void chValue(String value) {
			// A null string is rejected before it reaches native code.
			if(null==value) throw new IllegalArgumentException();
			_chValue(priv, value);
			}

		public double dValue() {
			return _dValue(priv);
		}

		public void dValue(double value) {
			_dValue(priv, value);
		}

		public int iValue() {
			return _iValue(priv);
		}

		public void iValue(int value) {
			_iValue(priv, value);
		}


		public int symbolId() {
			return _symbolId(priv);
		}
		public void symbolId(int value) {
			_symbolId(priv, value);
		}

		public HdRenderer_UniqueValue_Segment() {
			 // A fresh native struct, owned by this wrapper because ref stays null.
			 priv = Construct();
		}

		/**
		 * Takes ownership of the given address without copying it, so finalize will destroy it. An
		 * address of 0 is rejected.
		 */
		public HdRenderer_UniqueValue_Segment(long priv) {
			if(0==priv) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = null;
		}

		/**
		 * A borrowed view of memory belonging to callObj. Both a 0 address and a null owner are
		 * rejected.
		 */
		public HdRenderer_UniqueValue_Segment(Object callObj, long priv) {
			if(0==priv || null==callObj) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = callObj;
		}

		@Override
		public HdRenderer_UniqueValue_Segment clone() {
			// this is passed only to get past the non-null owner check, while Clone supplies a
			// separate native struct.
			HdRenderer_UniqueValue_Segment newObj = new HdRenderer_UniqueValue_Segment(this, Clone(priv));
			// Clearing ref makes the copy the owner of its struct, so its finalize destroys it
			// independently of this object.
			newObj.ref =null;
			return newObj;
		}

		@Override
		protected void finalize() {
			// Only owners destroy. priv is zeroed afterwards so a second finalize cannot destroy
			// the same struct twice.
			if(null == ref && 0 != priv) Destruct(priv);
			priv = 0;
			ref = null;
		}

		/**
		 * Raw address, still owned as described for ref. If this wrapper owns it, it must not be
		 * used once this wrapper is finalized.
		 */
		public long Priv() {
			return priv;
		}

		public Object Ref() {
			return ref;
		}
	}
	
	public static class HDANNOTATION 
	{
		private static native long Clone(long priv);
		private static native long Construct();
		private static native void Destruct(long priv);
		private static native String _TextString(long priv);
		private static native void _TextString(long priv,String source);
		private static native long _PointTCURTS(long priv);
		private static native void _PointTCURTS(long priv,long source);
		private static native int _SymbolId(long priv);
		private static native void _SymbolId(long priv,int source);
		private static native int _Status(long priv);
		private static native void _Status(long priv,int source);
		private static native String _FontName(long priv);
		private static native void _FontName(long priv,String source);
		private static native double _FontSize(long priv);
		private static native void _FontSize(long priv,double source);
		private static native double _Angle(long priv);
		private static native void _Angle(long priv,double source);
		private static native int _FontColor(long priv);
		private static native void _FontColor(long priv,int source);
		private static native int _BackColor(long priv);
		private static native void _BackColor(long priv,int source);
		private static native int _Transparent(long priv);
		private static native void _Transparent(long priv,int source);
		private static native int _Bold(long priv);
		private static native void _Bold(long priv,int source);
		private static native int _Italic(long priv);
		private static native void _Italic(long priv,int source);
		private static native int _Underline(long priv);
		private static native void _Underline(long priv,int source);
		private static native int _VerticalAlignment(long priv);
		private static native void _VerticalAlignment(long priv,int source);
		private static native int _HorizontalAlignment(long priv);
		private static native void _HorizontalAlignment(long priv,int source);
		private static native int _XOffset(long priv);
		private static native void _XOffset(long priv,int source);
		private static native int _YOffset(long priv);
		private static native void _YOffset(long priv,int source);

		private long priv = 0;
		private Object ref = null;//强引用集合 

		public String TextString() {
			 return _TextString(priv);
		}

		public void TextString(String value) {
			if(null==value) throw new IllegalArgumentException();
			_TextString(priv, value);
		}

		//@return 数据点
		public f64Point Point() {
			// The point is built over the address returned from native code with this annotation
			// as its owner, so the annotation stays reachable while the point is held.
			return new f64Point(this,_PointTCURTS(priv));
		}

		//@param value 数据点
		public void Point(f64Point value) {
			// A point whose Ref() is this annotation is not written back onto it. A null value
			// throws NullPointerException from value.Ref() rather than IllegalArgumentException.
			if(value.Ref() != this) _PointTCURTS(priv, value.Priv());
			}

		public int SymbolId() {
			return _SymbolId(priv);
		}

		public void SymbolId(int value) {
			_SymbolId(priv, value);
		}

		public int Status() {
			return _Status(priv);
		}

		public void Status(int value) {
			_Status(priv, value);
		}

		public String FontName() {
			return _FontName(priv);
		}

		public void FontName(String value) {
			if(null==value) throw new IllegalArgumentException();
			_FontName(priv, value);
		}

		public double FontSize() {
			return _FontSize(priv);
		}

		public void FontSize(double value) {
			_FontSize(priv, value);
		}

		public double Angle() {
			return _Angle(priv);
		}

		public void Angle(double value) {
			_Angle(priv, value);
		}

		public int FontColor() {
			return _FontColor(priv);
		}

		public void FontColor(int value) {
			_FontColor(priv, value);
		}

		public int BackColor() {
			return _BackColor(priv);
		}

		public void BackColor(int value) {
			_BackColor(priv, value);
		}

		public int Transparent() {
			return _Transparent(priv);
		}

		public void Transparent(int value) {
			_Transparent(priv, value);
		}

		public int Bold() {
			return _Bold(priv);
		}

		public void Bold(int value) {
			_Bold(priv, value);
		}

		public int Italic() {
			return _Italic(priv);
		}

		public void Italic(int value) {
			_Italic(priv, value);
		}

		public int Underline() {
			return _Underline(priv);
		}

		public void Underline(int value) {
			_Underline(priv, value);
		}

		public int VerticalAlignment() {
			return _VerticalAlignment(priv);
		}

		public void VerticalAlignment(int value) {
			_VerticalAlignment(priv, value);
		}

		public int HorizontalAlignment() {
			return _HorizontalAlignment(priv);
		}

		public void HorizontalAlignment(int value) {
			_HorizontalAlignment(priv, value);
		}

		public int XOffset() {
			return _XOffset(priv);
		}

		public void XOffset(int value) {
			_XOffset(priv, value);
		}

		public int YOffset() {
			return _YOffset(priv);
		}

		public void YOffset(int value) {
			_YOffset(priv, value);
		}

		public HDANNOTATION() {
			 priv = Construct();
		}

		public HDANNOTATION(long priv) {
			if(0==priv) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = null;
		}

		public HDANNOTATION(Object callObj, long priv) {
			if(0==priv || null==callObj) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = callObj;
		}

		@Override
		public HDANNOTATION clone() {
			// Same handover as the first class: this satisfies the owner check, then ref is
			// cleared so the copy owns its struct.
			HDANNOTATION newObj = new HDANNOTATION(this, Clone(priv));
			newObj.ref =null;
			return newObj;
		}

		@Override
		protected void finalize() {
			// Owners destroy once and borrowed views never do.
			if(null == ref && 0 != priv) Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() {
			return priv;
		}

		public Object Ref() {
			return ref;
		}
	}
	
	public static class HDFIELD 
	{
		private static native long Clone(long priv);
		private static native long Construct();
		private static native void Destruct(long priv);
		private static native void _fdnameARRAY32(long priv,byte[] source) ;
		private static native byte[] _fdnameARRAY32(long priv);
		private static native int _fdlen(long priv);
		private static native void _fdlen(long priv,int source) ;
		private static native int _fdtype(long priv);
		private static native void _fdtype(long priv,int source) ;

		private long priv = 0;
		private Object ref = null;//强引用集合

		public byte[] fdname() {
			 return _fdnameARRAY32(priv);
		}

		public void fdname(byte[] value) {
			// At least 32 bytes are required and longer arrays are accepted. A null array throws
			// NullPointerException from value.length.
			if(value.length<32) throw new IllegalArgumentException();
			_fdnameARRAY32(priv, value);
		}

		public int fdlen() {
			return _fdlen(priv);
		}

		public void fdlen(int value) {
			_fdlen(priv, value);
		}

		public int fdtype() {
			return _fdtype(priv);
		}

		public void fdtype(int value) {
			_fdtype(priv, value);
		}

		public HDFIELD() {
			 priv = Construct();
		}

		// Takes its own copy of the native struct
		public HDFIELD(long priv) {
			if(0==priv) throw new IllegalArgumentException();
			this.priv = Clone(priv);
			ref = null;
		}

		public HDFIELD(Object callObj, long priv) {
			if(0==priv || null==callObj) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = callObj;
		}

		@Override
		public HDFIELD clone() {
			// The copy owns its own struct once ref is cleared below.
			HDFIELD newObj = new HDFIELD(this, Clone(priv));
			newObj.ref =null;
			return newObj;
		}

		@Override
		protected void finalize() {
			if(null == ref && 0 != priv) Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() {
			return priv;
		}

		public Object Ref() {
			return ref;
		}
	}

	public static class HDEDGE_TOPO
	{
		
		private static native long Clone(long priv);
		private static native long Construct();
		private static native void Destruct(long priv);
		private static native int _edgeid(long priv);
		private static native void _edgeid(long priv,int source);
		private static native int _fromnode(long priv);
		private static native void _fromnode(long priv,int source);
		private static native int _tonode(long priv);
		private static native void _tonode(long priv,int source);
		private static native int _state(long priv);
		private static native void _state(long priv,int source);
		private static native int _weight(long priv);
		private static native void _weight(long priv,int source);

		private long priv = 0;
		private Object ref = null;//强引用集合

		public int edgeid() {
			 return _edgeid(priv);
		}

		public void edgeid(int value) {
			_edgeid(priv,value);
		}

		public int fromnode() {
			return _fromnode(priv);
		}
		public void fromnode(int value) {
			_fromnode(priv, value);
		}

		public int tonode() {
			return _tonode(priv);
		}
		public void tonode(int value) {
			_tonode(priv, value);
		}

		public int state() {
			return _state(priv);
		}
		public void state(int value) {
			_state(priv, value);
		}

		public int weight() {
			return _weight(priv);
		}
		public void weight(int value) {
			_weight(priv, value);
		}

		public HDEDGE_TOPO() {
			 priv = Construct();
		}

		/**
		 * Takes ownership of the given address directly, unlike HDFIELD which copies it. finalize
		 * will destroy it.
		 */
		public HDEDGE_TOPO(long priv) {
			if(0==priv) throw new IllegalArgumentException();
			this.priv = priv;
			ref = null;
		}

		public HDEDGE_TOPO(Object callObj, long priv) {
			if(0==priv || null==callObj) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = callObj;
		}

		@Override
		public HDEDGE_TOPO clone() {
			// this passes the owner check, and the cleared ref then makes the copy its struct's
			// owner.
			HDEDGE_TOPO newObj = new HDEDGE_TOPO(this, Clone(priv));
			newObj.ref =null;
			return newObj;
		}

		@Override
		protected void finalize() {
			if(null == ref && 0 != priv) Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() {
			return priv;
		}

		public Object Ref() {
			return ref;
		}
	}

	public static class HDNODE_TOPO
	{
		
		private static native long Clone(long priv);
		private static native long Construct();
		private static native void Destruct(long priv);
		private static native int _nodeid(long priv);
		private static native void _nodeid(long priv,int source);
		private static native int _edge_num(long priv);
		private static native void _edge_num(long priv,int source);
		private static native void _edgeARRAY8(long priv,int[] source);
		private static native int[] _edgeARRAY8(long priv);
		private static native void _anodeARRAY8(long priv,int[] source);
		private static native int[] _anodeARRAY8(long priv);

		private long priv = 0;
		private Object ref = null;//强引用集合

		public int nodeid() {
			 return _nodeid(priv);
		}

		public void nodeid(int value) {
			_nodeid(priv,value);
		}

		public int edge_num() {
			return _edge_num(priv);
		}
		public void edge_num(int value) {
			_edge_num(priv, value);
		}

		public int[] edge() {
			return _edgeARRAY8(priv);
		}
		public void edge(int[] value) {
			// At least 8 ints are required, and a null array is rejected here.
			if(value==null || value.length<8) throw new IllegalArgumentException();
			_edgeARRAY8(priv, value);
		}

		public int[] anode() {
			return _anodeARRAY8(priv);
		}
		public void anode(int[] value) {
			// At least 8 ints are required, and a null array is rejected here.
			if(value==null || value.length<8) throw new IllegalArgumentException();
			_anodeARRAY8(priv, value);
		}

		public HDNODE_TOPO() {
			 priv = Construct();
		}
		
		/**
		 * Takes ownership of the given address without copying it.
		 */
		public HDNODE_TOPO(long priv) {
			if(0==priv) throw new IllegalArgumentException();
			this.priv = priv;
			ref = null;
		}

		public HDNODE_TOPO(Object callObj, long priv) {
			if(0==priv || null==callObj) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = callObj;
		}

		@Override
		public HDNODE_TOPO clone() {
			// The cleared ref makes the copy the owner of the cloned struct.
			HDNODE_TOPO newObj = new HDNODE_TOPO(this, Clone(priv));
			newObj.ref =null;
			return newObj;
		}

		@Override
		protected void finalize() {
			if(null == ref && 0 != priv) Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() {
			return priv;
		}

		public Object Ref() {
			return ref;
		}
	}

	public static class HDNET_SITE
	{
		
		private static native long Clone(long priv);
		private static native long Construct();
		private static native void Destruct(long priv);
		private static native long _pointTCURTS(long priv);
		private static native void _pointTCURTS(long priv,long source);
		private static native int _edge_id(long priv);
		private static native void _edge_id(long priv,int source);
		private static native short _perc(long priv);
		private static native void _perc(long priv,short source);
		private static native short _type(long priv);
		private static native void _type(long priv,short source);

		private long priv = 0;
		private Object ref = null;//强引用集合

		public f64Point point() {
			 // The point is built with this site as its owner, so the site stays reachable while
			 // the point is held.
			 return new f64Point(this,_pointTCURTS(priv));
		}

		public void point(f64Point value) {
			// A point whose Ref() is this site is not written back. A null value throws
			// NullPointerException.
			if(value.Ref() != this) _pointTCURTS(priv,value.Priv());
		}

		public int edge_id() {
			return _edge_id(priv);
		}
		public void edge_id(int value) {
			_edge_id(priv, value);
		}

		public short perc() {
			return _perc(priv);
		}
		public void perc(short value) {
			_perc(priv, value);
		}

		public short type() {
			return _type(priv);
		}
		public void type(short value) {
			_type(priv, value);
		}

		public HDNET_SITE() {
			 priv = Construct();
		}

		/**
		 * Takes ownership of the given address, so finalize will destroy it.
		 */
		public HDNET_SITE(long priv) {
			if(0==priv) throw new IllegalArgumentException();
			this.priv = priv;
			ref = null;
		}

		public HDNET_SITE(Object callObj, long priv) {
			if(0==priv || null==callObj) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = callObj;
		}

		@Override
		public HDNET_SITE clone() {
			// The cleared ref hands the cloned struct to the copy.
			HDNET_SITE newObj = new HDNET_SITE(this, Clone(priv));
			newObj.ref =null;
			return newObj;
		}

		@Override
		protected void finalize() {
			if(null == ref && 0 != priv) Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() {
			return priv;
		}

		public Object Ref() {
			return ref;
		}
	}
	
	public static class  HDNET_PATHEDGE 
    {
		private static native long Clone(long priv);
		private static native long Construct();
		private static native void Destruct(long priv);
		private static native int _edge_id(long priv);
		private static native void _edge_id(long priv,int source);
		private static native int _pre_node_id(long priv);
		private static native void _pre_node_id(long priv,int source);
		private static native int _direction(long priv);
		private static native void _direction(long priv,int source);
		private static native int _weight(long priv);
		private static native void _weight(long priv,int source);
		private long priv = 0;
		private Object ref = null;//强引用集合

		public int edge_id() {
			 return _edge_id(priv);
		}

		public void edge_id(int value) {
			_edge_id(priv,value);
		}

		public int pre_node_id() {
			return _pre_node_id(priv);
		}
		public void pre_node_id(int value) {
			_pre_node_id(priv, value);
		}

		public int direction() {
			return _direction(priv);
		}
		public void direction(int value) {
			_direction(priv, value);
		}

		public int weight() {
			return _weight(priv);
		}
		public void weight(int value) {
			_weight(priv, value);
		}

		public HDNET_PATHEDGE() {
			 priv = Construct();
		}

		/**
		 * Takes ownership of the given address, so finalize will destroy it.
		 */
		public HDNET_PATHEDGE(long priv) {
			if(0==priv) throw new IllegalArgumentException();
			this.priv = priv;
			ref = null;
		}

		public HDNET_PATHEDGE(Object callObj, long priv) {
			if(0==priv || null==callObj) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = callObj;
		}

		@Override
		public HDNET_PATHEDGE clone() {
			// The cleared ref hands the cloned struct to the copy.
			HDNET_PATHEDGE newObj = new HDNET_PATHEDGE(this, Clone(priv));
			newObj.ref =null;
			return newObj;
		}

		@Override
		protected void finalize() {
			if(null == ref && 0 != priv) Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() {
			return priv;
		}

		public Object Ref() {
			return ref;
		}
    }
	
	public static class  IDisp_Raster
    {
		private static native long Clone(long priv);
		private static native long Construct();
		private static native void Destruct(long priv);
		private static native int _col_min(long priv);
		private static native void _col_min(long priv,int source);
		private static native int _col_max(long priv);
		private static native void _col_max(long priv,int source);
		private static native int _row_min(long priv);
		private static native void _row_min(long priv,int source);
		private static native int _row_max(long priv);
		private static native void _row_max(long priv,int source);

		private long priv = 0;
		private Object ref = null;//强引用集合

		public int col_min() 
		{
			 return _col_min(priv);
		}

		public void col_min(int value) 
		{
			_col_min(priv,value);
		}

		public int col_max() 
		{
			return _col_max(priv);
		}
		public void col_max(int value) 
		{
			_col_max(priv, value);
		}

		public int row_min() 
		{
			return _row_min(priv);
		}
		public void row_min(int value) 
		{
			_row_min(priv, value);
		}

		public int row_max() 
		{
			return _row_max(priv);
		}
		public void row_max(int value) 
		{
			_row_max(priv, value);
		}

		public IDisp_Raster() 
		{
			 priv = Construct();
		}

		/**
		 * Takes ownership of the given address, so finalize will destroy it.
		 */
		public IDisp_Raster(long priv) 
		{
			if(0==priv) throw new IllegalArgumentException();
			this.priv = priv;
			ref = null;
		}

		/**
		 * A borrowed view that is never destroyed here. callObj is kept so its struct outlives
		 * this view.
		 */
		public IDisp_Raster(Object callObj, long priv) 
		{
			if(0==priv || null==callObj) throw new IllegalArgumentException();
			this.priv =  priv;
			ref = callObj;
		}

		@Override
		public IDisp_Raster clone() 
		{
			// The cleared ref hands the cloned struct to the copy.
			IDisp_Raster newObj = new IDisp_Raster(this, Clone(priv));
			newObj.ref =null;
			return newObj;
		}

		@Override
		protected void finalize() 
		{
			// Only owners destroy, and priv is then zeroed so this runs once per struct.
			if(null == ref && 0 != priv) Destruct(priv);
			priv = 0;
			ref = null;
		}

		public long Priv() 
		{
			return priv;
		}

		public Object Ref() 
		{
			return ref;
		}
    }
}
