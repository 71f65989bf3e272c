/*
 * Asks for the users of one department, identified by id and name.
 */
package com.meldara.communication.protocol.base;

/***
 * 获取部门用户信息请求
 */
public class ProtocolGetDepartmentUserRequest extends BaseRequest{
    /***
     * 部门guid
     */
    public String departmentId;
    /***
     * 部门名称
     */
    public String departmentName;
    /**
     * Tagged GetDepartmentUserRequest (1190), after BaseRequest has set the head.
     */
    public ProtocolGetDepartmentUserRequest(){
        super.protocolType= ProtocolType.GetDepartmentUserRequest.toInt();
    }
}
