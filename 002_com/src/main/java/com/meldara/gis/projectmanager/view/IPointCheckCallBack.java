/*
 * Declares one callback that receives longitude, latitude and height for a calculation.
 */
package com.meldara.gis.projectmanager.view;

public interface IPointCheckCallBack {
    void calculation(double lon, double lat, double height);
}
