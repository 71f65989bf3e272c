/*
 * Callback contract with one no-argument openDetail method for implementers to react to.
 */
package com.meldara.coordinatemanager.base;

public interface IDetailSettingCallback {
    void openDetail();
}
