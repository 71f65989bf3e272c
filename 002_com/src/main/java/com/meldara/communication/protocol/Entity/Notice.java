package com.meldara.communication.protocol.Entity;

/**
 * 公告
 */
public class Notice {
    /**
     * Field names are the JSON keys; the time fields are kept as the strings received.
     */
    public String noticeId;        //公告Id
    public String postTime;        //发布时间
    public String noticeTitle;     //公告标题
    public String noticeMsg;       //公告内容
    public String expireTime;      //过期时间

    public Enclosure enclosure;//附件
}
