/*
 * Passes symbol-settings calls straight to a SymbolSettingModelImpl created in the constructor and
 * returns its results unchanged. Values travel as Object, so callers must cast them to the types
 * the model returns.
 */
package com.meldara.gis.projectmanager.presenter;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.gis.projectmanager.model.ISymbolSettingModel;
import com.meldara.gis.projectmanager.model.SymbolSettingModelImpl;
import com.meldara.gis.projectmanager.view.ISymbolSettingView;

public class SysbolSettingPresenterImpl implements BasePresenter, ISysbolSettingPresenter {

    private ISymbolSettingView mSysbolSettingView;
    private ISymbolSettingModel mSysbolSettingModel;

    public SysbolSettingPresenterImpl(ISymbolSettingView mSysbolSettingView) {
        this.mSysbolSettingView = mSysbolSettingView;
        mSysbolSettingModel = new SymbolSettingModelImpl();
    }

    /**
     * 获取指定图层的地物类型
     *
     * @param layerName  图层
     */
    @Override
    public Object getGeoType(String layerName) {
        return mSysbolSettingModel.getGeoType(layerName);
    }

    @Override
    public Object getSymbolManager(String layerName, String projectDir) {
        // The second argument is named projectDir here, while the interface names it layerPath.
        return mSysbolSettingModel.getSymbolManager(layerName,projectDir);
    }

    @Override
    public Object getIESymbol(String styleId) {
        return mSysbolSettingModel.getIESymbol(styleId);
    }

    @Override
    public void saveSymbol(Object manager, String layerName) {
        mSysbolSettingModel.saveSymbol(manager,layerName);
    }
}
