package EMap.IO_Base;
import EMap.IO_Map.IEMap_Base;

/**
 * Java wrappers for native structs. Each wrapper keeps the native address in priv and its owner in
 * ref. All field access goes through static native calls that take that address.
 */
public class IEStruct
{
//###################################################
//#####------------ struct ed2_index_mreg ------ ######
//###################################################
    public static class ed2_index_mreg
    {
        /**
         * priv is the native address and ref is the object whose native memory this wrapper points
         * into. A null ref means this wrapper owns priv and frees it in finalize. A non-null ref
         * marks a borrowed view that never frees.
         */
        private long priv;
        private Object ref;
        public lRect lrect() {
            // The returned lRect is a view into this struct's memory with this as its owner.
            // Writing through it changes this struct, and while the view is reachable this wrapper
            // cannot be finalized and free that memory.
            return new lRect(this,_lrectTCURTS(priv));}
        public void lrect(lRect val) {
            // A value owned by this object already points into this struct, so copying it onto
            // itself is skipped. A null val throws NullPointerException here.
            if (val.Ref() == this)
                return;
            // Copies the value's native contents into this struct's field. val keeps its own
            // memory.
            _lrectTCURTS(priv,val.priv);}
        private native static long _lrectTCURTS(long pa1);
        private native static void _lrectTCURTS(long pa1, long pa2);
        /**
         * Only offset has a setter; length and disp_id are read-only from Java.
         */
        public int offset() {
            return _offset(priv);}
        public void offset(int val) {
            _offset(priv,val);}
        private native static int _offset(long pa1);
        private native static void _offset(long pa1, int pa2);
        public int length() {
            return _length(priv);}
        private native static int _length(long pa1);
        public int disp_id() {
            return _disp_id(priv);}
        private native static int _disp_id(long pa1);
/**
 *construct a object of ed2_index_mreg
 */
        public ed2_index_mreg(){ priv = Construct();}
/**
 *construct a object of ed2_index_mreg
 */
        public ed2_index_mreg(long p){
            // Zero is rejected so that every wrapper holds an address. finalize also treats zero
            // as nothing to free.
            if (p == 0)
                throw new IllegalArgumentException();
            // With no owner, this wrapper takes over the address and passes it to Destruct once
            // finalized. The same address must not be wrapped twice this way.
            this.priv = p;
            this.ref = null;
        }
        /**
         * Both an address and an owner are required. The owner reference keeps the memory behind p
         * alive as long as this view is reachable.
         */
        public ed2_index_mreg(Object ref, long p){
            if (0 == p || ref == null)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = ref;
        }
/**
 *construct a object of ed2_index_mreg
 */
        public ed2_index_mreg clone(){
            // This goes through the two-argument constructor only to pass its non-null owner
            // check; the owner is cleared on the next line.
            ed2_index_mreg result=new ed2_index_mreg(this,Clone(priv));
            // Clearing ref makes the clone own its native copy, so finalize frees it independently
            // of the source.
            result.ref=null;
            return result;
        }
        protected void finalize() {
            // Only owning wrappers free memory; views leave that to their owner. If Construct
            // returned zero in the no-argument constructor, priv is zero here and Destruct is
            // never called with it.
            if (this.ref==null&&0!=priv) Destruct(priv);
            // Zeroing priv after freeing keeps a repeated finalize from freeing the same address
            // twice.
            priv = 0;
            ref=null;
        }
        private native static long Construct();
        private native static long Clone(long pa1);
        private native static void Destruct(long pa1);
        public long Priv(){return priv;}
        public Object Ref(){return ref;}
    }//end

//###################################################
//#####------------ struct ed2_index_pnt ------ ######
//###################################################
    public static class ed2_index_pnt
    {
        /**
         * Same ownership scheme as ed2_index_mreg, with a point field in place of lrect.
         */
        private long priv;
        private Object ref;
        public lPoint point() {
            // The lPoint is a view owned by this struct; it reads and writes this struct's memory
            // and never frees it.
            return new lPoint(this,_pointTCURTS(priv));}
        public void point(lPoint val) {
            // Skipped when val is a view owned by this object. A null val throws
            // NullPointerException.
            if (val.Ref() == this)
                return;
            _pointTCURTS(priv,val.priv);}
        private native static long _pointTCURTS(long pa1);
        private native static void _pointTCURTS(long pa1, long pa2);
        public int offset() {
            return _offset(priv);}
        public void offset(int val) {
            _offset(priv,val);}
        private native static int _offset(long pa1);
        private native static void _offset(long pa1, int pa2);
        public int length() {
            return _length(priv);}
        private native static int _length(long pa1);
        public int disp_id() {
            return _disp_id(priv);}
        private native static int _disp_id(long pa1);
/**
 *construct a object of ed2_index_pnt
 */
        public ed2_index_pnt(){ priv = Construct();}
/**
 *construct a object of ed2_index_pnt
 */
        public ed2_index_pnt(long p){
            if (p == 0)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = null;
        }
        public ed2_index_pnt(Object ref, long p){
            if (0 == p || ref == null)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = ref;
        }
/**
 *construct a object of ed2_index_pnt
 */
        public ed2_index_pnt clone(){
            // The clone owns a separate native copy once ref is cleared below.
            ed2_index_pnt result=new ed2_index_pnt(this,Clone(priv));
            result.ref=null;
            return result;
        }
        protected void finalize() {
            if (this.ref==null&&0!=priv) Destruct(priv);
            priv = 0;
            ref=null;
        }
        private native static long Construct();
        private native static long Clone(long pa1);
        private native static void Destruct(long pa1);
        public long Priv(){return priv;}
        public Object Ref(){return ref;}
    }//end

//###################################################
//#####------------ struct ed2_index_reg ------ ######
//###################################################
    public static class ed2_index_reg
    {
        /**
         * Same ownership scheme as ed2_index_mreg: owning when ref is null, a non-freeing view
         * otherwise.
         */
        private long priv;
        private Object ref;
        public lRect lrect() {
            return new lRect(this,_lrectTCURTS(priv));}
        public void lrect(lRect val) {
            if (val.Ref() == this)
                return;
            _lrectTCURTS(priv,val.priv);}
        private native static long _lrectTCURTS(long pa1);
        private native static void _lrectTCURTS(long pa1, long pa2);
        public int offset() {
            return _offset(priv);}
        public void offset(int val) {
            _offset(priv,val);}
        private native static int _offset(long pa1);
        private native static void _offset(long pa1, int pa2);
        public int length() {
            return _length(priv);}
        private native static int _length(long pa1);
        public int disp_id() {
            return _disp_id(priv);}
        private native static int _disp_id(long pa1);
/**
 *construct a object of ed2_index_reg
 */
        public ed2_index_reg(){ priv = Construct();}
/**
 *construct a object of ed2_index_reg
 */
        public ed2_index_reg(long p){
            if (p == 0)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = null;
        }
        public ed2_index_reg(Object ref, long p){
            if (0 == p || ref == null)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = ref;
        }
/**
 *construct a object of ed2_index_reg
 */
        public ed2_index_reg clone(){
            ed2_index_reg result=new ed2_index_reg(this,Clone(priv));
            result.ref=null;
            return result;
        }
        protected void finalize() {
            if (this.ref==null&&0!=priv) Destruct(priv);
            priv = 0;
            ref=null;
        }
        private native static long Construct();
        private native static long Clone(long pa1);
        private native static void Destruct(long pa1);
        public long Priv(){return priv;}
        public Object Ref(){return ref;}
    }//end



//###################################################
//#####------------ struct ed2_metadata ------ ######
//###################################################

