/*
 * Gathers the value types and code tables shared by the map view wrappers. The static block runs
 * IECore.init once, when this outer class is initialized. The plain holder classes mirror native
 * structs field by field and carry no handle, while HdToolGeoIndex wraps a native object with the
 * same priv/ref ownership scheme as IEMapView. Each enum pairs a constant with the int the native
 * side uses: toInt converts one way, and fromInt looks the int up in a map built once per enum,
 * returning null for unknown codes.
 */
package EMap.IO_MapView;

import EMap.IO_Base.IEBase;
import EMap.IO_Base.IECore;

import java.util.HashMap;
import java.util.Map;

public class IEMapView_Base {

	static
	{
		IECore.init();
	}

	/**
	 * Plain holder for an origin point and its scale; its fields are package-private, so only code
	 * in this package can set them.
	 */
	public static class emap_coor_t
	{
		IEBase.lPoint_t o_xy= new IEBase.lPoint_t();
		double scale;
	}

	/**
	 * Field-for-field holder for coordinate state; the long fields are raw values with no wrapper
	 * around them, and only rev and state are public.
	 */
	public static class emap_coord_t
	{
		IEBase.lRect_t win_rc;
		IEBase.lRect_t map_rc;
		IEBase.lRect_t disp_rc;

		IEBase.lPoint_t oxy;
		IEBase.lPoint_t center;
		public int rev;

		long dp2lp;
		long lp2dp;

		emap_coor_t map2dev;
		emap_coor_t dev2map;

		long wp2dp;
		long dp2wp;
		long lp2wp;

		long wp2lp;
		long fastlp2wp;

		IEBase.lRect_t vdisp_rc;

		public int state;
	}

	/**
	 * start, move and end are allocated up front so they can be written without null checks, while
	 * fb1 and fb2 start out null.
	 */
	public static class EOper_Data_T
	{
		public IEBase.lPoint_t start = new IEBase.lPoint_t();
		public IEBase.lPoint_t move = new IEBase.lPoint_t();
		public IEBase.lPoint_t end = new IEBase.lPoint_t();

		public EFB_Rect_T fb1;
		public EFB_Rect_T fb2;
		public int moved;
		public int clicked;
		public int layer_lock;
	}

	public static class EFB_Rect_T
	{
		public IEBase.lRect_t part0;
		public IEBase.lRect_t part1;
		public IEBase.lRect_t part2;
	}

	/**
	 * Every rectangle field is allocated at construction, so a new instance can be filled field by
	 * field without further allocation.
	 */
	public static class EDisp_Param_T
	{
		public IEBase.lRect_t win_rc= new IEBase.lRect_t();
		public IEBase.lRect_t map_rc= new IEBase.lRect_t();
		public IEBase.f64Rect_t map64_rc= new IEBase.f64Rect_t();

		public int row_min;
		public int row_max;
		public int col_min;
		public int col_max;

		public int layer_num;

		public int unused;

		public IEBase.lRect_t vdisp_rc= new IEBase.lRect_t();
		public IEBase.lRect_t disp_rc= new IEBase.lRect_t();
	}

	/**
	 * data starts null and len starts 0; nothing in this class ties len to data.length.
	 */
	public static class EDisp_Data_T
	{
		public int id;
		public IEBase.f64Point_t oxy1= new IEBase.f64Point_t();
		public IEBase.f64Point_t oxy2= new IEBase.f64Point_t();
		public IEBase.lPoint_t wxy1= new IEBase.lPoint_t();
		public IEBase.lPoint_t wxy2= new IEBase.lPoint_t();
		public byte[] data;
		public int len;
	}

	public enum EMAP_ACTION
	{
	    /**
	     * Codes run from 0x100 to 0x107 in declaration order; IEMapView.SetAction sends
	     * native_code, so EMAP_ACT_RESET reaches native code as 0x103.
	     */
	    EMAP_ACT_NULL(0x100),
	    EMAP_ACT_ZOOMIN(0x101),
	    EMAP_ACT_ZOOMOUT(0x102),
	    EMAP_ACT_RESET(0x103),
	    EMAP_ACT_UPDATE_REDRAW(0x104),
	    EMAP_ACT_UPDATE_NO_REDRAW(0x105),
	    EMAP_ACT_ZOOMIN_BY_RECT(0x106),
	    EMAP_ACT_ZOOMOUT_BY_RECT(0x107);
	    
