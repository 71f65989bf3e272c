package com.meldara.communication.protocol.base;

import com.meldara.communication.protocol.Entity.OnlineUser;

/***
 * 获取部门用户信息应答
 */
public class ProtocolGetDepartmentUserResponse extends ProtocolNormalResponse {
    /***
     * 部门guid
     */
    public String departmentId;
    /***
     * 部门名称
     */
    public String departmentName;
    /***
     * 在线用户
     */
    public OnlineUser[] users;
}
