/*
 * Holds eleven values describing one event and its sender: two identifying strings, the tid and ct
 * longs, SDK and OS details, a device model, an app package and an extras string. The no-arg
 * constructor leaves the strings null and the longs 0, and the full constructor takes the values
 * in field order. Accessors only read or write, and toString renders every field.
 */
package com.qx.wz.pop.rpc.dto;

/**
 * 公用部分
 *
 *
 */


public class Track {
    private String ak;
    private String did;
    /**
     * Primitive long, so an unset tid or ct reads as 0, not null.
     */
    private long tid;//跟踪id（event seq id）
    private long ct;//时间戳
    private String st;//sdk类型
    private String sv;//SDK 版本号
    private String on;//操作系统名称
    private String ov;//操作系统版本
    private String model;//设备型号
    private String au;//app包名
    private String extras;

    public Track() {
    }

    /**
     * The last parameter is named extraInfo but is stored in extras, so setExtras and getExtras
     * are its accessors.
     */
    public Track(String ak, String did, long tid, long ct, String st, String sv, String on, String ov, String model, String au, String extraInfo) {
        this.ak = ak;
        this.did = did;
        this.tid = tid;
        this.ct = ct;
        this.st = st;
        this.sv = sv;
        this.on = on;
        this.ov = ov;
        this.model = model;
        this.au = au;
        this.extras = extraInfo;
    }

    public String getAk() {
        return this.ak;
    }

    public String getAu() {
        return this.au;
    }

    public long getCt() {
        return this.ct;
    }

    public String getDid() {
        return this.did;
    }

    public String getExtras() {
        return this.extras;
    }

    public String getModel() {
        return this.model;
    }

    public String getOn() {
        return this.on;
    }

    public String getOv() {
        return this.ov;
    }

    public String getSt() {
        return this.st;
    }

    public String getSv() {
        return this.sv;
    }

    public long getTid() {
        return this.tid;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public void setAu(String au) {
        this.au = au;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOn(String on) {
        this.on = on;
    }

    public void setOv(String ov) {
        this.ov = ov;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String toString() {
        // String fields appear in single quotes and the two longs appear bare, so a default
        // instance prints ak='null', tid=0, ct=0; quotes inside values are not escaped.
        return "Track{ak=\'" + this.ak + '\'' + ", did=\'" + this.did + '\'' + ", tid=" + this.tid + ", ct=" + this.ct + ", st=\'" + this.st + '\'' + ", sv=\'" + this.sv + '\'' + ", on=\'" + this.on + '\'' + ", ov=\'" + this.ov + '\'' + ", model=\'" + this.model + '\'' + ", au=\'" + this.au + '\'' + ", extras=\'" + this.extras + '\'' + '}';
    }
}
