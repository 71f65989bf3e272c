package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.CollectPrecisionLimitDal;
import com.meldara.gis.hiqiipe.entity.CollectPrecisionLimit;

//Class: CollectPrecisionLimitBll

public class CollectPrecisionLimitBll extends BaseBll {
    //region constructor
    public CollectPrecisionLimitBll(CollectPrecisionLimitDal dal) {
        super(dal);
    }
    //endregion

    //region get dal
    @Override
    public CollectPrecisionLimitDal getDal() {
        // The cast holds because the constructor only accepts a CollectPrecisionLimitDal.
        return (CollectPrecisionLimitDal) mDal;
    }
    //endregion

    //region create table
    @Override
    public boolean createTable(Class<?> table) {
        // Checking first makes repeated calls return true without creating the table a second
        // time.
        if (isTableExist(table))
            return true;
        return mDal.createTable(table);
    }

    //endregion

    //region isTableExisted
    @Override
    public boolean isTableExist(Class<?> table) {
        return mDal.isTableExist(table);
    }

    //endregion

    //region initTable
    public boolean initTable() {
        return createTable(CollectPrecisionLimit.class);
    }

    //endregion

    //region get the record last used
    public CollectPrecisionLimit getLastUse() {
        // Takes the last record by the Id column.
        return (CollectPrecisionLimit) mDal.getLastRecord(CollectPrecisionLimit.class, "Id");
    }
    //endregion
}
