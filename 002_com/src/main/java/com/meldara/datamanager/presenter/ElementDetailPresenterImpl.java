/*
 * Looks a layer up by name in the current project's map and returns it as an untyped Object, so
 * callers cast it to the layer type they expect.
 */
package com.meldara.datamanager.presenter;

import com.meldara.database.ProjectEntity;
import com.meldara.datamanager.view.IElementDetailView;

public class ElementDetailPresenterImpl implements IElementDetailPresenter {
    private IElementDetailView mIElementDetailView;

    public ElementDetailPresenterImpl(IElementDetailView iElementDetailView) {
        this.mIElementDetailView = iElementDetailView;
    }

    @Override
    public Object getCurrentIELayer(String layerName) {
        return ProjectEntity.getInstance().getMap().getLayerByName(layerName);
    }
}
