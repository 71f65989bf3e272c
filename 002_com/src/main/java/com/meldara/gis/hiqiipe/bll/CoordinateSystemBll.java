package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.CoordinateSystemDal;
import com.meldara.gis.hiqiipe.entity.CoordinateSystem;

//Class: CoordinateSystemBll

public class CoordinateSystemBll extends BaseBll {
    //region constructor
    public CoordinateSystemBll(CoordinateSystemDal dal) {
        super(dal);
    }
    //endregion

    //region get dal
    @Override
    public CoordinateSystemDal getDal() {
        // The cast holds because the constructor only accepts a CoordinateSystemDal.
        return (CoordinateSystemDal) mDal;
    }
    //endregion

    //region create table
    @Override
    public boolean createTable(Class<?> table) {
        // Checking first makes repeated calls return true without creating the table again.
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
        return createTable(CoordinateSystem.class);
    }

    //endregion

    //region get the record last used

    public CoordinateSystem getLastUse() {
        // Takes the last record by the Id column.
        return (CoordinateSystem) mDal.getLastRecord(CoordinateSystem.class, "Id");
    }
    //endregion

}
