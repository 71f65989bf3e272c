/*
 * Response adding one QRCodeInfo object to the common response fields; it stays null until
 * assigned.
 */
package com.meldara.communication.protocol.hyw;

import com.meldara.communication.protocol.Entity.QRCodeInfo;
import com.meldara.communication.protocol.base.ProtocolNormalResponse;

public class ProtocolQRCodeResponse extends ProtocolNormalResponse {

    public QRCodeInfo qrCodeInfo;
}
