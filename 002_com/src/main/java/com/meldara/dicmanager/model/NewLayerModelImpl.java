/*
 * Carries out layer creation against the current project's map, taken from ProjectEntity once when
 * the object is built. onNewLayer converts a FeatureInfo into the open map through
 * DictionaryToMapConvert and reports the result on the callback. coverConflictLayer deletes the
 * existing .ed2 and .edb files of the same name and then runs onNewLayer. addConflictLayer loads
 * an existing .ed2 file into the map instead. getSymbolManager initialises SymbolManager from a
 * path before fetching the named manager.
 */
package com.meldara.dicmanager.model;

import android.text.TextUtils;

import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.database.MapIO;
import com.meldara.database.ProjectEntity;
import com.meldara.database.SymbolManager;
import com.meldara.dicmanager.presenter.OnNewLayerCallBack;

import java.io.File;

public class NewLayerModelImpl implements INewLayerModel{

	private SymbolManager mSymbolManager;

	private MapIO mMapIo = null;

	/**
	 * Without a current project mMapIo stays null, and every layer operation then returns early,
	 * reports onIOError or gives null names.
	 */
	public NewLayerModelImpl() {
		if (ProjectEntity.getInstance() != null)
			mMapIo = ProjectEntity.getInstance().getMap();
	}

	@Override
	public Object getSymbolManager(String path, String name) {
		// Returns null only when both values are empty; one empty value still reaches
		// SymbolManager.
		if (TextUtils.isEmpty(path) && TextUtils.isEmpty(name)) {
			return null;
		}
		SymbolManager.init(path);
		mSymbolManager = SymbolManager.getDefaultSymbolManager(name);

		return mSymbolManager;
	}

	@Override
	public void onNewLayer(FeatureInfo featureInfo, OnNewLayerCallBack callBack) {
		// Returns without calling the callback when no map is open, unlike the conflict methods,
		// which report onIOError.
		if (featureInfo == null || mMapIo == null || mMapIo.getMap() == null
				|| !mMapIo.getMap().IsOpend()) {
			return;
		}

		// Convert's result picks the callback: -1 name conflict, 0 IO error, 1 spatial error, 2
		// success; any other value calls nothing.
		switch (DictionaryToMapConvert.Convert(featureInfo, mMapIo.getMap())) {
			case -1:
				callBack.onNameConflict();
				break;
			case 0:
				callBack.onIOError();
				break;
			case 1:
				callBack.onSpatialError();
				break;
			case 2:
				mMapIo.newLayerAuto();
				NotifySystemScanFile.notifySystemToScan(new File(mMapIo.getMap().GetMapPath()));
				callBack.onSuccess();
				break;
			default:
				break;
		}
	}

	@Override
	public void coverConflictLayer(FeatureInfo featureInfo, OnNewLayerCallBack callBack) {
		if (featureInfo == null){
			callBack.onIOError();
			return;
		}
		if (mMapIo == null) {
			callBack.onIOError();
			return;
		}
		if (mMapIo.getMap() == null || !mMapIo.getMap().IsOpend()) {
			callBack.onIOError();
			return;
		}

		String fullPath = mMapIo.getMap().GetMapPath();
		// An empty map path ends the call with no callback at all.
		if (TextUtils.isEmpty(fullPath))
			return;

		String p = "";
		// ".ed2" is appended unless already present, so "roads" becomes <mapPath>/roads.ed2.
		if (featureInfo.Name.endsWith(".ed2")) {
			p = String.format("%s/%s", fullPath, featureInfo.Name);
		} else {
			p = String.format("%s/%s.ed2", fullPath, featureInfo.Name);
		}

		File layer = new File(p);
		// The layer leaves the map and its index first; else Convert finds it again.
		mMapIo.removeLayer(layer.getName());
		layer.delete();	//删除原有*.ed2图层文件


		// Swaps the last three characters, so .../roads.ed2 becomes .../roads.edb.
		String x = p.substring(0, p.length() -3) + "edb";
		File layer_attr = new File(x);
		layer_attr.delete();	//删除原有*.edb属性表文件
		onNewLayer(featureInfo, callBack);
	}

	@Override
	public void addConflictLayer(FeatureInfo featureInfo, OnNewLayerCallBack callBack) {
		if (featureInfo == null){
			callBack.onIOError();
			return;
		}
		if (mMapIo == null) {
			callBack.onIOError();
			return;
		}
		if (mMapIo.getMap() == null || !mMapIo.getMap().IsOpend()) {
			callBack.onIOError();
			return;
		}

		String fullPath = mMapIo.getMap().GetMapPath();
		if (TextUtils.isEmpty(fullPath))
			return;

		String p = "";
		if (featureInfo.Name.endsWith(".ed2")) {
			p = String.format("%s/%s", fullPath, featureInfo.Name);
		} else {
			p = String.format("%s/%s.ed2", fullPath, featureInfo.Name);
		}
		int r = mMapIo.addLayer(p);
		// Codes -1, -3, -4 and -5 are IO errors, -2 and -6 are name conflicts, and ERROR_NONE (1)
		// or anything else is success.
		switch (r) {
			case MapIO.ERROR_NO_EDB:
			case MapIO.ERROR_REF:
			case MapIO.ERROR_HIMAP:
			case MapIO.ERROR_IO:
				callBack.onIOError();
				break;
			case MapIO.ERROR_EXISTS_NAME:
			case MapIO.ERROR_EXISTS_LAYER:
				callBack.onNameConflict();
				break;
			default:
				callBack.onSuccess();
				break;
		}
	}

	@Override
	public String[] getAllLayerNames() {
		return mMapIo != null ? mMapIo.getAllLayerNames() : null;
	}
}
