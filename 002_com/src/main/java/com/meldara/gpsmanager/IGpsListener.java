/*
 * Groups the callback interfaces GPS consumers implement. The satellite and location listeners
 * each have a change callback and a stop callback, while the time and distance listeners receive a
 * GpsLocation through onLocationChanged. Two marker interfaces take on GpsManager.IConvert and the
 * Baidu BDLocationListener without adding methods.
 */
package com.meldara.gpsmanager;

import com.baidu.location.BDLocationListener;
import com.meldara.communication.object.Satellite;

import java.util.List;

/**
 * GPS各项监听器接口
 * 
 */
public interface IGpsListener
{

	/**
	 * GPS卫星状态监听器
	 * 
	 */
	public interface IGpsSatellite
	{
		/**
		 * GPS引擎停止
		 */
		void onGpsSatelliteStop();

		/**
		 * GPS卫星状态信息改变
		 * 
		 * @param satellites
		 *            卫星列表
		 */
		void onGpsSatelliteChange(List<Satellite> satellites);
	}

	/**
	 * GPS位置监听器
	 * 
	 */
	public interface IGpsLocation
	{
		/**
		 * GPS引擎停止
		 */
		void onGpsLocationStop();

		/**
		 * GPS位置信息改变
		 * 
		 * @param location
		 *            GPS实时数据
		 */
		void onGpsLocationChange(GpsLocation location);
	}

	/**
	 * GPS时间守时监听器
	 * 
	 */
	public interface ITimeListener
	{
		/**
		 * Has the same signature as IDistanceListener, so one class can implement both through a
		 * single method.
		 */
		void onLocationChanged(GpsLocation location);
	}

	/**
	 * 距离守时监听器
	 * 
	 */
	public interface IDistanceListener
	{
		void onLocationChanged(GpsLocation location);
	}

	/**
	 * 坐标转换监听器
	 * 
	 */
	public interface IConvertListener extends GpsManager.IConvert
	{

	}
	
	/** 百度位置监听器 */
	public interface IBDLocationListener extends BDLocationListener
	{
		
	}
}
