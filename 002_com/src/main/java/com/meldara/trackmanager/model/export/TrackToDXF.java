/*
 * Writes all selected tracks into a single DXF file named after the project, through a static
 * DxfManager that every helper adds entities to. ExportToDxf creates the date formatters and the
 * manager, then for each track writeData adds point entities and one or more polylines, each
 * polyline labelled with a date at its middle vertex. Only after all tracks are added is an older
 * file deleted, the drawing written and the manager released, followed by the DXF success code.
 * The manager and formatters are static fields reassigned on every call, so the helpers work only
 * after ExportToDxf has set them.
 */
package com.meldara.trackmanager.model.export;

import android.database.Cursor;

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.dxflib.DL_Attributes;
import com.meldara.dxflib.DxfManager;
import com.meldara.dxflib.PointData;
import com.meldara.dxflib.PolylineData;
import com.meldara.dxflib.TextData;
import com.meldara.dxflib.Vertex;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.helper.TrackExportHelper;
import com.meldara.trackmanager.model.model.DBTrack;
import com.meldara.trackmanager.model.model.TrackExportSetting;
import com.meldara.utils.file.BackgroundWork;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 点、线导出到图层0，线型BYLAYER
 * 坐标类型为0时按经纬度导出，否则按平面坐标导出
 */
public class TrackToDXF {

	private static final int DEFAULT_WIDTH = -1;
	private static final String DEFAULT_LTYPE = "BYLAYER";
	private static DxfManager      mDxfManager;
	private static SimpleDateFormat mSimpleDateFormat;
	private static SimpleDateFormat mSimpleDateFormatLast;

	public static void ExportToDxf(List<DBTrack> dbs, TrackExportSetting setting,
		BackgroundWork.WorkHandler handler)
	{
		// Null or empty input returns without calling handler.complete, so no result code is
		// reported for it.
		if (null == dbs || dbs.isEmpty() || null == setting) {
			return;
		}

		// The first format parses the begin time given to each polyline label and the second
		// rewrites it as a date only.
		mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mSimpleDateFormatLast = new SimpleDateFormat("yyyy-MM-dd");

		String path = String.format("%s/%s_track.dxf", setting.getPath(), setting.getPrjName());
		mDxfManager = new DxfManager();
		int size = dbs.size();
		for (int i = 0; i < size; ++i) {
			writeData(dbs.get(i), setting);
		}
		File file = new File(path);
		// Deletion happens only after all entities are collected, so an earlier file stays in
		// place if collecting throws.
		if (file.exists()) {
			file.delete();
		}
		mDxfManager.writeFile(path);
		// After release the static field still refers to this manager until the next export
		// replaces it.
		mDxfManager.release();
		handler.complete(false, null, TrackExportTool.EXPORT_MSG_DXF_SUCCESS);
	}

	private static void writeData(DBTrack track, TrackExportSetting setting) {
		// A track whose getUseTable returns null contributes no entity at all.
		if (null == track.getUseTable()) {
			return;
		}

		String beginTime = setting.getStartTime();
		String endTime = setting.getEndTime();
		boolean isGeo = (setting.getCoordType() == 0);

		if (setting.isExportPoint()) {
			writePoints(track, beginTime, endTime, setting.getTimeFormat(), isGeo);
		}

		if (setting.isExportLine()) {
			if (!setting.isByDay()) {
				writeSinglePolyline(track, beginTime, endTime, setting.getTimeFormat(), isGeo);
			} else {
				// By-day mode splits the range into boundary times and draws one polyline per
				// consecutive pair: four boundaries give three polylines, 0 to 1, 1 to 2 and 2 to
				// 3, and the last entry only closes a pair.
				List<String> tableTimes = TrackExportHelper.getTimeBlock(beginTime, endTime);
				if (null != tableTimes) {
					int size = tableTimes.size();
					for (int i = 0; i < size; i++) {
						if (i + 1 < size) {
							writeSinglePolyline(track, tableTimes.get(i), tableTimes.get(i + 1), setting.getTimeFormat(), isGeo);
						}
					}
				}
			}
		}
	}

