package com.meldara.code.dev;

import java.util.Date;

/**
 * The device's registration record as ZHDRegister reads it.
 */
public class ZHDCode
{
	public boolean checked = false;	// registered
	public String device;			// device number
	public Date deadline;			// expiry
	public DeviceType type;			// device model
}
