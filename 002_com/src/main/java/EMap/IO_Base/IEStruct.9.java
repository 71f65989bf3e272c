package EMap.IO_Base;

// Nested map-header, map-layer-type, module, parcel and parcel-header classes,
// each wrapping a native handle.
public class IEStruct {
	/**
	 * Wraps a native map-header struct through the handle in priv. When ref is null this object
	 * owns the memory and frees it in finalize. When ref is set it is a view into memory owned by
	 * ref and never frees it.
	 */
	public static class eds_map_hd_info {
		/**
		 * The CPtr object.
		 */
		private long priv;
		/**
		 * The CPtr owner reference.
		 */
		private Object ref;
    	public String name() {return _name(priv);}
    	/**
    	 * Null is rejected here so that no null string reaches native code.
    	 */
    	public void name(String val) {
	        if(val == null)
	            throw new IllegalArgumentException();
	        else
	        	_name(priv,val);
	    }
	    public String mask() {return _mask(priv);}
    	public void mask(String val) {
	        if(val == null)
	            throw new IllegalArgumentException();
	        else
	        	_mask(priv,val);
	    }
	    public String company_name() {return _company_name(priv);}
    	public void company_name(String val) {
	        if(val == null)
	            throw new IllegalArgumentException();
	        else
	        	_company_name(priv,val);
	    }
	    public String version() {return _version(priv);}
    	public void version(String val) {
	        if(val == null)
	            throw new IllegalArgumentException();
	        else
	        	_version(priv,val);
	    }
	    /**
	     * Each call returns a new view over the embedded rectangle, not a copy, with this header
	     * as owner. Writes through it change this header.
	     */
	    public f64Rect map64_rc() {
	    	return new f64Rect(this, _map64_rcTCURTS(priv));
	    }
	    /**
	     * A view taken from this very header already points at this field, so copying it onto
	     * itself is skipped. Views from other owners, and owned objects, are copied in through
	     * their handle. A null val throws NullPointerException at val.Ref().
	     */
	    public void map64_rc(f64Rect val) {
	        if(val.Ref()== this)
	            return;
	        _map64_rcTCURTS(priv,val.priv);
	    }
	    public lRect map_rc() {
	    	return new lRect(this, _map_rcTCURTS(priv));
	    }
	    public void map_rc(lRect val) {
	        if(val.Ref()== this)
	            return;
	        _map_rcTCURTS(priv,val.priv);
	    }
	    public Spatial_Ref param() {
	    	return new Spatial_Ref(this, _paramTCURTS(priv));
	    }
	    public void param(Spatial_Ref val) {
	        if(val.Ref()== this)
	            return;
	        _paramTCURTS(priv,val.priv);
	    }
	    public eds_map_layer_type layer_type() {
	    	return new eds_map_layer_type(this, _layer_typeTCURTS(priv));
	    }
	    public void layer_type(eds_map_layer_type val) {
	        if(val.Ref()== this)
	            return;
	        _layer_typeTCURTS(priv,val.priv);
	    }
	    public int layer_num() {return _layer_num(priv);}
    	public void layer_num(int val) {
    		_layer_num(priv,val);
    	}
	    public int layer_off() {return _layer_off(priv);}
    	public void layer_off(int val) {
    		_layer_off(priv,val);
    	}
	    public int precision() {return _precision(priv);}
    	public void precision(int val) {
    		_precision(priv,val);
    	}
	    public int idt_off() {return _idt_off(priv);}
    	public void idt_off(int val) {
    		_idt_off(priv,val);
    	}
	    public int zflag() {return _zflag(priv);}
    	public void zflag(int val) {
    		_zflag(priv,val);
    	}
	    public int mflag() {return _mflag(priv);}
    	public void mflag(int val) {
    		_mflag(priv,val);
    	}

