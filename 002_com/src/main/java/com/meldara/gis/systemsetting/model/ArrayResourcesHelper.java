/*
 * Turns setting categories into lists of integer codes and into labels for those codes.
 * getAllValues reads the category's integer-array resource; for ChangeMap it drops the first entry
 * unless the locale language is "zh". getAllNamesID and getAllNames pass each code, in array
 * order, through getNameID or getName, and getValue and getPosition search the same list. Private
 * per-category switch tables map a code to a string resource ID, each with a default for unlisted
 * codes, and the name helpers turn that ID into text with Context.getString. The only state is the
 * Context given to the constructor, which every resource read uses.
 */
package com.meldara.gis.systemsetting.model;

import android.content.Context;

import com.meldara.gis.systemsetting.R;

import java.util.ArrayList;

public class ArrayResourcesHelper {

	/**
	 * Chooses both the resource array read by getAllValues and the code-to-label table used by
	 * getNameID; every constant has a case in getAllValues, getNameID and getName.
	 */
	public enum Type{SolType, AutomaticAcquisition, ChangeMap, TrackRecordWay,
		TrackRecordCood, TrackRecordFileType, Length, LengthImperial, Area, AreaImperial, 
		CoordinateFormat, ScreenOrientation, Theme, TrackDisplayTypeOnHiMap};
	/**
	 * Used for every resource and string lookup, so each public method needs a non-null Context
	 * here.
	 */
	private Context mContext;
	
	public ArrayResourcesHelper(Context context) {
		mContext = context;
	}
	
	/**
	 * get all name's id by enum type
	 * @param type
	 * @return
	 */
	public ArrayList<Integer> getAllNamesID(Type type){
		// Names are built in the same order as the values, so index i of the result labels the
		// code at index i of getAllValues and matches what getPosition returns for that code.
		ArrayList<Integer> values = getAllValues(type);
		ArrayList<Integer> names = new ArrayList<Integer>();
		
		for(int i = 0, length = values.size(); i < length; i++){
			// Adding at index i, which is always the current size, appends the entry.
			names.add(i, getNameID(type, values.get(i)));
		}
		
		return names;
	}
	
	/**
	 * get all names by enum type
	 * @param type
	 * @return
	 */
	public ArrayList<String> getAllNames(Type type){
		ArrayList<Integer> values = getAllValues(type);
		ArrayList<String> names = new ArrayList<String>();
		
		for(int i = 0, length = values.size(); i < length; i++){
			// Each label is read in the current locale, so the list changes with the device
			// language.
			names.add(i, getName(type, values.get(i)));
		}
		
		return names;
	}
	
