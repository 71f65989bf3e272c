/*
 * Reads and writes per-point GPS metadata kept in a .gps file beside each .ed2 file, through
 * IEMetaData and IERow. getMetaData maps the path, opens or creates the file, and runs
 * MetaDataAttach.addColumn, reopening if it reports a change. The other methods use that handle to
 * get, add, update or remove rows keyed by geo id and point index. Extended columns are touched
 * only when the field set has more than twelve fields. Dates are stored as two packed integers,
 * yyyyMMdd and HHmmss.
 */
package com.meldara.trackmanager.model.GpsData;

import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEMetaData;
import EMap.IO_GisDB.IERow;

import android.text.TextUtils;

import com.meldara.log.LogUtil;
import com.meldara.utils.U;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MetaDataManage {

    public MetaDataManage() {

    }
    
    /**
     * Swaps a trailing .ed2 for .gps, so /x/track.ed2 gives /x/track.gps. A path not ending in
     * .ed2 comes back unchanged.
     */
    public static String getMetaDataFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return filePath.replaceFirst("\\.ed2$", ".gps");
    }

    /**
     * Joins GetFilePath and GetFileName with no separator added between them.
     */
    public static IEMetaData getMetaData(IEFeatureClassVectorEd2 featureClass) {
        if (featureClass == null) {
            return null;
        }

        return getMetaData(featureClass.GetFilePath()+featureClass.GetFileName());
    }

    /**
     * Returns an open handle, or null when the path is empty or Open or Create returns 0.
     * deleteFeature closes the handle it gets here once it is done.
     */
    public static IEMetaData getMetaData(String filePath) {
        if(TextUtils.isEmpty(filePath)) {
            return null;
        }

        String metaDataFilePath = getMetaDataFilePath(filePath);
        IEMetaData metaData = new IEMetaData();
        if (new File(metaDataFilePath).exists()) {
            if (metaData.Open(metaDataFilePath) == 0) {
                return null;
            }
        } else {
            if (metaData.Create(metaDataFilePath, 0, null) == 0) {
                return null;
            }
        }
        //打开文件，给文件增加字段
        if (MetaDataAttach.addColumn(metaDataFilePath)) {
            // addColumn changes the file through its own SQLite connection, so this handle is
            // closed and reopened to see the new fields. A failed reopen gives null.
            metaData.Close();
            if (metaData.Open(metaDataFilePath) == 0) {
                return null;
            }
        }
        return metaData;
    }

    /**
     * Returns null when metaData is null or no row exists for geo and index. Files at twelve
     * fields or fewer skip the extended columns, leaving those members as a new MetadataInfo holds
     * them.
     */
    public static MetadataInfo getMetaInfo(IEMetaData metaData, int geo, int index) {
        MetadataInfo result = null;
        if (metaData != null) {
            result = new MetadataInfo();
            IERow tempRow = metaData.GetRow(geo, index);
            if (tempRow != null) {
                result.antannaHeight = (float) tempRow.GetDoubleValue("antanna_height");
                result.latitude = tempRow.GetDoubleValue("b");
                result.longitude = tempRow.GetDoubleValue("l");
                result.altitude = tempRow.GetDoubleValue("h");
                result.gpsTime = getDate(tempRow.GetLongValue("date"), tempRow.GetLongValue("time"));
                result.hdop = (float) tempRow.GetDoubleValue("hdop");
                result.recordType = (byte) tempRow.GetLongValue("record_type");
                result.solutionType = (byte) tempRow.GetLongValue("sol_type");
                if (metaData.GetFieldSet().GetFieldNum() > 12) {
                    MetaDataAttach.attachGet(result, tempRow);
                }
            } else {
                result = null;
            }
        }
        return result;
    }
    
    /**
     * Builds a fresh row and appends it, returning true only when AddRow returns 1. A null row
     * from CreateRow is logged and gives false.
     */
    public static boolean addMetaInfo(IEMetaData metaData, int geo, int index, MetadataInfo info) {
        boolean result = false;
        if (metaData != null && info != null) {
            IERow tempRow = metaData.CreateRow();
            if (tempRow == null) {
                LogUtil.i("MetaDataManage.class", "metaData createRow fail!");
            } else {
                tempRow.SetLongValue("geoId", geo);
                tempRow.SetLongValue("index", index);
                tempRow.SetDoubleValue("b", info.latitude);
                tempRow.SetDoubleValue("l", info.longitude);
                tempRow.SetDoubleValue("h", info.altitude);
                tempRow.SetDoubleValue("antanna_height", info.antannaHeight);
                tempRow.SetDoubleValue("hdop", info.hdop);
                tempRow.SetLongValue("date", getIntDate(info.gpsTime));
                tempRow.SetLongValue("time", getIntTime(info.gpsTime));
                tempRow.SetLongValue("record_type", info.recordType);
                tempRow.SetLongValue("sol_type", info.solutionType);
                if (metaData.GetFieldSet().GetFieldNum() > 12) {
                    MetaDataAttach.attachSet(info, tempRow);
                }
                result = (metaData.AddRow(tempRow) == 1);
            }
        }
        return result;
    }

    /**
     * Rewrites an existing row and commits it with UpdateRow. If no row exists for geo and index,
     * it falls back to addMetaInfo, so the call acts as insert-or-update.
     */
    public static boolean updateMetaInfo(IEMetaData metaData, int geo, int index, MetadataInfo info) {
        boolean result = false;
        if (metaData != null && info != null) {
            IERow tempRow = metaData.GetRow(geo, index);
            if (tempRow != null) {
                tempRow.SetLongValue("geoId", geo);
                tempRow.SetLongValue("index", index);
                tempRow.SetDoubleValue("b", info.latitude);
                tempRow.SetDoubleValue("l", info.longitude);
                tempRow.SetDoubleValue("h", info.altitude);
                tempRow.SetDoubleValue("antanna_height", info.antannaHeight);
                tempRow.SetDoubleValue("hdop", info.hdop);
                tempRow.SetLongValue("date", getIntDate(info.gpsTime));
                tempRow.SetLongValue("time", getIntTime(info.gpsTime));
                tempRow.SetLongValue("record_type", info.recordType);
                tempRow.SetLongValue("sol_type", info.solutionType);
                if (metaData.GetFieldSet().GetFieldNum() > 12) {
                    MetaDataAttach.attachSet(info, tempRow);
                }
                if (metaData.UpdateRow(geo, index) == 1) {
                    result = true;
                }
            } else {
                result = addMetaInfo(metaData, geo, index, info);
            }
        }
        return result;
    }

    /**
     * True only when RemoveRows returns 1.
     */
    public static boolean clearMetaInfo(IEMetaData metaData, int geo) {
        boolean result = false;
        if (metaData != null) {
            if (metaData.RemoveRows(geo) == 1) {
                result = true;
            }
        }
        return result;
    }

    public static boolean deleteMetaInfo(IEMetaData metaData, int geo, int index) {
        boolean result = false;
        if (metaData != null) {
            if (metaData.RemoveRow(geo, index) == 1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * getMetaData maps an .ed2 path to its .gps file and uses a .gps path as is. The result of
     * RemoveRows is not checked.
     */
    public static void deleteFeature(String metaDataFilePath, int geoId) {
        IEMetaData metaData = MetaDataManage.getMetaData(metaDataFilePath);
        if (metaData == null) {
            return;
        }
        metaData.RemoveRows(geoId);
        metaData.Close();
    }

    /**
     * Unpacks the packed integers by division and subtraction. For time 134502: hour = 13, minute
     * = (134502 - 130000) / 100 = 45, second = 2. The Date constructor works in the local time
     * zone and rolls out-of-range parts over rather than throwing.
     */
    public static Date getDate(int date, int time) {
        Date dt;
        try {
            int year = date / 10000;
            int month = (date - year * 10000) / 100;
            int day = date - year * 10000 - month * 100;

            int hour = time / 10000;
            int minute = (time - hour * 10000) / 100;
            int second = time - hour * 10000 - minute * 100;
            dt = new Date(year - 1900, month - 1, day, hour, minute, second);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback value: the current clock time minus U.getTimezoneOffset().
            dt = new Date(new Date().getTime() - U.getTimezoneOffset());
        }
        return dt;
    }

    /**
     * Formats the date in the default time zone and reads year, month and day from fixed
     * positions, packing them as year * 10000 + month * 100 + day. A null date throws inside the
     * try and gives -1.
     */
    public static int getIntDate(Date date) {
        int result = -1;
        try {
            String value = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date);
            int year = Integer.parseInt(value.substring(0, 4));
            int month = Integer.parseInt(value.substring(5, 7));
            int day = Integer.parseInt(value.substring(8, 10));
            result = year * 10000 + month * 100 + day;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Reads hour, minute and second from positions 11, 14 and 17 of the formatted string. For
     * 13:45:02 this gives 13 * 10000 + 45 * 100 + 2 = 134502, and -1 on failure.
     */
    public static int getIntTime(Date date) {
        int result = -1;
        try {
            String value = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date);
            int hour = Integer.parseInt(value.substring(11, 13));
            int min = Integer.parseInt(value.substring(14, 16));
            int second = Integer.parseInt(value.substring(17, 19));
            result = hour * 10000 + min * 100 + second;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
