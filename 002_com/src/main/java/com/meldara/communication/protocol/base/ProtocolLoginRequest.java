/*
 * Credentials, device number and a demo flag that defaults to false, so it is false unless set.
 */
package com.meldara.communication.protocol.base;

/***
 * 登录请求
 */
public class ProtocolLoginRequest extends BaseRequest {
    /***
     *账号
     */
    public String userName;
    /***
     * 密码
     */
    public String passWord;
    /***
     * 设备编号
     */
    public String mDeviceNumber;
    /***
     * 是否为演示终端
     */
    public boolean isDemo=false;
    /**
     * Sets type 1010 through the setter, after the BaseRequest constructor has set the head.
     */
    public ProtocolLoginRequest(){
        super.setProtocolType(ProtocolType.LoginRequest.toInt());
    }
}
