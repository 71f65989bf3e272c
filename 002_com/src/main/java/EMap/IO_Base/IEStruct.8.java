package EMap.IO_Base;

/**
 * Java handles over native structures. Each nested class keeps the native address in priv and, in
 * ref, the object that owns that storage. A null ref means the wrapper owns the block and frees it
 * in finalize; a non-null ref means it only borrows the block and never frees it.
 */
public class IEStruct
{

	// 顶点节点
	public static class eds_entity_lpnt{
		
		public int get_notenum(){
			return _get_note_num( priv );
		}
		private static native int _get_note_num( long priv );
		
		
		public int get_noteoff(){
			return _get_note_off( priv );
		}
		private static native int _get_note_off( long priv );
		
		
		public int get_dispid(){
			return _get_disp_id( priv );
		}
		private static native int _get_disp_id( long priv );
		
		
		/**
		 * Read-only, and returned as long, unlike eds_grid.size(), which is a writable int field.
		 */
		public long Size(){
			return _size( priv );
		}
		private static native long _size( long priv );
		
		
		public int get_oid(){
			return _get_oid( priv );
		}
		private static native int _get_oid( long priv );
		
		
		public int data0(){
			return _data0( priv );
		}
		public void data0( int data0 ){
			_data0( priv, data0 );
		}
		private static native int _data0( long priv );
		private static native void _data0( long priv, int data0 );
		
		
		public int data1(){
			return _data1( priv );
		}
		public void data1( int data1 ){
			_data1( priv, data1 );
		}
		private static native int _data1( long priv );
		private static native void _data1( long priv, int data1 );
		
		
		public int data2(){
			return _data2( priv );
		}
		public void data2( int data2 ){
			_data2( priv, data2 );
		}
		private static native int _data2( long priv );
		private static native void _data2( long priv, int data2 );
		
		
		public int data3(){
			return _data3( priv );
		}
		public void data3( int data3 ){
			_data3( priv, data3 );
		}
		private static native int _data3( long priv );
		private static native void _data3( long priv, int data3 );
		
		
		/**
		 * The returned point gets this entity as its owner, so the entity stays reachable while
		 * the point is in use.
		 */
		public lPoint pt(){
			long tmppoint = _ptTCURTS( priv );
			return new lPoint( this, tmppoint );
		}
		/**
		 * A point whose Ref() is this entity already belongs to it, so copying it back onto itself
		 * is skipped. A null point throws NullPointerException.
		 */
		public void pt( lPoint pt ){
			if( pt.Ref() != this )
				_ptTCURTS( priv, pt.Priv() );
		}
		private static native long _ptTCURTS( long priv );
		private static native void _ptTCURTS( long priv, long pt );
		

        /**
         * Allocates fresh native storage that this wrapper owns.
         */
        public eds_entity_lpnt(){
            priv = Construct();
        }
        private static native long Construct();

        /**
         * Takes ownership of an existing native address, which finalize will free. Never pass the
         * Priv() of another owning wrapper here, or the block is freed twice; use the (ref, priv)
         * form for borrowed addresses.
         */
        public eds_entity_lpnt( long priv ){

            if( 0 == priv )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = null;
        }

        /**
         * Borrowed view: ref owns priv and stays reachable as long as this wrapper does. This
         * wrapper never frees priv. A zero address or a null owner is rejected.
         */
        public eds_entity_lpnt( Object ref, long priv ){

            if( (0==priv) || (null==ref) )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = ref;
        }

        /**
         * Returns a separate wrapper over a native copy, owned by the new object and independent
         * of this one's lifetime.
         */
        public eds_entity_lpnt clone(){
            eds_entity_lpnt tmpgrmap = new eds_entity_lpnt(
                    this,
                    Clone( priv )
            );
            // this was passed only to get past the two-argument constructor's null check. Clearing
            // ref makes the clone the owner of its copy, so its finalize frees it; left set, the
            // copy would never be released.
            tmpgrmap.ref = null;
            return tmpgrmap;
        }
        private static native long Clone( long priv );

