/*
 * Carries export options in a Bundle: output path, time range, project, time format, coordinate
 * type, per-day splitting, file type, and whether to export points and lines. TrackBusiness builds
 * one from the client's request bundle and passes it to TrackExportTool, so the key strings must
 * match on both sides.
 */
package com.meldara.trackmanager.model.model;

import android.os.Bundle;

public class TrackExportSetting
{

	/**
	 * Values meant for setFileType and getFileType.
	 */
	public final static String FILE_TYPE_KML = "kml";

	public final static String FILE_TYPE_SHP = "shp";

	public final static String FILE_TYPE_DXF = "dxf";
	public final static String FILE_TYPE_GPX = "gpx";
	public final static String FILE_TYPE_TXT = "txt";
	public final static String FILE_TYPE_CSV = "csv";


	/**
	 * Bundle keys; a client that fills the bundle directly must use these exact strings.
	 */
	private final static String KEY_path = "path";
	private final static String KEY_start = "start_time";
	private final static String KEY_end = "end_time";
	private final static String KEY_prj = "prj_name";
	private final static String KEY_format = "time_format";
	private final static String KEY_coord = "coord_type";
	private final static String KEY_day = "export_by_day";
	private final static String KEY_fileType = "FileType";
	private final static String KEY_exportPoint = "export_point";
	private final static String KEY_exportLine = "export_line";

	private Bundle data;

	public TrackExportSetting()
	{
		data = new Bundle();
	}

	/**
	 * Wraps the given bundle directly, so later setters change the caller's bundle too.
	 */
	public TrackExportSetting(Bundle bundle)
	{
		data = bundle;
	}

	public String getPath()
	{
		return data.getString(KEY_path);
	}

	public void setPath(String newPath)
	{
		data.putString(KEY_path, newPath);

	}

	public String getStartTime()
	{
		return data.getString(KEY_start);
	}

	public void setStartTime(String startTime)
	{
		data.putString(KEY_start, startTime);
	}

	public String getEndTime()
	{
		return data.getString(KEY_end);
	}

	public void setEndTime(String endTime)
	{
		data.putString(KEY_end, endTime);
	}

	public String getPrjName()
	{
		return data.getString(KEY_prj);
	}

	public void setPrjName(String prjName)
	{
		data.putString(KEY_prj, prjName);
	}

	public String getTimeFormat()
	{
		return data.getString(KEY_format);
	}

	public void setTimeFormat(String format)
	{
		data.putString(KEY_format, format);
	}

	public void setCoordType(int coordType)
	{
		data.putInt(KEY_coord, coordType);
	}

	/**
	 * Returns 0 when no coordinate type was set.
	 */
	public int getCoordType()
	{
		return data.getInt(KEY_coord);
	}

	public void setIsByDay(boolean isByDay)
	{
		data.putBoolean(KEY_day, isByDay);

	}

	/**
	 * The three flags default to true when absent, so an empty bundle exports both points and
	 * lines, split by day.
	 */
	public boolean isByDay()
	{
		return data.getBoolean(KEY_day, true);
	}

	public String getFileType()
	{
		return data.getString(KEY_fileType);
	}

	public void setFileType(String fileType)
	{
		data.putString(KEY_fileType, fileType);
	}

	public void setExportPoint(boolean isExport)
	{
		data.putBoolean(KEY_exportPoint, isExport);
	}

	public boolean isExportPoint()
	{
		return data.getBoolean(KEY_exportPoint, true);
	}

	public void setExportLine(boolean isExport)
	{
		data.putBoolean(KEY_exportLine, isExport);

	}

	public boolean isExportLine()
	{
		return data.getBoolean(KEY_exportLine, true);

	}

	/**
	 * Returns the backing bundle, ready to place in a Message.
	 */
	public Bundle toBundle()
	{
		return data;
	}
}