    public static class ed2_metadata
    {
      /**
       * Same ownership scheme. The gps field is a nested struct that is handed out as a view.
       */
      private long priv;
      private Object ref;
      
      private native static long Construct();
      private native static long Clone(long pa1);
      private native static void Destruct(long pa1);

      public long Priv(){return priv;}
      public Object Ref(){return ref;}

      /**
       * The returned gps has this as owner, so it does not free the memory and keeps this wrapper
       * reachable while in use.
       */
      public gps gps() {return new gps(this,_gpsTCURTS(priv));}
      public void gps(gps val) {
        // A gps view owned by this object is not copied back onto itself. A null val throws
        // NullPointerException.
        if (val.Ref() == this)
          return;
        _gpsTCURTS(priv,val.priv);
      }
      private native static long _gpsTCURTS(long pa1);
      private native static void _gpsTCURTS(long pa1, long pa2);
      
      /**
       * The type is stored natively as an int and converted through META_DATA_TYPE.fromInt.
       */
      public IEMap_Base.META_DATA_TYPE type() {return IEMap_Base.META_DATA_TYPE.fromInt(_type(priv));}
      /**
       * val.toInt() is evaluated before the native call, so a null val throws NullPointerException
       * and leaves the struct unchanged.
       */
      public void type(IEMap_Base.META_DATA_TYPE val) {_type(priv,val.toInt());}
      private native static int _type(long pa1);
      private native static void _type(long pa1, int pa2);
/**
 *construct a object of ed2_metadata
 */      
      public ed2_metadata(){ priv = Construct();}
/**
 *construct a object of ed2_metadata
 */      
      public ed2_metadata(long p){
        if (p == 0)
            throw new IllegalArgumentException();
        this.priv = p;
        this.ref = null;
      }
      public ed2_metadata(Object ref, long p){
        if (0 == p || ref == null)
            throw new IllegalArgumentException();
        this.priv = p;
        this.ref = ref;
      }
/**
 *construct a object of ed2_metadata
 */
      public ed2_metadata clone(){
        // The clone gets its own native copy and owns it once ref is cleared.
        ed2_metadata result=new ed2_metadata(this,Clone(priv));
        result.ref=null;
        return result;
      }
      protected void finalize() {
        if (this.ref==null&&0!=priv) Destruct(priv);
        priv = 0;
        ref=null;
      }

