/*
 * Business object for run-info rows. It wraps an OperatorLogDal and forwards table creation and
 * existence checks to it, and getDal casts mDal back to that type.
 */
package com.meldara.log.db.bll;

import com.meldara.log.db.dal.OperatorLogDal;

public class OperatorLogBll extends BaseBll {

    public OperatorLogBll(OperatorLogDal mOperatorLogDal) {
        super(mOperatorLogDal);
    }

    @Override
    public OperatorLogDal getDal() {
        return (OperatorLogDal) mDal;
    }

    @Override
    public boolean createTable(Class<?> clazz) {
        return mDal.createTable(clazz);
    }

    @Override
    public boolean isTableExist(Class<?> clazz) {
        return mDal.isTableExist(clazz);
    }
}
