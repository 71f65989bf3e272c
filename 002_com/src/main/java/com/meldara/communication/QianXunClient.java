package com.meldara.communication;

import android.content.Context;

import com.meldara.communication.object.QianXunServerInfo;

/**
 * Plain stand-in for the QianXun correction service client: the service is not reachable from
 * here, so open and login fail, nothing is received and sends are dropped.
 */
class QianXunClient {
    public QianXunClient(Context context) {
    }

    public QianXunClient(Context context, QianXunServerInfo serverInfo) {
    }

    public boolean open() {
        return false;
    }

    public boolean login() {
        return false;
    }

    public int receive(byte[] buffer) {
        return 0;
    }

    public void send(String text) {
    }

    public void disconnect() {
    }
}
