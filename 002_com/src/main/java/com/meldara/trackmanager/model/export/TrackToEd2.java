/*
 * Exports tracks into ED2 feature classes: a point class and a line class, each created only when
 * its setting is on. createEd2 deletes any earlier file at each target path and creates the
 * classes with a spatial reference in radians for geographic output or meters for projected
 * output. ExportToEd2 then passes every track through writeData for each class, which chooses
 * point or line writing from the class's geometry type, and saves and closes each class before
 * filling the next. The result is the ED2 success code, or the ED2 error code when no class could
 * be created.
 */
package com.meldara.trackmanager.model.export;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IEFieldSet;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_GisDB.IERow;

import android.database.Cursor;

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.trackmanager.model.helper.TrackExportHelper;
import com.meldara.trackmanager.model.model.DBTrack;
import com.meldara.trackmanager.model.model.TrackExportSetting;
import com.meldara.utils.U;
import com.meldara.utils.file.BackgroundWork;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TrackToEd2 {

    /**
     * Format patterns filled with the output folder and the project name; points and lines go to
     * separate files.
     */
    public static final String pointFileName = "%s/%s_track_temp_Point.ed2";
    public static final String lineFileName = "%s/%s_track_temp_Line.ed2";

    public static void ExportToEd2(List<DBTrack> dbs, TrackExportSetting setting,
            BackgroundWork.WorkHandler handler) {
        List<IEFeatureClassVectorEd2> list = createEd2(setting);
        // createEd2 returns null instead of an empty list, so this check covers both a failed
        // Create and neither point nor line export being enabled.
        if (list != null && list.size() >= 1) {
            // Every track is written into one class before that class is saved and closed, so each
            // class is completed independently of the other.
            for (IEFeatureClassVectorEd2 feature : list) {
                int size = dbs.size();
                for (int i = 0; i < size; i++) {
                    writeData(feature, dbs.get(i), setting);
                }
                feature.Save();
                feature.Close();
            }
            handler.complete(false, null, TrackExportTool.EXPORT_MSG_SHP_SUCCESS);
        } else {
            handler.complete(false, null, TrackExportTool.EXPORT_MSG_ED2_EEROR);
        }
    }

    private static List<IEFeatureClassVectorEd2> createEd2(TrackExportSetting setting) {
        List<IEFeatureClassVectorEd2> list = new ArrayList<IEFeatureClassVectorEd2>();
        IEStruct.Spatial_Ref spatial_Ref = new IEStruct.Spatial_Ref();
        // Geographic output is declared in radians, matching createLine and createPoints, which
        // pass geographic coordinates through without converting them to degrees.
        if (setting.getCoordType() == 0) {
            spatial_Ref.coorSystem(IEGisDB_Base.E_COOR_SYSTEM_TYPE.E_COOR_SYSTEM_TYPE_GEO.toInt());
            spatial_Ref.coorUnit(IEGisDB_Base.E_COOR_UNIT_TYPE.E_COOR_UNIT_TYPE_RADIAN.toInt());
        } else {
            spatial_Ref.coorSystem(IEGisDB_Base.E_COOR_SYSTEM_TYPE.E_COOR_SYSTEM_TYPE_PRJ.toInt());
            spatial_Ref.coorUnit(IEGisDB_Base.E_COOR_UNIT_TYPE.E_COOR_UNIT_TYPE_METER.toInt());
        }
        if (setting.isExportPoint()) {
            String path = String.format(pointFileName, setting.getPath(), setting.getPrjName());
            File file = new File(path);
            // Any earlier file is removed first so the class is rebuilt instead of reusing a file
            // from an earlier export.
            if (file.exists()) {
                file.delete();
            }
            IEFeatureClassVectorEd2 featureClassVectorEd2 = new IEFeatureClassVectorEd2();
            featureClassVectorEd2.SetSpatialRef(spatial_Ref);
            IEFieldSet fieldSet = new IEFieldSet();
            IEField filedTime = new IEField();
            filedTime.SetFieldName("LocateTime");
            filedTime.SetFieldType(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);
            // Time fields are sized to the length of the time format string, and the written
            // values are cut to that same length.
            filedTime.SetFieldLen(setting.getTimeFormat().length());
            fieldSet.AddField(filedTime);

            IEField filedUser = new IEField();
            filedUser.SetFieldName("User");
            filedUser.SetFieldType(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);
            filedUser.SetFieldLen(256);
            fieldSet.AddField(filedUser);
            // A Create result above zero counts as success; otherwise this class is left out of
            // the list and no points are exported.
            if (featureClassVectorEd2.Create(path,
                    IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_PNT.toInt(),
                    spatial_Ref, fieldSet) > 0) {
                list.add(featureClassVectorEd2);
            }
        }
        if (setting.isExportLine()) {
            String path = String.format(lineFileName, setting.getPath(), setting.getPrjName());
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            IEFeatureClassVectorEd2 featureClassVectorEd2 = new IEFeatureClassVectorEd2();
            // writeSingleLineFeature fills columns 2, 3 and 4 for the three fields added here, in
            // this order.
            IEFieldSet fieldSet = new IEFieldSet();
            IEField filedTime = new IEField();
            filedTime.SetFieldName("BeginTime");
            filedTime.SetFieldType(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);
            filedTime.SetFieldLen(setting.getTimeFormat().length());
            fieldSet.AddField(filedTime);

            IEField filedTime2 = new IEField();
            filedTime2.SetFieldName("EndTime");
            filedTime2.SetFieldType(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);
            filedTime2.SetFieldLen(setting.getTimeFormat().length());
            fieldSet.AddField(filedTime2);

            IEField filedUser = new IEField();
            filedUser.SetFieldName("User");
            filedUser.SetFieldType(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING);
            filedUser.SetFieldLen(256);
            fieldSet.AddField(filedUser);
            if (featureClassVectorEd2.Create(path,
                    IEGisDB_Base.E_GEO_TYPE.E_GEO_TYPE_LIN.toInt(),
                    spatial_Ref, fieldSet) > 0) {
                list.add(featureClassVectorEd2);
            }
        }
        // Returning null for an empty list lets the caller report the ED2 error code.
        if (list.size() <= 0) {
            return null;
        }
        return list;
    }

    private static void writeData(IEFeatureClassVectorEd2 shp, DBTrack track, TrackExportSetting setting) {
        // A track whose getUseTable returns null adds no feature to this class.
        if (null == track.getUseTable()) {
            return;
        }

        String beginTime = setting.getStartTime();
        String endTime = setting.getEndTime();

        // The class's geometry type chooses the writer; any type other than point or line writes
        // nothing.
        switch (shp.GetGeoType()) {
            case E_GEO_TYPE_PNT:
                writeSinglePointsFeature(shp, track, beginTime, endTime, setting.getTimeFormat(), (setting.getCoordType() == 0));
                break;
            case E_GEO_TYPE_LIN:
                if (!setting.isByDay()) {
                    writeSingleLineFeature(shp, track, beginTime, endTime, setting.getTimeFormat(), (setting.getCoordType() == 0));
                } else {
                    // By-day lines: n boundary times give n − 1 line features, one per consecutive
                    // pair, so three boundaries give two lines; a null block list writes no line.
                    List<String> tableTimes = TrackExportHelper.getTimeBlock(beginTime, endTime);
                    if (null == tableTimes) {
                        break;
                    }
                    int size = tableTimes.size();
                    for (int i = 0; i < size; i++) {
                        if (i + 1 < size) {
                            writeSingleLineFeature(shp, track, tableTimes.get(i), tableTimes.get(i + 1), setting.getTimeFormat(), (setting.getCoordType() == 0));
                        }
                    }
                }
                break;
        }
    }

    private static void writeSingleLineFeature(IEFeatureClassVectorEd2 shp, DBTrack track, String beginTime, String endTime, String format, boolean isGeo) {
        // A null line, from no matching table or no accepted point, stores no feature, so empty
        // ranges leave no empty geometry.
        IEGeoLine shpLine = createLine(track, beginTime, endTime, isGeo);
        if (shpLine != null) {
            IEFeature feature = shp.CreateFeature();
            IERow row = feature.CreateRow();
            int size = format.length();
            // Each time is localized and cut to the format's length: with a 10-character format
            // only the first 10 characters are kept, so the localized string must be at least that
            // long; a null result leaves the column unset.
            String beginT = U.toLocaleTime(beginTime);
            if (beginT != null) {
                row.SetStringValue(2, beginT.substring(0, size));
            }
            String endT = U.toLocaleTime(endTime);
            if (endT != null) {
                row.SetStringValue(3, endT.substring(0, size));
            }
            row.SetStringValue(4, track.getUserName());

            feature.SetGeometry(shpLine);
            feature.SetRow(row);
            feature.Store();
        }
    }

    private static void writeSinglePointsFeature(IEFeatureClassVectorEd2 shp, DBTrack track, String beginTime, String endTime, String format, boolean isGeo) {
        // An exception while building or storing points is printed and ends this track's point
        // export; features already stored stay in the class.
        try {
            List<PointInfo> list = createPoints(track, beginTime, endTime, isGeo);
            if (null == list || list.size() == 0) {
                return;
            }
            for (PointInfo pointInfo : list) {
                IEFeature feature = shp.CreateFeature();
                IERow row = feature.CreateRow();
                int size = format.length();
                // Each point carries its own row time from column 3 of the query, localized and
                // cut to the format length like the line times.
                String beginT = U.toLocaleTime(pointInfo.CreateTime);
                if (beginT != null) {
                    // The time goes to column 1 and the user name to column 2; createEd2 adds
                    // LocateTime before User.
                    row.SetStringValue(1, beginT.substring(0, size));
                }
                row.SetStringValue(2, track.getUserName());
                feature.SetGeometry(pointInfo.GeoPoint);
                feature.SetRow(row);
                feature.Store();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one line from every table the track reports for the range, in table and cursor order;
     * returns null when no table matches or no row passes the filter.
     */
    private static IEGeoLine createLine(DBTrack dbTrack, String beginTime, String endTime, boolean isGeo) {
        IEGeoLine shpLine = null;
        List<String> tableNames = dbTrack.queryTableName(beginTime, endTime);
        int size = tableNames.size();
        if (size == 0) {
            return null;
        }

        shpLine = new IEGeoLine();
        double btPoint[] = new double[3];
        for (int i = 0; i < size; i++) {
            Cursor cursor = dbTrack.queryOneTablePoints(beginTime, endTime, tableNames.get(i));
            if (cursor.getCount() == 0) {
                cursor.close();
                continue;
            }
            while (cursor.moveToNext()) {
                IEGeoPoint point = new IEGeoPoint();
                double x = cursor.getDouble(0);
                double y = cursor.getDouble(1);
                double z = cursor.getDouble(2);
                // Rows are read as latitude, longitude and height in radians; values beyond ±π/2
                // latitude or ±π longitude, or exactly at 0,0, are skipped.
                if (x > Math.PI / 2.0 || x < -Math.PI / 2.0 || y > Math.PI
                        || y < -Math.PI || (x == 0.0 && y == 0.0)) {
                    continue;
                }
                // Geographic points stay in radians, with X taken from the longitude column and Y
                // from the latitude column, the reverse of the row's column order.
                if (isGeo) { //大地坐标
                    point.SetX(y);
                    point.SetY(x);
                    point.SetZ(z);
                } else {//平面坐标
                    // blhToXyh writes plane coordinates into the reused btPoint array, whose
                    // values are copied into the point at once.
                    MathTool.blhToXyh(x, y, z, btPoint);
                    point.SetX(btPoint[0]);
                    point.SetY(btPoint[1]);
                    point.SetZ(btPoint[2]);
                }
                shpLine.AddPoint(point);
            }
            cursor.close();
        }
        // A line that received no point becomes null, so the caller stores nothing for it.
        if (shpLine.GetPointCount() == 0) {
            shpLine = null;
        }
        return shpLine;
    }

    /**
     * Same filter and conversion as createLine, but each accepted row becomes a separate
     * PointInfo; returns null rather than an empty list when nothing is accepted.
     */
    private static List<PointInfo> createPoints(DBTrack dbTrack, String beginTime, String endTime, Boolean isGeo) {
        List<PointInfo> list = null;
        List<String> tableNames = dbTrack.queryTableName(beginTime, endTime);
        int size = tableNames.size();
        if (size == 0) {
            return null;
        }

        list = new ArrayList<PointInfo>();
        double[] btPoint = new double[3];
        for (int i = 0; i < size; i++) {
            Cursor cursor = dbTrack.queryOneTablePoints(beginTime, endTime, tableNames.get(i));
            if (cursor.getCount() == 0) {
                cursor.close();
                continue;
            }
            while (cursor.moveToNext()) {
                IEGeoPoint point = new IEGeoPoint();
                double x = cursor.getDouble(0);
                double y = cursor.getDouble(1);
                double z = cursor.getDouble(2);
                if (x > Math.PI / 2.0 || x < -Math.PI / 2.0 || y > Math.PI
                        || y < -Math.PI || (x == 0.0 && y == 0.0)) {
                    continue;
                }
                if (isGeo) { //大地坐标
                    point.SetX(y);
                    point.SetY(x);
                    point.SetZ(z);
                } else {//平面坐标
                    MathTool.blhToXyh(x, y, z, btPoint);
                    point.SetX(btPoint[0]);
                    point.SetY(btPoint[1]);
                    point.SetZ(btPoint[2]);
                }
                // Column 3 holds the row's time string, kept raw until it is localized when
                // written.
                list.add(new PointInfo(point, cursor.getString(3)));
            }
            cursor.close();
        }
        if (list.size() == 0) {
            list = null;
        }
        return list;
    }

    /**
     * Pairs a converted geometry with the raw time string of its row, so the writer can fill the
     * time field point by point.
     */
    private static class PointInfo {

        public IEGeoPoint GeoPoint;
        public String CreateTime;

        public PointInfo(IEGeoPoint geoPoint, String timer) {
            this.GeoPoint = geoPoint;
            this.CreateTime = timer;
        }
    }

}
