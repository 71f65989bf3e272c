/*
 * Collects shared definitions for the GIS data layer: two size constants, sixteen int-coded enums
 * and one spatial-reference record. Every enum follows the same pattern. Each constant stores an
 * int code and toInt returns it. A static HashMap, built once when the enum is initialized, lets
 * fromInt turn a code back into its constant, and fromInt yields null for any code that is not
 * listed. Spatial_Ref_t keeps its settings as raw ints and doubles, and nothing here converts
 * between its int fields and the enums. The outer class's static block calls IECore.init when the
 * outer class itself is initialized.
 */
package EMap.IO_GisDB;

import EMap.IO_Base.IECore;

import java.util.HashMap;
import java.util.Map;

public class IEGisDB_Base
{
    /**
     * Runs once, when IEGisDB_Base itself is initialized. The nested enums and Spatial_Ref_t are
     * separate classes, and ENT_MAX_UNIT_NUM and ENT_INIT_PNT_NUM are compile-time constants
     * inlined where they are used, so code that touches only those does not run IECore.init.
     */
    static
    {
        //加载库
        IECore.init();
    }

    /**
     * Both are static final int literals, so callers compile the values in directly, and changing
     * one requires recompiling the code that reads it.
     */
    public static final int ENT_MAX_UNIT_NUM = 2048;	///< 实体中单元的最大数量
    public static final int ENT_INIT_PNT_NUM = 10240;	///< 实体内存分配时初始点的数量

    //#region 枚举
    //属性字段类型
    public enum ATT_FIELD_TYPE
    {
        /**
         * Each constant passes its int code to the constructor. Here the codes run 0 to 5 in
         * declaration order, so toInt equals ordinal(). E_COOR_UNIT_PRECESION shows that code and
         * ordinal can differ, so toInt is the value to exchange, not ordinal().
         */
        ATT_FIELD_TYPE_NULL(0),                    ///< 空类型
        ATT_FIELD_TYPE_LONG(1),                    ///< long 类型
        ATT_FIELD_TYPE_DOUBLE(2),                  ///< double 类型
        ATT_FIELD_TYPE_STRING(3),                  ///< 字符串类型
        ATT_FIELD_TYPE_BINARY(4),                  ///< 二进制类型
        ATT_FIELD_TYPE_DATETIME(5),               ///< 时间类型
        /**
         * The semicolon ends the constant list; native_code has package visibility and holds the
         * code given at construction.
         */
        ;int native_code;
        /**
         * Enum constructors cannot read non-constant static fields such as intToEnum, because the
         * constants are built before the map exists, so registration happens in the static block
         * below instead of here.
         */
        private ATT_FIELD_TYPE(int code) { this.native_code=code; }
        /**
         * Private, so only the static block below fills it and only fromInt reads it afterwards;
         * the raw HashMap is typed through the declared Map<Integer, ATT_FIELD_TYPE>.
         */
        private static final Map<Integer, ATT_FIELD_TYPE> intToEnum =new HashMap();
        static { // Initialize map from native code to enum
            // values() iterates in declaration order and put overwrites, so if two constants
            // shared a code the later one would win.
            for (ATT_FIELD_TYPE type : values()) intToEnum.put(type.native_code, type);
        }
        /**
         * Boxes the code and looks it up. A code with no constant, e.g. fromInt(6) or fromInt(-1),
         * returns null, and switching on that null throws NullPointerException.
         */
        public static ATT_FIELD_TYPE fromInt(int code)
        {
            return intToEnum.get(code);
        }
        public int toInt() { return native_code; }
    }

