/*
 * Stores CORS network type rows and finds the one marked as last used, whose LastUse column equals
 * 1; table setup and the generic queries come from BaseBll.
 */
package com.meldara.gis.hiqiipe.bll;

import com.meldara.gis.hiqiipe.dal.CorsTypeInfoDal;
import com.meldara.gis.hiqiipe.entity.CorsTypeInfo;

//Class: CorsTypeInfoBll

public class CorsTypeInfoBll extends BaseBll {
    /**
     * Marker compared with the LastUse column; rows holding any other value are not treated as
     * last used.
     */
    private int mLastUseTag = 1;
    private String mEqual = " = ";

    //region constructor
    public CorsTypeInfoBll(CorsTypeInfoDal dal) {
        super(dal);
    }
    //endregion

    //region get dal
    @Override
    public CorsTypeInfoDal getDal() {
        return (CorsTypeInfoDal) mDal;
    }
    //endregion

    //region create table
    @Override
    public boolean createTable(Class<?> table) {
        // Skipping creation when the table exists lets initTable be called repeatedly; later calls
        // just return true.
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
        return createTable(CorsTypeInfo.class);
    }

    //endregion

    //region getLastUseCorsNetworkType
    public CorsTypeInfo getLastUseCorsNetworkType() {
        // getFirst returns a single row, so if several rows carry LastUse 1 only one of them comes
        // back.
        return (CorsTypeInfo) mDal.getFirst(CorsTypeInfo.class, "LastUse", Integer.valueOf(mLastUseTag));
    }
    //endregion
}
