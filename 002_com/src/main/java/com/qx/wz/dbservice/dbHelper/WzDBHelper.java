/*
 * Keeps three SQLite tables behind one lazily created, synchronized instance: first-in-first-out
 * queues of JSON strings for waypoints and for cloud logs, and network traffic records tagged with
 * a track id and a category. Queue rows are read oldest first by selectWaypoints or
 * selectCloudLogs, then removed by handing the same list to the matching delete method, which
 * deletes by id range. Traffic records are listed by getDistinctTracksForNetworkFlow, totalled per
 * track and category by countFlowSize, and cleared per track by deleteFlowsByTrackId. getInstance
 * must run first, since it opens the handle all other methods use.
 */
package com.qx.wz.dbservice.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qx.wz.dbservice.dbObject.CloudLogDO;
import com.qx.wz.dbservice.dbObject.WaypointDO;

import java.util.ArrayList;
import java.util.List;

public class WzDBHelper extends SQLiteOpenHelper {

    private final static String WAYPOINT_TABLE_NAME = "waypoint";
    private static final String TAG = "WzDBHelper";
    private final static String CLOUD_LOG_TABLE_NAME = "cloudLog";
    private final static String NETWORK_FLOW_TABLE_NAME = "networkFlow";
    /**
     * Single shared instance; the context passed to later getInstance calls is ignored.
     */
    private static WzDBHelper mWzDBHelper;
    /**
     * Writable handle opened once in getInstance.
     */
    private SQLiteDatabase mDB;

    private WzDBHelper(Context context) {
        // Raising this version drops every table on the next open, via onUpgrade.
        super(context, "wz" + ".db", null, 2);
    }

