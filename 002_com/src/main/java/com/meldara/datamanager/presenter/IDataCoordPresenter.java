/*
 * Converts either features of a named layer or a list of coordinate points into coordinate
 * records.
 */
package com.meldara.datamanager.presenter;

import com.meldara.datamanager.entity.CoordinatePoint;

import java.util.ArrayList;

/**
 * 属性表中坐标presenter
 */
public interface IDataCoordPresenter {
    Object getCoords(String layerName, ArrayList<Integer> featureOIDs);

    Object getCoords(ArrayList<CoordinatePoint> coordinatePoints);
}
