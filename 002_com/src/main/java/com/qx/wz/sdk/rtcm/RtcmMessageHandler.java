/*
 * Forwards each message that arrives on the client's handler thread to RtcmClient.dispatchMessage,
 * which owns the message codes and their handling.
 */
package com.qx.wz.sdk.rtcm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RtcmMessageHandler extends Handler {
    final RtcmClient owner;
    RtcmMessageHandler(RtcmClient owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.dispatchMessage(msg);
    }
}
