/*
 * Empty interface for the external GPS presenter that declares no methods.
 */
package com.meldara.gpsmanager.presenter;

public interface IExternalGpsPresenter {

}
