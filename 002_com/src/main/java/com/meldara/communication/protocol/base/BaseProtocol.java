/*
 * Base for every message: it holds a head string and an integer type code, defaulting to "" and
 * -1, which subclasses set in their constructors. JSON conversion goes through AnalysisHelper.
 * toProtocol passes only this.getClass(), so it returns a new object of the runtime subclass and
 * this instance is never filled.
 */
package com.meldara.communication.protocol.base;

import com.meldara.communication.protocol.AnalysisHelper;

/***
 * 所有协议的基类
 */
public class BaseProtocol {
    /***
     * 协议头标识
     */
    protected String protocolHead="";
    /***
     * 协议类型
     */
    protected int protocolType=-1;

    public String getProtocolHead() {
        return protocolHead;
    }

    public void setProtocolHead(String protocolHead) {
        this.protocolHead = protocolHead;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    /***
     * 转换为Json字符串
     * @return
     */
    public String toJson()
    {
        return AnalysisHelper.toJson(this);
    }

    /***
     * 转换协议类型
     * @param Json
     */
    public Object toProtocol(String Json)
    {
        return AnalysisHelper.toProtocol(Json,this.getClass());
    }

    /***
     * 将参数序列化成二进制数据
     * @return
     */
    public String PackageProtocol(){
        return "";
    }

    /***
     * 将二进制数据解析为对象，等同toProtocol
     * @return
     */
    public Object AnalysisProtocol(){
        // Default returns null; ProtocolLoginResponse overrides it to turn its avatar into an
        // image.
        return null;
    }
}
