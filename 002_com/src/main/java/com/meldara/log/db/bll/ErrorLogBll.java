/*
 * Business object for error-log rows. It wraps an ErrorLogDal and forwards table creation and
 * existence checks to it, and getDal casts mDal back to that type.
 */
package com.meldara.log.db.bll;

import com.meldara.log.db.dal.ErrorLogDal;

public class ErrorLogBll extends BaseBll {

    public ErrorLogBll(ErrorLogDal mErrorLogDal) {
        super(mErrorLogDal);
    }

    @Override
    public ErrorLogDal getDal() {
        return (ErrorLogDal) mDal;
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
