package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.BaseDal;
import com.meldara.gis.hiqiipe.dal.CorsInfoUserPasswordInfoDal;
import com.meldara.gis.hiqiipe.entity.CorsInfoUserPasswordInfo;

public class CorsInfoUserPasswordInfoBll extends BaseBll {
    //region constructor
    public CorsInfoUserPasswordInfoBll(BaseDal dal) {
        super(dal);
    }
    //endregion

    //region get dal
    @Override
    public CorsInfoUserPasswordInfoDal getDal() {
        // The constructor accepts any BaseDal, so this cast throws ClassCastException unless a
        // CorsInfoUserPasswordInfoDal was passed in.
        return (CorsInfoUserPasswordInfoDal) mDal;
    }
    //endregion

    //region create table
    @Override
    public boolean createTable(Class<?> table) {
        // The table argument is ignored. This always checks and creates the
        // CorsInfoUserPasswordInfo table.
        if (isTableExist(CorsInfoUserPasswordInfo.class))
            return true;
        return mDal.createTable(CorsInfoUserPasswordInfo.class);
    }

    //endregion

    //region isTableExisted
    @Override
    public boolean isTableExist(Class<?> table) {
        return mDal.isTableExist(CorsInfoUserPasswordInfo.class);
    }

    //endregion

    //region initTable
    public boolean initTable() {
        return createTable(CorsInfoUserPasswordInfo.class);
    }

    //endregion

    //region GetCorsInfoUserPasswordInfo
    public CorsInfoUserPasswordInfo getCorsInfoUserPasswordInfo() {
        // The last record is taken by Id.
        return (CorsInfoUserPasswordInfo) mDal.getLastRecord(CorsInfoUserPasswordInfo.class, "Id");
    }

}
