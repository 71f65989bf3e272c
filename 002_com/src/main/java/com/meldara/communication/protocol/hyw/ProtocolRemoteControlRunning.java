/*
 * Request-type message stamped with the RemoteControlRunning type code that carries the target
 * user's id and name plus a java.util.Date, all null until set.
 */
package com.meldara.communication.protocol.hyw;

import com.meldara.communication.protocol.base.BaseRequest;
import com.meldara.communication.protocol.base.ProtocolType;

import java.util.Date;

public class ProtocolRemoteControlRunning extends BaseRequest {

    public ProtocolRemoteControlRunning() {
        super();
        this.setProtocolType(ProtocolType.RemoteControlRunning.toInt());
    }

    public String requestedUserId;

    public String requestedUserName;

    public Date remoteTime;
}
