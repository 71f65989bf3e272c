/*
 * Plain data holder for one source node entry: an IP, a port and a value, all kept as Strings,
 * plus two flags, one marking a custom node and one marking the entry in use.
 */
package com.meldara.corsmanager.model;

//自定义源节点对象
public class CorsItemInfo {
    private String mIp;					//ip
    private String mPort;				//端口
    private String mValue;				//值
    private boolean isZhdInfo;				//是否为自定义的源节点
    private boolean isUsing;//是否正在使用

    public CorsItemInfo(){

    }

    /**
     * Stores the five arguments as given, with no checks, so null strings are accepted.
     */
    public CorsItemInfo(String mIp, String mPort, String mValue,
                        boolean isZhdInfo, boolean isUsing) {
        super();
        this.mIp = mIp;
        this.mPort = mPort;
        this.mValue = mValue;
        this.isZhdInfo = isZhdInfo;
        this.isUsing = isUsing;
    }



    public boolean isUsing() {
        return isUsing;
    }

    public void setUsing(boolean isUsing) {
        this.isUsing = isUsing;
    }

    public String getIp() {
        return mIp;
    }
    public void setIp(String ip) {
        this.mIp = ip;
    }
    public String getPort() {
        return mPort;
    }
    public void setPort(String port) {
        this.mPort = port;
    }
    public String getValue() {
        return mValue;
    }
    /**
     * The parameter is called name, but it sets the value field read by getValue.
     */
    public void setValue(String name) {
        this.mValue = name;
    }

    public boolean isZhdInfo() {
        return isZhdInfo;
    }

    public void setZhdInfo(boolean isZhdInfo) {
        this.isZhdInfo = isZhdInfo;
    }
}