    // 要素几何对象类型定义
    public enum E_GEO_TYPE
    {
        /**
         * Same code-to-constant pattern as ATT_FIELD_TYPE, with codes 0 to 9; for example
         * fromInt(3) returns E_GEO_TYPE_REG and E_GEO_TYPE_NETWORK.toInt() returns 9.
         */
        E_GEO_TYPE_UNKNOWN(0),       ///< 未知类型
        E_GEO_TYPE_PNT(1),        ///< 点      
        E_GEO_TYPE_LIN(2),          ///< 线
        E_GEO_TYPE_REG(3),           ///< 多边形
        E_GEO_TYPE_MPNT(4),                 ///< 多点类型
        E_GEO_TYPE_MLIN(5),                ///< 简单复合线
        E_GEO_TYPE_MREG(6),           ///< 简单复合多边形(不支持双重嵌套)
        E_GEO_TYPE_ANNO(7), ///< 注记
        E_GEO_TYPE_TILE(8), ///< 影像切片
        E_GEO_TYPE_NETWORK(9), ///< 网络要素
        ;int native_code;
        private E_GEO_TYPE(int code) { this.native_code=code; }
        private static final Map<Integer, E_GEO_TYPE> intToEnum =new HashMap();
        static { // Initialize map from native code to enum
            for (E_GEO_TYPE type : values()) intToEnum.put(type.native_code, type);
        }
        public static E_GEO_TYPE fromInt(int code)
        {
            return intToEnum.get(code);
        }
        public int toInt() { return native_code; }
    }

    /**
     * Codes 0 to 12; fromInt(8) gives E_EARTH_TYPE_WGS84 and fromInt(13) gives null because no
     * constant carries 13.
     */
    public enum E_EARTH_TYPE//地球类型结构
    {
        E_EARTH_TYPE_UNKNOWN(0),                  ///< 未知
        E_EARTH_TYPE_Beijing54(1),                    ///< Beijing54坐标系
        E_EARTH_TYPE_Krasovsky(2),                  ///< Krasovsky坐标系
        E_EARTH_TYPE_Xian80(3),                  ///< Xian80坐标系
        E_EARTH_TYPE_IUGG1975(4),                  ///< IUGG1975坐标系
        E_EARTH_TYPE_IUGG1979(5),                    ///< IUGG1979坐标系
        E_EARTH_TYPE_IUGG1983(6),                  ///< IUGG1983坐标系
        E_EARTH_TYPE_IUGG1967(7),                  ///< IUGG1967坐标系
        E_EARTH_TYPE_WGS84(8),                   ///< WGS84坐标系
        E_EARTH_TYPE_GRS80(9),                  ///< GRS80坐标系
        E_EARTH_TYPE_WGS72(10),                 ///< WGS72坐标系
        E_EARTH_TYPE_China2000(11),              ///< 中国2000坐标系
        E_EARTH_TYPE_Australia1965(12),            ///< Australia1965坐标系
        ;int native_code;
        private E_EARTH_TYPE(int code) { this.native_code=code; }
        private static final Map<Integer, E_EARTH_TYPE> intToEnum =new HashMap();
        static { // Initialize map from native code to enum
            for (E_EARTH_TYPE type : values()) intToEnum.put(type.native_code, type);
        }
        public static E_EARTH_TYPE fromInt(int code)
        {
            return intToEnum.get(code);
        }
        public int toInt() { return native_code; }
    }

    /**
     * Codes 0 to 20 in declaration order, so the lookup map holds 21 entries for 21 constants;
     * fromInt(5) returns E_PROJECT_TYPE_Gauss_Kruger.
     */
    public enum E_PROJECT_TYPE//投影类型枚举
    {
        E_PROJECT_TYPE_UNKNOWN(0),                 ///< 未知
        E_PROJECT_TYPE_UTM(1),                 ///< UTM投影
        E_PROJECT_TYPE_Albers_Conical_EQ_Area(2),                   ///< Albers_Conical_EQ_Area投影
        E_PROJECT_TYPE_Lambert_Conformal_Conic(3),                 ///< Lambert_Conformal_Conic投影
        E_PROJECT_TYPE_Mercator(4),                  ///< Mercator投影
        E_PROJECT_TYPE_Gauss_Kruger(5),                ///< Gauss_Kruger投影
        E_PROJECT_TYPE_Polyconic(6),                 ///< Polyconic投影
        E_PROJECT_TYPE_EQ_Dist_Conic(7),                  ///< EQ_Dist_Conic投影
        E_PROJECT_TYPE_Transverse_Mecator(8),          ///< Transverse_Mecator投影
        E_PROJECT_TYPE_StereoGraphic(9),                   ///< StereoGraphic投影
        E_PROJECT_TYPE_Lambert_Azimuthal_EQ_Area(10),          ///< Lambert_Azimuthal_EQ_Area投影
        E_PROJECT_TYPE_Azimuthal_EQ_Dist(11),                ///< Azimuthal_EQ_Dist投影
        E_PROJECT_TYPE_Gnomonic(12),                   ///< Gnomonic投影
        E_PROJECT_TYPE_Orthographic(13),                   ///< Orthographic投影
        E_PROJECT_TYPE_General_VER_NS_Perspective(14),           ///< General_VER_NS_Perspective投影
        E_PROJECT_TYPE_Sinusoidal(15),                 ///< Sinusoidal投影
        E_PROJECT_TYPE_Equirectangular(16),                 ///< Equirectangular投影
        E_PROJECT_TYPE_Miller_Cylindrical(17),                ///< Miller_Cylindrical投影
        E_PROJECT_TYPE_V_D_Grinten_I(18),            ///< V_D_Grinten_I投影
        E_PROJECT_TYPE_Oblique_Mercator(19),                ///< Oblique_Mercator投影
        E_PROJECT_TYPE_Polar_Srereographic(20),              ///< Polar_Srereographic投影
        ;int native_code;
        private E_PROJECT_TYPE(int code) { this.native_code=code; }
        private static final Map<Integer, E_PROJECT_TYPE> intToEnum =new HashMap();
        static { // Initialize map from native code to enum
            for (E_PROJECT_TYPE type : values()) intToEnum.put(type.native_code, type);
        }
        public static E_PROJECT_TYPE fromInt(int code)
        {
            return intToEnum.get(code);
        }
        public int toInt() { return native_code; }
    }

