/*
 * Presenter for the element list screen. Most queries and deletions are handed unchanged to a
 * DataManagerModelIml built from the given Context, and their results are returned as they are.
 * Two methods work without the model: getLayerPath derives a layer's data folder from the project
 * map path, and getAllElementSize counts the valid features of a layer in the current project map.
 */
package com.meldara.datamanager.presenter;

import EMap.IO_GisDB.IEGisDB_Base;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerVectorEd2;

import android.content.Context;

import com.meldara.database.ProjectEntity;
import com.meldara.datamanager.model.DataManagerModelIml;
import com.meldara.datamanager.model.ElementProperty;
import com.meldara.datamanager.model.FiltrateAttrInfo;
import com.meldara.datamanager.model.IDataManagerModel;
import com.meldara.datamanager.view.IElementListView;
import com.meldara.utils.file.Helper;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class DataManagerPresenterIml implements IDataManagerPresenter {
    private IElementListView mElementListView;
    private IDataManagerModel mDataManagerModel;
    private String filePath;

    /**
     * Leaves the view and model unset; the delegating methods need the two-argument constructor.
     */
    public DataManagerPresenterIml() {

    }

    public DataManagerPresenterIml(Context mContext, IElementListView mElementListView) {
        this.mElementListView = mElementListView;
        this.mDataManagerModel = new DataManagerModelIml(mContext);
    }



    @Override
    public Object getAllElement(String layerName) {
        // The model's result comes back as an untyped Object, so the caller must know its concrete
        // type.
        return mDataManagerModel.getAllElement(layerName);
    }

    @Override
    public Object getElementsFromSelect(HashMap<String, int[]> selectMap) {
        return mDataManagerModel.getElementsFromSelect(selectMap);
    }


    @Override
    public boolean deleteElements(ElementProperty property) {
        return mDataManagerModel.deleteElements(property);
    }

    @Override
    public List<ElementProperty> searchElement(List<ElementProperty> elementList, String fieldAlias, String fieldName, HashMap<String, int[]> intArrayHashMap) {
        return mDataManagerModel.searchElement(elementList, fieldAlias, fieldName, intArrayHashMap);
    }

    @Override
    public List<ElementProperty> sqlSearchElement(List<ElementProperty> elementList, String fieldAlias, String fieldName, HashMap<String, int[]> intArrayHashMap) {

        return mDataManagerModel.sqlSearchElement(elementList, fieldAlias, fieldName, intArrayHashMap);
    }

    public String getLayerPath(String layerName) {
        File ems = new File(ProjectEntity.getInstance().getProjectInfo().getMapPath());
        String parentpath = ems.getParentFile().getAbsolutePath();
        // Builds a folder beside the map file: with the map at /a/b/p.ems and a helper result of
        // roads, the path is /a/b/roads.data/ with a trailing slash. The result is also kept in
        // filePath.
        filePath = parentpath + "/" + Helper.getFileNameNoEx(layerName) + ".data/";
        return filePath;
    }

    @Override
    public void cancleOperate() {

    }

    @Override
    public void selectAll() {

    }

    @Override
    public void cancleSelectAll() {

    }
    @Override
    public List<FiltrateAttrInfo> queryFiltrate(String layerName, HashMap<String, int[]> selectMap) {
        return mDataManagerModel.queryFiltrate(layerName, selectMap);
    }
    @Override
    public int getAllElementSize(String layerName) {
        // Returns 0 when there is no project, no layer of that name, or a layer that is not an ED2
        // vector layer.
        if (ProjectEntity.getInstance()!=null){
            IELayer layer = ProjectEntity.getInstance().getMap().getLayerByName(layerName);
            if (layer!=null){
                if (layer.GetLayerType() == IEGisDB_Base.E_FILE_TYPE.E_FILE_TYPE_VECTOR_ED2){
                    return layer.As(IELayerVectorEd2.class).GetFeatureClassEd2().GetValidCount();
                }
            }
        }
        return 0;
    }
}