	/**
	 * get all values by enum type
	 * @param type
	 * @return
	 */
	public ArrayList<Integer> getAllValues(Type type) {
		ArrayList<Integer> allValues = new ArrayList<Integer>();
		// Every Type constant has a case below, so values is set before the copy loop dereferences
		// it.
		int[] values = null;
		switch (type) {
		case SolType:
			values = mContext.getResources().getIntArray(R.array.sol_type);
			break;
		case AutomaticAcquisition:
			values = mContext.getResources().getIntArray(R.array.automatic_acquisition);
			break;
		case ChangeMap:
			values =  mContext.getResources().getIntArray(R.array.change_map);
			// For any language other than "zh" the first entry is removed, so the list is one
			// shorter and every position shifts down; if the array were {0, 1, 2}, a non-"zh"
			// locale would get {1, 2} and position 0 would mean code 1.
			String language = mContext.getResources().getConfiguration().locale.getLanguage();
			if(!language.equals("zh")){
				// The shortened array needs change_map to hold at least one entry; with none, the
				// length would be -1.
				int[] tempValues = new int[values.length - 1];
				for(int i = 1; i < values.length; i++){
					tempValues[i - 1] = values[i];
				}
				values = tempValues;
			}
			break;
		case TrackRecordWay:
			values =  mContext.getResources().getIntArray(R.array.track_record_way);
			break;
		case TrackRecordCood:
			values =  mContext.getResources().getIntArray(R.array.coord_type);
			break;
		case TrackRecordFileType:
			values =  mContext.getResources().getIntArray(R.array.track_file_type);
			break;
		case Length:
			values =  mContext.getResources().getIntArray(R.array.units_length);
			break;
		case LengthImperial:
			values =  mContext.getResources().getIntArray(R.array.units_length_imperial);
			break;
		case Area:
			values =  mContext.getResources().getIntArray(R.array.units_area);
			break;
		case AreaImperial:
			values =  mContext.getResources().getIntArray(R.array.units_area_imperial);
			break;
		case CoordinateFormat:
			values =  mContext.getResources().getIntArray(R.array.units_coordinate_format);
			break;
		case ScreenOrientation:
			values =  mContext.getResources().getIntArray(R.array.screen_orientation);
			break;
		case Theme:
			values =  mContext.getResources().getIntArray(R.array.theme_mode);
			break;
		case TrackDisplayTypeOnHiMap:
			values =  mContext.getResources().getIntArray(R.array.track_display_style_on_himap);
			break;
			
		default:
			break;
		}
		
		// Copies into a boxed list and keeps the resource order, which the name lists and
		// getPosition rely on.
		for(int i = 0, length = values.length; i < length; i++){
			allValues.add(values[i]);
		}
		return allValues;
	}

	/**
	 * get name's id by value and type
	 * @param type
	 * @param value
	 * @return
	 */
	public int getNameID(Type type, int value){
		// The final return 0 runs only after the default branch, and no Type constant reaches that
		// branch.
		switch (type) {
		case SolType:
			return getSolTypeNameID(value);
		case AutomaticAcquisition:
			return getAutomaticAcquisitionWayNameID(value);
		case ChangeMap:
			return getChangeMapNameID(value);
		case TrackRecordWay:
			return getTrackRecordWayNameID(value);
		case TrackRecordCood:
			return getTrackRecordCoodNameID(value);
		case TrackRecordFileType:
			return getTrackRecordFileTypeNameID(value);
		case Length:
			return getLengthUnitsNameID(value);
		case LengthImperial:
			return getLengthImperialUnitsNameID(value);
		case Area:
			return getAreaUnitsNameID(value);
		case AreaImperial:
			return getAreaImperialUnitsNameID(value);
		case CoordinateFormat:
			return getCoordinateFormatNameID(value);
		case ScreenOrientation:
			return getScreenOrientationNameID(value);
		case Theme:
			return getThemeNameID(value);
		case TrackDisplayTypeOnHiMap:
			return getTrackDisplayStyleNameID(value);
		default:
			break;
		}
		return 0;
	}
	
	/**
	 * get name by value and type
	 * @param type
	 * @param value
	 * @return
	 */
	public String getName(Type type, int value) {
		// Length and LengthImperial share getLengthUnitsName, and Area and AreaImperial share
		// getAreaUnitsName; this works because those helpers pass type back to getNameID, which
		// then picks the metric or the imperial table.
		switch (type) {
		case SolType:
			return getSolTypeName(type, value);
		case AutomaticAcquisition:
			return getAutomaticAcquisitionWayName(type, value);
		case ChangeMap:
			return getChangeMapName(type, value);
		case TrackRecordWay:
			return getTrackRecordWayName(type, value);
		case TrackRecordCood:
			return getTrackRecordCoodName(type, value);
		case TrackRecordFileType:
			return getTrackRecordFileTypeName(type, value);
		case Length:
			return getLengthUnitsName(type, value);
		case LengthImperial:
			return getLengthUnitsName(type, value);
		case Area:
			return getAreaUnitsName(type, value);
		case AreaImperial:
			return getAreaUnitsName(type, value);
		case CoordinateFormat:
			return getCoordinateFormatName(type, value);
		case ScreenOrientation:
			return getScreenOrientationName(type, value);
		case Theme:
			return getThemeName(type, value);
		case TrackDisplayTypeOnHiMap:
			return getTrackDisplayStyleName(type, value);
		default:
			break;
		}
		return "Something wrong!";
	}
	
