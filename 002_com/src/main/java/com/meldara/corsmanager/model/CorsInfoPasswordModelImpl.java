/*
 * Keeps one stored password record, encrypting it on write and decrypting it on read with
 * EncryptHelper and the held Context. The constructor loads the record through CorsManager's
 * factory and creates one with a default password when none exists. setPassword changes only the
 * in-memory record, and save writes its Password column, so a change needs both calls.
 */
package com.meldara.corsmanager.model;

import android.content.Context;
import android.text.TextUtils;

import com.meldara.communication.Encryption.EncryptHelper;
import com.meldara.corsmanager.presenter.CorsManager;
import com.meldara.gis.hiqiipe.bll.CorsInfoUserPasswordInfoBll;
import com.meldara.gis.hiqiipe.entity.CorsInfoUserPasswordInfo;

public class CorsInfoPasswordModelImpl implements ICorsInfoPasswordModel {
    private Context mcontext;
   private CorsInfoUserPasswordInfo mCorsInfoUserPasswordInfo;
   private CorsInfoUserPasswordInfoBll mCorsInfoUserPasswordInfoBll;

    public CorsInfoPasswordModelImpl(Context context){
        this.mcontext=context;
        // Returns early when the manager or its factory is missing, which leaves both fields null,
        // so getPassword returns null and save returns false.
        if(CorsManager.getInstance()==null
                ||CorsManager.getInstance().getCorsDbBllFactory()==null){
            return;
        }
        mCorsInfoUserPasswordInfoBll=CorsManager.getInstance().getCorsDbBllFactory().getCorsInfoUserPasswordInfoBll();
        if(null==mCorsInfoUserPasswordInfoBll){
            return;
        }
        mCorsInfoUserPasswordInfo=mCorsInfoUserPasswordInfoBll.getCorsInfoUserPasswordInfo();
        // A new record gets the default password encrypted and is passed to save at once, so later
        // reads find a stored value.
        if(mCorsInfoUserPasswordInfo==null){//不存在则创建
            mCorsInfoUserPasswordInfo=new CorsInfoUserPasswordInfo();
            setPassword("123456");
            save();
        }
    }
    @Override
    public String getPassword() {
        if(null==mCorsInfoUserPasswordInfoBll){
            return null;
        }
        // Reads the record from the database again rather than the cached field, so a password
        // that was set but not saved is not returned.
        return EncryptHelper.getDecryptResult(mcontext,mCorsInfoUserPasswordInfoBll.getCorsInfoUserPasswordInfo().getPassword());
    }

    @Override
    public boolean setPassword(String psd) {
        if(TextUtils.isEmpty(psd)){
            return false;
        }
        mCorsInfoUserPasswordInfo.setPassword(EncryptHelper.getEncryptResult(mcontext,psd));
        return true;
    }

    @Override
    public boolean save() {
        if(null==mCorsInfoUserPasswordInfoBll){
            return false;
        }


       return mCorsInfoUserPasswordInfoBll.update(mCorsInfoUserPasswordInfo,"Password");
    }
}
