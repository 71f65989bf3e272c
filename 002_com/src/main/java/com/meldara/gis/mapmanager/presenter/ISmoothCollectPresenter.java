package com.meldara.gis.mapmanager.presenter;

import com.meldara.communication.object.GpsPoint;
import com.meldara.controlset.base.BasePresenter;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gpsmanager.GpsLocation;

/**
 * 平滑采集操作
 */
public interface ISmoothCollectPresenter extends BasePresenter{
	/**
	 * 保存平滑次数
	 * 
	 * @param smoothCount 平滑次数
	 */
	void setSmoothCount(int smoothCount);

	/**
	 * 保存解算类型阈值
	 * 
	 * @param solveTypeIndex 解算状态
	 */
	void setSolveTypeLimitIndex(int solveTypeIndex);

	/**
	 * 获取采集平滑次数
	 * 
	 * @return
	 */
	int getSmoothCount();

	/**
	 * 获取解算类型阈值
	 * 
	 * @return 解算状态
	 */
	int getSolveTypeLimitIndex();

	/**
	 * 设置采集平滑频率
	 * @param interval
	 */
	public void setSmoothPickTimeInterval(int interval);

	/**
	 * 获取采集平滑频率
	 * @return
	 */
	public int getSmoothPickTimeInterval();
	
	/**
	 * 获取坐标格式
	 * @return
	 */
	int getCoordFormat();
	
	/**
	 * 检测是否满足阈值
	 * @param limitSolveType 解算类型阈值
	 * @param smoothSolveType 需要平滑的点的解算类型
	 * @return
	 */
	boolean isGpsQualityValid(int limitSolveType, int smoothSolveType);

	/**
	 * 存储抛差分点
	 * @param p
	 * @param rspPoint
	 */
	void saveRspPoint(GpsPoint p,GpsPoint rspPoint);

	/**
	 * 添加点
	 * @param location
	 */
	void addPoint(GpsLocation location);
	/**
     * 注册时间距离监听回调
     */
    void registerGpsLocationListener();
    
    /**
     * 注销时间距离监听回调
     */
    void unRegisterGpsLocationListener();
    
    /**
     * 获得天线高开启状态
     */
    boolean isEnableAntennaHeight();
    
    /**
     * 获得相位中心高
     */
    double getAntennaHeight();
    
    /**
     * 设置当前编辑图层类型
     * @param geoType
     */
    void setCurrentEditLayerType(GeoType geoType);

	/**
	 * In the implementation, 0 selects BdLayerManager and 1 selects GoogleLayerManager. Any other
	 * value falls back to CollectHelper, and the last value set is used for every later addPoint.
	 */
	void setCurrentMapType(int mapType);
}