    /**
     * Only three codes, 0 to 2; any other int passed to fromInt returns null rather than falling
     * back to E_COOR_SYSTEM_TYPE_UNKNOWN.
     */
    public enum E_COOR_SYSTEM_TYPE//坐标系枚举
    {
        E_COOR_SYSTEM_TYPE_UNKNOWN(0),                 ///< 未知坐标系
        E_COOR_SYSTEM_TYPE_GEO(1),                 ///< 地理坐标系（大地坐标系）
        E_COOR_SYSTEM_TYPE_PRJ(2),                 ///< 投影坐标系
        ;int native_code;
        private E_COOR_SYSTEM_TYPE(int code) { this.native_code=code; }
        private static final Map<Integer, E_COOR_SYSTEM_TYPE> intToEnum =new HashMap();
        static { // Initialize map from native code to enum
            for (E_COOR_SYSTEM_TYPE type : values()) intToEnum.put(type.native_code, type);
        }
        public static E_COOR_SYSTEM_TYPE fromInt(int code)
        {
            return intToEnum.get(code);
        }
        public int toInt() { return native_code; }
    }

    /**
     * Unlike the other enums, the codes here are not ordinals but the numbers named in each
     * constant's precision note. Two constants share code 100: E_COOR_PRECESION_UNKNOWN and
     * E_COOR_PRECESION_METER.
     */
    public enum E_COOR_UNIT_PRECESION//定义精度
    {
        E_COOR_PRECESION_UNKNOWN(100),                 ///< 未知单位
        E_COOR_PRECESION_DEGREE(10000000),             ///< 精度为度的10000000分之一（度）
        E_COOR_PRECESION_RADIAN(100000000),            ///< 精度为弧度的100000000分之一（弧度）
        E_COOR_PRECESION_METER(100),                   ///< 精度为米的100分之一（米）
        E_COOR_PRECESION_CM(10),                       ///< 精度为厘米的10分之一（厘米）
        E_COOR_PRECESION_MM(1),                       ///< 精度为毫米的1分之一（毫米）
        ;int native_code;
        private E_COOR_UNIT_PRECESION(int code) { this.native_code=code; }
        private static final Map<Integer, E_COOR_UNIT_PRECESION> intToEnum =new HashMap();
        static { // Initialize map from native code to enum
            // E_COOR_PRECESION_METER comes after E_COOR_PRECESION_UNKNOWN, so its put replaces the
            // earlier entry for 100, and the map ends with five entries for six constants.
            for (E_COOR_UNIT_PRECESION type : values()) intToEnum.put(type.native_code, type);
        }
        /**
         * Traced: fromInt(100) returns E_COOR_PRECESION_METER, never E_COOR_PRECESION_UNKNOWN;
         * fromInt(10000000) returns E_COOR_PRECESION_DEGREE; fromInt(0) returns null, since no
         * constant here has code 0.
         */
        public static E_COOR_UNIT_PRECESION fromInt(int code)
        {
            return intToEnum.get(code);
        }
        /**
         * Round trips are not always identity here: E_COOR_PRECESION_UNKNOWN.toInt() is 100, and
         * fromInt(100) comes back as E_COOR_PRECESION_METER.
         */
        public int toInt() { return native_code; }
    }