    private void dropAllTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + WAYPOINT_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + CLOUD_LOG_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + NETWORK_FLOW_TABLE_NAME);
    }

    public static synchronized WzDBHelper getInstance(Context context) {
        if (mWzDBHelper == null) {
            mWzDBHelper = new WzDBHelper(context);
            mWzDBHelper.mDB = mWzDBHelper.getWritableDatabase();
        }
        return mWzDBHelper;
    }

    public synchronized long countFlowSize(long trackId, String category) {
        // An aggregate query returns one row even when nothing matches, and in that case the
        // summed column holds SQL NULL. The fallback of 0 below applies only if the cursor yields
        // no row at all.
        String sql = "SELECT sum(flow_size) as flow_sizes FROM " + NETWORK_FLOW_TABLE_NAME + " WHERE " +
                "track_id = ? and category = ?";
        Cursor res = mDB.rawQuery(sql, new String[]{trackId + "", category});

        long flowSize = 0;
        if (res.moveToNext()) {
            flowSize = res.getLong(res.getColumnIndex("flow_sizes"));
        }
        res.close();

        return flowSize;
    }

    /**
     * Deletes every id from the first element's to the last element's. The list must therefore be
     * ascending and a contiguous run, as selectCloudLogs returns it; a null or empty list deletes
     * nothing.
     */
    public synchronized void deleteCloudLogs(List<CloudLogDO> cloudLogDOList) {
        if (cloudLogDOList != null && !cloudLogDOList.isEmpty()) {
            long startId = cloudLogDOList.get(0).getId();
            long endId = cloudLogDOList.get(cloudLogDOList.size() - 1).getId();
            mDB.delete(CLOUD_LOG_TABLE_NAME, "id >= ? and id <= ?", new String[]{startId + "", endId + ""});
        }
    }

    public synchronized void deleteFlowsByTrackId(long trackId) {
        mDB.delete(NETWORK_FLOW_TABLE_NAME, "track_id = ?", new String[]{trackId + ""});
    }

    /**
     * Same range rule as deleteCloudLogs: a list with ids 5, 6, 7 from selectWaypoints deletes ids
     * 5 through 7.
     */
    public synchronized void deleteWaypoints(List<WaypointDO> waypointDOList) {
        if (waypointDOList != null && !waypointDOList.isEmpty()) {
            long startId = waypointDOList.get(0).getId();
            long endId = waypointDOList.get(waypointDOList.size() - 1).getId();
            mDB.delete(WAYPOINT_TABLE_NAME, "id >= ? and id <= ?", new String[]{startId + "", endId + ""});

        }
    }

    /**
     * Returns each track id that has at least one traffic record, once, so callers can total it
     * with countFlowSize and then clear it with deleteFlowsByTrackId.
     */
    public synchronized List<Long> getDistinctTracksForNetworkFlow() {
        List<Long> result = new ArrayList<>();
        String sql = "SELECT DISTINCT track_id FROM " + NETWORK_FLOW_TABLE_NAME;
        Cursor res = mDB.rawQuery(sql, new String[]{});
        while (res.moveToNext()) {
            long trackId = res.getLong(res.getColumnIndex("track_id"));
            result.add(trackId);
        }
        res.close();
        return result;
    }

    /**
     * Returns the new row id, or -1 if the insert fails; unlike the entity point table, there is
     * no row cap here.
     */
    public synchronized long insertCloudLog(String cloudLog) {
        long result;
        ContentValues cv = new ContentValues();
        cv.put("json_value", cloudLog);
        result = mDB.insert(CLOUD_LOG_TABLE_NAME, null, cv);

        return result;
    }

    public synchronized long insertNetworkFlow(String appKey, String deviceId, long trackId, String category,
                                               long flowSize, String extra) {
        long result;
        ContentValues cv = new ContentValues();
        // This method always stores ntrip_user_id as 0.
        cv.put("ntrip_user_id", 0);
        cv.put("appKey", appKey);
        cv.put("device_id", deviceId);
        cv.put("track_id", trackId);
        cv.put("category", category);
        cv.put("flow_size", flowSize);
        cv.put("extra", extra);
        result = mDB.insert(NETWORK_FLOW_TABLE_NAME, null, cv);

        return result;
    }

    public synchronized long insertWaypoint(String waypoint) {
        long result;
        ContentValues cv = new ContentValues();
        cv.put("json_value", waypoint);
        result = mDB.insert(WAYPOINT_TABLE_NAME, null, cv);

        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + WAYPOINT_TABLE_NAME
                + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, json_value TEXT" + ");");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + CLOUD_LOG_TABLE_NAME
                + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, json_value TEXT" + ");");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + NETWORK_FLOW_TABLE_NAME
                + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, appKey TEXT, " +
                "device_id TEXT, ntrip_user_id INTEGER, track_id INTEGER, category TEXT, flow_size INTEGER, " +
                "extra TEXT" +
                " );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase drops all three tables, so queued waypoints, logs and traffic
        // records are lost.
        if (oldVersion < newVersion) {
            dropAllTables(db);
            onCreate(db);
        }
    }

    public synchronized List<CloudLogDO> selectCloudLogs(int count) {

        List<CloudLogDO> res = new ArrayList<>();
        // Returns at most count rows in ascending id order, oldest first. This order lets
        // deleteCloudLogs take the first id as the start of its range.
        Cursor cursor = mDB.rawQuery("SELECT * FROM " + CLOUD_LOG_TABLE_NAME
                + " ORDER BY ID LIMIT ?", new String[]{count + ""});
        while (cursor.moveToNext()) {

            long id = cursor.getLong(cursor.getColumnIndex("id"));
            String jsonValue = cursor.getString(cursor.getColumnIndex("json_value"));
            res.add(new CloudLogDO(id, jsonValue));
        }
        cursor.close();
        return res;
    }

    public synchronized List<WaypointDO> selectWaypoints(int count) {
        List<WaypointDO> res = new ArrayList<>();
        // Returns at most count rows oldest first, the ascending order deleteWaypoints expects.
        Cursor cursor = mDB.rawQuery("SELECT * FROM " + WAYPOINT_TABLE_NAME
                + " ORDER BY ID LIMIT ?", new String[]{count + ""});
        while (cursor.moveToNext()) {

            long id = cursor.getLong(cursor.getColumnIndex("id"));
            String jsonValue = cursor.getString(cursor.getColumnIndex("json_value"));
            res.add(new WaypointDO(id, jsonValue));
        }
        cursor.close();
        return res;
    }

}