	    int native_code;
	    
	    /**
	     * Filled once in the static block below, after all constants exist; fromInt(0x106) yields
	     * EMAP_ACT_ZOOMIN_BY_RECT, while an unlisted code such as 0x108 yields null.
	     */
	    private static final Map<Integer, EMAP_ACTION> intToEnum = new HashMap<Integer, EMAP_ACTION>();
	    static { // Initialize map from native code to constant
	      for (EMAP_ACTION action : EMAP_ACTION.values()) {
	        intToEnum.put(action.native_code, action);
	      }
	    }

	    EMAP_ACTION(int _native_code) {
	      this.native_code = _native_code; 
	    }
	    
	    public static EMAP_ACTION fromInt(int i) { 
	      return intToEnum.get(i);	
	    }
	    
	    public int toInt() {
	    	return native_code;
	    }	    
	}

	public enum EMAP_TOOL 
	{
	    /**
	     * Codes are grouped by hex range: 0x2xx for zoom, pan, select and snap, 0x31x make, 0x35x
	     * delete, 0x41x move, 0x45x copy, 0x46x pick, 0x48x GPS, 0x51x measure, 0x80x finish or
	     * cancel, and 0x1000 for users.
	     */
	    EMAP_TOOL_NULL(0x200),
	    EMAP_TOOL_ZOOMIN(0x201),
	    EMAP_TOOL_ZOOMOUT(0x202),
	    EMAP_TOOL_PAN(0x203),
	    EMAP_TOOL_RECT_SELECT(0x210),
	    EMAP_TOOL_HIT_SELECT(0x211),
	    EMAP_TOOL_SELECT_PNT(0x212),
	    EMAP_TOOL_SELECT_LIN(0x213),
	    EMAP_TOOL_SELECT_REG(0x214),
	    EMAP_TOOL_SELECT_MPNT(0x215),
	    EMAP_TOOL_SELECT_MLIN(0x216),
	    EMAP_TOOL_SELECT_MREG(0x217),
	    EMAP_TOOL_SELECT_ANNO(0x218),
	    EMAP_TOOL_SELECT_PNT_ON_LIN(0x219),
	    /**
	     * 0x220 comes right after 0x219, so 0x21A to 0x21F are left unassigned and no two tools
	     * share a code.
	     */
	    EMAP_TOOL_SELECT_PNT_ON_REG(0x220),
	    
	    EMAP_TOOL_RECT_SELECT_EX(0x221),
	    EMAP_TOOL_HIT_SELECT_EX(0x222),

	    EMAP_TOOL_SNAP_NODES(0x250),  ///< snap
	    EMAP_TOOL_SNAP_NODES_RECT(0x251), ///< snap rect

	    EMAP_TOOL_MAKE(0x310),
	    EMAP_TOOL_MAKE_PNT(0x311),
	    EMAP_TOOL_MAKE_LIN(0x312),
	    EMAP_TOOL_MAKE_REG(0x313),
	    EMAP_TOOL_MAKE_MUL_PNT(0x314),
	    EMAP_TOOL_MAKE_MUL_LIN(0x315),
	    EMAP_TOOL_MAKE_MUL_REG(0x316),
	    EMAP_TOOL_MAKE_ANNO(0x317),
	    EMAP_TOOL_ADD_PNT_ON_LIN(0x318),
	    EMAP_TOOL_ADD_PNT_ON_REG(0x319),

