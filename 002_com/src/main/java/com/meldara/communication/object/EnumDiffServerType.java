/*
 * Three constants stored by ordinal; forValue returns CORS for any index past the last one.
 */
package com.meldara.communication.object;

public enum EnumDiffServerType 
{
	CORS, 
	ZHD, 
	QIANXUN;
	
	public static EnumDiffServerType forValue(int index)
	{
		return values().length > index? values()[index] : CORS;
	}
	
	public int getValue()
	{
		return ordinal();
	}
}
