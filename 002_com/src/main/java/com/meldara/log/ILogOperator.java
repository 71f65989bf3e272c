/*
 * Contract for a pluggable log store. LogUtil creates an implementation by class name and calls
 * init once, then adds error and run-info records; the update and query methods act on stored
 * records.
 */
package com.meldara.log;

import android.content.Context;

import com.meldara.log.model.ErrorLog;
import com.meldara.log.model.OperatorLog;

import java.util.List;

public interface ILogOperator {
    void init(Context context , String file, String dbName);
    void addError(ErrorLog error);
    void addRunInfo(OperatorLog info);

    void updateError(ErrorLog error);
    void updateError(List<ErrorLog> errorList);
    void updateRunInfo(OperatorLog info);
    void updateRunInfo(List<OperatorLog> infoList);

    Object getErrors(String field , String orderBy);
    Object getRunInfo(String filed, String orderBy);
}
