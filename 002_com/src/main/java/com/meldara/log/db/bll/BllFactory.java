/*
 * Process-wide singleton that opens the log database once and hands out error-log and run-log
 * business objects over it; closeDb clears both static fields so the next getInstance opens it
 * again.
 */
package com.meldara.log.db.bll;

import android.content.Context;

import com.meldara.log.db.dal.DbFactory;
import com.meldara.log.db.dataaccess.SupportDbType;

import java.io.File;

public class BllFactory {
    private static BllFactory mInstance;
    private static DbFactory mDbFactory;
    public static String mDbName = "data.db";

    public static synchronized BllFactory getInstance(Context context,
                                                      String path, String dbName) {
        // path and dbName matter only on the first call; later calls return the existing instance
        // and ignore them. With a null path and dbName log.db, the file is log.db in the app files
        // dir; an empty dbName keeps the current mDbName, initially data.db.
        if (mInstance == null) {
            mInstance = new BllFactory();
            if (path == null || path.isEmpty()) {
                path = context.getFilesDir().getAbsolutePath();
            }
            if (dbName != null && !dbName.isEmpty()) {
                mDbName = dbName;
            }
            mDbFactory = DbFactory.getInstance(context,
                    new File(path, mDbName).getAbsolutePath(),
                    SupportDbType.Sqlite_Xutils);
        }
        return mInstance;
    }

    public void closeDb() {
        if (mDbFactory != null) {
            mDbFactory.close();
        }
        mDbFactory = null;
        mInstance = null;
    }

    public ErrorLogBll getErrorLogBll() {
        // A new wrapper is built on each call; after closeDb, mDbFactory is null and this throws.
        return new ErrorLogBll(mDbFactory.getErrorLogDal());
    }

    public OperatorLogBll getOperatorLogBll() {
        return new OperatorLogBll(mDbFactory.getOperatorLogDal());
    }
}
