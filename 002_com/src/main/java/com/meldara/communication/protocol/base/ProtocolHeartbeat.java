/*
 * Field-less keep-alive request carrying only head and type 1000.
 */
package com.meldara.communication.protocol.base;

//心跳包
public class ProtocolHeartbeat extends BaseRequest{
    public ProtocolHeartbeat(){
        super.protocolType= ProtocolType.Heartbeat.toInt();
    }
}
