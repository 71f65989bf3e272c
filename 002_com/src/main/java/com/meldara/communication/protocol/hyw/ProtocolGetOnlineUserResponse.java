/*
 * Response that adds an array of OnlineUser entries to the fields inherited from
 * ProtocolNormalResponse; the array stays null until assigned.
 */
package com.meldara.communication.protocol.hyw;

import com.meldara.communication.protocol.Entity.OnlineUser;
import com.meldara.communication.protocol.base.ProtocolNormalResponse;

public class ProtocolGetOnlineUserResponse extends ProtocolNormalResponse {

    public OnlineUser[] onlineUsers;
}
