package com.meldara.gis.systemsetting.presenter.track;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.gis.hiqiipe.bll.BllFactory;
import com.meldara.gis.hiqiipe.entity.TrackInfo;
import com.meldara.gis.systemsetting.model.track.DBObjectInfo;

import java.util.Date;

/**
 * Presenter for recording tracks: it reads GPS fixes at an interval, converts their coordinates
 * and inserts them into the database.
 */
public interface ITrackSettingPresenter extends BasePresenter {

    /**
     * 开启轨迹数据记录
     *
     * @return
     */
    boolean startRecord();

    /**
     * 停止轨迹数据记录
     *
     * @return
     */
    boolean stopRecord();

    /**
     * 设置轨迹时间间隔
     *
     * @param interval 用于设置GPS时间间隔的参数
     */
    void setInterval(float interval);
    /**
     * In ITrackSettingPresenterImpl this defaults to 15, and values below 1 are ignored when set.
     */
    float getInterval();

    boolean getIsRecording();

    /**
     * 设置坐标系转换参数
     *
     * @param BDTransParameters 坐标系转换需要的参数
     */
    void setBDTransParameters(String key, String BDTransParameters);

    /**
     * 坐标系转换方法，用于经纬度
     *
     * @param trackInfo 转换之前的轨迹数据，已转换的数据
     */
    void convertToBd(TrackInfo trackInfo);

    /**
     * 数据库控制器接口，用于实现最外层UI操作的事件到DAL层存储的映射控制
     *
     * @param dbObjectInfo
     * @return
     */
    boolean dbDataControl(DBObjectInfo<TrackInfo> dbObjectInfo);

    /**
     * 设置业务类工厂
     *
     * @param businessFactory 业务类工厂
     */
    void setBllFactory(BllFactory businessFactory);

    /**
     * 获取收到传感器数据时间
     *
     * @return 收到传感器的数据时间
     */
    Date getReceivedDataTime();

    /**
     * The upload side calls this callback to change the account used to tag new track records.
     */
    OnTrackUploadAccountChangCallBack getOnTrackUploadAccountChangCallBack();

}
