/*
 * Keeps one process-wide DbFactory whose constructor opens the data-access implementation for the
 * requested type. It then hands out log DAL objects that all wrap that single static IDataAccess.
 * close() releases an open database and clears both statics, so the next getInstance call builds
 * everything again.
 */
package com.meldara.log.db.dal;

import android.content.Context;

import com.meldara.log.db.dataaccess.IDataAccess;
import com.meldara.log.db.dataaccess.SqliteXutilsDbDataAccess;
import com.meldara.log.db.dataaccess.SupportDbType;

public class DbFactory {

    private static IDataAccess mDataInstance;
    private static DbFactory mInstance;

    /**
     * The arguments matter only on the first call, or the first after close(); later calls return
     * the existing factory even when dbPath differs.
     */
    public static synchronized DbFactory getInstance(Context context, String dbPath,
            SupportDbType type) {
        if (mInstance == null) {
            mInstance = new DbFactory(context, dbPath, type);
        }
        return mInstance;
    }

    private DbFactory(Context context, String dbPath, SupportDbType type) {

        // Only Sqlite_Xutils opens a database; any other type leaves mDataInstance unchanged and
        // only prints a stack trace.
        switch (type) {
            case Sqlite_Xutils:
                mDataInstance = new SqliteXutilsDbDataAccess().getInstance(context, dbPath, null);
                break;
            default:
                try {
                    throw new Exception("No supporting type:" + type.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 释放数据库资源，保证重新开启数据库为新的dbPath
     */
    public void close() {
        if (mDataInstance != null) {
            mDataInstance.close();
            mDataInstance = null;
            mInstance = null;
        }
    }

    public ErrorLogDal getErrorLogDal() {
        return new ErrorLogDal(mDataInstance);
    }

    public OperatorLogDal getOperatorLogDal() {
        return new OperatorLogDal(mDataInstance);
    }
}
