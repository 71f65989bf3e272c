/*
 * Connects the logging interface to the plain-text file writer. init stores its arguments in
 * FileLog's static fields, and the two add methods forward each record to FileLog's writers. The
 * update methods do nothing, and the query methods return null.
 */
package com.meldara.log.file;

import android.content.Context;

import com.meldara.log.ILogOperator;
import com.meldara.log.model.ErrorLog;
import com.meldara.log.model.OperatorLog;

import java.util.List;

public class FileLogManager implements ILogOperator {
    @Override
    public void init(Context context, String databaseName, String logNote) {
        // The databaseName argument becomes the log directory path, so callers of this
        // implementation must pass a directory there.
        FileLog.mLogPath = databaseName;
        FileLog.mFileName = logNote;
    }

    @Override
    public void addError(ErrorLog error) {
        FileLog.WriterE(error);
    }

    @Override
    public void updateError(ErrorLog error) {

    }

    @Override
    public void updateError(List<ErrorLog> errors) {

    }

    @Override
    public Object getErrors(String functionTag, String classTag) {
        return null;
    }


    @Override
    public void addRunInfo(OperatorLog log) {
        FileLog.WriterI(log);
    }

    @Override
    public void updateRunInfo(OperatorLog log) {

    }

    @Override
    public void updateRunInfo(List<OperatorLog> logs) {

    }

    @Override
    public Object getRunInfo(String functionTag, String classTag) {
        return null;
    }
}
