/*
 * Request-type message stamped with the RemoteControlTerminalStop type code, carrying the target
 * user's id and name and an isInitiative flag that defaults to false.
 */
package com.meldara.communication.protocol.hyw;

import com.meldara.communication.protocol.base.BaseRequest;
import com.meldara.communication.protocol.base.ProtocolType;

public class ProtocolRemoteControlTerminalStop extends BaseRequest {

    public String requestedUserId;

    public String requestedUserName;

    public boolean isInitiative;

    public ProtocolRemoteControlTerminalStop() {
        super();
        this.setProtocolType(ProtocolType.RemoteControlTerminalStop.toInt());
    }
}
