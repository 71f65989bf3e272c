package EMap.IO_Base;

/**
 * Java wrappers over native structs. Each nested class keeps a native handle in priv and an owner
 * in ref. A null ref means this object owns the handle and frees it when finalized. A non-null ref
 * means the memory belongs to ref and is never freed here.
 */
public class IEStruct {
	static public class eds_parcel_hd_idx
	{
		public int off() { return this._off(this.priv); }
		public void off(int g) { this._off(this.priv,g); }

		public int num() { return this._num(this.priv); }
		public void num(int g) { this._num(this.priv,g); }

		/**
		 * Allocates a fresh native struct owned by this object; ref keeps its default of null.
		 */
		public eds_parcel_hd_idx() {
			this.priv = Construct();
		}
		/**
		 * Takes ownership of tt: ref stays null, so finalize will pass it to Destruct. Zero is
		 * rejected because finalize treats a zero handle as no struct.
		 */
		public eds_parcel_hd_idx(long tt) {
			if(0==tt) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = null;
		}
		/**
		 * Borrowing view into memory that belongs to ref. Holding ref keeps the owner reachable,
		 * so the owner's finalizer cannot free this memory while the view is in use. Both
		 * arguments must be non-null and non-zero.
		 */
		public eds_parcel_hd_idx(Object ref, long tt) {
			if(0==tt || null==ref) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = ref;
		}
		/**
		 * The two-argument constructor is used only so its checks pass with a non-null ref.
		 * Clearing ref afterwards makes the copy an owner, so its own finalizer frees the cloned
		 * handle.
		 */
		public eds_parcel_hd_idx clone() {
			eds_parcel_hd_idx tt = new eds_parcel_hd_idx(this, this.Clone(priv));
			tt.ref = null;
			return tt;
		}
		/**
		 * Only owners (null ref) call Destruct. Zeroing priv afterwards turns a repeated call into
		 * a no-op instead of a second Destruct on the same handle.
		 */
		protected void finalize() {
			if(null==ref && 0!=priv) this.Destruct(priv);
			this.priv = 0;
			this.ref = null;
		}

		/**
		 * Raw handle for passing to other native calls; zero once finalized. A view's handle is
		 * usable only while its owner is alive.
		 */
		public long Priv() { return this.priv; }
		/**
		 * Owner of priv, or null when this object owns it.
		 */
		public Object Ref() { return this.ref; }

		private native static long Clone(long iRef);
		private native static long Construct();
		private native static void Destruct(long iRef);

		private native static int _num(long iRef);
		private native static void _num(long iRef, int g);
		private native static int _off(long iRef);
		private native static void _off(long iRef, int g);

		private long priv;
		private Object ref;
	}

	/**
	 * Same ownership rules as eds_parcel_hd_idx: it owns priv only while ref is null.
	 */
	static public class eds_parcel_type_idx
	{
		/**
		 * Read-only; there is no matching setter.
		 */
		public long Size() { return this._size(this.priv); }

		public int off() { return this._off(this.priv); }
		public void off(int g) { this._off(this.priv,g); }

		public short in_num() { return this._in_num(this.priv); }
		public void in_num(short g) { this._in_num(this.priv,g); }

		public short out_num() { return this._out_num(this.priv); }
		public void out_num(short g) { this._out_num(this.priv,g); }

		public short tabid() { return this._tabid(this.priv); }
		public void tabid(short g) { this._tabid(this.priv,g); }

		public short tid() { return this._tid(this.priv); }
		public void tid(short g) { this._tid(this.priv,g); }

		public eds_parcel_type_idx() {
			this.priv = Construct();
		}
		public eds_parcel_type_idx(long tt) {
			if(0==tt) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = null;
		}
		public eds_parcel_type_idx(Object ref, long tt) {
			if(0==tt || null==ref) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = ref;
		}
		public eds_parcel_type_idx clone() {
			eds_parcel_type_idx tt = new eds_parcel_type_idx(this, this.Clone(priv));
			tt.ref = null;
			return tt;
		}
		protected void finalize() {
			if(null==ref && 0!=priv) this.Destruct(priv);
			this.priv = 0;
			this.ref = null;
		}

		public long Priv() { return this.priv; }
		public Object Ref() { return this.ref; }

		private native static long Clone(long iRef);
		private native static long Construct();
		private native static void Destruct(long iRef);

		private native static long _size(long iRef);

		private native static int _off(long iRef);
		private native static void _off(long iRef, int g);

		private native static short _in_num(long iRef);
		private native static void _in_num(long iRef, short g);

