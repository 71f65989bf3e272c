/*
 * Response stamped with the GetTerminalFileResponse type code that carries both user ids, the
 * TerminalFile concerned and two upload-progress values.
 */
package com.meldara.communication.protocol.hyw;

import com.meldara.communication.protocol.Entity.TerminalFile;
import com.meldara.communication.protocol.base.ProtocolNormalResponse;
import com.meldara.communication.protocol.base.ProtocolType;

public class ProtocolGetTerminalFileResponse extends ProtocolNormalResponse {

    public ProtocolGetTerminalFileResponse() {
        super();
        this.setProtocolType(ProtocolType.GetTerminalFileResponse.toInt());
    }

    public String requestUserId;

    public String requestedUserId;

    public TerminalFile terminalFile;

    /**
     * 上传进度，百分比
     */
    public int uploadPercent;

    /**
     * Uploaded size is held as a long, so values above Integer.MAX_VALUE fit.
     */
    public long fileUploadedSize;
}
