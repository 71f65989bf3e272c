/*
 * Response whose constructor stamps the GetTerminalFileListResponse type code, then carries both
 * user ids and an array of TerminalFile entries.
 */
package com.meldara.communication.protocol.hyw;

import com.meldara.communication.protocol.Entity.TerminalFile;
import com.meldara.communication.protocol.base.ProtocolNormalResponse;
import com.meldara.communication.protocol.base.ProtocolType;

public class ProtocolGetTerminalFileListResponse extends ProtocolNormalResponse {

    /**
     * The type code is fixed here, so callers only fill in the ids and the array.
     */
    public ProtocolGetTerminalFileListResponse() {
        super();
        this.setProtocolType(ProtocolType.GetTerminalFileListResponse.toInt());
    }

    public String requestUserId;

    public String requestedUserId;

    public TerminalFile[] fileLists;
}
