/*
 * Holds one SQLite connection and its path for subclasses, along with open and close, checks for
 * tables and values, and transaction helpers. The public db, dbPath and isOpenDB are shared state:
 * subclasses read isOpenDB before touching db. openCreateDB is the only place that sets dbPath and
 * turns isOpenDB on.
 */
package com.meldara.trackmanager.model.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

// 数据库管理
public class DBManage {


    public SQLiteDatabase db;
    public String dbPath;

    /** 是否已经打开了数据库
     */
    public boolean isOpenDB;

    //打开/创建数据库
    public boolean openCreateDB(String dbPath) {
        // A null or empty path is refused before any open connection is touched.
        if (TextUtils.isEmpty(dbPath)) {
            return false;
        }
        if (isOpenDB) { //检查是否连接到同一个数据库
            if (dbPath == this.dbPath) {
                return true;
            } else {
                // An open connection to another path is closed before the new one opens, so at
                // most one database is held at a time.
                if (!TextUtils.isEmpty(this.dbPath)) {
                    //如果连接到不同数据库，先断开当前数据库
                    closeDB();
                }
            }
        }

        try {
            db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            // On failure dbPath keeps its old value and isOpenDB is not turned on.
            if (db != null) {
                this.dbPath = dbPath;
                isOpenDB = true;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //关闭数据库
    public void closeDB() {
        if (isOpenDB) {
            try {
                if (db != null) {
                    db.close();
                }
                // db is closed but keeps its reference, so isOpenDB is the flag callers must go
                // by.
                isOpenDB = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //检查表是否存在
    protected boolean checkTableExist(String tableName) {
        // Counts the rows in sqlite_master for a table of this name. The name is trimmed, and any
        // failure counts as not existing.
        String sql = "select count(*) as c from Sqlite_master where type ='table' and name ='" + tableName.trim() + "' ";
        try {
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                cursor.close();
                if (count > 0) {
                    return true;
                }
            }else {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    //通用检查接口
    public boolean isExist(String tableName, String column, Object value) {
        String whereClause = column + " = ?";
        String[] whereArgs = {String.valueOf(value)};
        String[] projection = {column};
        Cursor cursor = db.query(tableName, projection, whereClause, whereArgs, null, null, null);
        // True when at least one row has the column equal to the value's text form. SQL errors are
        // not caught here.
        boolean boResult = cursor.moveToFirst();
        cursor.close();
        return boResult;
    }

    public String getDbName() { //返回数据库名称
        String path = db.getPath();
        // Returns everything after the last slash, or the whole path when it has no slash.
        return path.substring(path.lastIndexOf("/") + 1);
    }


    //采用事务形式插入管理
    protected void beginTransaction() {
        if (isOpenDB) {
            db.beginTransaction();
        }
    }

    protected void endTransaction() {
        if (db != null) {
            try {
                // Marking success before ending commits the work. rollBack ends without this mark,
                // so SQLite discards the work.
                db.setTransactionSuccessful();
                db.endTransaction();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    protected void rollBack() {
        db.endTransaction();
    }
}