	    EMAP_TOOL_DELETE(0x350),
	    EMAP_TOOL_DELETE_PNT(0x351),
	    EMAP_TOOL_DELETE_LIN(0x352),
	    EMAP_TOOL_DELETE_REG(0x353),
	    EMAP_TOOL_DELETE_MUL_PNT(0x354),
	    EMAP_TOOL_DELETE_MUL_LIN(0x355),
	    EMAP_TOOL_DELETE_MUL_REG(0x356),
	    EMAP_TOOL_DELETE_ANNO(0x357),
	    EMAP_TOOL_DEL_PNT_ON_LIN(0x358),
	    EMAP_TOOL_DEL_PNT_ON_REG(0x359),

	    EMAP_TOOL_MOVE(0x410),
	    EMAP_TOOL_MOVE_PNT(0x411),
	    EMAP_TOOL_MOVE_LIN(0x412),
	    EMAP_TOOL_MOVE_REG(0x413),
	    EMAP_TOOL_MOVE_MUL_PNT(0x414),
	    EMAP_TOOL_MOVE_MUL_LIN(0x415),
	    EMAP_TOOL_MOVE_MUL_REG(0x416),
	    EMAP_TOOL_MOVE_ANNO(0x417),
	    EMAP_TOOL_MOVE_PNT_ON_LIN(0x418),
	    EMAP_TOOL_MOVE_PNT_ON_REG(0x419),

	    EMAP_TOOL_COPY(0x450),
	    EMAP_TOOL_COPY_PNT(0x451),
	    EMAP_TOOL_COPY_LIN(0x452),
	    EMAP_TOOL_COPY_REG(0x453),
	    EMAP_TOOL_COPY_MUL_PNT(0x454),
	    EMAP_TOOL_COPY_MUL_LIN(0x455),
	    EMAP_TOOL_COPY_MUL_REG(0x456),
	    EMAP_TOOL_COPY_ANNO(0x457),

	    EMAP_TOOL_PICK_PNT(0x460),
	    EMAP_TOOL_PICK_LIN(0x461),
	    EMAP_TOOL_PICK_REG(0x462),

	    EMAP_TOOL_GPS_MAKE_PNT(0x480),
	    EMAP_TOOL_GPS_MAKE_LIN(0x481),
	    EMAP_TOOL_GPS_MAKE_REG(0x482),
	    EMAP_TOOL_GPS_MAKE_MUL_PNT(0x483),
	    EMAP_TOOL_GPS_MAKE_MUL_LIN(0x484),
	    EMAP_TOOL_GPS_MAKE_MUL_REG(0x485),
	    EMAP_TOOL_GPS_ADD_PNT_ON_LIN(0x486),
	    EMAP_TOOL_GPS_ADD_PNT_ON_REG(0x487),

	    EMAP_TOOL_GPS_MOVE_PNT_ON_LIN(0x488),
	    EMAP_TOOL_GPS_MOVE_PNT_ON_REG(0x489),

	    EMAP_TOOL_MEASURE_DISTANCE(0x510),
	    EMAP_TOOL_MEASURE_AREA(0x511),
	    EMAP_TOOL_MEASURE_FINISH(0x512),

	    EMAP_TOOL_MAKE_OVER(0x800),
	    EMAP_TOOL_MAKE_CANCEL(0x801),

	    EMAP_TOOL_USERS(0x1000);
	    
	    int native_code;
	    
	    /**
	     * Because every code is distinct, fromInt exactly inverts toInt here; for example,
	     * fromInt(EMAP_TOOL_PAN.toInt()) returns EMAP_TOOL_PAN.
	     */
	    private static final Map<Integer, EMAP_TOOL> intToEnum = new HashMap<Integer, EMAP_TOOL>();
	    static { // Initialize map from native code to constant
	      for (EMAP_TOOL tool : EMAP_TOOL.values()) {
	        intToEnum.put(tool.native_code, tool);
	      }
	    }

	    EMAP_TOOL(int _native_code) {
	      this.native_code = _native_code; 
	    }
	    
	    public static EMAP_TOOL fromInt(int i) { 
	      return intToEnum.get(i);	
	    }
	    
	    public int toInt() {
	    	return native_code;
	    }	    
	}

