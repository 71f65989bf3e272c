package com.meldara.gis.systemsetting.presenter.track;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.gis.hiqiipe.bll.BllFactory;
import com.meldara.gis.hiqiipe.entity.ServerInfo;
import com.meldara.gis.hiqiipe.entity.TrackInfo;
import com.meldara.gis.systemsetting.model.track.DBObjectInfo;

import java.util.Date;
import java.util.List;

/**
 * 登陆、注销以及轨迹数据相关的接口
 */
public interface ITrackPresenter extends BasePresenter {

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
     * Reports whether track recording is active; startRecord and stopRecord change this state.
     */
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
     * @param trackInfo 转换之前的轨迹数据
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
     * 设置登录信息回调接口
     *
     * @param loginCallBack
     */
    void setLoginCallBack(ILoginCallBack loginCallBack);

    /**
     * 登陆处理的
     *
     * @param name            用户名
     * @param password        密码
     * @param isAutoLogin     是否自动登陆
     * @param isRememberOrNot 是否记住密码
     */
    void login(String name, String password, boolean isAutoLogin, boolean isRememberOrNot);


    /**
     * 注销处理
     */
    void logout();

    /**
     * 判断是否是处于登陆状态的
     *
     * @return true:登陆，false:注销
     */
    boolean isLogin();

    /**
     * 上传记录
     *
     * @param isUploadOrNot 是否需要上传，true:上传，false，不上传
     */
    void uploadRecord(boolean isUploadOrNot);

    /**
     * 上传未上传的数据
     */
    void uploadCacheRecords();

    /**
     * 停止上传线程
     */
    void stopUploadCacheRecords();

    /**
     * 读取跟自己账号相关的未上传的轨迹数据
     *
     * @param isUploadOrNot
     */
    void startUpload(boolean isUploadOrNot);

    /**
     * 从本地缓存中读取用户未上传的轨迹数据
     *
     * @return
     */
    List<TrackInfo> getCacheFromDB();

    /**
     * 从本地缓存中读取用户最后存储的轨迹数据
     *
     * @return
     */
    TrackInfo getLastOneFromDB();

    /**
     * 是否是用户主动注销
     *
     * @return true:是，false:不是，画地图系统主动注销
     */
    boolean isIsUserInitiativeLogout();

    /**
     * 设置是否是用户主动注销
     *
     * @param isUserInitiativeLogout true:用户主动注销，false：画地图系统主动注销
     */
    void setIsUserInitiativeLogout(boolean isUserInitiativeLogout);

    /**
     * 取消登录进程
     */
    void cancelLoginProcess();


    /**
     * 设置登陆框信息
     *
     * @param serverInfoList
     */
    void setServerList(List<ServerInfo> serverInfoList);

    /**
     * Sets the machine number used with track uploads.
     */
    void setMachineNum(String machineNum);
}