		private native static short _out_num(long iRef);
		private native static void _out_num(long iRef, short g);

		private native static short _tabid(long iRef);
		private native static void _tabid(long iRef, short g);

		private native static short _tid(long iRef);
		private native static void _tid(long iRef, short g);

		private long priv;
		private Object ref;
	}

	/**
	 * Same ownership rules as eds_parcel_hd_idx: it owns priv only while ref is null.
	 */
	static public class edt_entity_tile
	{
		public byte[] tile_data() { return this._tile(this.priv); }
		public int tile_id() { return this._tile_id(this.priv); }
		public void tile_id(int g) { this._tile_id(this.priv,g); }

		public int length() { return this._length(this.priv); }
		public void length(int g) { this._length(this.priv,g); }

		public edt_entity_tile() {
			this.priv = Construct();
		}
		public edt_entity_tile(long tt) {
			if(0==tt) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = null;
		}
		public edt_entity_tile(Object ref, long tt) {
			if(0==tt || null==ref) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = ref;
		}
		public edt_entity_tile clone() {
			edt_entity_tile tt = new edt_entity_tile(this, this.Clone(priv));
			tt.ref = null;
			return tt;
		}
		protected void finalize() {
			if(null==ref && 0!=priv) this.Destruct(priv);
			this.priv = 0;
			this.ref = null;
		}

		public long Priv() { return this.priv; }
		public Object Ref() { return this.ref; }

		private native static long Clone(long iRef);
		private native static long Construct();
		private native static void Destruct(long iRef);

		private native static byte[] _tile(long iRef);
		private native static int _tile_id(long iRef);
		private native static void _tile_id(long iRef, int g);
		private native static int _length(long iRef);
		private native static void _length(long iRef, int g);

		private long priv;
		private Object ref;
	}

	/**
	 * Same ownership rules as eds_parcel_hd_idx. Nested structs are reached through views that
	 * keep this header alive.
	 */
	static public class edt_hd
	{
		public String file_mask() { return this._file_mask(this.priv); }
		/**
		 * Null is rejected before it reaches native code; the other string setters of this class
		 * do the same.
		 */
		public void file_mask(String g) { if (null == g) throw new IllegalArgumentException(); this._file_mask(this.priv,g); }

		public String company_name() { return this._company_name(this.priv); }
		public void company_name(String g) { if (null == g) throw new IllegalArgumentException(); this._company_name(this.priv,g); }

		public String version() { return this._version(this.priv); }
		public void version(String g) { if (null == g) throw new IllegalArgumentException(); this._version(this.priv,g); }

		public String file_name() { return this._file_name(this.priv); }
		public void file_name(String g) { if (null == g) throw new IllegalArgumentException(); this._file_name(this.priv,g); }

		public String unused() { return this._unused(this.priv); }
		public void unused(String g) { if (null == g) throw new IllegalArgumentException(); this._unused(this.priv,g); }

		public int pack_num() { return this._pack_num(this.priv); }
		public void pack_num(int g) { this._pack_num(this.priv,g); }

		public int file_type() { return this._file_type(this.priv); }
		public void file_type(int g) { this._file_type(this.priv,g); }

		public int geo_type() { return this._geo_type(this.priv); }
		public void geo_type(int g) { this._geo_type(this.priv,g); }

		public int file_state() { return this._file_state(this.priv); }
		public void file_state(int g) { this._file_state(this.priv,g); }

		public int precision() { return this._precision(this.priv); }
		public void precision(int g) { this._precision(this.priv,g); }

		/**
		 * Returns a view into this header, not a detached copy. Writes through it land in this
		 * struct, and the view keeps this object reachable.
		 */
		public Spatial_Ref spatial_ref() { return new Spatial_Ref(this, this._spatial_refTCURTS(this.priv)); }
		/**
		 * A value taken from this object's own getter already lives in this object, so the copy is
		 * skipped. A null g throws NullPointerException.
		 */
		public void spatial_ref(Spatial_Ref g) { if(g.Ref() == this) return; this._spatial_refTCURTS(this.priv,g.Priv()); }

		public int coor_type() { return this._coor_type(this.priv); }
		public void coor_type(int g) { this._coor_type(this.priv,g); }

		public int layer_num() { return this._layer_num(this.priv); }
		public void layer_num(int g) { this._layer_num(this.priv,g); }

