/*
 * One position fix uploaded by the terminal. It carries device and user ids, a UTC Date, GPS and
 * BeiDou coordinates, heights, azimuth, HDOP, solution type, and a sequence number. Flags mark
 * converted coordinates, cached fixes and demo terminals. Fields are public and assigned directly;
 * isDemo starts false.
 */
package com.meldara.communication.protocol.base;

import java.util.Date;

/***
 * 上传终端轨迹请求
 */
public class ProtocolTrackRequest extends BaseRequest {
    /**
     * Constructor runs after BaseRequest's, so the head is already set when type 1030 is assigned.
     */
    public ProtocolTrackRequest(){
        super.protocolType= ProtocolType.UploadTrackRequest.toInt();
    }
    /***
     * 设备号
     */
    public String deviceNumber;
    /***
     * 用户账户
     */
    public String userId;
    /***
     * UTC时间
     */
    public Date utcTime;
    /***
     * 经度
     */
    public double longitude;
    /***
     * 纬度
     */
    public double latitude;
    /***
     * 椭球高
     */
    public double h;
    /***
     * 北斗经度
     */
    public double bdLongitude;
    /***
     * 北斗纬度
     */
    public double bdLatitude;
    /***
     * 天线高
     */
    public double antH;
    /***
     * 定位方位角
     */
    public double azi;
    /***
     * 累计误差
     */
    public double hdop;
    /***
     * 定位精度描述 0-正在计算；1-单点定位；2-高精度定位
     */
    public int solType;
    /***
     * 次序（当首次登录时，次序设为0，以后次序则为上一条的次序+1，若是次序值若不为0--6，则服务器认为时缓存轨迹）
     */
    public int order;
    /***
     * 坐标是否转换成功
     */
    public boolean isConverted;
    /***
     * 是否缓存轨迹
     */
    public boolean isCacheTrack;
    /***
     * 是否为演示终端
     */
    public boolean isDemo=false;
}
