/*
 * Callbacks a CORS list presenter uses to drive its view: progress dialogs, connection results,
 * list refreshes, speed and GPS updates.
 */
package com.meldara.corsmanager.view;

import android.content.Context;
import android.content.DialogInterface;

import com.meldara.communication.object.GpsPoint;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;

/**
 * @description CORS列表接口
 */
public interface ICorsManagerView {

    void showProgressbar(Context context, int resId);

    void showProgressbar(Context context, int resId, DialogInterface.OnCancelListener listener);

    void hideProgressbar();

    void showSpeed(float speed);

    Context getViewContext();

    boolean deleteCorsInfo(CorsTypeZHDInfo zhdInfo);

    /**
     * CorsManagerFragment treats a strId of -1 as no message to show.
     */
    void connectResult(boolean isConnect,int strId);

    void showProgress();

    void hideProgress();

    void refreshCorsInfoList();

    void refreshGpsInfo(GpsPoint gpsPoint);
}
