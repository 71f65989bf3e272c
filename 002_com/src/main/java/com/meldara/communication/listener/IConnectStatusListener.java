/*
 * Callback that is given the new EnumConnectStatus when the connection status changes.
 */
package com.meldara.communication.listener;

import com.meldara.communication.object.EnumConnectStatus;

public interface IConnectStatusListener {
    void onChanged(EnumConnectStatus status);
}
