/*
 * Request whose constructor stamps the UploadQRCodeRequest type code and whose only added content
 * is a single QR code id string.
 */
package com.meldara.communication.protocol.hyw;

import com.meldara.communication.protocol.base.BaseRequest;
import com.meldara.communication.protocol.base.ProtocolType;

public class ProtocolQRCodeRequest extends BaseRequest {

    public ProtocolQRCodeRequest() {
        super();
        this.setProtocolType(ProtocolType.UploadQRCodeRequest.toInt());
    }

    public String QRCodeId;
}
