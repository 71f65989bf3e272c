/*
 * Stores sampling and uploading settings per entity name, plus a capped queue of JSON entity
 * points, in one SQLite file reached through a single lazily created instance. getInstance opens
 * the writable handle once, and every other method uses that handle. Those methods are
 * synchronized on the instance, so their reads and deletes do not interleave. Points are added by
 * insertEntityPoint, which evicts a row once the cap is reached. They are read newest first by
 * queryEntityPoints and removed by passing that same list to deleteWaypoints.
 */
package com.qx.wz.dbservice.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qx.wz.dbservice.dbObject.CloudTrackConfigDO;
import com.qx.wz.dbservice.dbObject.WaypointDO;

import java.util.ArrayList;
import java.util.List;

public class WzCloudTrackDBHelper extends SQLiteOpenHelper {

    private final static String DATA_COLLECTING_CONFIG_TABLE_NAME = "sdk_config";
    private final static String ENTITY_POINT_TABLE_NAME = "entity_point";
    private static final String TAG = "WzCloudTrackDBHelper";

    /**
     * Single shared instance, created on the first getInstance call; the context given to later
     * calls is ignored.
     */
    private static WzCloudTrackDBHelper mWzCloudTrackDBHelper;
    /**
     * Writable handle opened in getInstance and used by every query, insert and delete.
     */
    private SQLiteDatabase mDB;
    private int dbLimit = 10000; // 数据库内数据条数上限，超出上限删除首行数据

    private WzCloudTrackDBHelper(Context context) {
        // Version 2: opening an older file runs onUpgrade, which drops and recreates both tables.
        super(context, "wz" + ".cdb", null, 2);
    }

    private void dropAllTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + DATA_COLLECTING_CONFIG_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + ENTITY_POINT_TABLE_NAME);
    }

    public static synchronized WzCloudTrackDBHelper getInstance(Context context) {
        if (mWzCloudTrackDBHelper == null) {
            mWzCloudTrackDBHelper = new WzCloudTrackDBHelper(context);
            mWzCloudTrackDBHelper.mDB = mWzCloudTrackDBHelper.getWritableDatabase();
        }
        return mWzCloudTrackDBHelper;
    }

    public synchronized int countEntityPoints() {
        // Counts by loading every row of the table into a cursor and taking its size.
        Cursor res = mDB.query(ENTITY_POINT_TABLE_NAME, null, null, null,
                null, null, null);
        int count = res.getCount();
        res.close();

        return count;
    }

    public synchronized void deleteConfig(String entityName) {
        mDB.delete(DATA_COLLECTING_CONFIG_TABLE_NAME, "entity_name = ?", new String[]{entityName});
    }

    /**
     * Removes one row, whichever the unordered query yields first. insertEntityPoint calls it to
     * make room once the cap is hit; on an empty table it does nothing.
     */
    public synchronized void deleteFirstEntry() {
        Cursor res = mDB.query(ENTITY_POINT_TABLE_NAME, null, null, null,
                null, null, null);

        if (res.moveToFirst()) {
            String id = res.getString(res.getColumnIndex("id"));
            mDB.delete(ENTITY_POINT_TABLE_NAME, "id = ?", new String[]{id});
        }
        res.close();

    }

    public synchronized void deleteWaypoints(List<WaypointDO> waypointDOList) {
        if (waypointDOList != null && !waypointDOList.isEmpty()) {
            long startId = waypointDOList.get(0).getId();
            long endId = waypointDOList.get(waypointDOList.size() - 1).getId();
            // the list comes in descending id order, so the last id is the lower bound
            mDB.delete(ENTITY_POINT_TABLE_NAME, "id >= ? and id <= ?", new String[]{endId + "", startId + ""});

        }
    }

    public synchronized CloudTrackConfigDO getConfig(String entityName) {

        CloudTrackConfigDO ctcdo = null;
        // Only the first matching row is read, because insertConfig does not prevent several rows
        // with one entity name. Returns null when none match, and appending an empty string turns
        // a null name into the text null.
        Cursor cursorCount = mDB.rawQuery("SELECT * FROM " + DATA_COLLECTING_CONFIG_TABLE_NAME
                + " WHERE entity_name = ?", new String[]{entityName + ""});

        if (cursorCount.moveToNext()) {
            long id = cursorCount.getLong(cursorCount.getColumnIndex("id"));
            int samplingInterval = cursorCount.getInt(cursorCount.getColumnIndex("sampling_interval"));
            int uploadingInterval = cursorCount.getInt(cursorCount.getColumnIndex("uploading_interval"));
            ctcdo = new CloudTrackConfigDO(id, entityName, samplingInterval, uploadingInterval);
        }
        cursorCount.close();

        return ctcdo;

    }

    public synchronized long insertConfig(String entityName, int samplingInterval, int uploadingInterval) {

        ContentValues cv = new ContentValues();

        cv.put("entity_name", entityName);
        cv.put("sampling_interval", samplingInterval);
        cv.put("uploading_interval", uploadingInterval);

        // Returns the new row id, or -1 if the insert fails.
        return mDB.insert(DATA_COLLECTING_CONFIG_TABLE_NAME, null, cv);
    }

    public synchronized long insertEntityPoint(String entityJsonValue) {
        long result;
        // Evicts when the table already holds dbLimit rows or more. For example, with 10000 rows
        // one is deleted and the new row brings the count back to 10000.
        if (countEntityPoints() > dbLimit - 1) {
            deleteFirstEntry();
        }
        ContentValues cv = new ContentValues();
        cv.put("json_value", entityJsonValue);
        result = mDB.insert(ENTITY_POINT_TABLE_NAME, null, cv);

        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE IF NOT EXISTS " + DATA_COLLECTING_CONFIG_TABLE_NAME
                + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, entity_name TEXT, "
                + "sampling_interval INTEGER, uploading_interval INTEGER" + ");");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + ENTITY_POINT_TABLE_NAME
                + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, json_value TEXT" + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase discards all stored configs and points rather than migrating them.
        if (oldVersion < newVersion) {
            dropAllTables(db);
            onCreate(db);
        }
    }

    public synchronized List<WaypointDO> queryEntityPoints(int count) {
        List<WaypointDO> res = new ArrayList<>();
        // Returns at most count rows, newest first. deleteWaypoints relies on this order, treating
        // the last element's id as the low end of its range.
        Cursor cursor = mDB.rawQuery("SELECT * FROM " + ENTITY_POINT_TABLE_NAME
                + " ORDER BY ID DESC LIMIT ?", new String[]{count + ""});
        while (cursor.moveToNext()) {

            long id = cursor.getLong(cursor.getColumnIndex("id"));
            String jsonValue = cursor.getString(cursor.getColumnIndex("json_value"));
            res.add(new WaypointDO(id, jsonValue));
        }
        cursor.close();
        return res;
    }

}
