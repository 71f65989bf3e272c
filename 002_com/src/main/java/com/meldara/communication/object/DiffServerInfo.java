/*
 * Holds the settings of one correction server, and the constructor used fixes serverType. Each
 * constructor fills only the fields its server type uses. The other fields keep their field
 * defaults: empty strings, a port and work group of 0, and the RTCM format of code 0. The class
 * has only getters, so a different server needs a new instance.
 */
package com.meldara.communication.object;

/**
 * Connection parameters of a differential (correction) server: a CORS caster (address, port,
 * account and mount point), a ZHD server (address, port, user group and work group) or the
 * QianXun service.
 */
public class DiffServerInfo {

    /**
     * Set by every constructor; it tells which of the fields below that constructor filled.
     */
    private EnumDiffServerType serverType;
    /**
     * These empty-string defaults last only for fields a constructor leaves out. Constructors
     * assign their arguments as given, so a null argument replaces the default with null.
     */
    private String address = "";
    private int port;
    private String userName = "";
    private String password = "";
    private String mountPoint = "";
    private String userGroup = "";
    private int workGroup;
    /**
     * This is the same format the four-argument ZHD constructor passes. A ZHD server built without
     * a format, a CORS instance and a QianXun instance therefore all report code 0.
     */
    private EnumRtcmFormat rtcmFormat = EnumRtcmFormat.fromInt(0);
    /**
     * Built by the field initializer and never reassigned, so getQianXunServerInfo never returns
     * null, even for CORS and ZHD instances.
     */
    private QianXunServerInfo qianXunServerInfo = new QianXunServerInfo();

    /** QianXun service. */
    public DiffServerInfo() {
        this.serverType = EnumDiffServerType.QIANXUN;
    }

    /** CORS caster. */
    public DiffServerInfo(String address, int port, String userName, String password, String mountPoint) {
        this.serverType = EnumDiffServerType.CORS;
        this.address = address;
        this.port = port;
        this.userName = userName;
        this.password = password;
        this.mountPoint = mountPoint;
    }

    /** ZHD server. */
    public DiffServerInfo(String address, int port, String userGroup, int workGroup, EnumRtcmFormat rtcmFormat) {
        this.serverType = EnumDiffServerType.ZHD;
        this.address = address;
        this.port = port;
        this.userGroup = userGroup;
        this.workGroup = workGroup;
        this.rtcmFormat = rtcmFormat;
    }

    /** ZHD server with the default RTCM format. */
    public DiffServerInfo(String address, int port, String userGroup, int workGroup) {
        this(address, port, userGroup, workGroup, EnumRtcmFormat.fromInt(0));
    }

    public EnumDiffServerType getServerType() {
        return serverType;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public int getWorkGroup() {
        return workGroup;
    }

    public EnumRtcmFormat getRtcmFormat() {
        return rtcmFormat;
    }

    public QianXunServerInfo getQianXunServerInfo() {
        return qianXunServerInfo;
    }
}
