/*
 * Request with no fields of its own; its whole content is the UploadRealVideoServerUrlRequest type
 * code set in the constructor, plus whatever BaseRequest holds.
 */
package com.meldara.communication.protocol.hyw;

import com.meldara.communication.protocol.base.BaseRequest;
import com.meldara.communication.protocol.base.ProtocolType;

public class ProtocolUploadRealVideoServerUrlRequest extends BaseRequest {

    public ProtocolUploadRealVideoServerUrlRequest() {
        super();
        this.setProtocolType(ProtocolType.UploadRealVideoServerUrlRequest.toInt());
    }
}
