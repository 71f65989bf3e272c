/*
 * Answers one layer-settings query: whether the named layer in the current project's map is a
 * raster layer. Any exception raised during the lookup is printed and reported as false, so
 * callers get no error signal.
 */
package com.meldara.gis.projectmanager.presenter;

import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_Map.IELayer;

import com.meldara.database.ProjectEntity;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gis.projectmanager.view.ILayerSettingView;

public class LayerSettingPresenterImpl implements ILayerSettingPresenter {

    private ILayerSettingView mLayerManagerView;


    @Override
    public boolean isRasterLayer(String layerName) {
        try {
            ProjectEntity projectEntity = ProjectManager.getInstance().getCurEntity();
            IELayer layer = projectEntity.getMap().getLayerByName(layerName);
            // Compares the layer's file type with the engine's raster constant; any other type
            // gives false.
            if (layer.GetLayerType() == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_RASTER) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public LayerSettingPresenterImpl(ILayerSettingView mView) {
        this.mLayerManagerView = mView;
    }
}
