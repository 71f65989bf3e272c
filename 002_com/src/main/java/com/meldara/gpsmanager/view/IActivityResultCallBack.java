/*
 * Declares a single callback, show, which takes three flags named for connection, Bluetooth and
 * GPS state.
 */
package com.meldara.gpsmanager.view;

public interface IActivityResultCallBack {

	public void show(boolean isConnected, boolean isBluetoothEnabled, boolean isGpsStarted);
}
