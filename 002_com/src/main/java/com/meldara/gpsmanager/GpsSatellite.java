/*
 * Satellite subclass with no behaviour of its own; the Bundle argument is ignored.
 */
package com.meldara.gpsmanager;

import android.os.Bundle;

import com.meldara.communication.object.Satellite;

public class GpsSatellite extends Satellite
{
	public GpsSatellite(Bundle bundle)
	{
	}

	public GpsSatellite()
	{
	}
}
