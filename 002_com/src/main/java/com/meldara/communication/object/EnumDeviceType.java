/*
 * Maps device types to display labels, and converts between constants and their ordinal numbers.
 * SYSTEM has no fixed label and resolves its text at each call.
 */
package com.meldara.communication.object;

import android.os.Build;

import com.meldara.code.dev.ZHDCode;
import com.meldara.code.dev.ZHDRegister;

public enum EnumDeviceType
{
	UNKNOWN("Unknown"), QBOX8("Qbox 8"), QBOX8_U("Qbox 8-U"), QBOX5("Qbox 5"), QBOX6("Qbox 6"),
	V100("V100"), V90("V90"), V90_PLUS("V90 Plus"), IRTK2("iRTK2"), IRTK3("iRTK3"), A20("A20"), A12("A12"), SYSTEM("");

	private String strValue;
	
	private EnumDeviceType(String value)
	{
		strValue = value;
	}
	
	/**
	 * Decodes an ordinal from getValue. Any index at or past the 13 constants, for example 13,
	 * returns UNKNOWN instead of failing. A negative index still throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static EnumDeviceType forValue(int index)
	{
		return values().length > index? values()[index] : UNKNOWN;
	}
	
	public int getValue()
	{
		return ordinal();
	}
	
	@Override
	public String toString()
	{
		// SYSTEM's label is empty, so its text is read on every call: the registered code type's
		// label, or Build.MODEL when ZHDRegister.get() returns null.
		if(this != SYSTEM)
			return strValue;
		
		ZHDCode code = ZHDRegister.get();
		return code == null? Build.MODEL : code.type.getLabel();
	}
}
