/*
 * Min and max display scale of one layer chosen by init, plus the map's current scale.
 */
package com.meldara.gis.projectmanager.presenter;

public interface IVisibleRangePresenter {
    void init(String layerName);

    double getMinScale();
    double getMaxScale();

    void setMinScale(double scale);
    void setMaxScale(double scale);

    double getCurrentScale();
}
