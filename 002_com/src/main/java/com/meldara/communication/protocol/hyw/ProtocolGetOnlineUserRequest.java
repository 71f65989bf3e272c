/*
 * Message object with two boolean filters, both false until set; its constructor stamps the
 * GetOnlineUserRequest type code through the BaseRequest setter.
 */
package com.meldara.communication.protocol.hyw;

import com.meldara.communication.protocol.base.BaseRequest;
import com.meldara.communication.protocol.base.ProtocolType;

public class ProtocolGetOnlineUserRequest extends BaseRequest {

    /**
     * 是否包含管理端用户
     */
    public boolean isContainManageUser;

    /**
     * 是否包含移动端用户
     */
    public boolean isContainMobileUser;

    public ProtocolGetOnlineUserRequest() {
        super();
        this.setProtocolType(ProtocolType.GetOnlineUserRequest.toInt());
    }
}
