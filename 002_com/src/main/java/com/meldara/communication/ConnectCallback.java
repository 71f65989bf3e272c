package com.meldara.communication;

/**
 * Told by DiffTransmission.start when the correction link is up, before its worker starts.
 */
interface ConnectCallback {
    void onConnected();
}
