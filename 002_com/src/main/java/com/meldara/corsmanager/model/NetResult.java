/*
 * Integer result codes for network and GPRS operations. Success is 1 and every failure code is
 * negative, from -1 to -8, so callers can detect failure by testing for a value below zero.
 */
package com.meldara.corsmanager.model;

//操作结果
public class NetResult {
    public final static int Success = 1;			//成功
    public final static int Fail = -1;				//失败
    public final static int Fail_And_Reconnection = -2;	//失败，需要断开连接再重新尝试
    public final static int GPRS_UserPassword_Fail = -4;//用户名或密码错误
    public final static int GPRSSet_UserName_Occupied = -3;//用户名已经存在
    public final static int GPRSSet_UserName_Unauthorized = -5;//客户无权处理用户命令
    public final static int GPRSSet_NoResponse = -6;//没有回应
    public final static int GPRSSet_NoResponse_And_Reconnection = -7;//没有回应，需要断开连接再重新尝试
    public final static int GPRSSet_UserGroup_Full = -8;//用户组数超出规定范围
}