        /**
         * Frees the native block only when this wrapper owns it (ref is null) and still holds an
         * address. Zeroing priv afterwards makes a repeated call skip Destruct, so the same block
         * is never freed twice.
         */
        protected void finalize(){
            if( (null==ref) && (0L!=priv) ){
                Destruct( priv );
            }
            priv = 0L;
            ref = null;
        }
        private static native void Destruct( long priv );

        /**
         * Raw address, usable only while this wrapper, or its owner, is reachable. It reads 0 once
         * finalize has run.
         */
        public long Priv(){	return priv; }
        public Object Ref(){ return ref; }

        private long priv;
        private Object ref;
	}
	
	// 弧段节点
	public static class eds_entity_lreg{
		
		public int get_circlenum(){
			return _get_circle_num( priv );
		}
		private static native int _get_circle_num( long priv );
		
		
		public int get_pntnum(){
			return _get_pnt_num( priv );
		}
		private static native int _get_pnt_num( long priv );

		
		public int get_pntoff(){
			return _get_pnt_off( priv );
		}
		private static native int _get_pnt_off( long priv );
		

		public int get_dispid(){
			return _get_disp_id( priv );
		}
		private static native int _get_disp_id( long priv );
		
		
		public long Size(){
			return _size( priv );
		}
		private static native long _size( long priv );
		
		
		public int get_oid(){
			return _get_oid( priv );
		}
		private static native int _get_oid( long priv );
		
		
		public int data0(){
			return _data0( priv );
		}
		public void data0( int data0 ){
			_data0( priv, data0 );
		}
		private static native int _data0( long priv );
		private static native void _data0( long priv, int data0 );
		
		
		public int data1(){
			return _data1( priv );
		}
		public void data1( int data1 ){
			_data1( priv, data1 );
		}
		private static native int _data1( long priv );
		private static native void _data1( long priv, int data1 );
		
		
		public int data2(){
			return _data2( priv );
		}
		public void data2( int data2 ){
			_data2( priv, data2 );
		}
		private static native int _data2( long priv );
		private static native void _data2( long priv, int data2 );
		
		
		public int data3(){
			return _data3( priv );
		}
		public void data3( int data3 ){
			_data3( priv, data3 );
		}
		private static native int _data3( long priv );
		private static native void _data3( long priv, int data3 );
		
		
		public int data4(){
			return _data4( priv );
		}
		public void data4( int data4 ){
			_data4( priv, data4 );
		}
		private static native int _data4( long priv );
		private static native void _data4( long priv, int data4 );

		
		/**
		 * As with pt() elsewhere, the rectangle gets this entity as its owner.
		 */
		public lRect range(){
			long tmprange = _rangeTCURTS( priv );
			return new lRect( this, tmprange );
		}
		/**
		 * Skipped when the rectangle already belongs to this entity. A null rectangle throws
		 * NullPointerException.
		 */
		public void range( lRect range ){
			if( range.Ref() != this )
				_rangeTCURTS( priv, range.Priv() );
		}
		private static native long _rangeTCURTS( long priv );
		private static native void _rangeTCURTS( long priv, long range );
		

		public eds_entity_lreg(){
	        priv = Construct();
	    }
	    private static native long Construct();
	
	    public eds_entity_lreg( long priv ){
	
	        if( 0 == priv )
	            throw new IllegalArgumentException();
	
	        this.priv = priv;
	        this.ref = null;
	    }
	
	    public eds_entity_lreg( Object ref, long priv ){
	
	        if( (0==priv) || (null==ref) )
	            throw new IllegalArgumentException();
	
	        this.priv = priv;
	        this.ref = ref;
	    }
	
	    public eds_entity_lreg clone(){
	        eds_entity_lreg tmpgrmap = new eds_entity_lreg(
	                this,
	                Clone( priv )
	        );
	        // Makes the clone the owner of its copy, as in eds_entity_lpnt.clone.
	        tmpgrmap.ref = null;
	        return tmpgrmap;
	    }
	    private static native long Clone( long priv );
	
