/*
 * Static holder for the single BllFactory behind DbLogManager. init opens the database and creates
 * both log tables if missing; it must run before any other method, which otherwise fails on the
 * null factory.
 */
package com.meldara.log.db;

import android.content.Context;

import com.meldara.log.db.bll.BllFactory;
import com.meldara.log.model.ErrorLog;
import com.meldara.log.model.OperatorLog;

import java.util.List;

class DbLog {

    private static BllFactory mLogFactory = null;

    public static void init(Context context, String path, String logName) {
        mLogFactory = BllFactory.getInstance(context, path, logName);
        // Creation is skipped when the table already exists, so init can run again on an existing
        // database.
        if (mLogFactory.getErrorLogBll().isTableExist(ErrorLog.class) == false) {
            mLogFactory.getErrorLogBll().createTable(ErrorLog.class);
        }
        if (mLogFactory.getOperatorLogBll().isTableExist(OperatorLog.class) == false) {
            mLogFactory.getOperatorLogBll().createTable(OperatorLog.class);
        }
    }

    public static void addError(ErrorLog errorLog) {
        mLogFactory.getErrorLogBll().save(errorLog);
    }

    public static void addRunInfo(OperatorLog info) {
        mLogFactory.getOperatorLogBll().save(info);
    }

    public static void updateError(ErrorLog errorLog) {
        // Only the IsUpload column is named for error updates, and only UseCount for run-info
        // updates.
        mLogFactory.getErrorLogBll().update(errorLog, "IsUpload");
    }

    public static void updateError(List<ErrorLog> errorLog) {
        mLogFactory.getErrorLogBll().update(errorLog, "IsUpload");
    }

    public static void updateRunInfo(OperatorLog info) {
        mLogFactory.getOperatorLogBll().update(info, "UseCount");
    }

    public static void updateRunInfo(List<OperatorLog> info) {
        mLogFactory.getOperatorLogBll().update(info,
                "UseCount");
    }

    public static Object getErrors(String field, String orderBy) {
        // Resolves to getAll(Class, String, Object), so orderBy reaches the data layer as the
        // value paired with field.
        return mLogFactory.getErrorLogBll().getAll(ErrorLog.class, field, orderBy);
    }

    public static Object getRunInfo(String field, String orderBy) {
        return mLogFactory.getOperatorLogBll().getAll(OperatorLog.class, field, orderBy);
    }
}