	/**
	 * get value by name and type
	 * @param type
	 * @param name
	 * @return
	 */
	public int getValue(Type type, String name){
		// Reverse lookup by label. It compares the label in the current locale, ignoring case, so
		// the name must be in the device's language. The first match wins, and no match returns 0,
		// which looks the same as a real code 0.
		ArrayList<Integer> values = getAllValues(type);
		for(int i = 0, length = values.size(); i < length; i++){
			// getName is called once per candidate, so each step reads a string resource.
			if(getName(type, values.get(i)).equalsIgnoreCase(name)){
				return values.get(i);
			}
		}
		return 0;
	}
	
	/**
	 * get position by value and type
	 * @param type
	 * @param value
	 * @return
	 */
	public int getPosition(Type type, int value){
		ArrayList<Integer> values = getAllValues(type);
		for(int i = 0, length = values.size(); i < length; i++){
			// values.get(i) is unboxed to int here, so the test compares numbers, not Integer
			// identity.
			if(values.get(i) == value){
				return i;
			}
		}
		// A code missing from the list gives -1 only when the code itself is -1; any other missing
		// code gives position 0, for example Theme with a code not in theme_mode selects the first
		// entry.
		if(value == -1)
			return -1;
		return 0;
	}

	/**
	 * get sol type's name by value
	 * @param type
	 * @param value
	 * @return
	 */
	private String getSolTypeName(Type type, int value) {
		// Goes through getNameID rather than calling getSolTypeNameID directly, so the label is
		// correct only when type is SolType.
		return mContext.getString(getNameID(type, value));
	}

	/**
	 * get sol type's name id by value
	 * @param value
	 * @return
	 */
	private int getSolTypeNameID(int value) {
		// The string suffixes do not match the codes: 7 gives _1, codes 0 to 5 give _2 to _7, and
		// both 6 and any unlisted code give _0. Only 126 and 127 map to a suffix with the same
		// number.
		switch (value) {
		case 7:
			return R.string.activity_acquisition_status_sol_type_1;
		case 0:
			return R.string.activity_acquisition_status_sol_type_2;
		case 1:
			return R.string.activity_acquisition_status_sol_type_3;
		case 2:
			return R.string.activity_acquisition_status_sol_type_4;
		case 3:
			return R.string.activity_acquisition_status_sol_type_5;
		case 4:
			return R.string.activity_acquisition_status_sol_type_6;
		case 5:
			return R.string.activity_acquisition_status_sol_type_7;
		case 6:
			return R.string.activity_acquisition_status_sol_type_0;
		case 126:
			return R.string.activity_acquisition_status_sol_type_126;
		case 127:
			return R.string.activity_acquisition_status_sol_type_127;
		default:
			return R.string.activity_acquisition_status_sol_type_0;
		}
	}

	/**
	 * Like the other name helpers, resolves the ID through getNameID with the given type, then
	 * reads the string.
	 */
	private String getAutomaticAcquisitionWayName(Type type, int value){
		return mContext.getString(getNameID(type, value));
	}
	
	private String getChangeMapName(Type type, int value){
		return mContext.getString(getNameID(type, value));
	}
	
	private String getTrackRecordWayName(Type type, int value){
		return mContext.getString(getNameID(type, value));
	}
	
	private String getTrackRecordCoodName(Type type, int value){
		return mContext.getString(getNameID(type, value));
	}
	
	private String getTrackRecordFileTypeName(Type type, int value){
		return mContext.getString(getNameID(type, value));
	}
	
	private int getAutomaticAcquisitionWayNameID(int value){
		switch (value) {
		case 0:
			return R.string.activity_automatic_acquisition_ways_time;
		case 1:
			return R.string.activity_automatic_acquisition_ways_distance;
		default:
			return R.string.activity_automatic_acquisition_ways_time;
		}
	}
	
