/*
 * Operations on stored custom CORS records and network-type records: adding, updating, deleting
 * and querying them, setting the in-use and last-used flags, and clearing the in-use flags.
 */
package com.meldara.corsmanager.model;

import com.meldara.gis.hiqiipe.entity.CorsTypeInfo;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;

import java.util.ArrayList;

public interface ICorsManagerModel {
    boolean addCorsLink(CorsTypeZHDInfo corsTypeZHDInfo);
    boolean updateCorsInfo(CorsTypeZHDInfo corsTypeZHDInfo);
    boolean updateCorsTypeInfo(String netType);
    boolean deleteCorsInfo(CorsTypeZHDInfo corsTypeZHDInfo);
    ArrayList<CorsTypeZHDInfo> queryCorsTypeZHDInfo();
    CorsTypeZHDInfo queryCorsTypeZHDLastUseInfo();
    CorsTypeInfo queryCorsTypeInfo();
    void resetStatus();
}
