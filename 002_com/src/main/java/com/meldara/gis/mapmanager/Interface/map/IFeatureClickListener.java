package com.meldara.gis.mapmanager.Interface.map;

import com.meldara.gis.mapmanager.Entity.FeatureInfo;

/**
 * 点击要素，回调要素信息
 *
 */
public interface IFeatureClickListener {

    /**
     * 点击要素，回调要素信息
     * @param info  要素信息
     */
    void featureClickCallBack(final FeatureInfo info);
}
