/*
 * Response stamped with the UploadRealVideoServerUrlResponse type code whose only added field is
 * the server connect URL, kept as an unparsed string.
 */
package com.meldara.communication.protocol.hyw;

import com.meldara.communication.protocol.base.ProtocolNormalResponse;
import com.meldara.communication.protocol.base.ProtocolType;

public class ProtocolUploadRealVideoServerUrlResponse extends ProtocolNormalResponse {
    public ProtocolUploadRealVideoServerUrlResponse() {
        super();
        this.setProtocolType(ProtocolType.UploadRealVideoServerUrlResponse.toInt());
    }

    /**
     * 服务器URL信息
     */
    public String connectUrl;
}