	public enum EMAP_TOOL_EDIT_TYPE
	{
		/**
		 * Codes 0x01 to 0x06 are small values, apart from the 0x100 and 0x200 ranges of the other
		 * enums.
		 */
		EMAP_TOOL_EDIT_OPER_NULL(0x01),
	    EMAP_TOOL_EDIT_OPER_SELECT_ENTITY(0x02),
	    EMAP_TOOL_EDIT_OPER_SELECT_NODE(0x03),
	    EMAP_TOOL_EDIT_OPER_ADD(0x04),
	    EMAP_TOOL_EDIT_OPER_MODIFY(0x05),
	    EMAP_TOOL_EDIT_OPER_DELETE(0x06);
	    
	    int native_code;
	    
	    private static final Map<Integer, EMAP_TOOL_EDIT_TYPE> intToEnum = new HashMap<Integer, EMAP_TOOL_EDIT_TYPE>();
	    static { // Initialize map from native code to constant
	      for (EMAP_TOOL_EDIT_TYPE action : EMAP_TOOL_EDIT_TYPE.values()) {
	        intToEnum.put(action.native_code, action);
	      }
	    }

	    EMAP_TOOL_EDIT_TYPE(int _native_code) {
	      this.native_code = _native_code; 
	    }
	    
	    public static EMAP_TOOL_EDIT_TYPE fromInt(int i) { 
	      return intToEnum.get(i);	
	    }
	    
	    public int toInt() {
	    	return native_code;
	    }	 	
	}

	public static class EMAP_TOUCHMODE
	{
		/**
		 * These are plain int constants, not an enum, and they equal the codes of EMAP_TOOL_NULL
		 * through EMAP_TOOL_PAN (0x200 to 0x203), so a bare int cannot show which set it came
		 * from.
		 */
		public static final int EMAP_TOUCH_MODE_NULL = 0x200;
		public static final int EMAP_TOUCH_MODE_DRAG = 0x201;
		public static final int EMAP_TOUCH_MODE_ZOOM = 0x202;
		public static final int EMAP_TOUCH_MODE_TOOL = 0x203;
		
	}

	/**
	 * Wraps a native geometry index; each accessor forwards priv to a native getter or setter, and
	 * ownership follows ref as in IEMapView.
	 */
	public static class HdToolGeoIndex
	{
		private long priv;  ///< handle of the native object
		private Object ref; ///< owner of the native object, null if this wrapper owns it
		
		/**
		 * Getter and setter share one name and differ only by the argument, a pattern part_num and
		 * part_lens follow as well.
		 */
		public int pt_cnt() {
			
			return _pt_cnt(priv);
		}

		public void pt_cnt(int i) {
			
			_pt_cnt(priv, i);
		}		
	
		public int part_num() {
			
			return _part_num(priv);
		}

		public void part_num(int i) {
			
			_part_num(priv, i);
		}

		public int[] part_lens() {
			
			return _part_lens(priv);
		} 
		public void part_lens(int[] value) {
			
			// A null array is rejected in Java before the handle reaches native code.
			if(value == null) throw new IllegalArgumentException();
			_part_lens(priv, value);
		} 

		public HdToolGeoIndex() {
			
			// ref stays null here, so this instance owns the new native object.
			priv = Construct();
		}

		///
		/// @brief  Wraps an existing native handle
		/// @param new_priv native handle, must not be 0
		///
		public HdToolGeoIndex(long new_priv) {
			
			if(new_priv == 0) throw new IllegalArgumentException();
			priv = new_priv;
			ref= null;
		}

		///
		/// @brief  Wraps a native handle owned by another object
		/// @param bound owner of the native object
		/// @param bind native handle, must not be 0
		///
		public HdToolGeoIndex(Object bound, long bind) 
		{
			if(0L == bind || bound == null) throw new IllegalArgumentException();
			priv = bind; 	ref = bound;
		}
		
		/**
		* @brief Clones the native object; the copy owns its handle
		*/
		@Override
		public HdToolGeoIndex clone() {
			
			// The cloned handle goes through the owner-checking constructor, which throws if it is
			// 0; ref is then cleared so the copy destroys its own native object on finalize.
			HdToolGeoIndex rev_pnt = new HdToolGeoIndex(this, Clone(priv));
			rev_pnt.ref = null;		
			return rev_pnt;		
		}	
		
