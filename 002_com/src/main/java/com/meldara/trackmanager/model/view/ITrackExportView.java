/*
 * Empty interface implemented by TrackExportFragment; it declares no methods.
 */
package com.meldara.trackmanager.model.view;

public interface ITrackExportView {
}
