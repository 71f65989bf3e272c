/*
 * Database-backed ILogOperator whose every method forwards to the static DbLog, so all instances
 * share one database. It is public with an implicit no-argument constructor, so its fully
 * qualified name can be passed to LogUtil.init.
 */
package com.meldara.log.db;

import android.content.Context;

import com.meldara.log.ILogOperator;
import com.meldara.log.model.ErrorLog;
import com.meldara.log.model.OperatorLog;

import java.util.List;

public class DbLogManager implements ILogOperator {

    @Override
    public void init(Context context, String file, String dbName) {
        // file and dbName become the directory and file name given to BllFactory, which uses them
        // only when it is first created.
        DbLog.init(context, file, dbName);
    }

    @Override
    public void addError(ErrorLog error) {
        DbLog.addError(error);
    }

    @Override
    public void addRunInfo(OperatorLog info) {
        DbLog.addRunInfo(info);
    }

    @Override
    public void updateError(ErrorLog error) {
        DbLog.updateError(error);
    }

    @Override
    public void updateError(List<ErrorLog> errorList) {
        DbLog.updateError(errorList);
    }

    @Override
    public void updateRunInfo(OperatorLog info) {
        DbLog.updateRunInfo(info);
    }

    @Override
    public void updateRunInfo(List<OperatorLog> infoList) {
        DbLog.updateRunInfo(infoList);
    }

    @Override
    public Object getErrors(String field, String orderBy) {
        return DbLog.getErrors(field, orderBy);
    }

    @Override
    public Object getRunInfo(String filed, String orderBy) {
        return DbLog.getRunInfo(filed, orderBy);
    }
}
