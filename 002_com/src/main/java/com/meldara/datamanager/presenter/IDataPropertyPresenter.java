/*
 * Feature property editing: reading feature information for a layer or for given oids, listing
 * multimedia, saving an element with or without a point, deleting a feature, and reporting the
 * oids of saved features.
 */
package com.meldara.datamanager.presenter;

import android.content.Context;

import java.util.ArrayList;

public interface IDataPropertyPresenter {
    /**
     * 获取要素信息
     */
    Object getFeatureInfo(String layerName);

    Object getFeatureInfo(String layerName, ArrayList<Integer> oids);

    /**
     * 多媒体获取
     */
    Object getMultimediaList(Context mContext);

    /**
     * 要素保存
     */
    boolean saveElement(Object elementInfo, Object elementProperties);


    boolean deleteFeature();

    boolean saveElement(Object elementInfo, Object geoPoint, Object elementProperties);

    ArrayList<Integer> getSaveFeatureOIds();
}
