/*
 * Reports the terminal's battery level as a single int.
 */
package com.meldara.communication.protocol.base;

/***
 * 上传终端电量请求
 */
public class ProtocolElectricQuantityRequest extends BaseRequest {
    /***
     * 电量
     */
    public int electricQuantity;
    /**
     * Tagged UploadElectricQuantity (1160); there is no matching response type code.
     */
    public ProtocolElectricQuantityRequest(){
        super.protocolType= ProtocolType.UploadElectricQuantity.toInt();
    }
}
