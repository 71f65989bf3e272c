/*
 * Response stamped with the RemoteControlResponse type code, carrying both users' ids and names, a
 * connect URL and a reconnect flag.
 */
package com.meldara.communication.protocol.hyw;

import com.meldara.communication.protocol.base.ProtocolNormalResponse;
import com.meldara.communication.protocol.base.ProtocolType;

public class ProtocolRemoteControlResponse extends ProtocolNormalResponse {

    public ProtocolRemoteControlResponse() {
        super();
        this.setProtocolType(ProtocolType.RemoteControlResponse.toInt());

    }

    public String requestUserId;

    public String requestUserName;

    public String requestedUserId;

    public String requestedUserName;

    /**
     * A plain string here, unlike the ExchangeUrl the request carries.
     */
    public String connectUrl;

    public boolean isReconnect;
}
