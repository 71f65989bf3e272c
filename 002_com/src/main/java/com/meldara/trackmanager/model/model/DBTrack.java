/*
 * Stores track points in tables named from the time of their first point, with a TableInfo index
 * holding each table's name, start time, end time and whether it is full. open picks the table to
 * keep writing to from that index. addPoint then either creates a new table and its index row in
 * one transaction, or moves the current table's end time forward, before inserting the point. Read
 * methods first select tables by their time span in TableInfo, then count or read the points in
 * each table by UTCTime. The singleton keeps the current table name in mUseTable between calls.
 */
package com.meldara.trackmanager.model.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.meldara.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分天的轨迹数据库接口
 */

public class DBTrack extends DBManage{

	private static final String TAG = DBTrack.class.getSimpleName();

	private String mUseTable;
	public String DirecTrack = "";

	public String getUseTable() {
		return mUseTable;
	}

	//声明单例
	private static DBTrack mInStance;
	private String userName;

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Synchronized so that only one instance is ever made. A closed connection is reopened at the
	 * last dbPath, which also selects the table in use again.
	 */
	public synchronized static DBTrack getInstance(){
		if (mInStance == null) {
			mInStance = new DBTrack();
		}
		if (!mInStance.isOpenDB) {
			mInStance.open(mInStance.dbPath);
		}
		return mInStance;
	}

    public boolean open(String dbPath) {  //父类打开数据库，打开仅用一个表。
		if (openCreateDB(dbPath)) {
		    // Must follow a successful open, since it reads TableInfo through the new connection.
		    mGetUseTable(); //复位，根据文件存在的表对象初始化
			return true;
		}
		return false;
	}

