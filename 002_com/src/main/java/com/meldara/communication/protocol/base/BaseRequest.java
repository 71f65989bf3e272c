/*
 * Base for outgoing requests: fixes the head literal shared with responses.
 */
package com.meldara.communication.protocol.base;

/***
 * 请求协议基类
 */
public class BaseRequest extends BaseProtocol{
    public BaseRequest()
    {
        super.setProtocolHead("gis_fl");
    }
}
