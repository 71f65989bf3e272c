/*
 * Callback that receives each parsed protocol object along with its ProtocolType.
 */
package com.meldara.communication.net;

import com.meldara.communication.protocol.base.ProtocolType;

public interface IReceiveProtocolListener
{
    public void onReceive(ProtocolType protocolType, Object data);
}