	    /**
	     * Frees only owned storage, then zeroes priv so a second call does nothing.
	     */
	    protected void finalize(){
	        if( (null==ref) && (0L!=priv) ){
	            Destruct( priv );
	        }
	        priv = 0L;
	        ref = null;
	    }
	    private static native void Destruct( long priv );
	
	    public long Priv(){	return priv; }
	    public Object Ref(){ return ref; }
	
	    private long priv;
	    private Object ref;
	}
	
	// EMap点信息
	public static class eds_entity_pnt{
		
		public int disp_id(){
			return _disp_id( priv );
		}
		public void disp_id( int disp_id ){
			_disp_id( priv, disp_id );
		}
		private static native int _disp_id( long priv );
		private static native void _disp_id( long priv, int disp_id );
		
		
		public int note_num(){
			return _note_num( priv );
		}
		public void note_num( int note_num ){
			_note_num( priv, note_num );
		}
		private static native int _note_num( long priv );
		private static native void _note_num( long priv, int note_num );
		
		
		public int note_off(){
			return _note_off( priv );
		}
		public void note_off( int note_off ){
			_note_off( priv, note_off );
		}
		private static native int _note_off( long priv );
		private static native void _note_off( long priv, int note_off );
		
		
		public int pnt_off(){
			return _pnt_off( priv );
		}
		public void pnt_off( int pnt_off ){
			_pnt_off( priv, pnt_off );
		}
		private static native int _pnt_off( long priv );
		private static native void _pnt_off( long priv, int pnt_off );
		
		
		public int emap_id(){
			return _emap_id( priv );
		}
		public void emap_id( int emap_id ){
			_emap_id( priv, emap_id );
		}
		private static native int _emap_id( long priv );
		private static native void _emap_id( long priv, int emap_id );
		
		
		public int oldgis_id(){
			return _oldgis_id( priv );
		}
		public void oldgis_id( int oldgis_id ){
			_oldgis_id( priv, oldgis_id );
		}
		private static native int _oldgis_id( long priv );
		private static native void _oldgis_id( long priv, int oldgis_id );
		
		
		public int rcd_id(){
			return _rcd_id( priv );
		}
		public void rcd_id( int rcd_id ){
			_rcd_id( priv, rcd_id );
		}
		private static native int _rcd_id( long priv );
		private static native void _rcd_id( long priv, int rcd_id );
		
		
		public int deleted(){
			return _deleted( priv );
		}
		public void deleted( int deleted ){
			_deleted( priv, deleted );
		}
		private static native int _deleted( long priv );
		private static native void _deleted( long priv, int deleted );
		
		
		/**
		 * The point gets this entity as its owner.
		 */
		public lPoint pt(){
			long tmppoint = _ptTCURTS( priv );
			return new lPoint( this, tmppoint );
		}
		/**
		 * Skipped when pt already belongs to this entity. A null point throws
		 * NullPointerException.
		 */
		public void pt( lPoint pt ){
			if( pt.Ref() != this )
				_ptTCURTS( priv, pt.Priv() );
		}
		private static native long _ptTCURTS( long priv );
		private static native void _ptTCURTS( long priv, long pt );
		

        public eds_entity_pnt(){
            priv = Construct();
        }
        private static native long Construct();

        public eds_entity_pnt( long priv ){

            if( 0 == priv )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = null;
        }

        public eds_entity_pnt( Object ref, long priv ){

            if( (0==priv) || (null==ref) )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = ref;
        }

        public eds_entity_pnt clone(){
            eds_entity_pnt tmpgrmap = new eds_entity_pnt(
                    this,
                    Clone( priv )
            );
            // Makes the clone the owner of its copy, so finalize frees it.
            tmpgrmap.ref = null;
            return tmpgrmap;
        }
        private static native long Clone( long priv );