      public static class gps{
        /**
         * Same ownership rules apply here. A gps obtained from ed2_metadata.gps() is a view and
         * never frees.
         */
        private long priv;
        private Object ref;
        
        private native static long Construct();
        private native static long Clone(long pa1);
        private native static void Destruct(long pa1);

        public long Priv(){return priv;}
        public Object Ref(){return ref;}
        
        public float antanna_height() {return _antanna_height(priv);}
        public void antanna_height(float val) {_antanna_height(priv,val);}
        private native static float _antanna_height(long pa1);
        private native static void _antanna_height(long pa1, float pa2);
        
        public float hdop() {return _hdop(priv);}
        public void hdop(float val) {_hdop(priv,val);}
        private native static float _hdop(long pa1);
        private native static void _hdop(long pa1, float pa2);
        
        public int date() {return _date(priv);}
        public void date(int val) {_date(priv,val);}
        private native static int _date(long pa1);
        private native static void _date(long pa1, int pa2);
        
        public int record_type() {return _record_type(priv);}
        public void record_type(int val) {_record_type(priv,val);}
        private native static int _record_type(long pa1);
        private native static void _record_type(long pa1, int pa2);
        
        public int sol_type() {return _sol_type(priv);}
        public void sol_type(int val) {_sol_type(priv,val);}
        private native static int _sol_type(long pa1);
        private native static void _sol_type(long pa1, int pa2);
/**
 *construct a object of ed2_metadata.gps
 */        
        public gps(){ priv = Construct();}
/**
 *construct a object of ed2_metadata.gps
 */        
        public gps(long p){
          if (p == 0)
              throw new IllegalArgumentException();
          this.priv = p;
          this.ref = null;
        }
        public gps(Object ref, long p){
          if (0 == p || ref == null)
              throw new IllegalArgumentException();
          this.priv = p;
          this.ref = ref;
        }
/**
 *construct a object of ed2_metadata.gps
 */        
        public gps clone(){
          // A cloned gps owns its copy even when the source was a view.
          gps result=new gps(this,Clone(priv));
          result.ref=null;
          return result;
        }
        protected void finalize() {
          if (this.ref==null&&0!=priv) Destruct(priv);
          priv = 0;
          ref=null;
        }
      }
    }


//###################################################
//#####------------ struct ed2_multi_info ------ ######
//###################################################

    public static class ed2_multi_info
    {
      /**
       * Same ownership scheme, with two int fields that are both readable and writable.
       */
      private long priv;
      private Object ref;

      private native static long Construct();
      private native static long Clone(long pa1);
      private native static void Destruct(long pa1);

