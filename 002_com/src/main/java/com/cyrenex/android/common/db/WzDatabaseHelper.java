/*
 * Stores app data in one local SQLite database through a single shared helper: JSON records queued
 * by numeric ID, per-track network flow sizes, user account rows and SDK status rows. getInstance
 * opens the writable database once and loads the ID sequence before any caller can insert. JSON
 * record IDs come from an in-memory block of sequence numbers whose upper bound is persisted in
 * T_CONFIG, so IDs keep rising across restarts. Most data methods are synchronized on the helper,
 * so calls on the shared connection and the sequence counters are serialized.
 */
package com.cyrenex.android.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.cyrenex.android.common.eventbus.PopEventBus;
import com.cyrenex.android.common.util.Ulog;
import com.cyrenex.android.common.vo.SdkInfo;
import com.cyrenex.android.common.vo.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class WzDatabaseHelper extends SQLiteOpenHelper {
	private static final String TAG = "WzDatabaseHelper";

	/**
	 * The single shared instance, created lazily by getInstance and reused for the life of the
	 * process.
	 */
	private static WzDatabaseHelper mHelper;

	private SQLiteDatabase mDB;

	public static final String NTRIPACCOUNT_SDK = "ntripaccount_sdk";
	public static final String LOCATION_SDK = "location_sdk";
	private static final String T_CONFIG = "T_CONFIG";
	private static final String T_CONFIG_NEXT_SEQ = "NEXT_SEQ";

	public static final String T_WAY_POINT = "T_WAY_POINT";
	public static final String T_CLOUD_LOG = "T_CLOUD_LOG";
	public static final String T_NETWORK_FLOW = "T_NETWORK_FLOW";
	public static final String T_USER_INFO = "T_USER_INFO";
	public static final String T_SDK_INFO = "T_SDK_INFO";

	private static final String DATABASE_NAME = "wz.db";
	private static final int DATABASE_VERSION = 2;

	// sequences are fetched a block of 1000 at a time, and cached in memory
	private static final long SEQUENCE_BLOCK_SIZE = 1000;
	/**
	 * mNextSequence is the next ID to hand out; mEndSequence is the persisted upper bound of the
	 * current block, so the block is used up when they are equal.
	 */
	private long mNextSequence;
	private long mEndSequence;

	private WzDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	private void dropAllTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS T_CONFIG");
		db.execSQL("DROP TABLE IF EXISTS T_WAY_POINT");
		db.execSQL("DROP TABLE IF EXISTS T_CLOUD_LOG");
		db.execSQL("DROP TABLE IF EXISTS T_NETWORK_FLOW");
		db.execSQL("DROP TABLE IF EXISTS T_USER_INFO");
		db.execSQL("DROP TABLE IF EXISTS T_SDK_INFO");

	}

	/**
	 * Synchronized so two threads cannot both see null and build two helpers with separate
	 * sequence counters; the database is opened and the sequence loaded before the instance is
	 * returned.
	 */
	public static synchronized WzDatabaseHelper getInstance(Context context) {
		if (mHelper == null) {
			mHelper = new WzDatabaseHelper(context);
			mHelper.mDB = mHelper.getWritableDatabase();
			mHelper.initSequence();
		}
		return mHelper;
	}

	/**
	 * When the block is used up, the new bound is written to T_CONFIG before any ID from it is
	 * handed out. For example, starting from the seeded value 1, next and end are both 1, so the
	 * first call stores 1001 and returns 1; IDs 2 to 1000 then come from memory. After a restart,
	 * numbering resumes at 1001 and unused IDs of the old block are skipped.
	 */
	private synchronized long getSequence() {
		if (mNextSequence >= mEndSequence) {
			// 预先分配1000个序列号
			ContentValues values = new ContentValues();
			values.put("CFG_VALUE", "" + (mEndSequence + SEQUENCE_BLOCK_SIZE));
			mDB.update(T_CONFIG, values, "CFG_NAME = ?",
					new String[] { T_CONFIG_NEXT_SEQ });
			mEndSequence += SEQUENCE_BLOCK_SIZE;
		}
		return mNextSequence++;
	}

	/**
	 * Reads the stored NEXT_SEQ bound and starts with an empty block, so the first getSequence
	 * call reserves a fresh block. If the row is missing, both counters stay 0 and only a debug
	 * message is sent.
	 */
	private void initSequence() {
		String query = "SELECT CFG_VALUE FROM " + T_CONFIG
				+ " WHERE CFG_NAME = ?";
		Cursor cursor = mDB.rawQuery(query, new String[] { T_CONFIG_NEXT_SEQ });
		if (cursor.moveToNext()) {
			mNextSequence = Long.valueOf(cursor.getString(cursor
					.getColumnIndex("CFG_VALUE")));
			mEndSequence = mNextSequence;
		} else {
			PopEventBus.debug("initSequence failed: " + query);
		}
		cursor.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql;

		// T_CONFIG is a name/value table; NEXT_SEQ must be seeded here because initSequence and
		// getSequence read and update that row and never insert it.
		Ulog.d(TAG, sql = "CREATE TABLE T_CONFIG(CFG_NAME TEXT, CFG_VALUE TEXT);");
		db.execSQL(sql);

		// 为序列设置初始值
		Ulog.d(TAG, sql = "INSERT INTO T_CONFIG(CFG_NAME, CFG_VALUE) values('NEXT_SEQ','1');");
		db.execSQL(sql);

		// T_WAY_POINT and T_CLOUD_LOG share the ID/JSON_VALUE layout used by insertRecord,
		// selectRecords and deleteRecords.
		Ulog.d(TAG, sql = "CREATE TABLE T_WAY_POINT(ID INTEGER, JSON_VALUE TEXT);");
		db.execSQL(sql);

		Ulog.d(TAG, sql = "CREATE TABLE T_CLOUD_LOG(ID INTEGER, JSON_VALUE TEXT);");
		db.execSQL(sql);

		// In T_NETWORK_FLOW, ID holds the user ID passed to insertNetworkFlow, not a sequence
		// number.
		Ulog.d(TAG,
				sql = "CREATE TABLE T_NETWORK_FLOW(ID INTEGER, TRACK_ID INTEGER, CATEGORY TEXT,"
					+ " FLOW_SIZE INTEGER);");
		db.execSQL(sql);

		Ulog.d(TAG,
				sql = "CREATE TABLE T_USER_INFO(ID INTEGER, DEVICEID TEXT, APPID TEXT,USERNAME TEXT, PASSWORD TEXT, NTRIPUSERID TEXT,POPUSERID TEXT,NTRIPUSERTYPE INTEGER);");
		db.execSQL(sql);

		Ulog.d(TAG,
				sql = "CREATE TABLE T_SDK_INFO(ID INTEGER, SDK_NAME TEXT, SDK_STATUS TEXT);");
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change takes this path, so all stored rows are lost and NEXT_SEQ is reseeded
		// to 1.
		Ulog.w(TAG, "Upgrading database from version " + oldVersion + " to "
				+ newVersion + ", which will destroy all old data.");

		// drop all tables and re-create them
		dropAllTables(db);

		onCreate(db);
	}

	/**
	 * Only works on tables with ID and JSON_VALUE columns; the ID is taken from the sequence, so
	 * records are numbered in insertion order.
	 */
	public synchronized void insertRecord(String table, String jsonValue) {
		ContentValues values = new ContentValues();
		values.put("ID", getSequence());
		values.put("JSON_VALUE", jsonValue);

		mDB.insert(table, null, values);
	}

	public synchronized List<Record> selectRecords(String table, int limit) {
		List<Record> records = new ArrayList<Record>();

		// The limit is passed as a bound string parameter, while the table name is joined into the
		// SQL text directly.
		String query = "SELECT * FROM " + table + " ORDER BY ID LIMIT ?";
		Cursor cursor = mDB.rawQuery(query, new String[] { "" + limit });
		while (cursor.moveToNext()) {
			long id = cursor.getLong(cursor.getColumnIndex("ID"));
			String json = cursor.getString(cursor.getColumnIndex("JSON_VALUE"));
			records.add(new Record(id, json));
		}

		cursor.close();
		return records;
	}

	/**
	 * The list must hold at least one record. Because selectRecords returns records in ascending
	 * ID order, deleting the ID range from first to last removes that batch and any row whose ID
	 * falls between those bounds.
	 */
	public synchronized void deleteRecords(String table, List<Record> records) {
		long start = records.get(0).id;
		long end = records.get(records.size() - 1).id;

		int affected = mDB
				.delete(table, "id >= ? and id <= ?", new String[] { "" + start, "" + end });
		Ulog.d(TAG, "deleted " + table + " records: " + affected);
	}

	public synchronized List<Long> selectNetworkFlowTracks() {
		List<Long> tracks = new ArrayList<Long>();

		// Returns each track ID once, in whatever order SQLite yields the distinct values.
		String sql = "SELECT DISTINCT track_id FROM " + T_NETWORK_FLOW;
		Cursor cursor = mDB.rawQuery(sql, new String[] {});
		while (cursor.moveToNext()) {
			tracks.add(cursor.getLong(cursor.getColumnIndex("TRACK_ID")));
		}

		cursor.close();
		return tracks;
	}

	/**
	 * Returns the ID column of one matching flow row, which holds the user ID stored by
	 * insertNetworkFlow, or 0 when no row matches.
	 */
	public synchronized long getUserIdFromNetworkFlow(long track_id,
			String category) {
		long userId = 0;

		String sql = "SELECT * FROM " + T_NETWORK_FLOW
				+ " WHERE track_id = ? and category = ? limit 1";
		Cursor cursor = mDB.rawQuery(sql, new String[] { "" + track_id,
				category });

		if (cursor.moveToNext()) {
			userId = cursor.getLong(cursor.getColumnIndex("ID"));
		}

		cursor.close();
		return userId;
	}

	public synchronized long countNetworkFlow(long track_id, String category) {
		long flowSize = 0;

		// An aggregate query always yields one row, so the cursor moves even when no flow rows
		// match.
		String sql = "SELECT sum(flow_size) as flow_sizes FROM "
				+ T_NETWORK_FLOW + " WHERE track_id = ? and category = ?";
		Cursor cursor = mDB.rawQuery(sql, new String[] { "" + track_id,
				category });

		if (cursor.moveToNext()) {
			flowSize = cursor.getLong(cursor.getColumnIndex("flow_sizes"));
		}

		cursor.close();
		return flowSize;
	}

	public synchronized void insertNetworkFlow(long userid, long track_id,
			String category, long flow_size) {
		ContentValues values = new ContentValues();
		values.put("ID", userid);
		values.put("TRACK_ID", track_id);
		values.put("CATEGORY", category);
		values.put("FLOW_SIZE", flow_size);

		mDB.insert(T_NETWORK_FLOW, null, values);
	}

	public synchronized void deleteNetworkFlow(long track_id) {
		int affected = mDB.delete(T_NETWORK_FLOW, "track_id = ?",
				new String[] { "" + track_id });
		Ulog.d(TAG, "deleted " + T_NETWORK_FLOW + " records: " + affected);
	}

	/**
	 * Deletes by track_id, so only tables that have that column can be passed.
	 */
	public synchronized void deleteRecords(String table, long track_id) {
		int affected = mDB.delete(table, "track_id = ?",
				new String[] { "" + track_id });
		Ulog.d(TAG, "deleted " + table + " records: " + affected);
	}

	public synchronized void insertUserInfo(String table, String deviceid,
			String appid, String user, String pass, long ntripuserid,
			long popuserid, int ntripusertype) {
		ContentValues values = new ContentValues();
		values.put("DEVICEID", deviceid);
		values.put("APPID", appid);
		values.put("USERNAME", user);
		values.put("PASSWORD", pass);
		// Both user IDs are stored as text; getUserInfo and getNtripUserid read NTRIPUSERID back
		// as a string.
		values.put("NTRIPUSERID", "" + ntripuserid);
		values.put("POPUSERID", "" + popuserid);
		values.put("NTRIPUSERTYPE", ntripusertype);
		PopEventBus.debug("##   inser tntripUserId  " + ntripuserid + "   appid " + appid+ "  ");

		mDB.insert(table, null, values);
	}

	public synchronized void insertSDKInfo(String sdkName, String sdkStatus) {
		ContentValues values = new ContentValues();
		values.put("SDK_NAME", sdkName);
		values.put("SDK_STATUS", sdkStatus);
		PopEventBus.debug("##   inser sdkName  " + sdkName + "   sdkStatus "
				+ sdkStatus + "  ");

		mDB.insert(T_SDK_INFO, null, values);
	}

	/**
	 * Not synchronized, unlike the writers. The loop overwrites the result, so if several rows
	 * match, the last one read is returned; null means no match. appid is trimmed but deviceid is
	 * not.
	 */
	public UserInfo getUserInfo(String appid, String deviceid) {
		UserInfo result = null;

		String sql = "SELECT * FROM " + T_USER_INFO
				+ " WHERE APPID = ? and DEVICEID = ? ";
		Cursor cursor = mDB.rawQuery(sql, new String[] { "" + appid.trim(),
				deviceid });

		while (cursor.moveToNext()) {

			result = new UserInfo();
			result.setUserName(cursor.getString(cursor
					.getColumnIndex("USERNAME")));
			result.setPassword(cursor.getString(cursor
					.getColumnIndex("PASSWORD")));
			// An empty or null NTRIPUSERID becomes -1; otherwise the text is parsed as a long.
			result.setId(TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("NTRIPUSERID"))) ? -1: Long.parseLong(cursor.getString(cursor.getColumnIndex("NTRIPUSERID"))));
			result.setMacAddress(cursor.getString(cursor
					.getColumnIndex("DEVICEID")));
			PopEventBus.debug("db query getUserInfo   name  = "
					+ result.getUserName() + " ntripUserID : "+result.getId());

		}

		cursor.close();
		return result;

	}

	/**
	 * Same lookup as getUserInfo without trimming appId; returns the raw NTRIPUSERID string of the
	 * last matching row, or null.
	 */
	public String getNtripUserid(String appId, String android_id) {
		String ntripuserid = null;

		String sql = "SELECT * FROM " + T_USER_INFO
				+ " WHERE APPID = ? and DEVICEID = ? ";
		Cursor cursor = mDB.rawQuery(sql, new String[] { "" + appId,
				android_id });

		while (cursor.moveToNext()) {
			ntripuserid = cursor.getString(cursor
					.getColumnIndex("NTRIPUSERID"));
			PopEventBus.debug("db  query  ntripuserid  " + ntripuserid);

		}

		cursor.close();
		return ntripuserid;
	}

	/**
	 * insertSDKInfo only inserts, so one name can have several rows; the last one read wins, and
	 * null means the SDK was never recorded.
	 */
	public SdkInfo getSdkInfo(String sdkName) {
		SdkInfo info = null;

		String sql = "SELECT * FROM " + T_SDK_INFO + " WHERE SDK_NAME = ? ";
		Cursor cursor = mDB.rawQuery(sql, new String[] { sdkName });

		while (cursor.moveToNext()) {
			info = new SdkInfo();
			info.setSdkName(cursor.getString(cursor.getColumnIndex("SDK_NAME")));
			info.setSdkStatus(cursor.getString(cursor
					.getColumnIndex("SDK_STATUS")));
			PopEventBus.debug("db query getSdkInfo   name  = "
					+ info.getSdkName() + "  status  = " + info.getSdkStatus());

		}

		cursor.close();
		return info;

	}
}
