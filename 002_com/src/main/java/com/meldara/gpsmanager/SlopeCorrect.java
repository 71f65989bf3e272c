/*
 * Keeps tilt-sensor state in a lazily created singleton and uses it to move a measured point from
 * the tilted antenna's position, scaled by the antenna height from GpsManager. Correction applies
 * only while isSlopeCorrect is true and bubbleTiltXAzi is non-negative.
 */
package com.meldara.gpsmanager;

import com.meldara.communication.object.GpsPoint;

public class SlopeCorrect
{
	/**
	 * Tilts at or below this value, in the radians getBubbleTilt returns, count as level and are
	 * left uncorrected.
	 */
	public static final double CENTER_LIMIT = 0.0005;
	
	/** 倾斜改正管理单例 */
	private static SlopeCorrect instance = null;
	
	/** 是否开启倾斜改正 */
	public boolean isSlopeCorrect = true;
	
	/** 所连设备名称 */
	public String deviceName = null;
	
	/** 气泡 X 方向倾斜角 */
	public double bubbleTiltX = 0;
	/** 气泡 Y 方向倾斜角 */
	public double bubbleTiltY = 0;
	/** 气泡 X 方向方位角 */
	public double bubbleTiltXAzi = -1;

	public static SlopeCorrect getInstance()
	{
		if (instance == null)
			instance = new SlopeCorrect();
		return instance;
	}

	/**
	 * Clears only the device name and azimuth, keeping isSlopeCorrect and both tilt angles, which
	 * turns correction off until a non-negative azimuth is set.
	 */
	public static void reset()
	{
		if (instance == null)
			instance = new SlopeCorrect();
		else
		{
			instance.deviceName = null;
			instance.bubbleTiltXAzi = -1;
		}
	}
	
	private SlopeCorrect()
	{

	}

	public boolean isSupportSlopeCorrect()
	{
		if(bubbleTiltXAzi >= 0)
			return true;
		else
			return false;
	}
	
	/** 获得气泡倾斜角 */
	public double getBubbleTilt()
	{
		// abs keeps the square root from seeing a negative difference; with both tilts at 0 the
		// result is acos(1) = 0.
		return Math.acos(Math.sqrt(Math.abs(Math.cos(bubbleTiltY) * Math.cos(bubbleTiltY) - Math.sin(bubbleTiltX) * Math.sin(bubbleTiltX)))); 
	}

	/** 获得气泡倾斜的方位角 */
	public double getBubbleTiltAzi()
	{

		double azi; // 气泡方向相对于天线设备的方位角(弧度).
		double d1;
		double d2;

		azi = this.bubbleTiltXAzi;

		d1 = Math.sin(this.bubbleTiltX) * Math.cos(this.bubbleTiltX);
		d2 = Math.sin(this.bubbleTiltY) * Math.cos(this.bubbleTiltY);

		// With d1 = 0 and d2 nonzero, the division gives ±Infinity and atan gives ±π/2, so that
		// case still produces an azimuth.
		if (!(d2 == 0.0 && d1 == 0.0))
			azi += Math.PI + Math.atan(d2 / d1);

		// The two clauses together mean d1 < 0, which adds a further π for those quadrants.
		if ((d1 < 0.0 && d2 > 0.0) || (d1 < 0.0 && d2 <= 0.0))
			azi += Math.PI;

		return azi;
	}
	
	/** 倾斜改正. true:成功;false:失败 */
	public boolean slopeCorrect(GpsPoint gpsPoint)
	{
		//未启用或设备不支持时不进行倾斜改正
		if(bubbleTiltXAzi < 0 || !isSlopeCorrect)
			return false;
		
		double bubbleTilt = getBubbleTilt();
		if(bubbleTilt <= SlopeCorrect.CENTER_LIMIT)
			return false;
		
		double bubbleTiltAzi = getBubbleTiltAzi();
		
		double ah = GpsManager.getInstance().getAntennaHeight();
		
		// For a 2 m antenna tilted 0.01 rad, N and E move by about 0.02 m in total and Z rises by
		// 2·(1−cos 0.01) ≈ 0.0001 m.
		double slopeDist = Math.sin(bubbleTilt)*ah;
		
		//修补 N 坐标
		gpsPoint.N -= slopeDist * Math.cos(bubbleTiltAzi);
		//修补 E 坐标
		gpsPoint.E -= slopeDist * Math.sin(bubbleTiltAzi);

		//修补 Z 坐标
		gpsPoint.Z += ((1.0 - Math.cos(bubbleTilt)) * ah);
		
		return true;
	}
}