        /**
         * Frees only owned storage, then zeroes priv so a second call does nothing.
         */
        protected void finalize(){
            if( (null==ref) && (0L!=priv) ){
                Destruct( priv );
            }
            priv = 0L;
            ref = null;
        }
        private static native void Destruct( long priv );

        public long Priv(){	return priv; }
        public Object Ref(){ return ref; }

        private long priv;
        private Object ref;
	}
	
	// EMap弧段信息 
	public static class eds_entity_reg{
		
		public int disp_id(){
			return _disp_id( priv );
		}
		public void disp_id( int disp_id ){
			_disp_id( priv, disp_id );
		}
		private static native int _disp_id( long priv );
		private static native void _disp_id( long priv, int disp_id );
		

		public int circle_num(){
			return _circle_num( priv );
		}
		public void circle_num( int circle_num ){
			_circle_num( priv, circle_num );
		}
		private static native int _circle_num( long priv );
		private static native void _circle_num( long priv, int circle_num );
		
		
		public int note_num(){
			return _note_num( priv );
		}
		public void note_num( int note_num ){
			_note_num( priv, note_num );
		}
		private static native int _note_num( long priv );
		private static native void _note_num( long priv, int note_num );
		
		
		public int note_off(){
			return _note_off( priv );
		}
		public void note_off( int note_off ){
			_note_off( priv, note_off );
		}
		private static native int _note_off( long priv );
		private static native void _note_off( long priv, int note_off );
		
		
		public int pnt_num(){
			return _pnt_num( priv );
		}
		public void pnt_num( int pnt_num ){
			_pnt_num( priv, pnt_num );
		}
		private static native int _pnt_num( long priv );
		private static native void _pnt_num( long priv, int pnt_num );
		
		
		public int pnt_off(){
			return _pnt_off( priv );
		}
		public void pnt_off( int pnt_off ){
			_pnt_off( priv, pnt_off );
		}
		private static native int _pnt_off( long priv );
		private static native void _pnt_off( long priv, int pnt_off );
		
		
		public int emap_id(){
			return _emap_id( priv );
		}
		public void emap_id( int emap_id ){
			_emap_id( priv, emap_id );
		}
		private static native int _emap_id( long priv );
		private static native void _emap_id( long priv, int emap_id );
		
		
		public int oldgis_id(){
			return _oldgis_id( priv );
		}
		public void oldgis_id( int oldgis_id ){
			_oldgis_id( priv, oldgis_id );
		}
		private static native int _oldgis_id( long priv );
		private static native void _oldgis_id( long priv, int oldgis_id );
		
		
		public int rcd_id(){
			return _rcd_id( priv );
		}
		public void rcd_id( int rcd_id ){
			_rcd_id( priv, rcd_id );
		}
		private static native int _rcd_id( long priv );
		private static native void _rcd_id( long priv, int rcd_id );
		
		
		public int deleted(){
			return _deleted( priv );
		}
		public void deleted( int deleted ){
			_deleted( priv, deleted );
		}
		private static native int _deleted( long priv );
		private static native void _deleted( long priv, int deleted );
		
		
		/**
		 * The rectangle gets this entity as its owner.
		 */
		public lRect range(){
			long tmprange = _rangeTCURTS( priv );
			return new lRect( this, tmprange );
		}
		/**
		 * Skipped when range already belongs to this entity. A null range throws
		 * NullPointerException.
		 */
		public void range( lRect range ){
			if( range.Ref() != this )
				_rangeTCURTS( priv, range.Priv() );
		}
		private static native long _rangeTCURTS( long priv );
		private static native void _rangeTCURTS( long priv, long range );
		

        public eds_entity_reg(){
            priv = Construct();
        }
        private static native long Construct();

        public eds_entity_reg( long priv ){

            if( 0 == priv )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = null;
        }

        public eds_entity_reg( Object ref, long priv ){

            if( (0==priv) || (null==ref) )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = ref;
        }

