package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.ChangeMapDal;
import com.meldara.gis.hiqiipe.entity.ChangeMap;

//Class: ChangeMapBll

public class ChangeMapBll extends BaseBll {
    //region constructor
    public ChangeMapBll(ChangeMapDal dal) {
        super(dal);
    }
    //endregion

    //region get dal
    @Override
    public ChangeMapDal getDal() {
        // The cast holds because the constructor only accepts a ChangeMapDal.
        return (ChangeMapDal) mDal;
    }
    //endregion

    //region create table
    @Override
    public boolean createTable(Class<?> table) {
        // An existing table counts as success, so initTable can be called on every start.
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
        return createTable(ChangeMap.class);
    }

    //endregion

    //region get the record last used
    public ChangeMap getLastUse() {
        // Takes the last record by the Id column.
        return (ChangeMap) mDal.getLastRecord(ChangeMap.class, "Id");
    }

    //endregion
}
