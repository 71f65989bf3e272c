package com.meldara.communication;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The Bluetooth LE serial link of Qbox5/6 modules: a BluetoothComm whose delayed steps run on the
 * main looper.
 */
class SerialComm extends BluetoothComm {
    public SerialComm(Context context, BluetoothDevice device) {
        super(context, device, new Handler(Looper.getMainLooper()));
    }
}
