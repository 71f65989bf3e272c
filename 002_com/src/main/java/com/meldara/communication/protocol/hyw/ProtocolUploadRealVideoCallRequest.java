/*
 * Request stamped with the UploadRealVideoCallRequest type code; it carries an id and a name for
 * both users plus a connect URL string, all left null until the caller sets them.
 */
package com.meldara.communication.protocol.hyw;

import com.meldara.communication.protocol.base.BaseRequest;
import com.meldara.communication.protocol.base.ProtocolType;

public class ProtocolUploadRealVideoCallRequest extends BaseRequest {

    public String requestUserId;

    public String requestUserName;

    public String requestedUserId;

    public String requestedUserName;

    public String connectUrl;

    public ProtocolUploadRealVideoCallRequest() {
        super();
        this.setProtocolType(ProtocolType.UploadRealVideoCallRequest.toInt());
    }
}