        public eds_entity_reg clone(){
            eds_entity_reg tmpgrmap = new eds_entity_reg(
                    this,
                    Clone( priv )
            );
            // Makes the clone the owner of its copy, so finalize frees it.
            tmpgrmap.ref = null;
            return tmpgrmap;
        }
        private static native long Clone( long priv );

        /**
         * Frees only owned storage, then zeroes priv so a second call does nothing.
         */
        protected void finalize(){
            if( (null==ref) && (0L!=priv) ){
                Destruct( priv );
            }
            priv = 0L;
            ref = null;
        }
        private static native void Destruct( long priv );

        public long Priv(){	return priv; }
        public Object Ref(){ return ref; }

        private long priv;
        private Object ref;
	}
	
	// EMap格网信息
	public static class eds_grid{
		
		public int off(){
			return _off( priv );
		}
		public void off( int off ){
			_off( priv, off );
		}
		private static native int _off( long priv );
		private static native void _off( long priv, int off );
		
		
		/**
		 * Lower-case size() is a readable and writable int field. It is not the long Size() of the
		 * entity classes.
		 */
		public int size(){
			return _size( priv );
		}
		public void size( int size ){
			_size( priv, size );
		}
		private static native int _size( long priv );
		private static native void _size( long priv, int size );
		

        public eds_grid(){
            priv = Construct();
        }
        private static native long Construct();

        public eds_grid( long priv ){

            if( 0 == priv )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = null;
        }

        public eds_grid( Object ref, long priv ){

            if( (0==priv) || (null==ref) )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = ref;
        }

        public eds_grid clone(){
            eds_grid tmpgrmap = new eds_grid(
                    this,
                    Clone( priv )
            );
            // Makes the clone the owner of its copy, so finalize frees it.
            tmpgrmap.ref = null;
            return tmpgrmap;
        }
        private static native long Clone( long priv );

        /**
         * Frees only owned storage, then zeroes priv so a second call does nothing.
         */
        protected void finalize(){
            if( (null==ref) && (0L!=priv) ){
                Destruct( priv );
            }
            priv = 0L;
            ref = null;
        }
        private static native void Destruct( long priv );

        public long Priv(){	return priv; }
        public Object Ref(){ return ref; }

        private long priv;
        private Object ref;
	}

	/**
	 * Same ownership rules as the entity wrappers. The native struct holds the layer name, display
	 * rates, grid layout and two origin points.
	 */
	public static class eds_layer_head{
		
