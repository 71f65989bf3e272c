/*
 * Adds ErrorLog typing on top of BaseDal's generic operations by converting untyped query results
 * into an ErrorLog list.
 */
package com.meldara.log.db.dal;

import com.meldara.log.db.dataaccess.IDataAccess;
import com.meldara.log.model.ErrorLog;

import java.util.ArrayList;
import java.util.List;

public class ErrorLogDal extends BaseDal {

    public ErrorLogDal(IDataAccess iDataAccess) {
        super(iDataAccess);
    }

    /**
     * Returns null, not an empty list, for null or empty input, and throws ClassCastException on
     * any element that is not an ErrorLog.
     */
    private List<ErrorLog> getEntity(List<?> data) {
        List<ErrorLog> result = null;
        if (data != null && data.size() != 0) {
            result = new ArrayList<ErrorLog>();
            for (int index = 0, count = data.size(); index < count; index++) {
                result.add((ErrorLog) data.get(index));
            }
        }
        return result;
    }
}
