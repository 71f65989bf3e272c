/*
 * Holds the constants and enums that the map wrappers share, and its static block runs
 * IECore.init() when this class is initialized. Each enum stores a native integer code: toInt
 * returns it, and fromInt looks it up in a map that is filled once per enum. fromInt returns null
 * for a code it does not hold. IDisp_Raster_T is a plain holder for row and column bounds.
 */
package EMap.IO_Map;

import EMap.IO_Base.IECore;

import java.util.HashMap;
import java.util.Map;

public class IEMap_Base {

	static{
		// Nested types are classes of their own, so using only one of them, such as FILE_PARAM,
		// does not initialize IEMap_Base and does not run this block.
		IECore.init();
	}

	/**
	 * Plain int constants 0, 1 and 2 rather than an enum, so no fromInt lookup or range check
	 * applies.
	 */
	public static class EDraw_Mode {
		public static final int EMAP_DRAWMODE_REDRAW = 0;

		public static final int EMAP_DRAWMODE_UPDATE = 1; 
		
		public static final int EMAP_DRAWMODE_PARTDRAW = 2; 
	};
	
	public static enum E_LAYER_FILL_MODE {	
		E_LAYER_FILL_MODE_EMPTY(1), /*空心*/
		E_LAYER_FILL_MODE_HALF(2), /*半空心*/
		E_LAYER_FILL_MODE_FULL(3); /*实心*/
		
		/**
		 * The code passed to native code; it is package-visible, so classes in this package could
		 * change it after the lookup map is built.
		 */
		int native_code; 
		E_LAYER_FILL_MODE(int native_code) { 
			this.native_code = native_code; 
		}
		
	    /**
	     * The map is filled in a static block because enum constants are constructed before the
	     * enum's other static fields exist, so the constructor cannot reach intToEnum.
	     */
	    private static final Map<Integer, E_LAYER_FILL_MODE> intToEnum = new HashMap<Integer, E_LAYER_FILL_MODE>(); static { 
	    	for (E_LAYER_FILL_MODE type : E_LAYER_FILL_MODE.values()) {
	            intToEnum.put(type.native_code, type); 
	        } 
	     }
	     
	    /**
	     * Lookup only: fromInt(3) returns E_LAYER_FILL_MODE_FULL, and fromInt(0) returns null
	     * rather than throwing.
	     */
	    public static E_LAYER_FILL_MODE fromInt(int i) { 
	    	E_LAYER_FILL_MODE type = intToEnum.get(i); return type; 
	    }
	     
		public int toInt(){
			return native_code;
		}
	   
	}

	public static enum E_LAYER_PATH_TYPE {
		E_LAYER_PATH_TYPE_ABSOLUTE(1), /* ABSOLUTE	*/
		E_LAYER_PATH_TYPE_RELATIVE(2); /* RELATIVE	*/
		
		int native_code; 
		E_LAYER_PATH_TYPE(int native_code) { 
			this.native_code = native_code; 
		}
		
	    private static final Map<Integer, E_LAYER_PATH_TYPE> intToEnum = new HashMap<Integer, E_LAYER_PATH_TYPE>(); static { 
	    	for (E_LAYER_PATH_TYPE type : E_LAYER_PATH_TYPE.values()) {
	            intToEnum.put(type.native_code, type); 
	        } 
	     }
	     
	    /**
	     * fromInt(2) returns E_LAYER_PATH_TYPE_RELATIVE, and any code other than 1 or 2 returns
	     * null.
	     */
	    public static E_LAYER_PATH_TYPE fromInt(int i) { 
	    	E_LAYER_PATH_TYPE type = intToEnum.get(i); return type; 
	    }
	     
		public int toInt(){
			return native_code;
		}
	   
	}
	