		/**
		 * View into this header's rectangle; writes through it change this header.
		 */
		public lRect lrect() { return new lRect(this, this._lrectTCURTS(this.priv)); }
		/**
		 * Skips the copy when g came from this header's own getter. A null g throws
		 * NullPointerException.
		 */
		public void lrect(lRect g) { if(g.Ref() == this) return; this._lrectTCURTS(this.priv,g.Priv()); }

		/**
		 * View into this header's rectangle; writes through it change this header.
		 */
		public f64Rect drect() { return new f64Rect(this, this._drectTCURTS(this.priv)); }
		/**
		 * Skips the copy when g came from this header's own getter. A null g throws
		 * NullPointerException.
		 */
		public void drect(f64Rect g) { if(g.Ref() == this) return; this._drectTCURTS(this.priv,g.Priv()); }

		public edt_hd() {
			this.priv = Construct();
		}
		public edt_hd(long tt) {
			if(0==tt) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = null;
		}
		public edt_hd(Object ref, long tt) {
			if(0==tt || null==ref) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = ref;
		}
		public edt_hd clone() {
			edt_hd tt = new edt_hd(this, this.Clone(priv));
			tt.ref = null;
			return tt;
		}
		protected void finalize() {
			if(null==ref && 0!=priv) this.Destruct(priv);
			this.priv = 0;
			this.ref = null;
		}

		public long Priv() { return this.priv; }
		public Object Ref() { return this.ref; }

		private native static long Clone(long iRef);
		private native static long Construct();
		private native static void Destruct(long iRef);

		private native static String _file_mask(long iRef);
		private native static void _file_mask(long iRef, String g);

		private native static String _company_name(long iRef);
		private native static void _company_name(long iRef, String g);

		private native static String _version(long iRef);
		private native static void _version(long iRef, String g);

		private native static String _file_name(long iRef);
		private native static void _file_name(long iRef, String g);

		private native static String _unused(long iRef);
		private native static void _unused(long iRef, String g);

		private native static int _pack_num(long iRef);
		private native static void _pack_num(long iRef, int g);

		private native static int _file_type(long iRef);
		private native static void _file_type(long iRef, int g);

		private native static int _geo_type(long iRef);
		private native static void _geo_type(long iRef, int g);

		private native static int _file_state(long iRef);
		private native static void _file_state(long iRef, int g);

		private native static int _precision(long iRef);
		private native static void _precision(long iRef, int g);

		private native static long _spatial_refTCURTS(long iRef);
		private native static void _spatial_refTCURTS(long iRef, long g);

		private native static int _coor_type(long iRef);
		private native static void _coor_type(long iRef, int g);

		private native static int _layer_num(long iRef);
		private native static void _layer_num(long iRef, int g);

		private native static long _lrectTCURTS(long iRef);
		private native static void _lrectTCURTS(long iRef, long g);

		private native static long _drectTCURTS(long iRef);
		private native static void _drectTCURTS(long iRef, long g);

		private long priv;
		private Object ref;
	}

	/**
	 * Same ownership rules as eds_parcel_hd_idx: it owns priv only while ref is null.
	 */
	static public class edt_layer
	{
		/**
		 * Passes the handle of e_tile, so e_tile must not be null and must still hold a live
		 * handle. The meaning of the returned value is defined by native code.
		 */
		public long get_tile(long cid, edt_entity_tile e_tile) { return this._edt_get_tile(this.priv,cid,e_tile.Priv()); }

		/**
		 * View into this layer's header; it keeps this layer reachable and writes go into this
		 * layer.
		 */
		public edt_layer_hd_info hd() { return new edt_layer_hd_info(this, this._hdTCURTS(this.priv)); }
		/**
		 * Skips the copy when g came from this layer's own getter. A null g throws
		 * NullPointerException.
		 */
		public void hd(edt_layer_hd_info g) { if(g.Ref() == this) return; this._hdTCURTS(this.priv,g.Priv()); }

		public edt_module[] module() { return this._module(this.priv); }
		/**
		 * A null array is rejected before it reaches native code.
		 */
		public void module(edt_module[] g) { if (null == g) throw new IllegalArgumentException(); this._module(this.priv,g); }

		public int state() { return this._state(this.priv); }
		public void state(int g) { this._state(this.priv,g); }

		public edt_layer() {
			this.priv = Construct();
		}
		public edt_layer(long tt) {
			if(0==tt) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = null;
		}
		public edt_layer(Object ref, long tt) {
			if(0==tt || null==ref) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = ref;
		}
		public edt_layer clone() {
			edt_layer tt = new edt_layer(this, this.Clone(priv));
			tt.ref = null;
			return tt;
		}
		protected void finalize() {
			if(null==ref && 0!=priv) this.Destruct(priv);
			this.priv = 0;
			this.ref = null;
		}

