package com.meldara.communication.protocol.base;

/***
 * 服务器关闭指令
 */
public class ProtocolServerClose extends ProtocolNormalResponse{
    //复用isDoSuf，failedInfo
}
