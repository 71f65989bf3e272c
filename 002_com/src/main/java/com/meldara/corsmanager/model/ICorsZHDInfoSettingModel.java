/*
 * Contract for saving one custom CORS record, by insert or update.
 */
package com.meldara.corsmanager.model;

import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;

public interface ICorsZHDInfoSettingModel {
    boolean saveCorsInfo(CorsTypeZHDInfo corsTypeZHDInfo);
}