		public long Priv() { return this.priv; }
		public Object Ref() { return this.ref; }

		private native static long Clone(long iRef);
		private native static long Construct();
		private native static void Destruct(long iRef);

		private native static long _edt_get_tile(long iRef, long cid, long e_tile);

		private native static long _hdTCURTS(long iRef);
		private native static void _hdTCURTS(long iRef, long g);

		private native static edt_module[] _module(long iRef);
		private native static void _module(long iRef, edt_module[] g);

		private native static int _state(long iRef);
		private native static void _state(long iRef, int g);

		private long priv;
		private Object ref;
	}

	/**
	 * Same ownership rules as eds_parcel_hd_idx: it owns priv only while ref is null.
	 */
	static public class edt_layer_hd_info
	{
		/**
		 * View into this struct, with the same lifetime rule as the other nested-struct getters.
		 */
		public Spatial_Ref spatial_ref() { return new Spatial_Ref(this, this._spatial_refTCURTS(this.priv)); }
		/**
		 * Skips the copy when g came from this object's own getter. A null g throws
		 * NullPointerException.
		 */
		public void spatial_ref(Spatial_Ref g) { if(g.Ref() == this) return; this._spatial_refTCURTS(this.priv,g.Priv()); }

		public short layer_id() { return this._layer_id(this.priv); }
		public void layer_id(short g) { this._layer_id(this.priv,g); }

		public short level_id() { return this._level_id(this.priv); }
		public void level_id(short g) { this._level_id(this.priv,g); }

		public int col_num() { return this._col_num(this.priv); }
		public void col_num(int g) { this._col_num(this.priv,g); }

		public int row_num() { return this._row_num(this.priv); }
		public void row_num(int g) { this._row_num(this.priv,g); }

		public int offset() { return this._offset(this.priv); }
		public void offset(int g) { this._offset(this.priv,g); }

		public short tile_format() { return this._tile_format(this.priv); }
		public void tile_format(short g) { this._tile_format(this.priv,g); }

		public short tile_quality() { return this._tile_quality(this.priv); }
		public void tile_quality(short g) { this._tile_quality(this.priv,g); }

		public int tile_cols() { return this._tile_cols(this.priv); }
		public void tile_cols(int g) { this._tile_cols(this.priv,g); }

		public int tile_rows() { return this._tile_rows(this.priv); }
		public void tile_rows(int g) { this._tile_rows(this.priv,g); }

		public int tile_dpi() { return this._tile_dpi(this.priv); }
		public void tile_dpi(int g) { this._tile_dpi(this.priv,g); }

		public int max_size() { return this._max_size(this.priv); }
		public void max_size(int g) { this._max_size(this.priv,g); }

		public int min_size() { return this._min_size(this.priv); }
		public void min_size(int g) { this._min_size(this.priv,g); }

		public double scale() { return this._scale(this.priv); }
		public void scale(double g) { this._scale(this.priv,g); }

		public double resolution() { return this._resolution(this.priv); }
		public void resolution(double g) { this._resolution(this.priv,g); }

		/**
		 * View into this struct's origin point; writes through it change this struct.
		 */
		public f64Point oxy() { return new f64Point(this, this._oxyTCURTS(this.priv)); }
		/**
		 * Skips the copy when g came from this object's own getter. A null g throws
		 * NullPointerException.
		 */
		public void oxy(f64Point g) { if(g.Ref() == this) return; this._oxyTCURTS(this.priv,g.Priv()); }

		public edt_layer_hd_info() {
			this.priv = Construct();
		}
		public edt_layer_hd_info(long tt) {
			if(0==tt) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = null;
		}
		public edt_layer_hd_info(Object ref, long tt) {
			if(0==tt || null==ref) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = ref;
		}
		public edt_layer_hd_info clone() {
			edt_layer_hd_info tt = new edt_layer_hd_info(this, this.Clone(priv));
			tt.ref = null;
			return tt;
		}
		protected void finalize() {
			if(null==ref && 0!=priv) this.Destruct(priv);
			this.priv = 0;
			this.ref = null;
		}

		public long Priv() { return this.priv; }
		public Object Ref() { return this.ref; }

		private native static long Clone(long iRef);
		private native static long Construct();
		private native static void Destruct(long iRef);

		private native static long _spatial_refTCURTS(long iRef);
		private native static void _spatial_refTCURTS(long iRef, long g);

