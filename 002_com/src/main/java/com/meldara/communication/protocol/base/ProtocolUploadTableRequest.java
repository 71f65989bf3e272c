package com.meldara.communication.protocol.base;

/***
 * 上传表请求
 */
public class ProtocolUploadTableRequest extends BaseRequest {
    /***
     * 表guid
     */
    public String tableGuid;
    /***
     *表名称
     */
    public String tableName;
    /***
     * 记录行id
     */
    public String recordId;
    /***
     * 字段id
     */
    public String[] fieldGuid;
    /***
     * 字段类型 0-通用字段,1-采集点文字备注,2-采集点图片数量,3-采集点音频数量,4-采集点视频数量
     */
    public int[] fieldType;
    /***
     * 字段值类型 0-int类型；1-string类型
     */
    public int[] fieldValueType;
    /***
     * 字段值（值要转换成字符串）
     */
    public String[] fieldValue;
    /***
     * 保存时间
     */
    public String collectTime;
    /***
     * gps纬度
     */
    public double gpsB;
    /***
     * gps经度
     */
    public double gpsL;
    /***
     * 北斗B
     */
    public double bdB;
    /***
     * 北斗L
     */
    public double bdL;
    /***
     * 高度
     */
    public double h;
    /***
     * 表结构版本号
     */
    public int tableVersion;
    /***
     * 轨迹是否转换 0未转换 1已经转换,（北斗坐标系和GPS坐标系）默认值false
     */
    public boolean isConverted;
    /***
     * 是否是缓存轨迹 false 表示实时上传的轨迹 true 表示缓存轨迹
     */
    public boolean isCache;

    /**
     * fieldGuid, fieldType, fieldValueType and fieldValue hold one entry per field, so entry i of
     * each should describe the same field; values stay strings even when marked int.
     */
    public ProtocolUploadTableRequest(){
        super.protocolType= ProtocolType.UploadTableRequest.toInt();
    }
}