    /**
     * Codes 0 to 5 match ordinals. These unit codes differ from the precision codes above: metres
     * are 3 here but 100 in E_COOR_UNIT_PRECESION, so the two enums' ints are not interchangeable.
     */
    public enum E_COOR_UNIT_TYPE//坐标单位类型枚举
    {
        E_COOR_UNIT_TYPE_UNKNOWN(0),                 ///< 未知单位
        E_COOR_UNIT_TYPE_DEGREE(1),                 ///< 角度单位
        E_COOR_UNIT_TYPE_RADIAN(2),                 ///< 弧度单位
        E_COOR_UNIT_TYPE_METER(3),                 ///< 米制单位
        E_COOR_UNIT_TYPE_CM(4),                 ///< 厘米单位
        E_COOR_UNIT_TYPE_MM(5),                 ///< 毫米公制单位
        ;int native_code;
        private E_COOR_UNIT_TYPE(int code) { this.native_code=code; }
        private static final Map<Integer, E_COOR_UNIT_TYPE> intToEnum =new HashMap();
        static { // Initialize map from native code to enum
            for (E_COOR_UNIT_TYPE type : values()) intToEnum.put(type.native_code, type);
        }
        public static E_COOR_UNIT_TYPE fromInt(int code)
        {
            return intToEnum.get(code);
        }
        public int toInt() { return native_code; }
    }

    /**
     * Codes 0 to 4; fromInt(3) returns E_TILE_FORMAT_PNG.
     */
    public enum E_TILE_FORMAT//切片格式类型
    {
    	E_TILE_FORMAT_UNKNOWN(0),                 ///< 未知类型
    	E_TILE_FORMAT_BMP(1),                 ///< BMP图像格式
    	E_TILE_FORMAT_JPEG(2),                 ///< JPEG影像格式
    	E_TILE_FORMAT_PNG(3),                 ///< PNG影像格式
    	E_TILE_FORMAT_TIF(4),                 ///< TIF影像格式
    	;int native_code;
        private E_TILE_FORMAT(int code) { this.native_code=code; }
        private static final Map<Integer, E_TILE_FORMAT> intToEnum =new HashMap();
        static { // Initialize map from native code to enum
            for (E_TILE_FORMAT type : values()) intToEnum.put(type.native_code, type);
        }
        public static E_TILE_FORMAT fromInt(int code)
        {
            return intToEnum.get(code);
        }
        public int toInt() { return native_code; }
    }

    /**
     * Codes 0 to 3 with no per-constant notes; the UNKOWN spelling is part of the constant name
     * and must be used as written.
     */
    public enum E_WEB_COMPANY
    {
    	E_WEB_COMPANY_UNKOWN(0),
    	E_WEB_COMPANY_GOOGLE(1),
    	E_WEB_COMPANY_TIANDITU(2),
    	E_WEB_COMPANY_BAIDU(3),
        ;int native_code;
        private E_WEB_COMPANY(int code) { this.native_code=code; }
        private static final Map<Integer, E_WEB_COMPANY> intToEnum =new HashMap();
        static { // Initialize map from native code to enum
            for (E_WEB_COMPANY type : values()) intToEnum.put(type.native_code, type);
        }
        public static E_WEB_COMPANY fromInt(int code)
        {
            return intToEnum.get(code);
        }
        public int toInt() { return native_code; }
    }
    
