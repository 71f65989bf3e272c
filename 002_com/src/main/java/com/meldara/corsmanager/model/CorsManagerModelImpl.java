/*
 * Stores custom CORS records and network-type records through two business-logic objects from
 * CorsManager's factory. Custom records carry an IsUsing flag and network types a LastUse flag.
 * The update methods keep one chosen entry flagged by rewriting the flags of the others first.
 */
package com.meldara.corsmanager.model;

import com.meldara.corsmanager.presenter.CorsManager;
import com.meldara.gis.hiqiipe.bll.CorsTypeInfoBll;
import com.meldara.gis.hiqiipe.bll.CorsTypeZHDInfoBll;
import com.meldara.gis.hiqiipe.entity.CorsTypeInfo;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;

import java.util.ArrayList;
import java.util.List;

public class CorsManagerModelImpl implements ICorsManagerModel {
    private CorsTypeZHDInfoBll mZHDInfoBll;
    private CorsTypeInfoBll mCorsTypeBll;
    /**
     * Both fields stay null when no CorsManager instance exists, and then addCorsLink and
     * deleteCorsInfo return false.
     */
    public CorsManagerModelImpl(){
        if(CorsManager.getInstance()!=null){
            mZHDInfoBll=CorsManager.getInstance().getCorsDbBllFactory().getCorsTypeZHDInfoBll();
            mCorsTypeBll=CorsManager.getInstance().getCorsDbBllFactory().getCorsTypeInfoBll();
        }
    }

    @Override
    public boolean addCorsLink(CorsTypeZHDInfo corsZhdInfo) {
        if(mZHDInfoBll==null){
            return false;
        }
        return mZHDInfoBll.save(corsZhdInfo);
    }

    @Override
    public boolean updateCorsInfo(CorsTypeZHDInfo corsZhdInfo) {
        // Null input returns false and leaves the stored records unchanged.
        if(corsZhdInfo!=null){
            List<CorsTypeZHDInfo> recordsList = mZHDInfoBll.getAllDescByUpdateTime();

            if(recordsList!=null&&recordsList.size()>=1) {

                // Clears IsUsing on every stored record, writing only that column, so after the
                // update below only the passed record can be marked in use.
                for (int i = 0; i < recordsList.size(); i++) {
                    CorsTypeZHDInfo oldCorsZhdInfo = recordsList.get(i);
                    if (oldCorsZhdInfo != null) {
                        oldCorsZhdInfo.setIsUsing(false);
                        mZHDInfoBll.update(oldCorsZhdInfo, "IsUsing");

                    }
                }
                // When records exist, the passed one is updated in full. When the table is empty
                // it is inserted instead.
                return mZHDInfoBll.update(corsZhdInfo);
            }else {
                return mZHDInfoBll.save(corsZhdInfo);
            }
        }
        return false;
    }

    @Override
    public boolean updateCorsTypeInfo(String netType) {
        List<CorsTypeInfo> corsTypeList = (List<CorsTypeInfo>) mCorsTypeBll.getAll(CorsTypeInfo.class);
        if(corsTypeList!=null&&corsTypeList.size()>=1) {
            // The type whose NetType equals netType gets LastUse true and all others get false.
            // For types A and B with netType B, A becomes false and B true, and both are updated.
            // The method returns true even when no types are stored.
            for (int i = 0; i < corsTypeList.size(); i++) {
                CorsTypeInfo oldCorsTypeInfo = corsTypeList.get(i);
                if (oldCorsTypeInfo != null) {
                    if (oldCorsTypeInfo.getNetType().equals(netType)) {
                        oldCorsTypeInfo.setLastUse(true);
                    }else {
                        oldCorsTypeInfo.setLastUse(false);
                    }
                    mCorsTypeBll.update(oldCorsTypeInfo);

                }
            }
        }
        return  true;
    }

    @Override
    public boolean deleteCorsInfo(CorsTypeZHDInfo corsZhdInfo)
    {
        if(mZHDInfoBll==null){
            return false;
        }
        return mZHDInfoBll.delete(corsZhdInfo);
    }

    @Override
    public ArrayList<CorsTypeZHDInfo> queryCorsTypeZHDInfo() {
        // Calls limitedRecordNum with 5 before reading the records in descending update-time
        // order.
        mZHDInfoBll.limitedRecordNum(5);
        return  mZHDInfoBll.getAllDescByUpdateTime();
    }

    @Override
    public CorsTypeZHDInfo queryCorsTypeZHDLastUseInfo() {
        return mZHDInfoBll.getLastUse();
    }

    @Override
    public CorsTypeInfo queryCorsTypeInfo() {
        return mCorsTypeBll.getLastUseCorsNetworkType();
    }

    @Override
    public void resetStatus() {
        // IsUsing is cleared on all custom records only when the last-used network type is "ZHD".
        if (mCorsTypeBll.getLastUseCorsNetworkType().getNetType().equals("ZHD")) {
            List<CorsTypeZHDInfo> recordsList = mZHDInfoBll.getAllDescByUpdateTime();
            if (null != recordsList && recordsList.size() > 0) {
                for (int i = 0; i < recordsList.size(); i++) {
                    if (recordsList.get(i) != null) {
                        recordsList.get(i).setIsUsing(false);
                        mZHDInfoBll.update(recordsList.get(i), "IsUsing");
                    }
                }
            }
        }
    }
}
