/*
 * Process-wide entry point that holds at most one DiastimeterComm session and forwards calls to
 * it. connect tears down any previous session before opening a new one. Each query returns a
 * neutral value when no session exists: an empty name, UNKNOWN, false or -2.
 */
package com.meldara.communication;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.NonNull;

import com.meldara.communication.object.EnumDiastimeterType;

import java.io.File;

public class DiastimeterManager {

    private static DiastimeterManager instance;

    private DiastimeterComm comm;

    private DiastimeterManager() {
        comm = null;
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static DiastimeterManager getInstance() {
        if (instance == null) {
            instance = new DiastimeterManager();
        }
        return instance;
    }

    public void initLog(Context context, File rootDir) {
        CommLogger.init(context, rootDir);
    }

    /**
     * Exceptions from open are logged and reported as false. The new comm object stays assigned
     * even when opening fails, so a later disconnect still closes it.
     */
    public boolean connect(@NonNull Context context, EnumDiastimeterType type, @NonNull BluetoothDevice device) {
        disconnect();

        comm = new DiastimeterComm();
        boolean ret = false;
        try {
            ret = comm.open(context, type, device);
        } catch (Exception e) {
            CommLogger.logError(e);
        }

        return ret;
    }

    public void disconnect() {
        if (comm != null) {
            comm.close();
            comm = null;
        }
    }

    public String getDiastimeterName() {
        return comm == null ? "" : comm.getDeviceName();
    }

    public EnumDiastimeterType getDiastimeterType() {
        return comm == null ? EnumDiastimeterType.UNKNOWN : comm.getType();
    }

    public boolean isConnected() {
        return comm == null ? false : comm.isOpen();
    }

    /**
     * Null or empty data is ignored, and exceptions from the write are swallowed, so callers get
     * no result either way.
     */
    public void write(byte[] data) {
        if (data == null || data.length < 1)
            return;

        if (isConnected()) {
            try {
                comm.write(data, 0, data.length);
            } catch (Exception ignored) {
            }
        }
    }

    public void writeLine(String cmd) {

        if (cmd == null || cmd.length() < 1)
            return;

        if (isConnected()) {
            try {
                comm.writeLine(cmd);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * -2 when no session exists; otherwise the session's own result, which can also be -2.
     */
    public float getDistance() {
        return comm == null ? -2 : comm.getDistance();
    }

    public float readDistance() {
        return comm == null ? -2 : comm.readDistance();
    }

    public float readAzi() {
        return comm == null ? -2 : comm.readAzimuth();
    }

    public Object getData() {
        return null;
    }

}