		public String name(){
			return _name( priv );
		}
		public void name( String name ){
            // null is rejected before reaching native code.
            if( name == null )
                throw new IllegalArgumentException();
			_name( priv, name );
		}
		private static native String _name( long priv );
		private static native void _name( long priv, String name );
		
		
		public int type_off(){
			return _type_off( priv );
		}
		public void type_off( int type_off ){
			_type_off( priv, type_off );
		}
		private static native int _type_off( long priv );
		private static native void _type_off( long priv, int type_off );
		
		
		public short coordination(){
			return _coordination( priv );
		}
		public void coordination( short coordination ){
			_coordination( priv, coordination );
		}
		private static native short _coordination( long priv );
		private static native void _coordination( long priv, short coordination );
		
		
		public short type_num(){
			return _type_num( priv );
		}
		public void type_num( short type_num ){
			_type_num( priv, type_num );
		}
		private static native short _type_num( long priv );
		private static native void _type_num( long priv, short type_num );
		
		
		public double min_disprate(){
			return _min_disprate( priv );
		}
		public void min_disprate( double min_disprate ){
			_min_disprate( priv, min_disprate );
		}
		private static native double _min_disprate( long priv );
		private static native void _min_disprate( long priv, double min_disprate );
		
		
		public double max_disprate(){
			return _max_disprate( priv );
		}
		public void max_disprate( double max_disprate ){
			_max_disprate( priv, max_disprate );
		}
		private static native double _max_disprate( long priv );
		private static native void _max_disprate( long priv, double max_disprate );
		
		
		public double disprate(){
			return _disprate( priv );
		}
		public void disprate( double disprate ){
			_disprate( priv, disprate );
		}
		private static native double _disprate( long priv );
		private static native void _disprate( long priv, double disprate );
		
		
		public int grid_off(){
			return _grid_off( priv );
		}
		public void grid_off( int grid_off ){
			_grid_off( priv, grid_off );
		}
		private static native int _grid_off( long priv );
		private static native void _grid_off( long priv, int grid_off );
		
		
		public byte state(){
			return _state( priv );
		}
		public void state( byte state ){
			_state( priv, state );
		}
		private static native byte _state( long priv );
		private static native void _state( long priv, byte state );
		
		
		public byte id(){
			return _id( priv );
		}
		public void id( byte id ){
			_id( priv, id );
		}
		private static native byte _id( long priv );
		private static native void _id( long priv, byte id );
		
		
		public short datlf_id(){
			return _datlf_id( priv );
		}
		public void datlf_id( short datlf_id ){
			_datlf_id( priv, datlf_id );
		}
		private static native short _datlf_id( long priv );
		private static native void _datlf_id( long priv, short datlf_id );
		
		
		public int grid_num(){
			return _grid_num( priv );
		}
		public void grid_num( int grid_num ){
			_grid_num( priv, grid_num );
		}
		private static native int _grid_num( long priv );
		private static native void _grid_num( long priv, int grid_num );
		
		
		public int grid_vnum(){
			return _grid_vnum( priv );
		}
		public void grid_vnum( int grid_vnum ){
			_grid_vnum( priv, grid_vnum );
		}
		private static native int _grid_vnum( long priv );
		private static native void _grid_vnum( long priv, int grid_vnum );
		
		
		public int grid_wid(){
			return _grid_wid( priv );
		}
		public void grid_wid( int grid_wid ){
			_grid_wid( priv, grid_wid );
		}
		private static native int _grid_wid( long priv );
		private static native void _grid_wid( long priv, int grid_wid );
		
		
		public int grid_hei(){
			return _grid_hei( priv );
		}
		public void grid_hei( int grid_hei ){
			_grid_hei( priv, grid_hei );
		}
		private static native int _grid_hei( long priv );
		private static native void _grid_hei( long priv, int grid_hei );
		
		
		public int grid_col(){
			return _grid_col( priv );
		}
		public void grid_col( int grid_col ){
			_grid_col( priv, grid_col );
		}
		private static native int _grid_col( long priv );
		private static native void _grid_col( long priv, int grid_col );
		
		
		public int grid_row(){
			return _grid_row( priv );
		}
		public void grid_row( int grid_row ){
			_grid_row( priv, grid_row );
		}
		private static native int _grid_row( long priv );
		private static native void _grid_row( long priv, int grid_row );
		
		
		/**
		 * o64_xy uses f64Point while o_xy uses lPoint. Each returned point has this header as its
		 * owner.
		 */
		public f64Point o64_xy(){
			long tmppoint = _o64_xyTCURTS( priv );
			return new f64Point( this, tmppoint );
		}
		/**
		 * Skipped when o64_xy already belongs to this header. A null argument throws
		 * NullPointerException.
		 */
		public void o64_xy( f64Point o64_xy ){
			if( o64_xy.Ref() != this )
				_o64_xyTCURTS( priv, o64_xy.Priv() );
		}
		private static native long _o64_xyTCURTS( long priv );
		private static native void _o64_xyTCURTS( long priv, long o64_xy );

		
		public lPoint o_xy(){
			long tmppoint = _o_xyTCURTS( priv );
			return new lPoint( this, tmppoint );
		}
		/**
		 * Skipped when o_xy already belongs to this header. A null argument throws
		 * NullPointerException.
		 */
		public void o_xy( lPoint o_xy ){
			if( o_xy.Ref() != this )
				_o_xyTCURTS( priv, o_xy.Priv() );
		}
		private static native long _o_xyTCURTS( long priv );
		private static native void _o_xyTCURTS( long priv, long o_xy );
		

