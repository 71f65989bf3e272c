/*
 * Loads the track databases listed in the combined database and reads their points for replay as
 * TrackPoint objects. queryAllTrackPoints drives the flow: it opens every listed track file,
 * splits the requested range into day slices through TrackExportHelper, reads each slice table by
 * table, and then closes the databases. Small wrappers guard the DBTrack queries against a null
 * database or an empty table name. Other helpers compute a segment length, format a span of
 * milliseconds and shift a stored time by eight hours. State lives in static fields shared by all
 * callers, including a cached instrument number and the combined database instance.
 */
package com.meldara.trackmanager.model.helper;

import android.database.Cursor;
import android.text.TextUtils;

import com.meldara.code.dev.ZHDCode;
import com.meldara.code.dev.ZHDRegister;
import com.meldara.database.ProjectEntity;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.model.DBCombin;
import com.meldara.trackmanager.model.model.DBTrack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TrackReplayHelper {
    private static final String TAG = TrackReplayHelper.class.getSimpleName();
    /**
     * The dot is escaped because String.split takes a regular expression, in which a bare dot
     * matches every character.
     */
    private static String mSplit = "\\.";
    private static DBTrack _dbTrack;
    private static DBCombin mDbCombin;
    /**
     * Parses and formats times without milliseconds; changeUtcToTime strips the fractional part
     * before using it.
     */
    private static SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  // 数据库获取时间格式转化
    private static String mMachineNum = null;

    // 仪器号为7个0
    private static final String MACHINE_NUM = "0000000";

    // 获取仪器号
    private static String getMachineNum() {
        // The value is fetched again while it is unset or still the seven-zero placeholder, so a
        // device code registered later is picked up; a null device keeps the placeholder.
        if (mMachineNum == null || mMachineNum.equals(MACHINE_NUM)) {
            ZHDCode code = ZHDRegister.get();
            if (code != null) {
                mMachineNum = code.device;
            }

            if (mMachineNum == null) {
                mMachineNum = MACHINE_NUM;
            }
        }
        return mMachineNum;
    }

    // 查询所有轨迹库
    public static List<DBTrack> queryAllTrackkDatabase() {
        // Returns null when the combined database is not open, lists no track files, or none of
        // the listed files opens; the DBTrack objects returned are still open.
        List<DBTrack> dbTracks = null;
        mDbCombin = DBCombin.getInstance();
        if (mDbCombin.isOpenDB) {
            Cursor trackDt = mDbCombin.queryAllTrkDB();
            if (trackDt == null || trackDt.getCount() <= 0) {
                if (trackDt != null) trackDt.close();
                return null;
            }

            DBTrack dbTrack;
            String dbFolder = ProjectEntity.getInstance().getTrackFolder();
            String trackPath;
            dbTracks = new ArrayList<>();
            while (trackDt.moveToNext()) {
                // Column 2 gives the file's base name; .trk is added and the result is joined to
                // the track folder with no separator in between.
                trackPath = trackDt.getString(2) + ".trk";
                dbTrack = new DBTrack();
                if (dbTrack.open(dbFolder + trackPath)) {
                    // Column 4 gives the user name stored on the DBTrack.
                    dbTrack.setUserName(trackDt.getString(4));
                    dbTracks.add(dbTrack);
                }
            }

            trackDt.close();

            if (dbTracks.size() == 0) {
                dbTracks = null;
            }
        }
        return dbTracks;
    }

    // 根据设置时间段获取轨迹表名
    public static List<String> queryTableNames(DBTrack dbTrack,String startTime, String endTime) {
        // These wrappers return null or 0 for a missing database instead of calling into it.
        if (dbTrack == null) {
            return null;
        }

        return dbTrack.queryTableName(startTime,endTime);
    }

    public static int queryTableCount(DBTrack dbTrack,String startTime, String endTime) {
        if (dbTrack == null) {
            return 0;
        }

        return dbTrack.queryCount(startTime,endTime);
    }

    public static Cursor queryOneTablePoints(DBTrack dbTrack,String tableName,String startTime, String endTime) {
        if (dbTrack == null || TextUtils.isEmpty(tableName)) {
            return null;
        }

        return dbTrack.queryOneTablePoints(startTime,endTime,tableName);
    }

    public static void closeAllTrackDb(List<DBTrack> dbTracks) {
        if (dbTracks == null || dbTracks.size() == 0) {
            return;
        }

        int dbSize = dbTracks.size();
        DBTrack dbTrack;
        for (int i = 0;i < dbSize;i++) {
            dbTrack = dbTracks.get(i);
            if (dbTrack != null) {
                // Closes each non-null database except one that is the same object as _dbTrack.
                if (dbTrack != _dbTrack){
                    dbTrack.closeDB();
                 }
            }
        }
    }


    // 获取按差日的时间段
    public static List<String> getTimeBlock(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return null;
        }
        return TrackExportHelper.getTimeBlock(startTime,endTime);
    }

    /**
     * 获取设置时间段的所有库的点，并根据时间段进行分类
     */
    public static List<TrackPoint> queryAllTrackPoints(String startTime, String endTime) {
        // Returns null when no database opened; otherwise returns a list, possibly empty, ordered
        // by database, then day slice, then table.
        List<DBTrack> dbTracks = queryAllTrackkDatabase();
        List<String> tableNames;
        List<String> timeBlocks;
        List<TrackPoint> trackPoints;
        if (dbTracks == null) {
            trackPoints = null;
        } else {
            trackPoints = new ArrayList<>();
            for (int i = 0;i < dbTracks.size();i++) {
                // 查询设置时间段内的轨迹表名
                tableNames = queryTableNames(dbTracks.get(i),startTime,endTime);
                // Databases with no tables in the whole range are skipped before any slicing.
                if (tableNames == null || tableNames.size() < 1) continue;
                // 获取以天规则的时间段
                timeBlocks = getTimeBlock(startTime,endTime);
                if (timeBlocks == null) continue;

                int timeBlockSize = timeBlocks.size();
                for (int j = 0;j < timeBlockSize;j++) {
                    if (j + 1 < timeBlockSize) {
                        String blockStart = timeBlocks.get(j);
                        String blockEnd = timeBlocks.get(j + 1);
                        for (int k = 0;k < tableNames.size();k++) {
                            //根据时间跨度获取对应的点信息
                            Cursor cursor = queryOneTablePoints(dbTracks.get(i), tableNames.get(k), blockStart, blockEnd);
                            if (cursor == null) continue;
                            if (cursor.getCount() == 0) { cursor.close(); continue; }

                            // Each point keeps its latitude and longitude both in degrees and as
                            // raw radians; unlike the export, no range or 0,0 filter is applied
                            // here.
                            while (cursor.moveToNext()) {
                                // 坐标信息
                                TrackPoint clipTrack = new TrackPoint();
                                // 经纬度
                                clipTrack.setLat(Math.toDegrees(cursor.getDouble(0)));
                                clipTrack.setLng(Math.toDegrees(cursor.getDouble(1)));
                                // 高程
                                clipTrack.setZ(cursor.getDouble(2));
                                // 纬经度
                                clipTrack.setRadX(cursor.getDouble(0));
                                clipTrack.setRadY(cursor.getDouble(1));
                                //时间
                                String utcTime = cursor.getString(3);
                                // 轨迹记录时间
                                clipTrack.setRecordTime(changeUtcToTime(utcTime));
                                trackPoints.add(clipTrack);
                            }
                            cursor.close();
                        }
                    }
                }
            }

            // The databases are closed only after every cursor read from them has been closed.
            closeAllTrackDb(dbTracks);
        }

        return trackPoints;
    }

    // 计算轨迹距离
    public static double calCulateTrackLength(double lat1, double lon1, double lat2, double lon2) {
        double length = 0;
        // A zero second point stands for no previous point, so the first point of a track adds 0
        // instead of a distance from 0,0; otherwise the arc from dis is returned in kilometres.
        if (lat2 == 0 && lon2 == 0) {
          length = 0;
        } else {
            length = TrackExportHelper.dis(lat1,lon1,lat2,lon2);
        }
        return length;
    }

    public static String getDatePoor(long ms) {
        // Splits milliseconds into days, hours, minutes and whole seconds with no zero padding;
        // example: 90061000 ms gives 1D 1:1:1.
        return ms/(24*60*60*1000)+"D "+ms%(24*60*60*1000)/(60*60*1000)+":" + ms%(24*60*60*1000)%(60*60*1000)/(60*1000) + ":" + ms%(24*60*60*1000)%(60*60*1000)%(60*1000)/1000;
    }

    // 轨迹记录时间转化为北京时间
    public static String changeUtcToTime(String utcTime) {
        // Returns null for a null input or when the part before the first dot does not parse.
        if (utcTime == null) {
            return null;
        }
        String standardTime = null;
        String[] temp = utcTime.split(mSplit);
        utcTime = temp[0];
        Date date = null;
        try {
            date = mDateFormat.parse(utcTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // Adds eight hours through Calendar, which carries into the next day: 23:30:00.500
            // becomes 07:30:00 on the following day, with the fraction dropped.
            calendar.add(Calendar.HOUR_OF_DAY,8);
            Date revertDate = calendar.getTime();
            standardTime = mDateFormat.format(revertDate);
        } catch (ParseException e) {
            LogUtil.addError(e, TAG, "changeTimeFormat");
        }
        return standardTime;
    }

}
