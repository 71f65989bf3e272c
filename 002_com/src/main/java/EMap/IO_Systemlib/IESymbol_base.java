/*
 * Holds shared helpers for the symbol wrappers: two converters between Android ARGB colors and the
 * native layout that keeps red in the low byte, plus int-coded enums. The enums cover file modes,
 * symbol kinds, point, line and region part types, vector point styles, and cap, join and arrow
 * styles. Each enum stores its native code, builds a code-to-constant HashMap once in its static
 * block, and converts with toInt and fromInt; fromInt gives null for a code no constant has. A
 * static block runs IECore.init when this outer class initializes.
 */
package EMap.IO_Systemlib;

import EMap.IO_Base.IECore;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class IESymbol_base{
	static{
		IECore.init();
	}

	// Android ARGB -> native 0x00BBGGRR, alpha dropped
	public static int convertAndroidColorToCommonColor(int androidColor) {
		// Color.red, green and blue each take one byte of the ARGB value. Shifting green by 8 and
		// blue by 16 turns 0xFF112233 into 0x00332211, and alpha never reaches the result.
		int r = Color.red(androidColor);
		int g = Color.green(androidColor);
		int b = Color.blue(androidColor);
		return r | g<<8 | b << 16;
	}

	// native 0x00BBGGRR -> opaque Android color
	public static int getAndroidColorFromCommonColor(int commonColor) {
		// Each channel is the low byte of the shifted value, taken by % 256. For 0x00332211 that
		// gives b 0x33, r 0x11 and g 0x22, and Color.rgb then returns 0xFF112233 with alpha set to
		// 0xFF.
		int b = (commonColor >> 16) % 256;
		int r = (commonColor) % 256;
		int g = (commonColor >> 8) % 256;
		return Color.rgb(r,g,b);
	}

    public enum HdSymbolFileModeEnum{
    	READONLY	(0x00000018),
    	READANDWRITE(0x00000038);
    	int native_code;
		/**
		 * Declared after the constants, so the static block below runs once all of them exist and
		 * values() is complete.
		 */
		private static final Map<Integer, HdSymbolFileModeEnum> intToEnum = new HashMap<Integer, HdSymbolFileModeEnum>();
		static {
    		// Each constant's code becomes a key; if two constants shared a code, the map would
    		// keep only the later one.
    		for (HdSymbolFileModeEnum type : HdSymbolFileModeEnum.values()) {
				intToEnum.put(type.toInt(), type);
			}
		}
    	
    	HdSymbolFileModeEnum(int _code){
    		native_code = _code;
    	}
    	/**
    	 * Looks the code up in the map: 0x18 gives READONLY, 0x38 gives READANDWRITE, and any
    	 * other code, such as 0, gives null.
    	 */
    	public static HdSymbolFileModeEnum fromInt(int code)
		{
            return intToEnum.get(code);
		}
		/**
		 * This is the value OpenSymbolFile hands to native.
		 */
		public int toInt()
		{
			return native_code;
		}
    };
	
    public enum SYMBOL_TYPE{
    	GISLIB_SYMBOL_PNT(1),
    	GISLIB_SYMBOL_LIN(2),
    	GISLIB_SYMBOL_REG(3);
    	int native_code;
		private static final Map<Integer, SYMBOL_TYPE> intToEnum = new HashMap<Integer, SYMBOL_TYPE>();
		static {
    		for (SYMBOL_TYPE type : SYMBOL_TYPE.values()) {
				intToEnum.put(type.toInt(), type);
			}
		}

    	SYMBOL_TYPE(int _code){
    		native_code = _code;
    	}
    	/**
    	 * For example, 2 gives GISLIB_SYMBOL_LIN, while 0 or 4 give null.
    	 */
    	public static SYMBOL_TYPE fromInt(int code)
		{
            return intToEnum.get(code);
		}
		public int toInt()
		{
			return native_code;
		}
    };

    public enum PNT_SYMBOL_VECTOR_STYLE{//矢量点符号的样式
    	PNT_SYMBOL_VECTOR_POINT(1),//点符号
    	PNT_SYMBOL_VECTOR_POLYLINE(2),//折线
    	PNT_SYMBOL_VECTOR_POLYGON(3),//多边形
    	PNT_SYMBOL_VECTOR_RECT(4),//矩形 
    	PNT_SYMBOL_VECTOR_ELLIPSE(5);//椭圆形
    	int native_code;
		private static final Map<Integer, PNT_SYMBOL_VECTOR_STYLE> intToEnum = new HashMap<Integer, PNT_SYMBOL_VECTOR_STYLE>();
		static {
    		for (PNT_SYMBOL_VECTOR_STYLE type : PNT_SYMBOL_VECTOR_STYLE.values()) {
				intToEnum.put(type.toInt(), type);
			}
		}

    	PNT_SYMBOL_VECTOR_STYLE(int _code){
    		native_code = _code;
    	}
    	/**
    	 * Codes 1 to 5 map to the five vector styles; any other code gives null.
    	 */
    	public static PNT_SYMBOL_VECTOR_STYLE fromInt(int code)
		{
            return intToEnum.get(code);
		}
		public int toInt()
		{
			return native_code;
		}
    };
    public enum PNT_SYMBOL_TYPE{
    	PNT_SYMBOL_PART_VECTOR(1),
    	PNT_SYMBOL_PART_RASTER(2),
    	PNT_SYMBOL_PART_FONT(3);
    	int native_code;
		private static final Map<Integer, PNT_SYMBOL_TYPE> intToEnum = new HashMap<Integer, PNT_SYMBOL_TYPE>();
		static {
    		for (PNT_SYMBOL_TYPE type : PNT_SYMBOL_TYPE.values()) {
				intToEnum.put(type.toInt(), type);
			}
		}

    	PNT_SYMBOL_TYPE(int _code){
    		native_code = _code;
    	}
    	/**
    	 * For example, 3 gives PNT_SYMBOL_PART_FONT.
    	 */
    	public static PNT_SYMBOL_TYPE fromInt(int code)
		{
            return intToEnum.get(code);
		}
		public int toInt()
		{
			return native_code;
		}
    };

    public enum LIN_SYMBOL_TYPE{	//节点所代表的符号的类型
    	LIN_SYMBOL_PART_SOLID(1),
    	LIN_SYMBOL_PART_DASH(2),
    	/**
    	 * IESymbolLine.getIELineDirection compares GetPartStyle() against this constant by
    	 * reference.
    	 */
    	LIN_SYMBOL_PART_FONT(3);
    	int native_code;
		private static final Map<Integer, LIN_SYMBOL_TYPE> intToEnum = new HashMap<Integer, LIN_SYMBOL_TYPE>();
		static {
    		for (LIN_SYMBOL_TYPE type : LIN_SYMBOL_TYPE.values()) {
				intToEnum.put(type.toInt(), type);
			}
		}

    	LIN_SYMBOL_TYPE(int _code){
    		native_code = _code;
    	}
    	public static LIN_SYMBOL_TYPE fromInt(int code)
		{
            return intToEnum.get(code);
		}
		public int toInt()
		{
			return native_code;
		}
    };

    public enum LIN_SYMBOL_CAP_STYLE{
    	LIN_SYMBOL_CAP_BUTT(1),
    	LIN_SYMBOL_CAP_ROUND(2),
    	LIN_SYMBOL_CAP_SQUARE(3);
    	int native_code;
		private static final Map<Integer, LIN_SYMBOL_CAP_STYLE> intToEnum = new HashMap<Integer, LIN_SYMBOL_CAP_STYLE>();
		static {
    		for (LIN_SYMBOL_CAP_STYLE type : LIN_SYMBOL_CAP_STYLE.values()) {
				intToEnum.put(type.toInt(), type);
			}
		}

    	LIN_SYMBOL_CAP_STYLE(int _code){
    		native_code = _code;
    	}
    	/**
    	 * Codes 1 to 3 map to butt, round and square; any other code gives null.
    	 */
    	public static LIN_SYMBOL_CAP_STYLE fromInt(int code)
		{
            return intToEnum.get(code);
		}
		public int toInt()
		{
			return native_code;
		}
    };

    public enum LIN_SYMBOL_JOIN_STYLE{
    	LIN_SYMBOL_JOIN_MITRE(1),
    	LIN_SYMBOL_JOIN_ROUND(2),
    	LIN_SYMBOL_JOIN_BEVEL(3);
    	int native_code;
		private static final Map<Integer, LIN_SYMBOL_JOIN_STYLE> intToEnum = new HashMap<Integer, LIN_SYMBOL_JOIN_STYLE>();
		static {
    		for (LIN_SYMBOL_JOIN_STYLE type : LIN_SYMBOL_JOIN_STYLE.values()) {
				intToEnum.put(type.toInt(), type);
			}
		}

    	LIN_SYMBOL_JOIN_STYLE(int _code){
    		native_code = _code;
    	}
    	public static LIN_SYMBOL_JOIN_STYLE fromInt(int code)
		{
            return intToEnum.get(code);
		}
		public int toInt()
		{
			return native_code;
		}
    };
    /**
     * The only enum here whose codes start at 0 rather than 1.
     */
    public enum LIN_SYMBOL_ARROW_STYLE{
    	LIN_SYMBOL_ARROW_NO(0),
    	LIN_SYMBOL_ARROW_START(1),
    	LIN_SYMBOL_ARROW_END(2),
    	LIN_SYMBOL_ARROW_ALL(3);
    	int native_code;
		private static final Map<Integer, LIN_SYMBOL_ARROW_STYLE> intToEnum = new HashMap<Integer, LIN_SYMBOL_ARROW_STYLE>();
		static {
    		for (LIN_SYMBOL_ARROW_STYLE type : LIN_SYMBOL_ARROW_STYLE.values()) {
				intToEnum.put(type.toInt(), type);
			}
		}

    	LIN_SYMBOL_ARROW_STYLE(int _code){
    		native_code = _code;
    	}
    	public static LIN_SYMBOL_ARROW_STYLE fromInt(int code)
		{
            return intToEnum.get(code);
		}
		public int toInt()
		{
			return native_code;
		}
    };

    /**
     * fromInt accepts codes 1 to 5 here; other codes give null.
     */
    public enum REG_SYMBOL_TYPE{
    	REG_SYMBOL_PART_SIMPLE(1),
    	REG_SYMBOL_PART_GRIDENT(2),
    	REG_SYMBOL_PART_LINE(3),
    	REG_SYMBOL_PART_FONT(4),
    	REG_SYMBOL_PART_PIC(5);
    	int native_code;
		private static final Map<Integer, REG_SYMBOL_TYPE> intToEnum = new HashMap<Integer, REG_SYMBOL_TYPE>();
		static {
    		for (REG_SYMBOL_TYPE type : REG_SYMBOL_TYPE.values()) {
				intToEnum.put(type.toInt(), type);
			}
		}

    	REG_SYMBOL_TYPE(int _code){
    		native_code = _code;
    	}
    	public static REG_SYMBOL_TYPE fromInt(int code)
		{
            return intToEnum.get(code);
		}
		public int toInt()
		{
			return native_code;
		}
    };
}
