package com.meldara.gpsmanager;

/** 定位状态类型 * */
public enum GpsSolType
{
	/** 未知状态 */
	UNKNOWN(-1),
	/** 定位失败 */
	INVALID(0),
	/** 单点定位 */
	SINGLE(1),
	/** 伪距差分 */
	RTD(2),
	/** RTK固定解 */
	RTK_FIXED(4),
	/** RTK浮动解 */
	RTK_FLOAT(5),
	/** 航位推算 */
	DRM(6),
	/** 固定位置 */
	FIXED_POS(7),
	/** 模拟状态 */
	SIMULATOR(8),
	/** SBAS */
	SBAS(9),
	/** PPP固定解 */
	PPP_FIXED(10),
	/** PPP浮动解 */
	PPP_FLOAT(11);

	/**
	 * Codes come from toInt, not ordinal(). Code 3 is unused, so the two always differ.
	 */
	private GpsSolType(int value)
	{
		mValue = value;
	}

	private int mValue = -1;
	public int toInt()
	{
	  return mValue;
	}
}
