/*
 * Empty interface that declares no methods at all.
 */
package com.meldara.gpsmanager.view;

public interface IExternalGpsView {
}
