/*
 * Operations on the labels of one layer chosen by name in init: reading and setting the font
 * style, switching labels on or off, and choosing which attribute fields are labelled.
 */
package com.meldara.gis.projectmanager.presenter;

import android.content.Context;

import com.meldara.gis.projectmanager.model.LayerLabelInfo;

import java.util.List;

public interface ILabelSettingPresenter {
    void init(String layerName);

    Object getStyle();
    void setStyle(double size,int color,String fontName);

    void closeLabel();
    void openLabel();

    boolean initLabelSwich();
    void saveLabelState(List<LayerLabelInfo> data);

    List<LayerLabelInfo> getLayerAttrNames(Context context);
}