	private int getChangeMapNameID(int value){
		switch (value) {
		case 0:
			return R.string.activity_change_map_baidu;
		case 1:
			return R.string.activity_change_map_google;
		case 2:
			return R.string.activity_change_map_custom;
		// An unlisted code falls back by locale: "zh" gets the code 0 label and every other
		// language gets the code 1 label, the same first entry that getAllValues keeps for that
		// language.
		default:
			String language = mContext.getResources().getConfiguration().locale.getLanguage();
			if(language.equals("zh")){
				return R.string.activity_change_map_baidu;
			}else{
				return R.string.activity_change_map_google;
			}
		}
	}
	
	private int getTrackRecordWayNameID(int value){
		switch (value) {
		case 0:
			return R.string.activity_upload_track_ways_time;
		case 1:
			return R.string.activity_upload_track_ways_distance;
		default:
			return R.string.activity_upload_track_ways_time;
		}
	}
	
	private int getTrackRecordCoodNameID(int value){
		switch (value) {
		case 0:
			return R.string.activity_upload_track_cood_geo;
		case 1:
			return R.string.activity_upload_track_cood_prijected;
		// Unlike most tables here, the default gives the code 1 label (projected), not the code 0
		// label.
		default:
			return R.string.activity_upload_track_cood_prijected;
		}
	}
	
	private int getTrackRecordFileTypeNameID(int value){
		switch (value) {
		case 0:
			return R.string.activity_upload_track_filetype_shp;
		case 1:
			return R.string.activity_upload_track_filetype_kml;
		case 2:
			return R.string.activity_upload_track_filetype_gpx;
		case 3:
			return R.string.activity_upload_track_filetype_txt;
		case 4:
			return R.string.activity_upload_track_filetype_csv;
		case 5:
			return R.string.activity_upload_track_filetype_dxf;
		default:
			// Codes 0 to 5 each have their own label; anything else shows the code 0 label.
			return R.string.activity_upload_track_filetype_shp;
		}
	}
	
	/**
	 * Shared by Length and LengthImperial; the type argument decides which table getNameID uses.
	 */
	private String getLengthUnitsName(Type type, int value){
		return mContext.getString(getNameID(type, value));
	}
	
	/*length*/
	private int getLengthUnitsNameID(int value){
		switch (value) {
		case 0:
			return R.string.activity_units_parameter_length_kilometer;
		case 1:
			return R.string.activity_units_parameter_length_meter;
		case 2:
			return R.string.activity_units_parameter_length_decimeter;
		case 3:
			return R.string.activity_units_parameter_length_centimeter;
		case 4:
			return R.string.activity_units_parameter_length_millimeter;
		default:
			return R.string.activity_units_parameter_length_meter;
		}
	}
	
	/*length imperial*/
	private int getLengthImperialUnitsNameID(int value){
		// Imperial length codes run from 5 to 10, after the metric codes 0 to 4, so the two tables
		// shown do not overlap; an unlisted code shows the code 5 label.
		switch (value) {
		case 5:
			return R.string.activity_units_parameter_length_inch;
		case 6:
			return R.string.activity_units_parameter_length_foot;
		case 7:
			return R.string.activity_units_parameter_length_yard;
		case 8:
			return R.string.activity_units_parameter_length_mile;
		case 9:
			return R.string.activity_units_parameter_length_fathom;
		case 10:
			return R.string.activity_units_parameter_length_furlong;
		default:
			return R.string.activity_units_parameter_length_inch;
		}
	}
	
	/**
	 * Shared by Area and AreaImperial; the type argument decides which table getNameID uses.
	 */
	private String getAreaUnitsName(Type type, int value){
		return mContext.getString(getNameID(type, value));
	}
	
