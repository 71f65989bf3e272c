/*
 * Maps three-digit device codes to display labels and sorts each code into a storage type.
 * toString returns the code, and both lookups scan values() comparing against it, so declaration
 * order does not matter. value throws IllegalArgumentException for an empty or unknown code, while
 * GetDeviceType returns null. GetStorageType tests the code against two fixed lists.
 */
package com.meldara.code.dev;

import android.text.TextUtils;

public enum DeviceType
{
	UnKnow("000", "未初始化"),
	QpadX3("001", "Qpad X3"),
	QpadX3R("002", "Qpad X3(R)"),
	QpadX3I("003", "Qpad X3(I)"),
	QpadX3T("004", "Qpad X3(T)"),
	QpadX3T2D("005", "Qpad X3(T*2D)"),
	QpadX3P("006", "Qpad X3(P)"),
	QpadX3CM("007", "Qpad X3(CM)"),
	QpadX3DM("008", "Qpad X3(DM)"),
	QpadX3SM("009", "Qpad X3(SM)"),
	QpadX5("010", "Qpad X5"),
	QminiA3("011", "Qmini A3"),
	QminiA3R("012", "Qmini A3(R)"),
	QminiA3I("013", "Qmini A3(I)"),
	QminiA3T("014", "Qmini A3(T)"),
	QminiA3T2D("015", "Qmini A3(T*2D)"),
	QminiA3P("016", "Qmini A3(P)"),
	QminiA3CM("017", "Qmini A3(CM)"),
	QminiA3DM("018", "Qmini A3(DM)"),
	QminiA3SM("019", "Qmini A3(SM)"),
	QminiA1("020", "Qmini A1"),
	iHand20("021", "iHand 20"),
	iHand19("022", "iHand 19"),
	iHand30("023", "iHand 30"),
	QminiA5("025", "Qmini A5"),
	QminiA7("026", "Qmini A7"),
	Qstar5("030", "Qstar 5"),
	Qstar8("031", "Qstar 8"),
	QminiA6("040", "Qmini A6"),
	QpadX3TD("051", "Qpad X3(TD)"),
	QpadX3RTD("052", "Qpad X3(R)(TD)"),
	QpadX3ITD("053", "Qpad X3(I)(TD)"),
	QpadX3TTD("054", "Qpad X3(T)(TD)"),
	QpadX3T2DTD("055", "Qpad X3(T*2D)(TD)"),
	QpadX3CMTD("057", "Qpad X3(CM)(TD)"),
	QpadX3DMTD("058", "Qpad X3(DM)(TD)"),
	QpadX3HRTD("056", "Qpad X3(HR)(TD)"),
	QpadX3HITD("059", "Qpad X3(HI)(TD)"),
	QpadX3HTTD("060", "Qpad X3(HT)(TD)"),
	QpadX3HT2DTD("065", "Qpad X3(HT*2D)(TD)");
			
	DeviceType(String sign, String label)
	{
		mSign = sign;
		mLabel = label;
	}

	/**
	 * Three-digit code, unique across constants, matched by both lookups and by GetStorageType.
	 */
	String mSign;
	String mLabel;

	@Override
	public String toString()
	{
		// Gives the code, not the constant name, so logging or concatenation shows, for example,
		// "021".
		return mSign;
	}
	
	public String getLabel(){
		return mLabel;
	}

	/**
	 * Example: "021" returns iHand20; "024" has no constant and throws, as do null and "".
	 */
	public static DeviceType value(String val) throws IllegalArgumentException
	{
		if (!TextUtils.isEmpty(val))
		{
			for (DeviceType item : DeviceType.values())
			{
				if (val.equals(item.toString()))
				{
					return item;
				}
			}
		}

		throw new IllegalArgumentException();
	}

	/**
	 * Same search as value, but a null, empty or unknown code gives null.
	 */
	public static DeviceType GetDeviceType(String val)
	{
		if (!TextUtils.isEmpty(val))
		{
			for (DeviceType item : DeviceType.values())
			{
				if (val.equals(item.toString()))
				{
					return item;
				}
			}
		}
		return null;
	}

	public StorageType GetStorageType()
	{
		// Example: iHand30 ("023") returns Chip, while iHand20 ("021") falls through to the ROM
		// list.
		if (mSign.equals("001") ||
				mSign.equals("002") ||
				mSign.equals("003") ||
				mSign.equals("004") ||
				mSign.equals("005") ||
				mSign.equals("006") ||
				mSign.equals("007") ||
				mSign.equals("008") ||
				mSign.equals("009") ||
				mSign.equals("010") ||
				mSign.equals("023") ||
				mSign.equals("025") ||
				mSign.equals("026") ||
				mSign.equals("030") ||
				mSign.equals("031") ||
				mSign.equals("051") ||
				mSign.equals("052") ||
				mSign.equals("053") ||
				mSign.equals("054") ||
				mSign.equals("055") ||
				mSign.equals("056") ||
				mSign.equals("057") ||
				mSign.equals("058") ||
				mSign.equals("059") ||
				mSign.equals("060") ||
				mSign.equals("061") ||
				mSign.equals("062") ||
				mSign.equals("063") ||
				mSign.equals("064") ||
				mSign.equals("065"))
		{
			return StorageType.Chip;
		}

		if(mSign.equals("011") ||
				mSign.equals("012") ||
				mSign.equals("013") ||
				mSign.equals("014") ||
				mSign.equals("015") ||
				mSign.equals("016") ||
				mSign.equals("017") ||
				mSign.equals("018") ||
				mSign.equals("019") ||
				mSign.equals("020") ||
				mSign.equals("021") ||
				mSign.equals("022") ||
				mSign.equals("040"))
		{
			return StorageType.ROM;
		}

		// UnKnow ("000") matches neither list and returns None.
		return StorageType.None;
	}
}
