/*
 * Keeps a single TrackCombine index table that records, for each project, machine and user, the
 * names of track databases and when each was created. getCreateTrkDBUse must be called first,
 * because it stores the project, machine and user in fields that queryTrkDB and queryTrkDBUse
 * reuse. It then returns the newest matching name or, when allowed, creates the table and a new
 * unique name and records it. The singleton uses the connection held by DBManage and reopens the
 * last path when it finds it closed.
 */
package com.meldara.trackmanager.model.model;

import android.database.Cursor;
import android.database.SQLException;

import java.util.Date;

/**
 * 轨迹索引数据库(TrackCombine)
 */

public class DBCombin extends DBManage{

	//单例
	private static DBCombin instance = null;
	private DBCombin(){
	}

	/**
	 * Lazily creates the single instance. If the connection is closed it reopens dbPath, which
	 * does nothing while no path has yet been opened.
	 */
	public static DBCombin getInstance(){
		if (instance == null){
			instance = new DBCombin();
		}
		if(!instance.isOpenDB){
			instance.openCreateDB(instance.dbPath);
		}
		return instance;
	}


	//对TrackCombine轨迹检索
	private String mUsingTrkDB = "";
	private String mPrjName = "";
	private String mMachineNum = "";
	private String mUserName = "";
	public Date mTrkCreateTime;
	private boolean mIsTrkDBInit;

	public String getCreateTrkDBUse(String prjName, String machineNum,String date, String userName, boolean isCreateByFirst) {

		mPrjName = prjName;
		mMachineNum = machineNum;
		mUserName = userName;

		String trkDB = "";
		if (isOpenDB) {
			// When the index table is missing and creation is not allowed, trkDB stays empty and
			// nothing is written.
			if(!checkTableExist("TrackCombine")){  //轨迹索引表不存在，首次创建
				if (isCreateByFirst) {
					createTCombineTabel();
				}
			}else{
				trkDB = queryTrkDBUse();
			}
			if (trkDB.isEmpty() && isCreateByFirst){
				// Time in 100-second units, e.g. 1700000000000 ms gives "17000000". If that name is
				// already taken for the machine, the next free unit is used instead.
				long curTime = System.currentTimeMillis() / 100000;
				// The name is checked against every row, not only this project's, because
				// TrackDBName is unique across the whole table. Each clash moves one unit ahead,
				// e.g. _17000000 becomes _17000001.
				String mTrkdbName = "TK_" + mMachineNum + '_' + curTime;
				while (trkDBNameExists(mTrkdbName)) {
					curTime++;
					mTrkdbName = "TK_" + mMachineNum + '_' + curTime;
				}

				if (insertCombine(mTrkdbName, date)) {
					trkDB = mTrkdbName;
				}
			}
		}
		return trkDB;
	}

	private boolean trkDBNameExists(String trkDBName) {
		try {
			return isExist("TrackCombine", "TrackDBName", trkDBName);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	private boolean insertCombine(String trkDBName, String date) { //新建轨迹数据名称
		try {
			// Values are bound in column order PrjName, MachineNum, TrackDBName, CreateTime,
			// UserName, and the caller's date string becomes CreateTime. A null field is stored as
			// the text null by String.valueOf.
			db.execSQL("insert into TrackCombine values(?,?,?,?,?)", new Object[]{String.valueOf(mPrjName),
					String.valueOf(mMachineNum), String.valueOf(trkDBName), String.valueOf(date), String.valueOf(mUserName)});
			// The in-use name and the init flag change only after the row has been written.
			mIsTrkDBInit = true;
			mUsingTrkDB = trkDBName;
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	private String queryTrkDBUse() {
		String trkDBName = "";
		try {
			Cursor cursor = db.rawQuery("select * from TrackCombine where PrjName=? and MachineNum=? and UserName=? order by CreateTime desc",
					new String[]{String.valueOf(mPrjName), String.valueOf(mMachineNum), String.valueOf(mUserName)});
			if(cursor.getCount() > 0) {
				cursor.moveToNext();
				// Column 2 is TrackDBName, and the first row is the newest by CreateTime.
				trkDBName = cursor.getString(2);
			}else{
				trkDBName = "";
			}
			cursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return trkDBName;
	}

	public Cursor queryTrkDB() {
		Cursor cursor = null;
		try {
			String prjName = this.mPrjName;
			String machineNum = this.mMachineNum;
			String userName = this.mUserName;
			cursor = db.rawQuery("select * from TrackCombine where PrjName=? and MachineNum=? and UserName=? order by CreateTime desc",
					new String[]{String.valueOf(prjName), String.valueOf(machineNum), String.valueOf(userName)});
			// The returned cursor already sits on its first row and belongs to the caller, who
			// must close it. Null means the query failed.
			cursor.moveToFirst();
		} catch (SQLException e) {
			e.printStackTrace();
			cursor = null;
		}
		return cursor;
	}

	public Cursor queryAllTrkDB() {
		Cursor cursor = null;
		try {
			String prjName = this.mPrjName;
			// Unlike queryTrkDB, this spans all machines and users of the project and leaves the
			// cursor before its first row.
			cursor = db.rawQuery("select * from TrackCombine where PrjName=? order by CreateTime desc", new String[]{String.valueOf(prjName)});
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return cursor;
	}

	private boolean createTCombineTabel() {
		if (isOpenDB) {
			try {
				StringBuilder sb = new StringBuilder();
				sb.append("create table TrackCombine");
				sb.append("(");
				sb.append("PrjName text,MachineNum text,TrackDBName text unique,CreateTime datetime,UserName text,");
				// A TrackDBName can appear at most once, which the name loop in getCreateTrkDBUse
				// relies on.
				sb.append("primary key(PrjName,MachineNum,TrackDBName,CreateTime)");
				sb.append(")");
				db.execSQL(sb.toString());
				sb.delete(0, sb.length());
				return true;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public String getUserName() {
		return mUserName;
	}

	public void setUserName(String userName) {
		this.mUserName = userName;
	}
}
