package com.meldara.communication.protocol.base;

import com.meldara.communication.protocol.Entity.OnlineUser;

/***
 * 在线用户状态变化请求
 */
public class ProtocolUserStateChange extends ProtocolNormalResponse {
    /***
     * 变化的在线用户
     */
    public OnlineUser[] changeUsers;
}
