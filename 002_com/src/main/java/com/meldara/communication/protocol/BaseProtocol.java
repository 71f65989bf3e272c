/*
 * Base for protocol packets. It holds a head string and a numeric type, and turns itself to and
 * from JSON through AnalysisHelper with Gson. Subclasses override PackageProtocol and
 * AnalysisProtocol, which by default return an empty string and null.
 */
package com.meldara.communication.protocol;

/**
 * 用于用户实现自定义协议，新增协议的时候业务继承该协议即可
 */
public class BaseProtocol {

    protected String protocolHead = "";         //协议起始标志字符串
    protected int protocolType = -1;            //协议相关标识

    public BaseProtocol() {
    }

    /**
     * 组包（默认返回空字符串）
     */
    public String PackageProtocol() {
        return "";
    }

    /**
     * 解析包（默认返回null）
     *
     * @return Object
     */
    public Object AnalysisProtocol() {
        return null;
    }

    /**
     * 获取协议唯一标识
     */
    public String getProtocolHead() {
        return protocolHead;
    }

    /**
     * 设置协议唯一标识
     */
    public void setProtocolHead(String protocolHead) {
        this.protocolHead = protocolHead;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }


    /**
     * 协议对象转json数据
     */
    public String toJson() {

        // Gson serializes the runtime subclass, so its own fields go out alongside protocolHead
        // and protocolType.
        return AnalysisHelper.toJson(this);
    }

    /**
     * 解析json数据为协议实体（实现这个接口时，继承该类即可）
     *
     * @return Object（实际类型需要自己强转）
     */
    public Object toProtocol(String resultJsonData) {

        // Builds a new instance of the runtime subclass from the JSON; this object is left
        // unchanged.
        return AnalysisHelper.toProtocol(resultJsonData, this.getClass());
    }

}
