package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.AutoAcquisitionDal;
import com.meldara.gis.hiqiipe.entity.AutoAcquisition;

//Class: AutoAcquisitionBll

public class AutoAcquisitionBll extends BaseBll {
    //region constructor
    public AutoAcquisitionBll(AutoAcquisitionDal dal) {
        super(dal);
    }
    //endregion

    //region get dal
    @Override
    public AutoAcquisitionDal getDal() {
        // The cast holds because the constructor only accepts an AutoAcquisitionDal.
        return (AutoAcquisitionDal) mDal;
    }
    //endregion

    //region create table
    @Override
    public boolean createTable(Class<?> table) {
        // Checking first makes repeated initTable calls return true without asking the dal to
        // create the table again.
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
        return createTable(AutoAcquisition.class);
    }

    //endregion

    //region get the record last used
    public AutoAcquisition getLastUse() {
        // Takes the last record by the Id column.
        return (AutoAcquisition) mDal.getLastRecord(AutoAcquisition.class, "Id");
    }

    //endregion
}
