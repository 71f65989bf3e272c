/*
 * Field-less request for the department tree; only head and type are sent.
 */
package com.meldara.communication.protocol.base;

/***
 * 获取部门树列表请求
 */
public class ProtocolGetDepartmentTreeRequest extends BaseRequest{
    public ProtocolGetDepartmentTreeRequest(){
        super.protocolType= ProtocolType.GetDepartmentTreeRequest.toInt();
    }
}