	    /**
	     * Allocates a new native struct that this object owns and frees in finalize.
	     */
	    public eds_map_hd_info() {
	    	priv = Construct();
	    }
    	/**
    	 * Takes ownership of ptr: ref stays null, so finalize will Destruct it. A pointer that
    	 * some other object also owns would then be destroyed twice. Zero is rejected.
    	 */
    	public eds_map_hd_info(long  ptr) {
    		if (0 == ptr)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	ref = null;
	        }
    	}
    	/**
    	 * Builds a view that does not own the memory. Holding ref keeps the owner reachable as
    	 * long as this view is, so the owner's finalize cannot run and free the memory first. A
    	 * zero ptr or a null ref is rejected.
    	 */
    	public eds_map_hd_info(Object ref, long  ptr) {
    		if (0 == ptr || ref == null)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	this.ref = ref;
	        }
    	}
    	/**
    	 * Clone(priv) returns a new native copy. this is passed only to satisfy the non-null ref
    	 * check of the two-argument constructor. ref is then cleared so the copy owns its memory
    	 * and destroys it in its own finalize.
    	 */
    	@Override public eds_map_hd_info clone() {
    		eds_map_hd_info ret = new eds_map_hd_info(this, Clone(priv));
    		ret.ref = null;
    		return ret;
        }
    	/**
    	 * Only owned handles (ref null) are destroyed, because a view's memory belongs to its
    	 * owner. priv and ref are then zeroed, so a second call finds priv 0 and skips Destruct.
    	 */
    	protected void finalize() {
    		if (ref == null && 0 != priv)
    			Destruct(priv);
    		priv = 0;
    		ref = null;
    	}
    	/**
    	 * Raw handle with no owner link. Keeping only this value does not keep the memory alive.
    	 */
    	public long Priv() {return priv;}
    	public Object Ref() {return ref;}

    	private static native long Clone(long priv);
    	private static native long Construct();
    	private static native void Destruct(long priv);

    	private static native String _name(long priv);
    	private static native void _name(long priv, String val);
    	private static native String _mask(long priv);
    	private static native void _mask(long priv, String val);
    	private static native String _company_name(long priv);
    	private static native void _company_name(long priv, String val);
    	private static native String _version(long priv);
    	private static native void _version(long priv, String val);
    	private static native long _map64_rcTCURTS(long priv);
    	private static native void _map64_rcTCURTS(long priv,long  ptr);
    	private static native long _map_rcTCURTS(long priv);
    	private static native void _map_rcTCURTS(long priv,long  ptr);
    	private static native long _paramTCURTS(long priv);
    	private static native void _paramTCURTS(long priv,long  ptr);
    	private static native long _layer_typeTCURTS(long priv);
    	private static native void _layer_typeTCURTS(long priv,long  ptr);
    	private static native int _layer_num(long priv);
    	private static native void _layer_num(long priv,int val);
    	private static native int _layer_off(long priv);
    	private static native void _layer_off(long priv,int val);
    	private static native int _precision(long priv);
    	private static native void _precision(long priv,int val);
    	private static native int _idt_off(long priv);
    	private static native void _idt_off(long priv,int val);
    	private static native int _zflag(long priv);
    	private static native void _zflag(long priv,int val);
    	private static native int _mflag(long priv);
    	private static native void _mflag(long priv,int val);
	}
	/**
	 * Same ownership scheme as eds_map_hd_info. It is used either as an owned object or as a view
	 * into a map header's layer_type field.
	 */
	public static class eds_map_layer_type {
		/**
		 * The CPtr object.
		 */
		private long priv;
		/**
		 * The CPtr owner reference.
		 */
		private Object ref;

    	public int type() {return _type(priv);}
    	public void type(int val) {
    		_type(priv,val);
    	}
	    public int etype() {return _etype(priv);}
    	public void etype(int val) {
    		_etype(priv,val);
    	}
	    public byte state() {return _state(priv);}
    	public void state(byte val) {
    		_state(priv,val);
    	}
	    public byte note_mode() {return _note_mode(priv);}
    	public void note_mode(byte val) {
    		_note_mode(priv,val);
    	}
	    public byte note_switch() {return _note_switch(priv);}
    	public void note_switch(byte val) {
    		_note_switch(priv,val);
    	}
	    public byte alpha() {return _alpha(priv);}
    	public void alpha(byte val) {
    		_alpha(priv,val);
    	}
	    public int tablid() {return _tablid(priv);}
    	public void tablid(int val) {
    		_tablid(priv,val);
    	}
	    public int idt_off() {return _idt_off(priv);}
    	public void idt_off(int val) {
    		_idt_off(priv,val);
    	}
	    public int idt_num() {return _idt_num(priv);}
    	public void idt_num(int val) {
    		_idt_num(priv,val);
    	}
	    public int idtdata_off() {return _idtdata_off(priv);}
    	public void idtdata_off(int val) {
    		_idtdata_off(priv,val);
    	}
	    public int idtdata_len() {return _idtdata_len(priv);}
    	public void idtdata_len(int val) {
    		_idtdata_len(priv,val);
    	}

	    public eds_map_layer_type() {
	    	priv = Construct();
	    }
    	public eds_map_layer_type(long  ptr) {
    		if (0 == ptr)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	ref = null;
	        }
    	}
    	public eds_map_layer_type(Object ref, long  ptr) {
    		if (0 == ptr || ref == null)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	this.ref = ref;
	        }
    	}
    	/**
    	 * The copy owns its native memory. The view flag is cleared for the same reason as in the
    	 * other clone methods.
    	 */
    	@Override public eds_map_layer_type clone() {
    		eds_map_layer_type ret = new eds_map_layer_type(this, Clone(priv));
    		ret.ref = null;
    		return ret;
        }
    	protected void finalize() {
    		if (ref == null && 0 != priv)
    			Destruct(priv);
    		priv = 0;
    		ref = null;
    	}
    	public long Priv() {return priv;}
    	public Object Ref() {return ref;}

    	private static native long Clone(long priv);
    	private static native long Construct();
    	private static native void Destruct(long priv);

    	private static native int _type(long priv);
    	private static native void _type(long priv,int val);
    	private static native int _etype(long priv);
    	private static native void _etype(long priv,int val);
    	private static native byte _state(long priv);
    	private static native void _state(long priv,byte val);
    	private static native byte _note_mode(long priv);
    	private static native void _note_mode(long priv,byte val);
    	private static native byte _note_switch(long priv);
    	private static native void _note_switch(long priv,byte val);
    	private static native byte _alpha(long priv);
    	private static native void _alpha(long priv,byte val);
    	private static native int _tablid(long priv);
    	private static native void _tablid(long priv,int val);
    	private static native int _idt_off(long priv);
    	private static native void _idt_off(long priv,int val);
    	private static native int _idt_num(long priv);
    	private static native void _idt_num(long priv,int val);
    	private static native int _idtdata_off(long priv);
    	private static native void _idtdata_off(long priv,int val);
    	private static native int _idtdata_len(long priv);
    	private static native void _idtdata_len(long priv,int val);
	}
	/**
	 * Native module handle with the same owned-or-view scheme as the struct wrappers.
	 */
	public static class eds_module extends Object {
		/**
		 * The CPtr object.
		 */
		private long priv;
		/**
		 * The CPtr owner reference.
		 */
		private Object ref;

		/**
		 * A zero handle from native code is returned as null rather than wrapped, so callers must
		 * check for null. A layer that is returned keeps this module as its owner reference.
		 */
		public eds_layer eds_openlayer(int index) {
			long ret = _eds_openlayer(priv, index);
			return 0==ret?null:new eds_layer(this, ret);
        }
		/**
		 * Only the raw handle of layer is passed on. A null layer throws NullPointerException.
		 */
		public void eds_closelayer(eds_layer layer) {
			_eds_closelayer(priv,layer.Priv());
		}
		/**
		 * View onto the module's header, owned by this module. It is a new wrapper on every call.
		 */
		public eds_map_hd_info hd() {
	    	return new eds_map_hd_info(this, _hdTCURTS(priv));
	    }
	    /**
	     * Self-assignment of a view from this module is skipped, as in the other struct setters.
	     */
	    public void hd(eds_map_hd_info val) {
	        if(val.Ref()== this)
	            return;
	        _hdTCURTS(priv,val.priv);
	    }

		public eds_module() {
			priv = Construct();
		}
		public eds_module(long  ptr) {
			if (0 == ptr)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	ref = null;
	        }
		}
		public eds_module(Object ref, long  ptr) {
			if (0 == ptr || ref == null)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	this.ref = ref;
	        }
		}
		@Override public eds_module clone() {
    		eds_module ret = new eds_module(this, Clone(priv));
    		ret.ref = null;
    		return ret;
        }
		protected void finalize() {
    		if (ref == null && 0 != priv)
    			Destruct(priv);
    		priv = 0;
    		ref = null;
    	}
    	public long Priv() {return priv;}
    	public Object Ref() {return ref;}

    	private static native long Clone(long priv);
		private static native long Construct();
        private static native void Destruct(long priv);

        private static native long _eds_openlayer(long priv, int index);
    	private static native void _eds_closelayer(long priv, long layer);
    	private static native long _hdTCURTS(long priv);
    	private static native void _hdTCURTS(long priv,long  ptr);

	}

	/**
	 * Native parcel handle with the same owned-or-view scheme. Its entity and index accessors
	 * return views owned by this parcel.
	 */
	public static class eds_parcel extends Object {
		/**
		 * The CPtr object.
		 */
		private long priv;
		/**
		 * The CPtr owner reference.
		 */
		private Object ref;
		String mem;
		String pnt_mem;
		String note_mem;

		/**
		 * Each get_parcel_* wrapper is built with this parcel as owner, which keeps the parcel
		 * reachable while the wrapper is in use.
		 */
		public eds_parcel_type_idx get_parcel_type_idx(long idx_no) {
			return new eds_parcel_type_idx(this, _get_parcel_type_idx(priv,idx_no));
		}
		public eds_entity_lpnt get_parcel_entity_lpnt(long idx_no) {
			return new eds_entity_lpnt(this, _get_parcel_entity_lpnt(priv,idx_no));
		}
		public eds_entity_llin get_parcel_entity_llin(long idx_no) {
			return new eds_entity_llin(this, _get_parcel_entity_llin(priv,idx_no));
		}
		public eds_entity_lreg get_parcel_entity_lreg(long idx_no) {
			return new eds_entity_lreg(this, _get_parcel_entity_lreg(priv,idx_no));
		}
		/**
		 * Returns a raw address with no wrapper and no owner link. Nothing keeps this parcel
		 * reachable while the address is being used.
		 */
		public long get_parcel_pointsadr(long idx_no) {
			return _get_parcel_points(priv,idx_no);
		}
		public int[] get_parcel_circlearr(long idx_no, int outer_points) {
			return _get_parcel_circlearr(priv,idx_no,outer_points);
		}
		public String get_parcel_note(long idx_no, int outer_points) {
			return _get_parcel_note(priv,idx_no,outer_points);
		}
		public eds_grid grid() {
	    	return new eds_grid(this, _gridTCURTS(priv));
	    }
	    public void grid(eds_grid val) {
	        if(val.Ref()== this)
	            return;
	        _gridTCURTS(priv,val.priv);
	    }
	    /**
	     * New view onto the parcel header on each call, owned by this parcel.
	     */
	    public eds_parcel_hd hd() {
	    	return new eds_parcel_hd(this, _hd(priv));
	    }
	    /**
	     * Unlike the other struct setters, this one rejects null explicitly and has no
	     * self-assignment skip. A header view taken from this parcel is passed back to native code
	     * as is.
	     */
	    public void hd(eds_parcel_hd val) {
	        if(val == null)
	            throw new IllegalArgumentException();
	        _hd(priv,val.Priv());
	    }
	    public int type_off() {return _type_off(priv);}
    	public void type_off(int val) {
    		_type_off(priv,val);
    	}
	    public int idx_off() {return _idx_off(priv);}
    	public void idx_off(int val) {
    		_idx_off(priv,val);
    	}
	    public short reg_num() {return _reg_num(priv);}
    	public void reg_num(short val) {
    		_reg_num(priv,val);
    	}
	    public short lin_num() {return _lin_num(priv);}
    	public void lin_num(short val) {
    		_lin_num(priv,val);
    	}
	    public short pnt_num() {return _pnt_num(priv);}
    	public void pnt_num(short val) {
    		_pnt_num(priv,val);
    	}
	    public short coordination() {return _coordination(priv);}
    	public void coordination(short val) {
    		_coordination(priv,val);
    	}
	    public int pnt_size() {return _pnt_size(priv);}
    	public void pnt_size(int val) {
    		_pnt_size(priv,val);
    	}
	    public int note_size() {return _note_size(priv);}
    	public void note_size(int val) {
    		_note_size(priv,val);
    	}
	    public int vsize() {return _vsize(priv);}
    	public void vsize(int val) {
    		_vsize(priv,val);
    	}
	    public int max_size() {return _max_size(priv);}
    	public void max_size(int val) {
    		_max_size(priv,val);
    	}
	    public int grid_id() {return _grid_id(priv);}
    	public void grid_id(int val) {
    		_grid_id(priv,val);
    	}

	    public eds_parcel() {
	    	priv = Construct();
	    }
    	public eds_parcel(long  ptr) {
    		if (0 == ptr)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	ref = null;
	        }
    	}
    	public eds_parcel(Object ref, long  ptr) {
    		if (0 == ptr || ref == null)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	this.ref = ref;
	        }
    	}
    	@Override public eds_parcel clone() {
    		eds_parcel ret = new eds_parcel(this, Clone(priv));
    		ret.ref = null;
    		return ret;
        }
    	protected void finalize() {
    		if (ref == null && 0 != priv)
    			Destruct(priv);
    		priv = 0;
    		ref = null;
    	}
    	public long Priv() {return priv;}
    	public Object Ref() {return ref;}

    	private static native long Clone(long priv);
    	private static native long Construct();
    	private static native void Destruct(long priv);

    	private static native long _get_parcel_type_idx(long priv,long idx_no);
    	private static native long _get_parcel_entity_lpnt(long priv,long idx_no);
    	private static native long _get_parcel_entity_llin(long priv,long idx_no);
    	private static native long _get_parcel_entity_lreg(long priv,long idx_no);
    	private static native long _get_parcel_points(long priv,long idx_no);
    	private static native int[] _get_parcel_circlearr(long priv,long idx_no, int outer_points);
    	private static native String _get_parcel_note(long priv,long n, int idx);
    	private static native long _gridTCURTS(long priv);
    	private static native void _gridTCURTS(long priv,long  ptr);
    	private static native long _hd(long priv);
    	private static native void _hd(long priv,long  ptr);
    	private static native int _type_off(long priv);
    	private static native void _type_off(long priv,int val);
    	private static native int _idx_off(long priv);
    	private static native void _idx_off(long priv,int val);
    	private static native short _reg_num(long priv);
    	private static native void _reg_num(long priv,short val);
    	private static native short _lin_num(long priv);
    	private static native void _lin_num(long priv,short val);
    	private static native short _pnt_num(long priv);
    	private static native void _pnt_num(long priv,short val);
    	private static native short _coordination(long priv);
    	private static native void _coordination(long priv,short val);
    	private static native int _pnt_size(long priv);
    	private static native void _pnt_size(long priv,int val);
    	private static native int _note_size(long priv);
    	private static native void _note_size(long priv,int val);
    	private static native int _vsize(long priv);
    	private static native void _vsize(long priv,int val);
    	private static native int _max_size(long priv);
    	private static native void _max_size(long priv,int val);
    	private static native int _grid_id(long priv);
    	private static native void _grid_id(long priv,int val);
	}

	/**
	 * Parcel-header wrapper with the same owned-or-view scheme. treg, tlin, tpnt and o_pt are
	 * views into its embedded fields.
	 */
	public static class eds_parcel_hd extends Object {
		/**
		 * The CPtr object.
		 */
		private long priv;
		/**
		 * The CPtr owner reference.
		 */
		private Object ref;

	    /**
	     * treg, tlin and tpnt each return a new view with this header as owner, so they can be
	     * written through.
	     */
	    public eds_parcel_hd_idx treg() {
	    	return new eds_parcel_hd_idx(this, _tregTCURTS(priv));
	    }
	    /**
	     * A view from this header already aliases the field and is skipped. Others are copied in
	     * through their handle.
	     */
	    public void treg(eds_parcel_hd_idx val) {
	        if(val.Ref()== this)
	            return;
	        _tregTCURTS(priv,val.priv);
	    }
	    public eds_parcel_hd_idx tlin() {
	    	return new eds_parcel_hd_idx(this, _tlinTCURTS(priv));
	    }
	    public void tlin(eds_parcel_hd_idx val) {
	        if(val.Ref()== this)
	            return;
	        _tlinTCURTS(priv,val.priv);
	    }
	    public eds_parcel_hd_idx tpnt() {
	    	return new eds_parcel_hd_idx(this, _tpntTCURTS(priv));
	    }
	    public void tpnt(eds_parcel_hd_idx val) {
	        if(val.Ref()== this)
	            return;
	        _tpntTCURTS(priv,val.priv);
	    }
	    public int pnt_head_linkid() {return _pnt_head_linkid(priv);}
    	public void pnt_head_linkid(int val) {
    		_pnt_head_linkid(priv,val);
    	}
	    public int pnt_tail_linkid() {return _pnt_tail_linkid(priv);}
    	public void pnt_tail_linkid(int val) {
    		_pnt_tail_linkid(priv,val);
    	}
	    public int lin_head_linkid() {return _lin_head_linkid(priv);}
    	public void lin_head_linkid(int val) {
    		_lin_head_linkid(priv,val);
    	}
	    public int lin_tail_linkid() {return _lin_tail_linkid(priv);}
    	public void lin_tail_linkid(int val) {
    		_lin_tail_linkid(priv,val);
    	}
	    public int reg_head_linkid() {return _reg_head_linkid(priv);}
    	public void reg_head_linkid(int val) {
    		_reg_head_linkid(priv,val);
    	}
	    public int reg_tail_linkid() {return _reg_tail_linkid(priv);}
    	public void reg_tail_linkid(int val) {
    		_reg_tail_linkid(priv,val);
    	}
	    public lPoint o_pt() {
	    	return new lPoint(this, _o_ptTCURTS(priv));
	    }
	    public void o_pt(lPoint val) {
	        if(val.Ref()== this)
	            return;
	        _o_ptTCURTS(priv,val.priv);
	    }
	    public int pnt_off() {return _pnt_off(priv);}
    	public void pnt_off(int val) {
    		_pnt_off(priv,val);
    	}
	    public int note_off() {return _note_off(priv);}
    	public void note_off(int val) {
    		_note_off(priv,val);
    	}

	    /**
	     * Allocates a new native parcel header owned by this object.
	     */
	    public eds_parcel_hd() {
	    	priv = Construct();
	    }
    	public eds_parcel_hd(long  ptr) {
    		if (0 == ptr)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	ref = null;
	        }
    	}
    	public eds_parcel_hd(Object ref, long  ptr) {
    		if (0 == ptr || ref == null)
	    		throw new IllegalArgumentException();
	        else {
	        	priv = ptr;
	        	this.ref = ref;
	        }
    	}
    	@Override public eds_parcel_hd clone() {
    		eds_parcel_hd ret = new eds_parcel_hd(this, Clone(priv));
    		ret.ref = null;
    		return ret;
        }
    	/**
    	 * Same release rule as the other wrappers: only owned handles are destroyed, and the
    	 * fields are zeroed afterwards.
    	 */
    	protected void finalize() {
    		if (ref == null && 0 != priv)
    			Destruct(priv);
    		priv = 0;
    		ref = null;
    	}
    	public long Priv() {return priv;}
    	public Object Ref() {return ref;}

    	private static native long Clone(long priv);
    	private static native long Construct();
    	private static native void Destruct(long priv);

    	private static native long _tregTCURTS(long priv);
    	private static native void _tregTCURTS(long priv,long  ptr);
    	private static native long _tlinTCURTS(long priv);
    	private static native void _tlinTCURTS(long priv,long  ptr);
    	private static native long _tpntTCURTS(long priv);
    	private static native void _tpntTCURTS(long priv,long  ptr);
    	private static native int _pnt_head_linkid(long priv);
    	private static native void _pnt_head_linkid(long priv,int val);
    	private static native int _pnt_tail_linkid(long priv);
    	private static native void _pnt_tail_linkid(long priv,int val);
    	private static native int _lin_head_linkid(long priv);
    	private static native void _lin_head_linkid(long priv,int val);
    	private static native int _lin_tail_linkid(long priv);
    	private static native void _lin_tail_linkid(long priv,int val);
    	private static native int _reg_head_linkid(long priv);
    	private static native void _reg_head_linkid(long priv,int val);
    	private static native int _reg_tail_linkid(long priv);
    	private static native void _reg_tail_linkid(long priv,int val);
    	private static native long _o_ptTCURTS(long priv);
    	private static native void _o_ptTCURTS(long priv,long  ptr);
    	private static native int _pnt_off(long priv);
    	private static native void _pnt_off(long priv,int val);
    	private static native int _note_off(long priv);
    	private static native void _note_off(long priv,int val);
	}

}