	private static void writeSingleFeature(DBTrack track, String beginTime, String endTime, String timeFormat, boolean isGeo) {
		writeSinglePolyline(track, beginTime, endTime, timeFormat, isGeo);
	}
	private static void writeSinglePolyline(DBTrack track, String beginTime, String endTime, String timeFormat, boolean isGeo) {
		ArrayList<Vertex> list = getVertexs(track, beginTime, endTime, isGeo);
		if (null == list || list.isEmpty()) {
			return;
		}
		// The vertex count is given up front, then the vertices are added in query order.
		PolylineData polyline = new PolylineData(list.size(), 0, 0, 0);
		for (Vertex v : list) {
			polyline.addVertex(v);
		}
		polyline.setEntityAttributes(setDefaultAttribute());
		mDxfManager.addEntity(polyline);
		// The label sits on the middle vertex: with 5 vertices the index is 5/2 = 2, with 2
		// vertices it is 1.
		setDefaultAnnotationByDate(list.get(list.size()/2), beginTime, isGeo);
	}


	private static void writePoints(DBTrack track, String beginTime, String endTime, String timeFormat, boolean isGeo) {

		addPoints(track, beginTime, endTime, isGeo);
	}


	/**
	 * Collects vertices for one time range from every table the track reports for it; returns null
	 * when no table matches, but an empty list when tables exist yet no row passes the filter.
	 */
	private static ArrayList<Vertex> getVertexs(DBTrack dbTrack, String beginTime, String endTime, boolean isGeo) {
		ArrayList list = new ArrayList<Vertex>();

		List<String> tableNames = dbTrack.queryTableName(beginTime, endTime);
		int size = tableNames.size();
		if (size == 0) {
			return null;
		}

		// Scratch arrays reused for every row; each Vertex receives the values as doubles, so
		// later rows do not change earlier vertices.
		double btPoint[] = new double[ 3 ];
		double btPoint2[] = new double[ 3 ];

		for (int i = 0; i < size; i++) {
			Cursor cursor = dbTrack.queryOneTablePoints(beginTime, endTime, tableNames.get(i));
			if (cursor.getCount() == 0) {
				cursor.close();
				continue;
			}

			while (cursor.moveToNext()) {
				btPoint[ 0 ] = cursor.getDouble(0);
				btPoint[ 1 ] = cursor.getDouble(1);
				btPoint[ 2 ] = cursor.getDouble(2);
				// Columns 0 and 1 are read as latitude and longitude in radians: rows beyond ±π/2
				// latitude or ±π longitude, or exactly at 0,0, are dropped.
				if (btPoint[ 0 ] > Math.PI / 2.0 || btPoint[ 0 ] < -Math.PI / 2.0 || btPoint[ 1 ] > Math.PI
						|| btPoint[ 1 ] < -Math.PI || (btPoint[ 0 ] == 0.0 && btPoint[ 1 ] == 0.0)) {
					continue;
				}

				if (isGeo) {
					// Radians to degrees, for example 0.5236 × 180 / π ≈ 30.0; the Vertex takes
					// longitude as X and latitude as Y.
					btPoint2[ 0 ] = btPoint[ 0 ] * 180.0 / Math.PI;
					btPoint2[ 1 ] = btPoint[ 1 ] * 180.0 / Math.PI;
					btPoint2[ 2 ] = btPoint[ 2 ];
					list.add(new Vertex(btPoint2[ 1 ], btPoint2[ 0 ], btPoint2[ 2 ], 0));
				} else {
					// blhToXyh fills btPoint2 with plane coordinates, which are used in the order
					// it returns them.
					MathTool.blhToXyh(btPoint[ 0 ], btPoint[ 1 ], btPoint[ 2 ], btPoint2);
					list.add(new Vertex(btPoint2[ 0 ], btPoint2[ 1 ], btPoint2[ 2 ], 0));
				}
			}
			cursor.close();
		}

		return list;
	}