    /**
     * Codes 0 to 5, so fromInt(6) returns null here.
     */
    public enum E_WEB_TYPE
    {
    	E_WEB_TYPE_UNKOWN(0),
    	E_WEB_TYPE_IMG(1),
    	E_WEB_TYPE_MAP(2),
    	E_WEB_TYPE_TER(3),
    	E_WEB_TYPE_DLG(4),
    	E_WEB_TYPE_LAB(5),
        ;int native_code;
        private E_WEB_TYPE(int code) { this.native_code=code; }
        private static final Map<Integer, E_WEB_TYPE> intToEnum =new HashMap();
        static { // Initialize map from native code to enum
            for (E_WEB_TYPE type : values()) intToEnum.put(type.native_code, type);
        }
        public static E_WEB_TYPE fromInt(int code)
        {
            return intToEnum.get(code);
        }
        public int toInt() { return native_code; }
    }
    
    /**
     * Two codes only, 0 and 1; fromInt(1) returns E_FILE_STATE_EDIT.
     */
    public enum E_FILE_STATE
    {
    	E_FILE_STATE_NORMAL(0),
    	E_FILE_STATE_EDIT(1),
        ;int native_code;
        private E_FILE_STATE(int code) { this.native_code=code; }
        private static final Map<Integer, E_FILE_STATE> intToEnum =new HashMap();
        static { // Initialize map from native code to enum
            for (E_FILE_STATE type : values()) intToEnum.put(type.native_code, type);
        }
        public static E_FILE_STATE fromInt(int code)
        {
            return intToEnum.get(code);
        }
        public int toInt() { return native_code; }
    }
    
    /**
     * Codes 0 to 7; E_FILE_TYPE_VECTOR_SHP is 6, and NETWROK is the constant's actual spelling.
     */
    public enum E_FILE_TYPE
    {
    	E_FILE_TYPE_UNKNOWN(0),
    	E_FILE_TYPE_VECTOR_ED2(1),
    	E_FILE_TYPE_VECTOR_EDS(2),
    	E_FILE_TYPE_ANNOTATION(3),
    	E_FILE_TYPE_RASTER(4),
    	E_FILE_TYPE_NETWROK(5),
    	E_FILE_TYPE_VECTOR_SHP(6),
    	E_FILE_TYPE_CACHE(7),
    	;int native_code;
        private E_FILE_TYPE(int code) { this.native_code=code; }
        private static final Map<Integer, E_FILE_TYPE> intToEnum =new HashMap();
        static { // Initialize map from native code to enum
            for (E_FILE_TYPE type : values()) intToEnum.put(type.native_code, type);
        }
        public static E_FILE_TYPE fromInt(int code)
        {
            return intToEnum.get(code);
        }
        public int toInt() { return native_code; }
    }
    
	/**
	 * Codes 0 to 2, so the 4 and 7 in the constant names are not the codes:
	 * E_CONVERT_TYPE_7.toInt() returns 2.
	 */
	public enum E_CONVERT_TYPE//数据转换类型
	{
		E_CONVERT_TYPE_UNKNOWN(0),                 ///< 未知类型
		E_CONVERT_TYPE_4(1),                 ///< 4参转换类型
		E_CONVERT_TYPE_7(2),                 ///< 7参转换类型
        ;int native_code;
        private E_CONVERT_TYPE(int code) { this.native_code=code; }
        private static final Map<Integer, E_CONVERT_TYPE> intToEnum =new HashMap();
        static { // Initialize map from native code to enum
            for (E_CONVERT_TYPE type : values()) intToEnum.put(type.native_code, type);
        }
        public static E_CONVERT_TYPE fromInt(int code)
        {
            return intToEnum.get(code);
        }
        public int toInt() { return native_code; }
	}
	
	/**
	 * Codes are positions 0 to 12, not scale denominators: E_SCALE_TYPE_50000.toInt() returns 6
	 * and fromInt(50000) returns null.
	 */
	public enum E_SCALE_TYPE//比例尺枚举
	{
		E_SCALE_TYPE_UNKNOWN(0),                 ///< 未知比例尺
		E_SCALE_TYPE_1000000(1),                 ///< 1:1000000
		E_SCALE_TYPE_500000(2),                 ///< 1:500000
		E_SCALE_TYPE_250000(3),                 ///< 1:250000
		E_SCALE_TYPE_200000(4),                 ///< 1:200000
		E_SCALE_TYPE_100000(5),                 ///< 1:100000
		E_SCALE_TYPE_50000(6),                 ///< 1:50000
		E_SCALE_TYPE_25000(7),                 ///< 1:25000
		E_SCALE_TYPE_10000(8),                 ///< 1:10000
		E_SCALE_TYPE_5000(9),                 ///< 1:5000
		E_SCALE_TYPE_2000(10),                 ///< 1:2000
		E_SCALE_TYPE_1000(11),                 ///< 1:1000
		E_SCALE_TYPE_500(12),                 ///< 1:500
        ;int native_code;
        private E_SCALE_TYPE(int code) { this.native_code=code; }
        private static final Map<Integer, E_SCALE_TYPE> intToEnum =new HashMap();
        static { // Initialize map from native code to enum
            for (E_SCALE_TYPE type : values()) intToEnum.put(type.native_code, type);
        }
        public static E_SCALE_TYPE fromInt(int code)
        {
            return intToEnum.get(code);
        }
        public int toInt() { return native_code; }
	}
	
