/*
 * Request naming one TerminalFile together with the asking user's id and the target user's id, all
 * public and null until set.
 */
package com.meldara.communication.protocol.hyw;

import com.meldara.communication.protocol.Entity.TerminalFile;
import com.meldara.communication.protocol.base.BaseRequest;

public class ProtocolGetTerminalFileRequest extends BaseRequest {

    public String requestUserId;

    public String requestedUserId;

    public TerminalFile terminalFile;
}