      public long Priv(){return priv;}
      public Object Ref(){return ref;}

      public int att_no() {return _att_no(priv);}
      public void att_no(int val) {_att_no(priv,val);}
      private native static int _att_no(long pa1);
      private native static void _att_no(long pa1, int pa2);

      public int ent_num() {return _ent_num(priv);}
      public void ent_num(int val) {_ent_num(priv,val);}
      private native static int _ent_num(long pa1);
      private native static void _ent_num(long pa1, int pa2);
/**
 *construct a object of ed2_multi_info
 */      
      public ed2_multi_info(){ priv = Construct();}
/**
 *construct a object of ed2_multi_info
 */      
      public ed2_multi_info(long p){
        if (p == 0)
            throw new IllegalArgumentException();
        this.priv = p;
        this.ref = null;
      }
      public ed2_multi_info(Object ref, long p){
        if (0 == p || ref == null)
            throw new IllegalArgumentException();
        this.priv = p;
        this.ref = ref;
      }
/**
 *construct a object of ed2_multi_info
 */
      public ed2_multi_info clone(){
        ed2_multi_info result=new ed2_multi_info(this,Clone(priv));
        result.ref=null;
        return result;
      }
      protected void finalize() {
        if (this.ref==null&&0!=priv) Destruct(priv);
        priv = 0;
        ref=null;
      }

    }

