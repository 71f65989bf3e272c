package EMap.IO_Base;

/*
 * Nested wrapper classes for entity, index and header records. Each keeps a native
 * handle and an optional owner reference, with accessors for its fields and native
 * lifecycle hooks; a handle is only destroyed when no owner holds it.
 */
public class IEStruct 
{

  /**
   * Wrapper for a header record held in native memory. ref decides ownership: when it is null this
   * object owns priv and destroys it on finalize; when it is not null, priv is a view into memory
   * owned by ref.
   */
  public static class ed2_hd 
		{
        /**
         * This is never 0 when set by the two handle-taking constructors, which reject 0. finalize
         * sets it to 0 to mark it as released.
         */
        private long priv;
        private Object ref;
        public String file_mask(){return _file_mask(priv);}
        /**
         * Null is rejected here, before the native setter is reached. The other String setters do
         * the same.
         */
        public void    file_mask(String value){if(value==null)throw new IllegalArgumentException();_file_mask(priv,value);}
        public String company_name(){return _company_name(priv);}
        public void    company_name(String value){if(value==null)throw new IllegalArgumentException();_company_name(priv,value);}
        public String version(){return _version(priv);}
        public void    version(String value){if(value==null)throw new IllegalArgumentException();_version(priv,value);}
        public String file_name(){return _file_name(priv);}
        public void    file_name(String value){if(value==null)throw new IllegalArgumentException();_file_name(priv,value);}
        public String unused(){return _unused(priv);}
        public void    unused(String value){if(value==null)throw new IllegalArgumentException();_unused(priv,value);}
        public int  file_type(){return _file_type(priv);}
        public void file_type(int value){_file_type(priv,value);}
        public int  geo_type(){return _geo_type(priv);}
        public void geo_type(int value){_geo_type(priv,value);}
        public int  file_state(){return _file_state(priv);}
        public void file_state(int value){_file_state(priv,value);}
        public int  precision(){return _precision(priv);}
        public void precision(int value){_precision(priv,value);}
        /**
         * Each call returns a fresh view whose parent is this header. The view holds a strong
         * reference back to this header, so the header handle cannot be finalized while the view
         * is alive. Writes through the view change this header.
         */
        public Spatial_Ref spatial_ref(){return new Spatial_Ref(this, _spatial_refTCURTS(priv));}
        /**
         * A view obtained from this header's own getter has Ref()==this, so copying it onto itself
         * is skipped. A null value throws NullPointerException from Ref().
         */
        public void        spatial_ref(Spatial_Ref value){if(value.Ref()!=this)_spatial_refTCURTS(priv,value.priv);}
        public int  coor_type(){return _coor_type(priv);}
        public void coor_type(int value){_coor_type(priv,value);}
        public int  mflag(){return _mflag(priv);}
        public void mflag(int value){_mflag(priv,value);}
        /**
         * Each call returns a new view with this header as its parent, as spatial_ref does.
         */
        public lRect lrect(){return new lRect(this, _lrectTCURTS(priv));}
        /**
         * This is skipped for a view taken from this header, as in the spatial_ref setter.
         */
        public void  lrect(lRect value){if(value.Ref()!=this)_lrectTCURTS(priv,value.priv);}
        public f64Rect drect(){return new f64Rect(this, _drectTCURTS(priv));}
        public void    drect(f64Rect value){if(value.Ref()!=this)_drectTCURTS(priv,value.priv);}
        public int  index_vnum(){return _index_vnum(priv);}
        public void index_vnum(int value){_index_vnum(priv,value);}
        public int  index_num(){return _index_num(priv);}
        public void index_num(int value){_index_num(priv,value);}
        private static native String _file_mask(long self);
        private static native void _file_mask(long self, String value);
        private static native String _company_name(long self);
        private static native void _company_name(long self, String value);
        private static native String _version(long self);
        private static native void _version(long self, String value);
        private static native String _file_name(long self);
        private static native void _file_name(long self, String value);
        private static native String _unused(long self);
        private static native void _unused(long self, String value);
        private static native int  _file_type(long self);
        private static native void _file_type(long self, int value);
        private static native int  _geo_type(long self);
        private static native void _geo_type(long self, int value);
        private static native int  _file_state(long self);
        private static native void _file_state(long self, int value);
        private static native int  _precision(long self);
        private static native void _precision(long self, int value);
        private static native long _spatial_refTCURTS(long self);
        private static native void _spatial_refTCURTS(long self, long value);
        private static native int  _coor_type(long self);
        private static native void _coor_type(long self, int value);
        private static native int  _mflag(long self);
        private static native void _mflag(long self, int value);
        private static native long _lrectTCURTS(long self);
        private static native void _lrectTCURTS(long self, long value);
        private static native long _drectTCURTS(long self);
        private static native void _drectTCURTS(long self, long value);
        private static native int  _index_vnum(long self);
        private static native void _index_vnum(long self, int value);
        private static native int  _index_num(long self);
        private static native void _index_num(long self, int value);
        private static native long Construct();
        private static native long Clone(long From_priv);
        private static native void Destruct(long handle);
        public ed2_hd()
        {
        // The new handle is owned: ref stays null, so finalize will destroy it.
        priv=Construct();
           }
      /**
       * Ownership is taken over: ref is null, so finalize will Destruct this handle. Pass only a
       * handle that nothing else frees. Zero is rejected.
       */
      public ed2_hd(long priv_in)
          {
             if(priv_in==0)throw new IllegalArgumentException();
             priv=priv_in;
             ref =null;
          }
        /**
         * This creates a borrowed view. The parent must be non-null so the owner of priv_in stays
         * reachable for as long as this view exists, and this view never destroys the handle.
         */
        public ed2_hd(Object parent,long priv_in)
        {
            if((0==priv_in)||(parent==null))throw new IllegalArgumentException();
            priv=priv_in;
            ref=parent;
        }
        /**
         * this is passed as parent only to get past the non-null parent check. ref is cleared
         * right after, so the copy owns its new handle and finalize destroys it. If Clone returns
         * 0, the constructor throws IllegalArgumentException.
         */
        public ed2_hd clone()
        {
           ed2_hd retThis = new ed2_hd(this,Clone(priv));
           retThis.ref = null;
           return retThis;
        }
        protected void finalize()
        {
            // Only owners release the handle. Views leave it to their parent, so a shared handle
            // is destroyed exactly once.
            if((ref==null)&&(0!=priv)) Destruct(priv);
            // Zeroing priv makes a repeated finalize call skip Destruct instead of freeing the
            // same handle twice.
            priv=0;
            ref =null;
           }
      /**
       * Holding only this raw value does not keep the wrapper reachable. Once an owning wrapper is
       * finalized, the handle has been destroyed.
       */
      public long Priv() {return priv;} 
      /**
       * Null means this object owns the handle. Otherwise this is the object that keeps the
       * handle's memory alive.
       */
      public Object Ref(){return ref;}
      }// end Of class ed2_hd
  /**
   * Index entry wrapper with the same ownership rules as ed2_hd. length and disp_id can only be
   * read here.
   */
  public static class ed2_index_lin 
	    {
        private long priv;
        private Object ref;
        /**
         * The returned view keeps this entry reachable through its parent reference.
         */
        public lRect lrect(){return new lRect(this, _lrectTCURTS(priv));}
        /**
         * This is skipped when value is a view of this entry. A null value throws
         * NullPointerException.
         */
        public void  lrect(lRect value){if(value.Ref()!=this)_lrectTCURTS(priv,value.priv);}
        public int   offset(){return _offset(priv);}
        public void  offset(int value){_offset(priv,value);}
        public int   length(){return _length(priv);}
        public int   disp_id(){return _disp_id(priv);}
        private static native long _lrectTCURTS(long self);
        private static native void _lrectTCURTS(long self, long value);
        private static native int  _offset(long self);
        private static native void _offset(long self, int value);
        private static native int  _length(long self);
        private static native int  _disp_id(long self);
        private static native long Construct();
        private static native long Clone(long From_priv);
        private static native void Destruct(long handle);
        public ed2_index_lin()
        {
        priv=Construct();
           }
      public ed2_index_lin(long priv_in)
          {
             if(priv_in==0)throw new IllegalArgumentException();
             priv=priv_in;
             ref =null;
          }
        public ed2_index_lin(Object parent,long priv_in)
        {
            if((0==priv_in)||(parent==null))throw new IllegalArgumentException();
            priv=priv_in;
            ref=parent;
        }
        public ed2_index_lin clone()
        {
           ed2_index_lin retThis = new ed2_index_lin(this,Clone(priv));
           retThis.ref = null;
           return retThis;
        }
        protected void finalize()
        {
            if((ref==null)&&(0!=priv)) Destruct(priv);
            priv=0;
            ref =null;
           }
      public long Priv() {return priv;} 
      public Object Ref(){return ref;}
      }// end Of class ed2_index_lin
  /**
   * Index entry wrapper with the same ownership rules as ed2_hd. length and disp_id can only be
   * read here.
   */
  public static class ed2_index_mpnt 
	    {
        private long priv;
        private Object ref;
        /**
         * The returned view keeps this entry reachable through its parent reference.
         */
        public lRect lrect(){return new lRect(this, _lrectTCURTS(priv));}
        /**
         * This is skipped when value is a view of this entry. A null value throws
         * NullPointerException.
         */
        public void  lrect(lRect value){if(value.Ref()!=this)_lrectTCURTS(priv,value.priv);}
        public int   offset(){return _offset(priv);}
        public void  offset(int value){_offset(priv,value);}
        public int   length(){return _length(priv);}
        public int   disp_id(){return _disp_id(priv);}
        private static native long _lrectTCURTS(long self);
        private static native void _lrectTCURTS(long self, long value);
        private static native int  _offset(long self);
        private static native void _offset(long self, int value);
        private static native int  _length(long self);
        private static native int  _disp_id(long self);
        private static native long Construct();
        private static native long Clone(long From_priv);
        private static native void Destruct(long handle);
        public ed2_index_mpnt()
        {
        priv=Construct();
           }
      public ed2_index_mpnt(long priv_in)
          {
             if(priv_in==0)throw new IllegalArgumentException();
             priv=priv_in;
             ref =null;
          }
        public ed2_index_mpnt(Object parent,long priv_in)
        {
            if((0==priv_in)||(parent==null))throw new IllegalArgumentException();
            priv=priv_in;
            ref=parent;
        }
        public ed2_index_mpnt clone()
        {
           ed2_index_mpnt retThis = new ed2_index_mpnt(this,Clone(priv));
           retThis.ref = null;
           return retThis;
        }
        protected void finalize()
        {
            if((ref==null)&&(0!=priv)) Destruct(priv);
            priv=0;
            ref =null;
           }
      public long Priv() {return priv;} 
      public Object Ref(){return ref;}
      }// end Of class ed2_index_mpnt
  /**
   * Index entry wrapper with the same ownership rules as ed2_hd. Unlike ed2_index_lin and
   * ed2_index_mpnt, length and disp_id can also be written.
   */
  public static class ed2_index_mlin 
	    {
        private long priv;
        private Object ref;
        /**
         * The returned view keeps this entry reachable through its parent reference.
         */
        public lRect lrect(){return new lRect(this, _lrectTCURTS(priv));}
        /**
         * This is skipped when value is a view of this entry. A null value throws
         * NullPointerException.
         */
        public void  lrect(lRect value){if(value.Ref()!=this)_lrectTCURTS(priv,value.priv);}
        public int   offset(){return _offset(priv);}
        public void  offset(int value){_offset(priv,value);}
        public int   length(){return _length(priv);}
        public void  length(int value){_length(priv,value);}
        public int   disp_id(){return _disp_id(priv);}
        public void  disp_id(int value){_disp_id(priv,value);}
        private static native long _lrectTCURTS(long self);
        private static native void _lrectTCURTS(long self, long value);
        private static native int  _offset(long self);
        private static native void _offset(long self, int value);
        private static native int  _length(long self);
        private static native void _length(long self, int value);
        private static native int  _disp_id(long self);
        private static native void _disp_id(long self, int value);
        private static native long Construct();
        private static native long Clone(long From_priv);
        private static native void Destruct(long handle);
        public ed2_index_mlin()
        {
        priv=Construct();
           }
      public ed2_index_mlin(long priv_in)
          {
             if(priv_in==0)throw new IllegalArgumentException();
             priv=priv_in;
             ref =null;
          }
        public ed2_index_mlin(Object parent,long priv_in)
        {
            if((0==priv_in)||(parent==null))throw new IllegalArgumentException();
            priv=priv_in;
            ref=parent;
        }
        public ed2_index_mlin clone()
        {
           ed2_index_mlin retThis = new ed2_index_mlin(this,Clone(priv));
           retThis.ref = null;
           return retThis;
        }
        protected void finalize()
        {
            if((ref==null)&&(0!=priv)) Destruct(priv);
            priv=0;
            ref =null;
           }
      public long Priv() {return priv;} 
      public Object Ref(){return ref;}
      }// end Of class ed2_index_mlin
  /**
   * Entity wrapper with the same ownership rules as ed2_hd. Only point can be written.
   */
  public static class ed2_entity_pnt 
	    {
        private long priv;
        private Object ref;
        /**
         * The returned view keeps this entity reachable through its parent reference.
         */
        public lPoint point(){return new lPoint(this, _pointTCURTS(priv));}
        /**
         * This is skipped when value is a view of this entity. A null value throws
         * NullPointerException.
         */
        public void   point(lPoint value){if(value.Ref()!=this)_pointTCURTS(priv,value.priv);}
        public int    id_record(){return _id_record(priv);}
        public int    z_value(){return _z_value(priv);}
        public int    m_value(){return _m_value(priv);}
        public String name(){return _name(priv);}
        private static native long _pointTCURTS(long self);
        private static native void _pointTCURTS(long self, long value);
        private static native int  _id_record(long self);
        private static native int  _z_value(long self);
        private static native int  _m_value(long self);
        private static native String _name(long self);
        private static native long Construct();
        private static native long Clone(long From_priv);
        private static native void Destruct(long handle);
        public ed2_entity_pnt()
        {
        priv=Construct();
           }
      public ed2_entity_pnt(long priv_in)
          {
             if(priv_in==0)throw new IllegalArgumentException();
             priv=priv_in;
             ref =null;
          }
        public ed2_entity_pnt(Object parent,long priv_in)
        {
            if((0==priv_in)||(parent==null))throw new IllegalArgumentException();
            priv=priv_in;
            ref=parent;
        }
        public ed2_entity_pnt clone()
        {
           ed2_entity_pnt retThis = new ed2_entity_pnt(this,Clone(priv));
           retThis.ref = null;
           return retThis;
        }
        protected void finalize()
        {
            if((ref==null)&&(0!=priv)) Destruct(priv);
            priv=0;
            ref =null;
           }
      public long Priv() {return priv;} 
      public Object Ref(){return ref;}
      }// end Of class ed2_entity_pnt
  /**
   * Entity wrapper with the same ownership rules as ed2_hd. All fields are read-only here.
   */
  public static class ed2_entity_reg 
	    {
        private long priv;
        private Object ref;
        /**
         * The element count comes from pnt_num and the storage from the native points handle. The
         * Array passes no owner, so it does not keep this entity reachable.
         */
        public Array<lPoint> points(){return new Array<lPoint>(lPoint.class, _pnt_num(priv),_points(priv));}
        public int[] arr(){return _arr(priv);}
        public int   id_record(){return _id_record(priv);}
        public int   circle_num(){return _circle_num(priv);}
        public int   pnt_num(){return _pnt_num(priv);}
        public int[] z_value(){return _z_value(priv);}
        public int[] m_value(){return _m_value(priv);}
        public String name(){return _name(priv);}
        private static native long _points(long self);
        private static native int  _pnt_num(long self);
        private static native int[] _arr(long self);
        private static native int  _id_record(long self);
        private static native int  _circle_num(long self);
        private static native int[] _z_value(long self);
        private static native int[] _m_value(long self);
        private static native String _name(long self);
        private static native long Construct();
        private static native long Clone(long From_priv);
        private static native void Destruct(long handle);
        public ed2_entity_reg()
        {
        priv=Construct();
           }
      public ed2_entity_reg(long priv_in)
          {
             if(priv_in==0)throw new IllegalArgumentException();
             priv=priv_in;
             ref =null;
          }
        public ed2_entity_reg(Object parent,long priv_in)
        {
            if((0==priv_in)||(parent==null))throw new IllegalArgumentException();
            priv=priv_in;
            ref=parent;
        }
        public ed2_entity_reg clone()
        {
           ed2_entity_reg retThis = new ed2_entity_reg(this,Clone(priv));
           retThis.ref = null;
           return retThis;
        }
        protected void finalize()
        {
            if((ref==null)&&(0!=priv)) Destruct(priv);
            priv=0;
            ref =null;
           }
      public long Priv() {return priv;} 
      public Object Ref(){return ref;}
      }// end Of class ed2_entity_reg
  /**
   * Entity wrapper with the same ownership rules as ed2_hd. All fields are read-only here.
   */
  public static class ed2_entity_mpnt 
	    {
        private long priv;
        private Object ref;
        /**
         * The element count comes from pnt_num and the storage from the native points handle, as
         * in ed2_entity_reg.
         */
        public Array<lPoint> points(){return new Array<lPoint>(lPoint.class, _pnt_num(priv),_points(priv));}
        public int  id_record(){return _id_record(priv);}
        public int  pnt_num(){return _pnt_num(priv);}
        public int[] z_value(){return _z_value(priv);}
        public int[] m_value(){return _m_value(priv);}
        public String name(){return _name(priv);}
        private static native long _points(long self);
        private static native int  _pnt_num(long self);
        private static native int  _id_record(long self);
        private static native int[] _z_value(long self);
        private static native int[] _m_value(long self);
        private static native String _name(long self);
        private static native long Construct();
        private static native long Clone(long From_priv);
        private static native void Destruct(long handle);
        public ed2_entity_mpnt()
        {
        priv=Construct();
           }
      public ed2_entity_mpnt(long priv_in)
          {
             if(priv_in==0)throw new IllegalArgumentException();
             priv=priv_in;
             ref =null;
          }
        public ed2_entity_mpnt(Object parent,long priv_in)
        {
            if((0==priv_in)||(parent==null))throw new IllegalArgumentException();
            priv=priv_in;
            ref=parent;
        }
        public ed2_entity_mpnt clone()
        {
           ed2_entity_mpnt retThis = new ed2_entity_mpnt(this,Clone(priv));
           retThis.ref = null;
           return retThis;
        }
        protected void finalize()
        {
            if((ref==null)&&(0!=priv)) Destruct(priv);
            priv=0;
            ref =null;
           }
      public long Priv() {return priv;} 
      public Object Ref(){return ref;}
      }// end Of class ed2_entity_mpnt
  /**
   * Entity wrapper with the same ownership rules as ed2_hd. All fields are read-only here.
   */
  public static class ed2_entity_mreg 
	    {
        private long priv;
        private Object ref;
        /**
         * The element count comes from pnt_num and the storage from the native points handle, as
         * in ed2_entity_reg.
         */
        public Array<lPoint> points(){return new Array<lPoint>(lPoint.class, _pnt_num(priv),_points(priv));}
        public int[] reg(){return _reg(priv);}
        public int[] arr(){return _arr(priv);}
        public int[] shift(){return _shift(priv);}
        public int id_record(){return _id_record(priv);}
        public int num(){return _num(priv);}
        public int circle_num(){return _circle_num(priv);}
        public int pnt_num(){return _pnt_num(priv);}
        public int[] z_value(){return _z_value(priv);}
        public int[] m_value(){return _m_value(priv);}
        public String name(){return _name(priv);}
        private static native long _points(long self);
        private static native int  _pnt_num(long self);
        private static native int[] _reg(long self);
        private static native int[] _arr(long self);
        private static native int[] _shift(long self);
        private static native int  _id_record(long self);
        private static native int  _num(long self);
        private static native int  _circle_num(long self);
        private static native int[] _z_value(long self);
        private static native int[] _m_value(long self);
        private static native String _name(long self);
        private static native long Construct();
        private static native long Clone(long From_priv);
        private static native void Destruct(long handle);
        public ed2_entity_mreg()
        {
        priv=Construct();
           }
      public ed2_entity_mreg(long priv_in)
          {
             if(priv_in==0)throw new IllegalArgumentException();
             priv=priv_in;
             ref =null;
          }
        public ed2_entity_mreg(Object parent,long priv_in)
        {
            if((0==priv_in)||(parent==null))throw new IllegalArgumentException();
            priv=priv_in;
            ref=parent;
        }
        public ed2_entity_mreg clone()
        {
           ed2_entity_mreg retThis = new ed2_entity_mreg(this,Clone(priv));
           retThis.ref = null;
           return retThis;
        }
        protected void finalize()
        {
            if((ref==null)&&(0!=priv)) Destruct(priv);
            priv=0;
            ref =null;
           }
      public long Priv() {return priv;} 
      public Object Ref(){return ref;}
      }// end Of class ed2_entity_mreg
  /**
   * Entity wrapper with the same ownership rules as ed2_hd. Its point list can be replaced through
   * SetPoints.
   */
  public static class ed2_entity_mlin 
	    {
        private long priv;
        private Object ref;
        /**
         * The element count comes from pnt_num, so it reflects the last list passed to SetPoints.
         */
        public Array<lPoint> points(){return new Array<lPoint>(lPoint.class, _pnt_num(priv),_points(priv));}
        /**
         * Null is rejected with IllegalArgumentException. An array whose Ref() is this entity is
         * skipped, so the entity's own point list is never set from itself.
         */
        public void SetPoints(Array<lPoint> value){if(value==null)throw new IllegalArgumentException();if(value.Ref()!=this)_setpoints(priv,value.Priv());}
        public int[] lin(){return _lin(priv);}
        public int id_record(){return _id_record(priv);}
        public int num(){return _num(priv);}
        public int pnt_num(){return _pnt_num(priv);}
        public int[] z_value(){return _z_value(priv);}
        public int[] m_value(){return _m_value(priv);}
        public String name(){return _name(priv);}
        private static native long _points(long self);
        private static native void _setpoints(long self, long value);
        private static native int[] _lin(long self);
        private static native int  _id_record(long self);
        private static native int  _num(long self);
        private static native int  _pnt_num(long self);
        private static native int[] _z_value(long self);
        private static native int[] _m_value(long self);
        private static native String _name(long self);
        private static native long Construct();
        private static native long Clone(long From_priv);
        private static native void Destruct(long handle);
        public ed2_entity_mlin()
        {
        priv=Construct();
           }
      public ed2_entity_mlin(long priv_in)
          {
             if(priv_in==0)throw new IllegalArgumentException();
             priv=priv_in;
             ref =null;
          }
        public ed2_entity_mlin(Object parent,long priv_in)
        {
            if((0==priv_in)||(parent==null))throw new IllegalArgumentException();
            priv=priv_in;
            ref=parent;
        }
        public ed2_entity_mlin clone()
        {
           ed2_entity_mlin retThis = new ed2_entity_mlin(this,Clone(priv));
           retThis.ref = null;
           return retThis;
        }
        protected void finalize()
        {
            if((ref==null)&&(0!=priv)) Destruct(priv);
            priv=0;
            ref =null;
           }
      public long Priv() {return priv;} 
      public Object Ref(){return ref;}
      }// end Of class ed2_entity_mlin
   }
