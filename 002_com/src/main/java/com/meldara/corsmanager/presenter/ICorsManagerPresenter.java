/*
 * Declares the connection-screen operations: adding, updating, deleting and querying records,
 * connecting or disconnecting, resetting status and removing listeners.
 */
package com.meldara.corsmanager.presenter;

import com.meldara.gis.hiqiipe.entity.CorsTypeInfo;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;

import java.util.ArrayList;

public interface ICorsManagerPresenter {
    boolean addCorsLink(CorsTypeZHDInfo corsTypeZHDInfo);

    boolean updateCorsInfo(CorsTypeZHDInfo corsTypeZHDInfo);

    boolean deleteCorsInfo(CorsTypeZHDInfo currentCorsTypeZHDInfo);

    ArrayList<CorsTypeZHDInfo> queryCorsTypeZHDInfo();

    CorsTypeInfo queryCorsTypeInfo();

    /**
     * netType is the radio index, which the implementation treats as 0 for ZHD and 1 for VRS, and
     * object is the chosen record.
     */
    void connect(boolean isChecked, int netType, Object object);

    void resetStatus();

    void removeLocationListener();
}
