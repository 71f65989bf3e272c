package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.CollectSetDal;
import com.meldara.gis.hiqiipe.entity.CollectSet;

//Class: CollectSetBll

public class CollectSetBll  extends BaseBll {
    //region constructor
    public CollectSetBll(CollectSetDal dal) {
        super(dal);
    }
    //endregion

    //region get dal
    @Override
    public CollectSetDal getDal() {
        // The cast holds because the constructor only accepts a CollectSetDal.
        return (CollectSetDal) mDal;
    }
    //endregion

    //region create table
    @Override
    public boolean createTable(Class<?> table) {
        // An existing table counts as success, so initTable is safe to repeat.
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
        return createTable(CollectSet.class);
    }

    //endregion

    //region get the record last used
    public CollectSet getLastUse() {
        // Takes the last record by the Id column.
        return (CollectSet) mDal.getLastRecord(CollectSet.class, "Id");
    }
    //endregion
}