    //####################################################/**
//#####------------  ed2_module -----######
//###################################################
    public static class ed2_module
    {
        /**
         * Same ownership scheme. Each ed2_get_ method passes this module's address, the display id
         * and the index address to native code and returns the native int result unchanged.
         */
        private long priv;
        private Object ref;
        public int ed2_get_pnt(int disp_id,ed2_index_pnt index,ed2_entity_pnt entity){
            // index is dereferenced and must be non-null. A null entity is passed to native code
            // as address zero.
            return _ed2_get_pnt( priv, disp_id,index.Priv(),null==entity?0:entity.Priv());
        }
        private native static int _ed2_get_pnt(long pa1, int pa2, long pa3, long pa4);
        public int ed2_get_reg(int disp_id,ed2_index_reg index,ed2_entity_reg entity){
            // Same null rules: index is required, and a null entity becomes zero.
            return _ed2_get_reg( priv, disp_id,index.Priv(),null==entity?0:entity.Priv());
        }
        private native static int _ed2_get_reg(long pa1, int pa2, long pa3, long pa4);
        public int ed2_get_lin(int disp_id,ed2_index_lin index,ed2_entity_lin entity){
            return _ed2_get_lin( priv, disp_id,index.Priv(),null==entity?0:entity.Priv());
        }
        private native static int _ed2_get_lin(long pa1, int pa2, long pa3, long pa4);
        public int ed2_get_mpnt(int disp_id,ed2_index_mpnt index,ed2_entity_mpnt entity){
            return _ed2_get_mpnt( priv, disp_id,index.Priv(),null==entity?0:entity.Priv());
        }
        private native static int _ed2_get_mpnt(long pa1, int pa2, long pa3, long pa4);
        public int ed2_get_mreg(int disp_id,ed2_index_mreg index,ed2_entity_mreg entity){
            return _ed2_get_mreg( priv, disp_id,index.Priv(),null==entity?0:entity.Priv());
        }
        private native static int _ed2_get_mreg(long pa1, int pa2, long pa3, long pa4);
        public int ed2_get_mlin(int disp_id,ed2_index_mlin index,ed2_entity_mlin entity){
            return _ed2_get_mlin( priv, disp_id,index.Priv(),null==entity?0:entity.Priv());
        }
        private native static int _ed2_get_mlin(long pa1, int pa2, long pa3, long pa4);
        public ed2_hd hd() {
            // The ed2_hd is a view owned by this module and stays valid while the module is alive.
            return new ed2_hd(this,_hdTCURTS(priv));
        }
        public void hd(ed2_hd val) {
            // An ed2_hd view owned by this module is not copied onto itself. A null val throws
            // NullPointerException.
            if (val.Ref() == this)
                return;
            _hdTCURTS(priv,val.priv);
        }   private native static long _hdTCURTS(long pa1);
        private native static void _hdTCURTS(long pa1, long pa2);
        public int state() {
            return _state(priv);}
        public void state(int val) {
            _state(priv,val);}
        private native static int _state(long pa1);
        private native static void _state(long pa1, int pa2);
/**
 *construct a object of ed2_module
 */        
        public ed2_module(){ priv = Construct();}
/**
 *construct a object of ed2_module
 */        
        public ed2_module(long p){
            if (p == 0)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = null;
        }
        public ed2_module(Object ref, long p){
            if (0 == p || ref == null)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = ref;
        }
/**
 *construct a object of ed2_module
 */
        public ed2_module clone(){
            // The clone owns its native copy once ref is cleared below.
            ed2_module result=new ed2_module(this,Clone(priv));
            result.ref=null;
            return result;
        }
        protected void finalize() {
            if (this.ref==null&&0!=priv) Destruct(priv);
            priv = 0;
            ref=null;
        }
        private native static long Construct();
        private native static long Clone(long pa1);
        private native static void Destruct(long pa1);
        public long Priv(){return priv;}
        public Object Ref(){return ref;}
    }//end
    
    
  //####################################################/**
//#####------------ eds_entity_lin -----######
//###################################################
    public static class eds_entity_lin
    {
        /**
         * Same ownership scheme. Every int field has both a getter and a setter.
         */
        private long priv;
        private Object ref;
        public int disp_id() {
            return _disp_id(priv);}
        public void disp_id(int val) {
            _disp_id(priv,val);}
        private native static int _disp_id(long pa1);
        private native static void _disp_id(long pa1, int pa2);
        public int note_num() {
            return _note_num(priv);}
        public void note_num(int val) {
            _note_num(priv,val);}
        private native static int _note_num(long pa1);
        private native static void _note_num(long pa1, int pa2);
        public int note_off() {
            return _note_off(priv);}
        public void note_off(int val) {
            _note_off(priv,val);}
        private native static int _note_off(long pa1);
        private native static void _note_off(long pa1, int pa2);
        public int pnt_num() {
            return _pnt_num(priv);}
        public void pnt_num(int val) {
            _pnt_num(priv,val);}
        private native static int _pnt_num(long pa1);
        private native static void _pnt_num(long pa1, int pa2);
        public int pnt_off() {
            return _pnt_off(priv);}
        public void pnt_off(int val) {
            _pnt_off(priv,val);}
        private native static int _pnt_off(long pa1);
        private native static void _pnt_off(long pa1, int pa2);
        public int emap_id() {
            return _emap_id(priv);}
        public void emap_id(int val) {
            _emap_id(priv,val);}
        private native static int _emap_id(long pa1);
        private native static void _emap_id(long pa1, int pa2);
        public int oldgis_id() {
            return _oldgis_id(priv);}
        public void oldgis_id(int val) {
            _oldgis_id(priv,val);}
        private native static int _oldgis_id(long pa1);
        private native static void _oldgis_id(long pa1, int pa2);
        public int rcd_id() {
            return _rcd_id(priv);}
        public void rcd_id(int val) {
            _rcd_id(priv,val);}
        private native static int _rcd_id(long pa1);
        private native static void _rcd_id(long pa1, int pa2);
        public int ow_fd() {
            return _ow_fd(priv);}
        public void ow_fd(int val) {
            _ow_fd(priv,val);}
        private native static int _ow_fd(long pa1);
        private native static void _ow_fd(long pa1, int pa2);
        public int deleted() {
            return _deleted(priv);}
        public void deleted(int val) {
            _deleted(priv,val);}
        private native static int _deleted(long pa1);
        private native static void _deleted(long pa1, int pa2);
        public lRect range() {
            // The lRect is a view owned by this entity; writing through it changes this entity's
            // range.
            return new lRect(this,_rangeTCURTS(priv));}
        public void range(lRect val) {
            // A view owned by this entity is not copied onto itself. A null val throws
            // NullPointerException.
            if (val.Ref() == this)
                return;
            _rangeTCURTS(priv,val.priv);}
        private native static long _rangeTCURTS(long pa1);
        private native static void _rangeTCURTS(long pa1, long pa2);
/**
 *construct a object of eds_entity_lin
 */    
        public eds_entity_lin(){ priv = Construct();}
/**
 *construct a object of eds_entity_lin
 */    
        public eds_entity_lin(long p){
            if (p == 0)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = null;
        }
        public eds_entity_lin(Object ref, long p){
            if (0 == p || ref == null)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = ref;
        }
/**
 *construct a object of eds_entity_lin
 */
        public eds_entity_lin clone(){
            eds_entity_lin result=new eds_entity_lin(this,Clone(priv));
            result.ref=null;
            return result;
        }
        protected void finalize() {
            if (this.ref==null&&0!=priv) Destruct(priv);
            priv = 0;
            ref=null;
        }
        private native static long Construct();
        private native static long Clone(long pa1);
        private native static void Destruct(long pa1);
        public long Priv(){return priv;}
        public Object Ref(){return ref;}
    }//end