	public static enum E_LAYER_STATE {
	     E_LAYER_STATE_OPEN (1),	/* layer已打开 		*/
	     E_LAYER_STATE_CLOSE(2),	/* layer已经关闭 	*/
	     E_LAYER_STATE_EDIT (3),	/* layer可编辑 		*/
	     E_LAYER_STATE_VIEW (4);	/* layer为可视化	*/
	    int native_code; 
	    E_LAYER_STATE(int native_code) { 
	        this.native_code = native_code; 
	    }
	    
	    private static final Map<Integer, E_LAYER_STATE> intToEnum = new HashMap<Integer, E_LAYER_STATE>(); static { 
	        for (E_LAYER_STATE type : E_LAYER_STATE.values()) {
	            intToEnum.put(type.native_code, type); 
	        } 
	     }
	        
	    /**
	     * Codes 1 to 4 map to the four states; fromInt(5) returns null.
	     */
	    public static E_LAYER_STATE fromInt(int i) { 
	    E_LAYER_STATE type = intToEnum.get(i); return type; 
	    }
	     
	    public int toInt(){
	        return native_code;
	    }
	}

	/**
	 * E_RDWR's code 48 equals E_READ 16 plus E_WRITE 32, but each constant carries one code, so a
	 * single FILE_PARAM passed to OpenMap sends exactly one of these values. fromInt(48) gives
	 * E_RDWR and fromInt(17) gives null. The seek codes 0x1001 to 0x1003 are kept apart from the
	 * flag values.
	 */
	public static enum FILE_PARAM{
	     E_CREATE(1),		/* 打开文件时，如果指定文件不存在，则会创建	*/
	     E_EXIST(2),		/* 打开文件时，如果指定文件不存在，则会失败	*/
	     E_TEXT(4),    		/* 以文本方式打开*/
	     E_BINARY(8),		/* 以二进制方式打开*/
	     E_READ(16),		/* 以只读的方式打开file*/
	     E_WRITE(32),		/* 以只写的方式打开file*/
	     E_RDWR(48),		/* 以读写的方式打开file*/
	     
	     ESEEK_SET(0x1001),	/* 文件开头*/
	     ESEEK_CUR(0x1002),	/*文件当前位置*/
	     ESEEK_END(0x1003);	/*文件尾*/
	     
	    int native_code; 
	    FILE_PARAM(int native_code) { 
	        this.native_code = native_code; 
	    }
	    
	    private static final Map<Integer, FILE_PARAM> intToEnum = new HashMap<Integer, FILE_PARAM>(); static { 
	        for (FILE_PARAM type : FILE_PARAM.values()) {
	            intToEnum.put(type.native_code, type); 
	        } 
	     }
	        
	    public static FILE_PARAM fromInt(int i) { 
	    	FILE_PARAM type = intToEnum.get(i); return type; 
	    }
	     
	    public int toInt(){
	        return native_code;
	    }
	}

	/**
	 * Public fields start at 0 and can be set freely; nothing here checks that a min is at most
	 * its max.
	 */
	public static class IDisp_Raster_T {
	    public  int row_min;     //从0开始              
	    public  int row_max;     //从0开始             
	    public  int col_min;     //从0开始                 
	    public  int col_max;     //从0开始   
	}
	
	public static enum META_DATA_TYPE {
	     /**
	      * Because NULL has code 0, fromInt(0) returns META_DATA_TYPE_NULL, not null; only codes
	      * other than 0 and 1 give null.
	      */
	     META_DATA_TYPE_NULL(0), 
	     META_DATA_TYPE_GPS(1);
	    
	    int native_code; 
	    META_DATA_TYPE(int native_code) { 
	        this.native_code = native_code; 
	    }
	    
	    private static final Map<Integer, META_DATA_TYPE> intToEnum = new HashMap<Integer, META_DATA_TYPE>(); static { 
	        for (META_DATA_TYPE type : META_DATA_TYPE.values()) {
	            intToEnum.put(type.native_code, type); 
	        } 
	     }
	        
	    public static META_DATA_TYPE fromInt(int i) { 
	    	META_DATA_TYPE type = intToEnum.get(i); return type; 
	    }
	     
	    public int toInt(){
	        return native_code;
	    }
	}
	
}
