package com.meldara.communication.protocol.Entity;

/**
 * 部门信息
 */
public class Department {
    public String departId;            //部门标识
    public String departName;          //部门名称
    public int onLineUserNum;       //在线用户数
    public int totalUserNum;        //总用户数

    /**
     * Nests the same type, so the depth of the tree depends only on the received data.
     */
    public Department[] childrenDeparts;//递归所有子部门
}
