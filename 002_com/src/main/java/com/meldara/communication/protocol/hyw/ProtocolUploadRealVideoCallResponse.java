/*
 * Mirrors the five string fields of ProtocolUploadRealVideoCallRequest (both users' ids and names
 * and a connect URL), but under the UploadRealVideoCallResponse type code.
 */
package com.meldara.communication.protocol.hyw;

import com.meldara.communication.protocol.base.ProtocolNormalResponse;
import com.meldara.communication.protocol.base.ProtocolType;

public class ProtocolUploadRealVideoCallResponse extends ProtocolNormalResponse {

    public ProtocolUploadRealVideoCallResponse() {
        super();
        this.setProtocolType(ProtocolType.UploadRealVideoCallResponse.toInt());
    }

    public String requestUserId;

    public String requestUserName;

    public String requestedUserId;

    public String requestedUserName;

    public String connectUrl;
}
