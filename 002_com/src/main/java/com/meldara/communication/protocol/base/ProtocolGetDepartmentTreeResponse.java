package com.meldara.communication.protocol.base;

import com.meldara.communication.protocol.Entity.Department;

/***
 * 获取部门树列表应答
 */
public class ProtocolGetDepartmentTreeResponse extends ProtocolNormalResponse {
    /***
     * 部门guid
     */
    public String orgId;
    /***
     * 部门名称
     */
    public String orgName;
    /***
     * 子部门
     */
    public Department[] department;
}