	public void delOverDayTable(String endTime) { //删除结束时间早于指定时间的表记录

		try{
			if(isOpenDB){
				List<String> strlist = new ArrayList<String>();
				// Removes only index rows whose EndTime sorts before the given time. The point
				// tables themselves stay in the database, but the time queries no longer find
				// them.
				Cursor cursor = db.rawQuery("select TableName from TableInfo where EndTime<'" + endTime + "'", null);
				while (cursor.moveToNext()) {
					strlist.add(cursor.getString(0));
				}
				cursor.close();
				
				for (int i = 0; i < strlist.size(); i++) {
					try{
						db.execSQL("delete from TableInfo where TableName='" + strlist.get(i)+"'");
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
			LogUtil.addError(e, TAG, "delOverDayTable()");
		}					
	}

	public int queryCount(String startTime, String  endTime) { //查询起始~结束点的个数

    	int count = 0;
		// Bound as StartTime<=endTime and EndTime>=startTime, which selects every table whose span
		// overlaps the requested range.
		String[] nameCondition = new String[] { endTime,startTime };
	
		Cursor cursor = db.query("TableInfo", null,
				"StartTime<=? AND EndTime>=?", nameCondition, null, null, null);

		List<String> tableNames = new ArrayList<String>();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				// Column 0 of TableInfo is TableName.
				tableNames.add(cursor.getString(0));
			}
		}
		cursor.close();
		for (int i = 0; i < tableNames.size(); i++) {
			// Points are summed table by table, each table counted with an inclusive between on
			// UTCTime.
			count = count + queryOneTableCount(startTime, endTime,
					tableNames.get(i));
		}
		return count;
	}

	public List<String> queryTableName(String befTime,String aftTime) {

    	// A table matches if it is running at befTime or starts within [befTime, aftTime). For
    	// example, with befTime 10 and aftTime 20, a table spanning 5 to 12 passes the first test
    	// and one starting at 15 passes the second, while one ending exactly at 10 matches
    	// neither.
    	Cursor cursor = db.rawQuery("select TableName from TableInfo where( (StartTime <=? and EndTime>?) or (StartTime>=? and StartTime<?) )", new String[]{befTime,befTime,befTime,aftTime});
		
		List<String> tableNames = new ArrayList<String>();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				tableNames.add(cursor.getString(0));
			}
		}
		cursor.close();
		return tableNames;
	}

	public String queryStartTime() { //返回最初开始的一条轨迹

    	Cursor cursor = null;
		try {
			cursor = db.rawQuery("select min(StartTime) from TableInfo", null);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.addError(e, TAG, "queryStartTime");
		}
		
		String startTime = null;
		// min over TableInfo always yields one row, and that row holds null when there are no
		// tables. So startTime is null both in that case and when the query failed.
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				startTime = cursor.getString(0);
				cursor.close();
			}				
		}	
		return startTime;
	}

	public String queryEndTime() { //返回最近结束的一条轨迹

    	Cursor cursor = null;
		try {
			cursor = db.rawQuery("select max(EndTime) from TableInfo", null);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.addError(e, TAG, "queryEndTime");
		}
		
		String endTime = null;
		// As in queryStartTime, null covers both an empty index and a failed query.
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				endTime = cursor.getString(0);
				cursor.close();
			}				
		}	
		return endTime;
	}

	public long addPoint(TrackPointInfo trackPt) { //向轨迹表中插入点，入口接口

    	long count = -1;

    	// With no table in use, or when the table in use has vanished, the point starts a new
    	// table. Otherwise the current table's EndTime is first advanced to this point.
    	if (mUseTable == null || mUseTable.length() == 0) {
			createTable(trackPt.DateTime);
		} else if (checkTableExist(mUseTable)) {
			updateTInfoRecEnd(mUseTable, trackPt.DateTime);
		} else {
			createTable(trackPt.DateTime);
		}

		if(mUseTable != null && !mUseTable.isEmpty()){
			// -1 for both B and L marks an invalid position, so the point is not stored and -2 is
			// returned. The table selection or EndTime update above still takes effect.
			if ((trackPt.GPSPoint.B == -1 && trackPt.GPSPoint.L == -1)){ //-1：无效值
				count = -2;//大地坐标不合格，不写入。
			}else{
				count = addTrackPoint(trackPt);
			}
		}
		return count;
	}

	private int queryOneTableCount(String startTime, String endTime,String tableName) { //分表计数

    	int res = 0;
		// between is inclusive at both ends on UTCTime.
		Cursor cursor = db.rawQuery("Select count (*) from " + tableName + " where UTCTime between ? and ?", new String[] { startTime, endTime });

		if(cursor.moveToFirst() && !cursor.isAfterLast()){
			res = cursor.getInt(0);
		}
		cursor.close();
		return res;
	}

	public Cursor queryOneTablePoints(String startTime, String  endTime,String tableName) {//返回分表轨迹点
		// Columns come back in the order B, L, H, UTCTime, and the caller must close the cursor.
		final String sql = String.format("Select B , L , H ,UTCTime from %s where UTCTime between ? and ?", tableName);
		return db.rawQuery(sql,new String[]{startTime,endTime});
	}

	private void mGetUseTable() { //重设得到表名
		String strTable = queryTrackInfoT();
    	
    	if (!strTable.isEmpty()) {
    		if (checkTableExist(strTable)) {
    			// mUseTable is left unchanged here. addPoint checks the table again and makes a
    			// new one if needed.
    			mUseTable = strTable;
    		} else { //不存在则冗余，清理
    			deleteTInfoRec(strTable);
    		}
    	}
	}

	private long addTrackPoint(TrackPointInfo trackPt) { //异常检测 添加轨迹点

    	long count = -1;
    	try {
	    	ContentValues cv = new ContentValues();
	    	cv.put("B", trackPt.GPSPoint.B);
	    	cv.put("L", trackPt.GPSPoint.L);
	    	cv.put("H", trackPt.GPSPoint.H);
	    	cv.put("Azi", trackPt.GPSPoint.Azimuth);
	    	cv.put("AntH",trackPt.AntannaHeight);
	    	
	    	cv.put("UTCTime", trackPt.DateTime);
	    	cv.put("Hdop", trackPt.HDOP);
	    	cv.put("Soltype", trackPt.SolType);//解状态类型

	    	// Returns the new row id, or -1 from insert when the row is rejected, for example a
	    	// second point with the same UTCTime, which is the primary key.
	    	count = db.insert(mUseTable, null, cv);
    	} catch (Exception e) {
    		// -2 distinguishes a thrown error from a rejected insert.
    		count = -2;
    		e.printStackTrace();
    	}
		return count;
	}

	private void createTable(String dateTime) {

    	// 表名不能以数字为开始，应该以字母、下划线或者$开始，且不能包含'-'号
    	String tableName = "T_" + dateTime.replaceAll("[-\\s:\\.]", "");

    	// For example, a time text of 12-34 56:78.9 becomes the name T_123456789. Creating the
    	// table and its index row share one transaction, so a failure in either leaves neither,
    	// and mUseTable changes only on success.
    	beginTransaction();

		if (!createTrackPt(tableName)){
			rollBack();
		} else if (!addTInfoRec(tableName, dateTime)) {
			rollBack();
		} else {
			mUseTable = tableName;
			endTransaction();
		}
	}

	private boolean createTrackTInfo(){
    	boolean ret = false;
    	
    	try {
    		if (isOpenDB) {
		    	// TableName is unique and StartTime is the primary key, so two tables cannot be
		    	// indexed with the same start time.
		    	String sql = "create table TableInfo(TableName text unique,StartTime datetime primary key,EndTime datetime,IsFull boolean)";
		        db.execSQL(sql);
		        ret = checkTableExist("TableInfo");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return ret;
	}

	private boolean createTrackPt(String tableName) { //创建轨迹点

    	boolean ret = false;

    	try {
    		if (isOpenDB) {
		    	StringBuilder sb = new StringBuilder();
		    	sb.append("create table ");
		    	sb.append(tableName);
		    	sb.append("(");
		    	sb.append("B double,");
		    	sb.append("L double, ");
		    	sb.append("H float,");
		    	sb.append("Azi float,");
		    	sb.append("AntH float,");
		    	// UTCTime is the primary key, so each table can hold only one point per time.
		    	sb.append("UTCTime DateTime primary key asc,");
		    	sb.append("Hdop float,");
		    	sb.append("Soltype byte");
		    	sb.append(")");
		        db.execSQL(sb.toString());
				sb.delete(0, sb.length());
				ret = checkTableExist(tableName);
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}

    	return ret;
	}

	private String queryTrackInfoT() {
		String tableName = "";

		// TableInfo is created here when missing, so the first open of an empty database sets up
		// the index.
		if (checkTableExist("TableInfo") || createTrackTInfo()) { //已经有TableInfo表，或刚刚创建
			Cursor cursor = db.rawQuery("select * from TableInfo where IsFull=? order by EndTime desc", new String[] {
					"0"});
			if (cursor.getCount() > 0) {
				// Because the rows are ordered by EndTime descending, the last row is the non-full
				// table with the earliest EndTime.
				cursor.moveToLast();
				tableName = cursor.getString(0);
				cursor.close();
				if (checkTableExist(tableName)) {
					int count = getCount(tableName);
					Log.i("DBTrack", String.format("count = %d", count));
					// Past 60000 points the table is marked full for later opens, but its name is
					// still returned and used for this session.
					if (count > 60000) {
						updateInfoToFull(tableName);	
					}			
				} else {
					// A listed table that no longer exists yields an empty name, so no table is
					// selected.
					tableName = "";
				}			
			} else {
				cursor.close();
			}			
		}
		return tableName;
	}



	private int getCount(String tableName) {
		String sql = "select count(*) from " + tableName.trim();
		int count = 0;
		
		try {
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				 count = cursor.getInt(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Stays 0 when the count query fails.
		return count;
	}

	private void updateInfoToFull(String tableName) {
		String sql = "update TableInfo set IsFull=? where TableName = '"	+ tableName + "'";
		try {
			// Marks the table full, so later opens no longer select it from the IsFull = 0 query.
			db.execSQL(sql, new Object[]{true});	
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void deleteTInfoRec(String tableName) {
		String sql = "delete from TableInfo where TableName='" + tableName + "'";
		
		try {
			db.execSQL(sql);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private boolean addTInfoRec(String tableName, String startTime) {
		boolean res = true;

		try{

			String sql = "'"+tableName+"',";
			// StartTime and EndTime both begin as the first point's time, and IsFull begins false.
			// updateTInfoRecEnd moves EndTime forward with each later point.
			sql = sql + "'"+startTime+"','"+startTime+"',?)";
			db.execSQL("insert into TableInfo values("+sql, new Object[]{false});

		}catch(Exception e){
			res = false;
			e.printStackTrace();
		}

		return res;
	}

	private boolean updateTInfoRecEnd(String tableName, String endTime) {
		boolean res = true;
		try{
			String sql =  "update TableInfo set EndTime='"+endTime+"' where TableName='"+tableName+"'";
			// Returns true unless execSQL throws, even when no row matches the name.
			db.execSQL(sql);

		}catch(Exception e){
			res = false;
			e.printStackTrace();
		}
		return res;		
	}

}