	/*area*/
	private int getAreaUnitsNameID(int value){
		// Metric area codes run from 0 to 6. Any other code falls back to the code 1 label, not
		// the code 0 label.
		switch (value) {
		case 0:
			return R.string.activity_units_parameter_area_square_kilometer;
		case 1:
			return R.string.activity_units_parameter_area_square_meter;
		case 2:
			return R.string.activity_units_parameter_area_square_decimeter;
		case 3:
			return R.string.activity_units_parameter_area_square_centimeter;
		case 4:
			return R.string.activity_units_parameter_area_square_millimeter;
		case 5:
			return R.string.activity_units_parameter_area_hectare;
		case 6:
			return R.string.activity_units_parameter_area_are;
		default:
			return R.string.activity_units_parameter_area_square_meter;
		}
	}
	
	/*area imperial*/
	private int getAreaImperialUnitsNameID(int value){
		// Imperial area codes run from 7 to 12, after the metric codes 0 to 6; an unlisted code
		// shows the code 7 label.
		switch (value) {
		case 7:
			return R.string.activity_units_parameter_area_acre;
		case 8:
			return R.string.activity_units_parameter_area_mile;
		case 9:
			return R.string.activity_units_parameter_area_yard;
		case 10:
			return R.string.activity_units_parameter_area_foot;
		case 11:
			return R.string.activity_units_parameter_area_inch;
		case 12:
			return R.string.activity_units_parameter_area_rod;
		default:
			return R.string.activity_units_parameter_area_acre;
		}
	}
	
	private String getCoordinateFormatName(Type type, int value){
		return mContext.getString(getNameID(type, value));
	}
	
	/*coordinate format*/
	private int getCoordinateFormatNameID(int value){
		// Codes 0 to 7 each have a label; the default gives the code 2 label, not the code 0
		// label.
		switch (value) {
		case 0:
			return R.string.activity_units_parameter_coordinate_format_dd_mm;
		case 1:
			return R.string.activity_units_parameter_coordinate_format_dd_mm_SS;
		case 2:
			return R.string.activity_units_parameter_coordinate_format_dd;
		case 3:
			return R.string.activity_units_parameter_coordinate_format_radian;
		case 4:
			return R.string.activity_units_parameter_coordinate_format_plane_coordinate;
		case 5:
			return R.string.activity_units_parameter_coordinate_format_km_grid;
		case 6:
			return R.string.activity_units_parameter_coordinate_format_EBZ;
		case 7:
			return R.string.activity_units_parameter_coordinate_format_NEZ;
		default:
			return R.string.activity_units_parameter_coordinate_format_dd;
		}
	}
	
	private String getScreenOrientationName(Type type, int value){
		return mContext.getString(getNameID(type, value));
	}
	
	/*screen*/
	private int getScreenOrientationNameID(int value){
		// An unlisted code shows the code 0 label.
		switch (value) {
		case 0:
			return R.string.activity_screen_parameter_portrait;
		case 1:
			return R.string.activity_screen_parameter_landscape;
		case 2:
			return R.string.activity_screen_parameter_automatic_rotation;
		default:
			return R.string.activity_screen_parameter_portrait;
		}
	}
	
	private String getThemeName(Type type, int value){
		return mContext.getString(getNameID(type, value));
	}
	
	/*theme*/
	private int getThemeNameID(int value){
		// An unlisted code shows the code 0 label.
		switch (value) {
		case 0:
			return R.string.activity_theme_parameter_day_mode;
		case 1:
			return R.string.activity_theme_parameter_night_mode;
		case 2:
			return R.string.activity_theme_parameter_auto_mode;
		default:
			return R.string.activity_theme_parameter_day_mode;
		}
	}
	
	
	private String getTrackDisplayStyleName(Type type, int value){
		return mContext.getString(getNameID(type, value));
	}
	
	/**
	 * Only codes 0 and 1 are listed; any other code shows the code 0 label.
	 */
	private int getTrackDisplayStyleNameID(int value){
		switch (value) {
		case 0:
			return R.string.activity_track_setting_track_display_point;
		case 1:
			return R.string.activity_track_setting_track_display_polyline;
		default:
			return R.string.activity_track_setting_track_display_point;
		}
	}
}
