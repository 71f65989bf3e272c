/*
 * Saves one custom CORS record. It first stamps the record's update time with the current date,
 * then updates it if the database already holds that entity or inserts it if not. It returns false
 * on null input, or when the manager or its factory was missing when the object was built.
 */
package com.meldara.corsmanager.model;

import com.meldara.corsmanager.presenter.CorsManager;
import com.meldara.gis.hiqiipe.bll.CorsTypeZHDInfoBll;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;

import java.util.Date;

public class CorsZHDInfoSettingModelImpl implements ICorsZHDInfoSettingModel {

    private CorsTypeZHDInfoBll mCorsTypeZHDInfoBll;
    public CorsZHDInfoSettingModelImpl(){
        if(CorsManager.getInstance()==null
            ||CorsManager.getInstance().getCorsDbBllFactory()==null){
            return;
        }
        mCorsTypeZHDInfoBll=CorsManager.getInstance().getCorsDbBllFactory().getCorsTypeZHDInfoBll();
    }

    @Override
    public boolean saveCorsInfo(CorsTypeZHDInfo corsTypeZHDInfo) {
        if(corsTypeZHDInfo==null||mCorsTypeZHDInfoBll==null){
            return false;
        }
        corsTypeZHDInfo.setUpdateTime(new Date());
        if(mCorsTypeZHDInfoBll.entityExists(corsTypeZHDInfo)){
            return corsTypeZHDInfo!=null&&mCorsTypeZHDInfoBll!=null&&mCorsTypeZHDInfoBll.update(corsTypeZHDInfo);
        }else{
            return corsTypeZHDInfo!=null&&mCorsTypeZHDInfoBll!=null&&mCorsTypeZHDInfoBll.save(corsTypeZHDInfo);
        }
    }
}