		// Destroys the native object only if this wrapper owns it
		@Override
		protected void finalize() {

			if(null == ref && 0L != priv)
				Destruct(priv);

			// Zeroing priv stops any later call from destroying the same handle twice.
			priv = 0L;
			ref = null;
		}	
		
		public long Priv() {
			return priv;
		}

		public Object Ref() {
			return ref;
		}		
		
		private native static long Construct();	
		private native static long Clone(long priv);		
		private native static void Destruct(long priv);
		
		private native static int _pt_cnt(long priv); 
		private native static void _pt_cnt(long priv, int i);
		private native static int _part_num(long priv);
		private native static void _part_num(long priv, int i);
		private native static int[] _part_lens(long priv);	
		private native static void _part_lens(long priv, int[] value);		
	}	
	
    public static enum EDraw_Mode
    {
        /**
         * IEMapView.SetDrawMode and GetDrawMode take raw ints, so callers convert with toInt
         * before and fromInt after; a GetDrawMode result of 2 maps to EMAP_DRAWMODE_PARTDRAW.
         */
        EMAP_DRAWMODE_REDRAW(0x00),
        EMAP_DRAWMODE_UPDATE(0x01),
        EMAP_DRAWMODE_PARTDRAW(0x02);

        int native_code;
	    
	    private static final Map<Integer, EDraw_Mode> intToEnum = new HashMap<Integer, EDraw_Mode>();
	    static { // Initialize map from native code to constant
	      for (EDraw_Mode draw : EDraw_Mode.values()) {
	        intToEnum.put(draw.native_code, draw);
	      }
	    }

	    EDraw_Mode(int _native_code) {
	      this.native_code = _native_code; 
	    }
	    
	    public static EDraw_Mode fromInt(int i) { 
	      return intToEnum.get(i);	
	    }
	    
	    public int toInt() {
	    	return native_code;
	    }		 
    }

	public static enum EMAP_UNIT_LEVEL
    {    	
        /**
         * Several constants share a code, so toInt loses the distinction: PNT, MPNT, LIN and
         * CIRCLE all give 0, MLIN and REG give 1, and MREG gives 2.
         */
        EMAP_UNIT_LEVEL_PNT(0),
        EMAP_UNIT_LEVEL_MPNT(0),
        EMAP_UNIT_LEVEL_LIN(0),
        EMAP_UNIT_LEVEL_CIRCLE(0),
        EMAP_UNIT_LEVEL_MLIN(1),
        EMAP_UNIT_LEVEL_REG(1),
        EMAP_UNIT_LEVEL_MREG(2);
        
	    int native_code;
	    
	    /**
	     * Later puts overwrite earlier ones, so fromInt(0) returns EMAP_UNIT_LEVEL_CIRCLE,
	     * fromInt(1) returns EMAP_UNIT_LEVEL_REG and fromInt(2) returns EMAP_UNIT_LEVEL_MREG.
	     */
	    private static final Map<Integer, EMAP_UNIT_LEVEL> intToEnum = new HashMap<Integer, EMAP_UNIT_LEVEL>();
	    static { // Initialize map from native code to constant; shared codes keep the last constant
	      for (EMAP_UNIT_LEVEL level : EMAP_UNIT_LEVEL.values()) {
	        intToEnum.put(level.native_code, level);
	      }
	    }

	    EMAP_UNIT_LEVEL(int _native_code) {
	      this.native_code = _native_code; 
	    }
	    
	    /**
	     * Given the overwrites above, this lookup can never return EMAP_UNIT_LEVEL_PNT, MPNT, LIN
	     * or MLIN, and any code other than 0, 1 or 2 gives null.
	     */
	    public static EMAP_UNIT_LEVEL fromInt(int i) { 
	      return intToEnum.get(i);	
	    }
	    
	    public int toInt() {
	    	return native_code;
	    }			        
    }
}
