/*
 * Empty interface with no methods; implementing it adds no obligations.
 */
package com.meldara.trackmanager.model.view;

public interface ITrackUploadView  {
}
