/*
 * Message built in one step: its only constructor stamps the RemoteControlRequest type code and
 * copies every field from its arguments. It holds the server address as an ExchangeUrl, an id and
 * a name for each of the two users, and the isClose and isReconnect flags.
 */
package com.meldara.communication.protocol.hyw;

import com.meldara.communication.protocol.Entity.ExchangeUrl;
import com.meldara.communication.protocol.base.BaseRequest;
import com.meldara.communication.protocol.base.ProtocolType;

public class ProtocolRemoteControlRequest extends BaseRequest {

    public ExchangeUrl serverUrl;

    public String requestUserId;

    public String requestUserName;

    public String requestedUserId;

    public String requestedUserName;

    public boolean isClose;

    public boolean isReconnect;

    /**
     * With no no-argument constructor, code that creates one must supply all seven values; the
     * arguments are stored as given, with no null checks.
     */
    public ProtocolRemoteControlRequest(ExchangeUrl serverUrl, String requestUserId, String requestUserName,
                                        String requestedUserId, String requestedUserName, boolean isClose, boolean isReconnect) {
        super();
        this.setProtocolType(ProtocolType.RemoteControlRequest.toInt());
        this.serverUrl = serverUrl;
        this.requestUserId = requestUserId;
        this.requestUserName = requestUserName;
        this.requestedUserId = requestedUserId;
        this.requestedUserName = requestedUserName;
        this.isClose = isClose;
        this.isReconnect = isReconnect;
    }
}