	/**
	 * Same table walk, row filter and conversion as getVertexs, but each accepted row becomes its
	 * own point entity added straight to the manager.
	 */
	private static void addPoints(DBTrack dbTrack, String beginTime, String endTime, boolean isGeo) {
		List<String> list = dbTrack.queryTableName(beginTime, endTime);
		int size = list.size();
		if (size == 0) {
			return;
		}

		double btPoint[] = new double[ 3 ];
		double btPoint2[] = new double[ 3 ];

		for (int i = 0; i < size; i++) {
			Cursor cursor = dbTrack.queryOneTablePoints(beginTime, endTime, list.get(i));
			if (cursor.getCount() == 0) {
				cursor.close();
				continue;
			}

			while (cursor.moveToNext()) {	
				btPoint[ 0 ] = cursor.getDouble(0);
				btPoint[ 1 ] = cursor.getDouble(1);
				btPoint[ 2 ] = cursor.getDouble(2);

				if (btPoint[ 0 ] > Math.PI / 2.0 || btPoint[ 0 ] < -Math.PI / 2.0 || btPoint[ 1 ] > Math.PI
						|| btPoint[ 1 ] < -Math.PI || (btPoint[ 0 ] == 0.0 && btPoint[ 1 ] == 0.0)) {
					continue;
				}

				if (isGeo) {
					btPoint2[ 0 ] = btPoint[ 0 ] * 180.0 / Math.PI;
					btPoint2[ 1 ] = btPoint[ 1 ] * 180.0 / Math.PI;
					btPoint2[ 2 ] = btPoint[ 2 ];
					PointData point = new PointData(btPoint2[1], btPoint2[0], btPoint2[2]);
					point.setEntityAttributes(setDefaultAttribute());
					mDxfManager.addEntity(point);
				} else {
					MathTool.blhToXyh(btPoint[ 0 ], btPoint[ 1 ], btPoint[ 2 ], btPoint2);
					PointData point = new PointData(btPoint2[ 0 ], btPoint2[ 1 ], btPoint2[ 2 ]);
					point.setEntityAttributes(setDefaultAttribute());
					mDxfManager.addEntity(point);
				}
			}
			cursor.close();
		}
	}
	/**
	 * A fresh attribute object per entity keeps the width change made for labels from reaching
	 * points or polylines; if a setter throws, the error is logged and the partly filled object is
	 * still returned.
	 */
	private static DL_Attributes setDefaultAttribute() {
		DL_Attributes attributes = new DL_Attributes();
		try {
			attributes.setLayer("0");
			attributes.setLinetype(DEFAULT_LTYPE);
			attributes.setWidth(100);
			attributes.setColor(7);
			attributes.setLinetypeScale(1.0);
		} catch (Exception e) {
			LogUtil.addError(e, TrackToDXF.class.getSimpleName(), "setDefaultAttribute");
		}
		return attributes;
	}
	private static void setDefaultAnnotationByDate(Vertex v, String date, boolean isGeo) {
		if (null == v) {
			return;
		}
		String p = date;
		// If the begin time does not match the full date-time pattern, the exception is printed
		// and the label keeps the raw string.
		try {
			Date d = mSimpleDateFormat.parse(date);
			p = mSimpleDateFormatLast.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		DL_Attributes a = setDefaultAttribute();
		double height = 0.1;
		// In geographic mode the label uses height 0.08 and width 1 instead of 0.1 and the default
		// width 100.
		if (isGeo) {
			height = 0.08;
			a.setWidth(1);
		}
		// The text is anchored at the vertex's own X, Y and Z, so it lies in the same coordinate
		// space as its polyline.
		TextData text = new TextData(v.getPx(), v.getPy(), v.getPz(),
			0, 0,
			0, height,
			1, 0,
			0,  0, p,
			"STANDARD", 0);

		text.setEntityAttributes(a);
		mDxfManager.addEntity(text);
	}
}
