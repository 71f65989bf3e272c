/*
 * Shared string keys and defaults for project files: a version key with its default value,
 * file-kind tags, the text encoding, and XML node names for point-check data and project metadata.
 * The point-check nodes form Src, Dst and Delta groups of six components each, B, L, H, N, E and
 * Z. That is the same set PointCheckInfo holds as doubles, plus a Using node for its flag.
 */
package com.meldara.database;

public class ProjectConstant {
	public static final String VERSION="version";
	/**
	 * Value used alongside the VERSION key.
	 */
	public static final String DEFAULT_VERSION="1.0.3";

	public static final String FILE_PRJ="Prj";
	public static final String FILE_REF="Ref";
	public static final String FILE_ZMP="Zmp";
	public static final String FILE_DAM="Dam";
	public static final String FILE_MAP="Map";
	/**
	 * A standard charset name, accepted wherever Java looks up a charset by name.
	 */
	public static final String FILE_ENCODE_TYPE = "UTF-8";
	
	/**
	 * Parent and group node names, with each group's component nodes listed below it.
	 */
	public static final String PRJ_FILE_XML_NODE_POINT_CHECK = "Point_Check";
	public static final String PRJ_FILE_XML_NODE_CHECK_SRC = "Check_Src";
	public static final String PRJ_FILE_XML_NODE_CHECK_DST = "Check_Dst";
	public static final String PRJ_FILE_XML_NODE_CHECK_DELTA = "Check_Delta";
	public static final String PRJ_FILE_XML_NODE_CHECK_USING = "Check_Using";
	
	public static final String PRJ_FILE_XML_NODE_CHECK_SRC_B = "Check_Src_B";
	public static final String PRJ_FILE_XML_NODE_CHECK_SRC_L = "Check_Src_L";
	public static final String PRJ_FILE_XML_NODE_CHECK_SRC_H = "Check_Src_H";
	public static final String PRJ_FILE_XML_NODE_CHECK_SRC_N = "Check_Src_N";
	public static final String PRJ_FILE_XML_NODE_CHECK_SRC_E = "Check_Src_E";
	public static final String PRJ_FILE_XML_NODE_CHECK_SRC_Z = "Check_Src_Z";
	
	public static final String PRJ_FILE_XML_NODE_CHECK_DST_B = "Check_Dst_B";
	public static final String PRJ_FILE_XML_NODE_CHECK_DST_L = "Check_Dst_L";
	public static final String PRJ_FILE_XML_NODE_CHECK_DST_H = "Check_Dst_H";
	public static final String PRJ_FILE_XML_NODE_CHECK_DST_N = "Check_Dst_N";
	public static final String PRJ_FILE_XML_NODE_CHECK_DST_E = "Check_Dst_E";
	public static final String PRJ_FILE_XML_NODE_CHECK_DST_Z = "Check_Dst_Z";
	
	public static final String PRJ_FILE_XML_NODE_CHECK_DELTA_B = "Check_Delta_B";
	public static final String PRJ_FILE_XML_NODE_CHECK_DELTA_L = "Check_Delta_L";
	public static final String PRJ_FILE_XML_NODE_CHECK_DELTA_H = "Check_Delta_H";
	public static final String PRJ_FILE_XML_NODE_CHECK_DELTA_N = "Check_Delta_N";
	public static final String PRJ_FILE_XML_NODE_CHECK_DELTA_E = "Check_Delta_E";
	public static final String PRJ_FILE_XML_NODE_CHECK_DELTA_Z = "Check_Delta_Z";
	
	public static final String PRJ_FILE_XML_NODE_CREATE_TIME = "Create_Time";
	public static final String PRJ_FILE_XML_NODE_UPDATE_TIME = "Update_Time";
	public static final String PRJ_FILE_XML_NODE_MODE = "Mode";
	public static final String PRJ_FILE_XML_NODE_NAME = "Name";
	/**
	 * These node names match PrjFile's Mode, Name, RP, EAP and DAP fields.
	 */
	public static final String PRJ_FILE_XML_NODE_RP = "RP";
	public static final String PRJ_FILE_XML_NODE_EAP = "EAP";
	public static final String PRJ_FILE_XML_NODE_DAP = "DAP";
	public static final String PRJ_FILE_XML_NODE_COLLECTOR = "Collector";
	
	public static final String PRJ_FILE_XML_NODE_PROJECT_TYPE = "PrjType";
	public static final String PRJ_FILE_XML_NODE_DATA_DICTIONARY = "Data_Dictionary";
	
	/**
	 * Literal values kept beside the node names: empty, "1", "0" and a single space.
	 */
	public static final String PRJ_FILE_XML_NODE_NULL = "";
	public static final String PRJ_FILE_XML_NODE_I = "1";
	public static final String PRJ_FILE_XML_NODE_O = "0";
	public static final String PRJ_FILE_XML_NODE_SPACE = " ";
	
}