		private native static short _layer_id(long iRef);
		private native static void _layer_id(long iRef, short g);

		private native static short _level_id(long iRef);
		private native static void _level_id(long iRef, short g);

		private native static int _col_num(long iRef);
		private native static void _col_num(long iRef, int g);

		private native static int _row_num(long iRef);
		private native static void _row_num(long iRef, int g);

		private native static int _offset(long iRef);
		private native static void _offset(long iRef, int g);

		private native static short _tile_format(long iRef);
		private native static void _tile_format(long iRef, short g);

		private native static short _tile_quality(long iRef);
		private native static void _tile_quality(long iRef, short g);

		private native static int _tile_cols(long iRef);
		private native static void _tile_cols(long iRef, int g);

		private native static int _tile_rows(long iRef);
		private native static void _tile_rows(long iRef, int g);

		private native static int _tile_dpi(long iRef);
		private native static void _tile_dpi(long iRef, int g);

		private native static int _max_size(long iRef);
		private native static void _max_size(long iRef, int g);

		private native static int _min_size(long iRef);
		private native static void _min_size(long iRef, int g);

		private native static double _scale(long iRef);
		private native static void _scale(long iRef, double g);

		private native static double _resolution(long iRef);
		private native static void _resolution(long iRef, double g);

		private native static long _oxyTCURTS(long iRef);
		private native static void _oxyTCURTS(long iRef, long g);

		private long priv;
		private Object ref;
	}

	/**
	 * Same ownership rules as eds_parcel_hd_idx: it owns priv only while ref is null.
	 */
	static public class edt_layer_index
	{
		public int length() { return this._length(this.priv); }
		public void length(int g) { this._length(this.priv,g); }

		public int offset() { return this._offset(this.priv); }
		public void offset(int g) { this._offset(this.priv,g); }

		public edt_layer_index() {
			this.priv = Construct();
		}
		public edt_layer_index(long tt) {
			if(0==tt) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = null;
		}
		public edt_layer_index(Object ref, long tt) {
			if(0==tt || null==ref) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = ref;
		}
		public edt_layer_index clone() {
			edt_layer_index tt = new edt_layer_index(this, this.Clone(priv));
			tt.ref = null;
			return tt;
		}
		protected void finalize() {
			if(null==ref && 0!=priv) this.Destruct(priv);
			this.priv = 0;
			this.ref = null;
		}

		public long Priv() { return this.priv; }
		public Object Ref() { return this.ref; }

		private native static long Clone(long iRef);
		private native static long Construct();
		private native static void Destruct(long iRef);

		private native static int _length(long iRef);
		private native static void _length(long iRef, int g);

		private native static int _offset(long iRef);
		private native static void _offset(long iRef, int g);

		private long priv;
		private Object ref;
	}

	/**
	 * Same ownership rules as eds_parcel_hd_idx: it owns priv only while ref is null.
	 */
	static public class edt_module
	{
		/**
		 * View into this module's header; it keeps this module reachable and writes go into this
		 * module.
		 */
		public edt_hd hd() { return new edt_hd(this, this._hdTCURTS(this.priv)); }
		/**
		 * Skips the copy when g came from this module's own getter. A null g throws
		 * NullPointerException.
		 */
		public void hd(edt_hd g) { if(g.Ref() == this) return; this._hdTCURTS(this.priv,g.Priv()); }

		public int state() { return this._state(this.priv); }
		public void state(int g) { this._state(this.priv,g); }

		public edt_module() {
			this.priv = Construct();
		}
		public edt_module(long tt) {
			if(0==tt) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = null;
		}
		public edt_module(Object ref, long tt) {
			if(0==tt || null==ref) throw new IllegalArgumentException();
			this.priv = tt;
			this.ref = ref;
		}
		public edt_module clone() {
			edt_module tt = new edt_module(this, this.Clone(priv));
			tt.ref = null;
			return tt;
		}
		protected void finalize() {
			if(null==ref && 0!=priv) this.Destruct(priv);
			this.priv = 0;
			this.ref = null;
		}

		public long Priv() { return this.priv; }
		public Object Ref() { return this.ref; }

		private native static long Clone(long iRef);
		private native static long Construct();
		private native static void Destruct(long iRef);

		private native static long _hdTCURTS(long iRef);
		private native static void _hdTCURTS(long iRef, long g);

		private native static int _state(long iRef);
		private native static void _state(long iRef, int g);

		private long priv;
		private Object ref;
	}
}