	/**
	 * Likewise E_ZONE_TYPE_3 has code 1 and E_ZONE_TYPE_6 has code 2, while fromInt(3) and
	 * fromInt(6) return null.
	 */
	public enum E_ZONE_TYPE//分带类型枚举
	{
		E_ZONE_TYPE_UNKNOWN(0),                 ///< 未知分带类型
		E_ZONE_TYPE_3(1),                 ///< 3度带类型
		E_ZONE_TYPE_6(2),                 ///< 6度带类型
        ;int native_code;
        private E_ZONE_TYPE(int code) { this.native_code=code; }
        private static final Map<Integer, E_ZONE_TYPE> intToEnum =new HashMap();
        static { // Initialize map from native code to enum
            for (E_ZONE_TYPE type : values()) intToEnum.put(type.native_code, type);
        }
        public static E_ZONE_TYPE fromInt(int code)
        {
            return intToEnum.get(code);
        }
        public int toInt() { return native_code; }
	}
	
	/**
	 * Codes 0 to 4; fromInt(2) returns E_COOR_TYPE_3D, whose name holds the digit 3 though its
	 * code is 2.
	 */
	public enum E_COOR_TYPE//坐标类型枚举
	{
		E_COOR_TYPE_UNKNOWN(0),                 ///< 未知坐标类型
		E_COOR_TYPE_2D(1),                 ///< 二维坐标类型
		E_COOR_TYPE_3D(2),                 ///< 三维坐标类型
		E_COOR_TYPE_2DINFO(3),                 ///< 带信息的二维坐标类型
		E_COOR_TYPE_3DINFO(4),                 ///< 带信息的三维坐标类型
        ;int native_code;
        private E_COOR_TYPE(int code) { this.native_code=code; }
        private static final Map<Integer, E_COOR_TYPE> intToEnum =new HashMap();
        static { // Initialize map from native code to enum
            for (E_COOR_TYPE type : values()) intToEnum.put(type.native_code, type);
        }
        public static E_COOR_TYPE fromInt(int code)
        {
            return intToEnum.get(code);
        }
        public int toInt() { return native_code; }
	}
    //#endregion
    
    //#region 结构体
    //大地基准
    public static class Spatial_Ref_t
    {
    	/**
    	 * Spatial_Ref_t has no constructor or methods, so a fresh instance holds 0 in every int
    	 * and 0.0 in every double. 0 equals the code of the UNKNOWN constant in
    	 * E_COOR_SYSTEM_TYPE, E_COOR_UNIT_TYPE, E_EARTH_TYPE, E_PROJECT_TYPE and E_ZONE_TYPE.
    	 */
    	public int  coorSystem;			///< 坐标系
    	public int  coorUnit;				///< 坐标系的单位
    	public int  earthType;				///< 地球类型
    	public int  prjType;					///< 投影类型
    	public int  zoneType;					///< 6度带或3度带
    	
    	/**
    	 * A plain denominator, unlike E_SCALE_TYPE, whose codes are positions: a scale of 1:50000
    	 * is 50000.0 here but code 6 there.
    	 */
    	public double scaleData;				///< 比例尺分母，如(50000)
    	
    	public double lat1;					///< 第一标准纬度
    	public double lat2;					///< 第二标准纬度
    	public double lat;					///< 中心纬度
    	
    	public double lon1;					///< 第一标准经度
    	public double lon2;					///< 第二标准经度
    	public double lon;					///< 中心经度
    }
    //#endregion
}
