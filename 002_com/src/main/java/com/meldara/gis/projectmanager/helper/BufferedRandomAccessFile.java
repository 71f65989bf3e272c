/*
 * Keeps its own logical position pos and a window of up to 64 KiB read from the file at bufStart.
 * Reads are served from that window and refill it from pos when pos falls outside it. seek and
 * getFilePointer work only on pos. Writes go straight to the file at pos and drop the window, so
 * later reads see the new bytes.
 */
package com.meldara.gis.projectmanager.helper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A RandomAccessFile that reads through a block buffer, so that many small reads (one byte,
 * four bytes) do not each go to the file. Seeks inside the buffered block cost nothing.
 */
public class BufferedRandomAccessFile extends RandomAccessFile {

    private static final int BUF_SIZE = 64 * 1024;
    private final byte[] buf = new byte[BUF_SIZE];
    private long bufStart = 0;
    private int bufLen = 0;
    private long pos = 0;

    public BufferedRandomAccessFile(String name, String mode) throws IOException {
        super(name, mode);
    }

    public BufferedRandomAccessFile(File file, String mode) throws IOException {
        super(file, mode);
    }

    /**
     * Returns false at end of file and leaves an empty window, so the next read tries the file
     * again.
     */
    private boolean fill() throws IOException {
        bufStart = pos;
        bufLen = 0;
        super.seek(pos);
        int n = super.read(buf, 0, BUF_SIZE);
        if (n > 0) {
            bufLen = n;
        }
        return n > 0;
    }

    @Override
    public int read() throws IOException {
        if (pos < bufStart || pos >= bufStart + bufLen) {
            if (!fill()) {
                return -1;
            }
        }
        return buf[(int) (pos++ - bufStart)] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        if (pos < bufStart || pos >= bufStart + bufLen) {
            if (!fill()) {
                return -1;
            }
        }
        // Returns at most what remains in the window, so a read can come back short. With a window
        // over bytes 0 to 65535 and pos 65530, a request for 10 bytes yields 6, and the next call
        // refills.
        int n = (int) Math.min(len, bufStart + bufLen - pos);
        System.arraycopy(buf, (int) (pos - bufStart), b, off, n);
        pos += n;
        return n;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public void seek(long newPos) throws IOException {
        if (newPos < 0) {
            throw new IOException("Negative seek offset");
        }
        pos = newPos;
    }

    @Override
    public long getFilePointer() {
        return pos;
    }

    @Override
    public void write(int b) throws IOException {
        super.seek(pos);
        super.write(b);
        pos++;
        bufLen = 0;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        super.seek(pos);
        super.write(b, off, len);
        pos += len;
        bufLen = 0;
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }
}