        public eds_layer_head(){
            priv = Construct();
        }
        private static native long Construct();

        public eds_layer_head( long priv ){

            if( 0 == priv )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = null;
        }

        public eds_layer_head( Object ref, long priv ){

            if( (0==priv) || (null==ref) )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = ref;
        }

        public eds_layer_head clone(){
            eds_layer_head tmpgrmap = new eds_layer_head(
                    this,
                    Clone( priv )
            );
            // Makes the clone the owner of its copy, so finalize frees it.
            tmpgrmap.ref = null;
            return tmpgrmap;
        }
        private static native long Clone( long priv );

        /**
         * Frees only owned storage, then zeroes priv so a second call does nothing.
         */
        protected void finalize(){
            if( (null==ref) && (0L!=priv) ){
                Destruct( priv );
            }
            priv = 0L;
            ref = null;
        }
        private static native void Destruct( long priv );

        public long Priv(){	return priv; }
        public Object Ref(){ return ref; }

        private long priv;
        private Object ref;
	}

	public static class eds_layer{
		
		/**
		 * The returned header borrows this layer as its owner. Its finalize never frees the
		 * storage, and the layer stays reachable while the header is in use.
		 */
		public eds_layer_head hd(){
			long tmpinfo = _hdTCURTS( priv );
			return new eds_layer_head( this, tmpinfo );
		}
		/**
		 * Copying is skipped when hd already belongs to this layer. A null hd throws
		 * NullPointerException.
		 */
		public void hd( eds_layer_head hd ){
			if( hd.Ref() != this )
				_hdTCURTS( priv, hd.Priv() );
		}
		private static native long _hdTCURTS( long priv );
		private static native void _hdTCURTS( long priv, long hd );
		

		/**
		 * This int field is separate from the Java owner returned by Ref(). Setting it does not
		 * change which object frees the native storage.
		 */
		public int ref(){
			return _ref( priv );
		}
		public void ref( int ref ){
			_ref( priv, ref );
		}
		private static native int _ref( long priv );
		private static native void _ref( long priv, int ref );
		
		
		/**
		 * pcl must not be null, because its Priv() is read before the native call. The result is
		 * returned exactly as native code produced it.
		 */
		public long eds_initparcel( eds_parcel pcl ){
			return _eds_initparcel( priv, pcl.Priv() );
		}
		private static native long _eds_initparcel( long priv, long pcl );
		
		
		/**
		 * pclindex goes to native code without a range check here. pcl must not be null.
		 */
		public long eds_readparcel( int pclindex, eds_parcel pcl ){
			return _eds_readparcel( priv, pclindex, pcl.Priv() );
		}
		private static native long _eds_readparcel( long priv, int pclindex, long pcl );
		

        public eds_layer(){
            priv = Construct();
        }
        private static native long Construct();

        public eds_layer( long priv ){

            if( 0 == priv )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = null;
        }

        public eds_layer( Object ref, long priv ){

            if( (0==priv) || (null==ref) )
                throw new IllegalArgumentException();

            this.priv = priv;
            this.ref = ref;
        }

        public eds_layer clone(){
            eds_layer tmpgrmap = new eds_layer(
                    this,
                    Clone( priv )
            );
            // Makes the clone the owner of its copy, so finalize frees it.
            tmpgrmap.ref = null;
            return tmpgrmap;
        }
        private static native long Clone( long priv );

        /**
         * Frees only owned storage, then zeroes priv so a second call does nothing.
         */
        protected void finalize(){
            if( (null==ref) && (0L!=priv) ){
                Destruct( priv );
            }
            priv = 0L;
            ref = null;
        }
        private static native void Destruct( long priv );

        public long Priv(){	return priv; }
        public Object Ref(){ return ref; }

        private long priv;
        private Object ref;
	}

}
