/*
 * Stores queued JSON records and per-track network traffic amounts in a local SQLite database
 * through one shared helper. getInstance creates the helper once from the application context and
 * opens a single writable connection that every data method reuses. All data methods are
 * synchronized on that instance. Three tables hold only an id and a JSON string and are read and
 * deleted in id order through queryRecords and deleteRecords. The traffic table keeps numeric rows
 * that are summed per track and type. A schema version change drops every table and rebuilds it,
 * discarding stored rows.
 */
package com.cyrenex.android.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.cyrenex.android.common.util.Ulog;

import java.util.ArrayList;
import java.util.List;

public class RtcmDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "RtcmDatabaseHelper";

    // Database
    private static final String DATABASE_NAME = "rtcm.db";
    /**
     * Raising this makes onUpgrade run, which erases every table.
     */
    private static final int DATABASE_VERSION = 1;

    // Table
    private static final String TABLE_WAY_POINTS = "way_points";
    private static final String TABLE_CLOUD_LOGS = "cloud_logs";
    private static final String TABLE_RTCM_ERROR_LOGS = "cloud_error_logs";
    private static final String TABLE_NETWORK_TRAFFICS = "network_traffics";

    // Common columns
    private static final String COL_ID = BaseColumns._ID;
    private static final String COL_JSON_VALUE = "jsonValue";

    // Network traffics columns
    private static final String COL_TRACK_ID = "track_id";
    private static final String COL_TYPE = "type";
    private static final String COL_TRAFFICS = "traffics";

    private static RtcmDatabaseHelper sHelper;

    private SQLiteDatabase mDb;

    private RtcmDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The JSON tables share the same two-column layout, so insertRecord, queryRecords and
        // deleteRecords work on any of them by name.
        db.execSQL("CREATE TABLE " + TABLE_WAY_POINTS + "(" + COL_ID + " INTEGER PRIMARY KEY," + COL_JSON_VALUE + " TEXT);");
        db.execSQL("CREATE TABLE " + TABLE_CLOUD_LOGS + "(" + COL_ID + " INTEGER PRIMARY KEY," + COL_JSON_VALUE + " TEXT);");
        db.execSQL("CREATE TABLE " + TABLE_NETWORK_TRAFFICS + "(" + COL_ID + " INTEGER PRIMARY KEY," + COL_TRACK_ID
                + " INTEGER," + COL_TYPE + " INTEGER," + COL_TRAFFICS + " INTEGER);");
        db.execSQL("CREATE TABLE " + TABLE_RTCM_ERROR_LOGS + "(" + COL_ID + " INTEGER PRIMARY KEY," + COL_JSON_VALUE
                + " TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Ulog.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion
                + ", which will destroy all old data.");
        dropAllTables(db);
        onCreate(db);
    }

    private void dropAllTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WAY_POINTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CLOUD_LOGS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NETWORK_TRAFFICS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RTCM_ERROR_LOGS);
    }

    public static synchronized RtcmDatabaseHelper getInstance(Context context) {
        // Identity comparison: any context other than the application context itself, such as an
        // Activity, throws.
        if (context.getApplicationContext() != context) {
            throw new IllegalArgumentException("Not application context");
        }
        if (sHelper == null) {
            sHelper = new RtcmDatabaseHelper(context);
            // The writable database is opened once here and held for the life of the helper; no
            // method here closes it.
            sHelper.mDb = sHelper.getWritableDatabase();
        }
        return sHelper;
    }

    public synchronized long countNetworkTraffics(long trackId, int type) {
        long records = 0;
        // An aggregate without GROUP BY always returns one row, so the value is read from it
        // directly; track id and type are bound as string parameters.
        Cursor c = this.mDb.rawQuery("SELECT sum(" + COL_TRAFFICS + ") as " + COL_TRAFFICS + " FROM " + TABLE_NETWORK_TRAFFICS + " WHERE "
                + COL_TRACK_ID + " = ? and " + COL_TYPE + " = ?", new String[] { trackId + "", type + "" });
        if (c.moveToNext()) {
            records = c.getLong(c.getColumnIndex(COL_TRAFFICS));
        }
        c.close();
        return records;
    }

    public synchronized void deleteNetworkTraffics(long trackId) {
        Ulog.d(TAG, "Delete network traffics records by track id: " + trackId);
        mDb.delete(TABLE_NETWORK_TRAFFICS, COL_TRACK_ID + " = ?", new String[] { trackId + "" });
    }

    public synchronized void deleteRecords(String table, List<Record> records) {
        // Deletes by id range from the first to the last record, so the list must be non-empty and
        // ordered by ascending id as queryRecords returns it; any row whose id lies between, e.g.
        // 7 and 8 for ids 5, 6, 9, is deleted too.
        long minId = records.get(0).id;
        long maxId = records.get(records.size() - 1).id;
        Ulog.d(TAG, "Delete " + table + " records: " + mDb.delete(table, COL_ID + " >= ? and " + COL_ID + " <= ?", new String[] { minId + "", maxId + "" }));
    }

    public synchronized long insertNetworkTraffics(long trackId, int type, long traffics) {
        ContentValues values = new ContentValues();
        values.put(COL_TRACK_ID, trackId);
        values.put(COL_TYPE, type);
        values.put(COL_TRAFFICS, traffics);
        // Returns the new row id, or -1 if the insert fails.
        return mDb.insert(TABLE_NETWORK_TRAFFICS, null, values);
    }

    public synchronized long insertRecord(String table, String jsonValue) {
        // The table must have a jsonValue column, so this fits the three JSON tables but not
        // network_traffics.
        Ulog.d(TAG, "Insert json value '" + jsonValue + "' in table " + table);
        ContentValues values = new ContentValues();
        values.put(COL_JSON_VALUE, jsonValue);
        return mDb.insert(table, null, values);
    }

    public synchronized long queryNetworkTrafficsCount() {
        long records = 0;
        // Counts all traffic rows, not distinct tracks; the count is aliased to the id column name
        // so it is read back by that name.
        Cursor c = mDb.rawQuery("SELECT COUNT(" + COL_ID + ") AS " + COL_ID + " FROM " + TABLE_NETWORK_TRAFFICS, new String[] {});
        if (c.moveToNext()) {
            records = c.getLong(c.getColumnIndex(COL_ID));
        }
        c.close();
        return records;
    }

    public synchronized List<Long> queryNetworkTrafficsTrackIds() {
        List<Long> ids = new ArrayList<Long>();
        // Each track id appears once, in whatever order SQLite returns them.
        Cursor c = mDb.rawQuery("SELECT DISTINCT " + COL_TRACK_ID + " FROM " + TABLE_NETWORK_TRAFFICS, new String[] {});
        while (c.moveToNext()) {
            ids.add(c.getLong(c.getColumnIndex(COL_TRACK_ID)));
        }
        c.close();
        return ids;
    }

    /**
     * Query one table and return a list of records. The result is ordered by ID in ascending order.
     * 
     * @param table
     * @param limit
     * @return
     */
    public synchronized List<Record> queryRecords(String table, int limit) {
        List<Record> records = new ArrayList<Record>();
        Ulog.d(TAG, "Query table " + table + " with limit " + limit + ", ordered by " + COL_ID);
        // The table name is concatenated into the SQL and only the limit is bound; rows come back
        // lowest id first.
        final String QUERY_RECORDS = "SELECT * FROM " + table + " ORDER BY " + COL_ID + " LIMIT ?";
        Cursor c = mDb.rawQuery(QUERY_RECORDS, new String[] { limit + "" });
        while (c.moveToNext()) {
            long id = c.getLong(c.getColumnIndex(COL_ID));
            String jsonValue = c.getString(c.getColumnIndex(COL_JSON_VALUE));
            records.add(new Record(id, jsonValue));
        }
        c.close();
        return records;
    }

}
