/*
 * Connects a new-layer view to NewLayerModelImpl. Each request is forwarded to the model with this
 * presenter as the callback, and each reported outcome becomes the matching view call. A name
 * conflict is shown as a dialog rather than as an error message.
 */
package com.meldara.dicmanager.presenter;

import com.meldara.dicmanager.model.FeatureInfo;
import com.meldara.dicmanager.model.INewLayerModel;
import com.meldara.dicmanager.model.NewLayerModelImpl;
import com.meldara.dicmanager.view.INewLayerView;

public class NewLayerPresenterImpl implements INewLayerPresenter, OnNewLayerCallBack{

	private INewLayerModel mNewLayerModel;

	private INewLayerView mNewLayerView;
	public NewLayerPresenterImpl(INewLayerView newLayerView) {
		mNewLayerView = newLayerView;
		// The model is built here, so the current project's map is read when the presenter is
		// created.
		mNewLayerModel = new NewLayerModelImpl();
	}

	@Override
	public void onNewLayer(FeatureInfo featureInfo) {
		mNewLayerModel.onNewLayer(featureInfo, this);
	}

	@Override
	public Object getSymbolManager(String path, String name) {
		return mNewLayerModel.getSymbolManager(path, name);
	}

	@Override
	public void addConflictLayer(FeatureInfo featureInfo) {
		mNewLayerModel.addConflictLayer(featureInfo ,this);
	}

	@Override
	public void coverConfictLayer(FeatureInfo featureInfo) {
		mNewLayerModel.coverConflictLayer(featureInfo, this);
	}

	@Override
	public String[] getAllLayerNames() {
		return mNewLayerModel.getAllLayerNames();
	}

	@Override
	public void onIOError() {
		mNewLayerView.showIOError();
	}

	@Override
	public void onSpatialError() {
		mNewLayerView.showSpatialError();
	}

	@Override
	public void onSuccess() {
		mNewLayerView.showSuccess();
	}

	@Override
	public void onNameConflict() {
		mNewLayerView.showDialog();
	}
}
