/*
 * Adds OperatorLog typing on top of BaseDal's generic operations by converting untyped query
 * results into an OperatorLog list.
 */
package com.meldara.log.db.dal;

import com.meldara.log.db.dataaccess.IDataAccess;
import com.meldara.log.model.OperatorLog;

import java.util.ArrayList;
import java.util.List;

public class OperatorLogDal extends BaseDal {

    public OperatorLogDal(IDataAccess iDataAccess) {
        super(iDataAccess);
    }

    /**
     * Returns null, not an empty list, for null or empty input, and throws ClassCastException on
     * any element that is not an OperatorLog.
     */
    private List<OperatorLog> getEntity(List<?> data) {
        List<OperatorLog> result = null;
        if (data != null && data.size() != 0) {
            result = new ArrayList<OperatorLog>();
            for (int index = 0, count = data.size(); index < count; index++) {
                result.add((OperatorLog) data.get(index));
            }
        }
        return result;
    }
}
