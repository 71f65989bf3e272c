/*
 * Request message carrying two public id strings, one for the asking user and one for the user
 * being asked.
 */
package com.meldara.communication.protocol.hyw;

import com.meldara.communication.protocol.base.BaseRequest;

public class ProtocolGetTerminalFileListRequest extends BaseRequest {

    public String requestUserId;

    public String requestedUserId;
}
