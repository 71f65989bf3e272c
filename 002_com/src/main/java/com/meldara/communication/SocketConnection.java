/*
 * Connects to the given device over an RFCOMM socket with the standard serial port profile UUID
 * and exposes the socket's streams. The streams stay null until open() succeeds and again after
 * close(). The inherited mIsOpen flag is the shared state: open() returns early while it is set,
 * and close() clears it.
 */
package com.meldara.communication;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Classic Bluetooth link to a receiver: an RFCOMM socket on the serial port profile.
 */
class SocketConnection extends BaseCommunication {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final BluetoothDevice device;
    private BluetoothSocket socket;
    private InputStream input;
    private OutputStream output;

    public SocketConnection(BluetoothDevice device) {
        this.device = device;
    }

    @Override
    public InputStream getInputStream() {
        return input;
    }

    @Override
    public OutputStream getOutputStream() {
        return output;
    }

    @Override
    public boolean open() {
        // A second open() while connected keeps the existing socket and streams.
        if (mIsOpen) return true;
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            input = socket.getInputStream();
            output = socket.getOutputStream();
            mIsOpen = true;
        } catch (IOException e) {
            CommLogger.logErrorWithMessage(e, "SocketConnection -> open");
            // On an IOException from connect() or from getting either stream, close() releases the
            // half-built socket, so open() returns false.
            close();
        }
        return mIsOpen;
    }

    @Override
    public String getDeviceSetting() {
        return device.getAddress();
    }

    @Override
    public boolean setDeviceSetting(String deviceSetting) {
        // The device is fixed at construction, so a new setting is never applied.
        return false;
    }

    @Override
    public boolean reconnect() {
        // Closing first clears mIsOpen; otherwise open() would return true without reconnecting.
        close();
        return open();
    }

    @Override
    public void close() {
        mIsOpen = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                CommLogger.logException(e);
            }
        }
        // The fields are nulled even if socket.close() failed, so the next open() builds a new
        // socket.
        socket = null;
        input = null;
        output = null;
    }
}
