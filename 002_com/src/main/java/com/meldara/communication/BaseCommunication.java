/*
 * Abstract byte-stream channel: subclasses supply the input and output streams and the open, close
 * and setting operations, and this class builds non-blocking reads, flushed writes and ASCII text
 * writes on top of them. The mIsOpen flag is shared with subclasses, which set it.
 */
package com.meldara.communication;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

abstract class BaseCommunication {
    /**
     * Line terminator that writeLine appends: CR LF.
     */
    private String mNewLine = "\r\n";
    protected boolean mIsOpen = false;
    protected Object mReadLock = new Object();
    /**
     * Held across each write and flush, so chunks from threads writing at the same time are not
     * interleaved.
     */
    protected Object mWriteLock = new Object();

    public abstract InputStream getInputStream();

    public abstract OutputStream getOutputStream();

    public abstract boolean open();

    public abstract String getDeviceSetting();

    public abstract boolean setDeviceSetting(String deviceSetting);

    public abstract boolean reconnect();

    public abstract void close();

    public boolean isOpen() {
        return mIsOpen;
    }

    public int available() {
        // -2 is returned both when there is no input stream and when available() throws.
        int count = -2;
        InputStream is = getInputStream();
        if (is != null) {
            try {
                count = is.available();
            } catch (Exception e) {
            }
        }
        return count;
    }


    public int read(byte[] pbuff) {
        return read(pbuff, 0, pbuff.length);
    }

    public int read(byte[] pbuff, int offset, int size) {
        int ret = -2;
        InputStream is = getInputStream();
        if (is == null) {
            return ret;
        }
        // Reads at most min(available, size) bytes, so the call never waits for more data. It
        // returns 0 when nothing is waiting, and -2 when there is no stream or the read fails.
        synchronized (is) {
            try {
                int count = is.available();
                if (count > 0)
                    ret = is.read(pbuff, offset, Math.min(count, size));
                else
                    ret = 0;
            } catch (Exception e) {
                CommLogger.logMessage("ICommunication read error");
            }
        }
        return ret;
    }


    public final boolean write(String strCmd) {
        boolean ret = false;
        try {
            // Characters outside ASCII become the US-ASCII replacement byte '?'.
            byte[] bytes = strCmd.getBytes("US-ASCII");
            ret = write(bytes, 0, bytes.length);
        } catch (UnsupportedEncodingException e) {
        }
        return ret;
    }

    public boolean write(byte[] buff, int offset, int size) {
        boolean ret = false;
        synchronized (mWriteLock) {
            OutputStream os = getOutputStream();
            if (os != null) {
                try {
                    os.write(buff, offset, size);
                    // Flushed after every write so the bytes leave at once. False means there is
                    // no stream or the write failed.
                    os.flush();
                    ret = true;
                } catch (Exception e) {
                    CommLogger.logMessage("ICommunication write error");
                }
            }
            return ret;
        }
    }


    /**
     * For example, writeLine("AB") sends four bytes: 'A', 'B', CR, LF.
     */
    public final boolean writeLine(String txt) {
        return write(txt + mNewLine);
    }

}