    //####################################################/**
//#####------------ eds_entity_llin -----######
//###################################################
    public static class eds_entity_llin
    {
        /**
         * Same ownership scheme. The get_ accessors and Size are read-only, and only data0 through
         * data3 and range have setters.
         */
        private long priv;
        private Object ref;
        public int get_notenum() { 
            return _get_note_num(priv);}
        private native static int _get_note_num(long pa1);
        public int get_noteoff() { 
            return _get_note_off(priv);}
        private native static int _get_note_off(long pa1);
        public int get_pntnum() { 
            return _get_pnt_num(priv);}
        private native static int _get_pnt_num(long pa1);
        public int get_pntoff() { 
            return _get_pnt_off(priv);}
        private native static int _get_pnt_off(long pa1);
        public int get_dispid() { 
            return _get_disp_id(priv);}
        private native static int _get_disp_id(long pa1);
        /**
         * Size returns the native long result unchanged.
         */
        public long Size() { 
            return _size(priv);}
        private native static long _size(long pa1);
        public int get_oid() { 
            return _get_oid(priv);}
        private native static int _get_oid(long pa1);
        public int data0() {
            return _data0(priv);}
        public void data0(int val) {
            _data0(priv,val);}
        private native static int _data0(long pa1);
        private native static void _data0(long pa1, int pa2);
        public int data1() {
            return _data1(priv);}
        public void data1(int val) {
            _data1(priv,val);}
        private native static int _data1(long pa1);
        private native static void _data1(long pa1, int pa2);
        public int data2() {
            return _data2(priv);}
        public void data2(int val) {
            _data2(priv,val);}
        private native static int _data2(long pa1);
        private native static void _data2(long pa1, int pa2);
        public int data3() {
            return _data3(priv);}
        public void data3(int val) {
            _data3(priv,val);}
        private native static int _data3(long pa1);
        private native static void _data3(long pa1, int pa2);
        /**
         * The lRect is a view owned by this entity and never frees its memory.
         */
        public lRect range() { return new lRect(this,_rangeTCURTS(priv));}
        public void range(lRect val) {
            // A view owned by this entity is not copied onto itself. A null val throws
            // NullPointerException.
            if (val.Ref() == this)
                return;
            _rangeTCURTS(priv,val.priv);}
        private native static long _rangeTCURTS(long pa1);
        private native static void _rangeTCURTS(long pa1, long pa2);
/**
 *construct a object of eds_entity_llin
 */    
        public eds_entity_llin(){ priv = Construct();}
/**
 *construct a object of eds_entity_llin
 */    
        public eds_entity_llin(long p){
            if (p == 0)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = null;
        }
        public eds_entity_llin(Object ref, long p){
            if (0 == p || ref == null)
                throw new IllegalArgumentException();
            this.priv = p;
            this.ref = ref;
        }
/**
 *construct a object of eds_entity_llin
 */
        public eds_entity_llin clone(){
            // The clone owns a separate native copy once ref is cleared below.
            eds_entity_llin result=new eds_entity_llin(this,Clone(priv));
            result.ref=null;
            return result;
        }
        protected void finalize() {
            if (this.ref==null&&0!=priv) Destruct(priv);
            priv = 0;
            ref=null;
        }
        private native static long Construct();
        private native static long Clone(long pa1);
        private native static void Destruct(long pa1);
        public long Priv(){return priv;}
        public Object Ref(){return ref;}
    }//end




}//EndIEStruct
