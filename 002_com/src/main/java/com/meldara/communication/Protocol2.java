/*
 * Base class for request/response protocols over a BaseCommunication link, holding a non-null data
 * object that subclasses fill from received bytes through analyze and onFinished. Its blocking
 * helpers send a command, poll connection.read in slices of about 50 ms and scan the reply
 * gathered so far, either for byte sequences (waitForBytes) or for a regex (sendCommand). They
 * resend the command for up to a given number of rounds. Before sending, they wait up to 500 ms
 * for the shared CommHub.syncLock to leave the Reading state and switch it to Command mode; when
 * the wait ends it is set to Data, or restored to its previous mode if the link never became idle.
 * Both waits stop early once the public static running flag is false.
 */
package com.meldara.communication;

import com.meldara.communication.CommState.ChannelMode;
import com.meldara.communication.CommState.IoState;

import com.meldara.holder.ValueHolder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

abstract class Protocol2<Data> {

    /**
     * Set true at the start of every wait and shared by all instances; setting it false makes the
     * current waitForBytes or sendCommand stop at its next check.
     */
    public static boolean running = false;
    /**
     * Matcher of pattern "b" over text "a", so find() on it never succeeds; sendCommand returns it
     * when no reply matched, and callers never get null.
     */
    private static Matcher emptyMatcher = Pattern.compile("b").matcher("a");
    protected ConnectionType connectionType = ConnectionType.SerialPort;
    protected Data data;
    protected BaseCommunication connection;

    /**
     * data must not be null; the connection is used as given by every read and write helper below.
     */
    public Protocol2(Data data, BaseCommunication connection) {
        if (data == null) {
            throw new NullPointerException("Protocol construct with a null msg");
        }
        this.data = data;
        this.connection = connection;
    }

    /**
     * True for the ASCII bytes 0-9, A-F and a-f.
     */
    protected static boolean isHexDigit(byte value) {
        return (value >= 0x30 && value <= 0x39) ||
                (value >= 0x41 && value <= 0x46) ||
                (value >= 0x61 && value <= 0x66);
    }

    public void analyze(ValueHolder<ArrayList<Byte>> buffer) {
    }

    /**
     * Nothing is written when the link is closed, and write exceptions are logged, not thrown.
     */
    public final void writeString(String message) {
        if (connection.isOpen()) {
            try {
                connection.write(message);
            } catch (Exception e) {
                CommLogger.logErrorWithMessage(e, "Protocol -> write");
            }
        }
    }

    public final void writeBytes(byte[] buffer, int offset, int count) {
        if (connection.isOpen()) {
            try {
                connection.write(buffer, offset, count);
            } catch (Exception e) {
                CommLogger.logErrorWithMessage(e, "Protocol -> write");
            }
        }
    }

    /**
     * Returns true with matched.value set to the index in expects of the first sequence found.
     * Returns false on timeout, abort, a closed link or a link still busy after 500 ms. Each of up
     * to repetition rounds clears the buffer, resends message and reads for up to duration ms.
     */
    public final boolean waitForBytes(byte[] message, ArrayList<byte[]> expects, int repetition, int duration, ValueHolder<Integer> matched) {
        ChannelMode prevMode = CommHub.syncLock.getMode();
        CommHub.syncLock.setMode(ChannelMode.Command);
        matched.value = -1;
        // Link still held by a reader: the earlier mode comes back and nothing is sent.
        if (!waitUntilIdle(500)) {
            CommHub.syncLock.setMode(prevMode);
            return false;
        }
        ArrayList<Byte> textBuffer = new ArrayList<>(2048);
        running = true;
        for (int i = 0; i < repetition; i++) {
            if (!running || matched.value != -1) {
                break;
            }
            if (!connection.isOpen()) {
                CommHub.syncLock.setMode(ChannelMode.Data);
                return false;
            }
            textBuffer.clear();
            writeBytes(message, 0, message.length);
            long start = System.currentTimeMillis();
            while (System.currentTimeMillis() - start < duration) {//判断命令等待超时
                if (!running || matched.value != -1) {
                    break;
                }
                double pause = System.currentTimeMillis();
                byte[] readBuffer = new byte[1024];
                int readCnt = connection.read(readBuffer, 0, readBuffer.length);
                // An empty read is retried every 10 ms for at most 50 ms, so the outer timeout is
                // checked again after about 50 ms of silence.
                while (readCnt <= 0 && System.currentTimeMillis() - pause < 50) {
                    if (matched.value != -1) {
                        break;
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        CommLogger.logException(e);
                    }
                    readCnt = connection.read(readBuffer, 0, readBuffer.length);
                }
                // A zero or negative read count gives an empty copy, so nothing is appended.
                byte[] writeTo = Arrays.copyOfRange(readBuffer, 0, Math.max(readCnt, 0));
                ParseUtils.appendAll(textBuffer, writeTo);
                boolean stopFlag = false;
                // Tries every start offset against every expected sequence. The scan stops at an
                // offset where the first sequence no longer fits, unless a later sequence reset
                // stopFlag by mismatching. E.g. with three 10-byte sequences and a 12-byte buffer,
                // offsets 0 to 2 are compared and offset 3, with 9 bytes left, ends the scan.
                for (int j = 0; j < textBuffer.size(); j++) {
                    for (int m = 0; m < expects.size(); m++) {
                        if (textBuffer.size() - j >= expects.get(m).length) {//字符串字节足够
                            boolean isMatch = true;
                            for (int k = 0; k < expects.get(m).length; k++) {
                                if (textBuffer.get(j + k) != expects.get(m)[k]) {//字节不相等
                                    isMatch = false;
                                    stopFlag = false;
                                    break;
                                }
                            }
                            if (isMatch) {
                                matched.value = m;
                                CommHub.syncLock.setMode(ChannelMode.Data);
                                return true;
                            }
                        } else if (m == 0) {
                            stopFlag = true;
                        } else {
                            stopFlag &= true;
                        }
                    }
                    if (stopFlag) {
                        break;
                    }
                }
            }
        }
        // Reached after every round ran out or running was cleared; the mode is set to Data here,
        // not to the saved prevMode.
        CommHub.syncLock.setMode(ChannelMode.Data);
        return false;
    }

    /**
     * The three candidates keep their order, so a match reports index 0, 1 or 2.
     */
    public final boolean waitForAnyBytes(byte[] message, byte[] expect1, byte[] expect2, byte[] expect3, int repetition, int duration, ValueHolder<Integer> matchedStringIndex) {
        ArrayList<byte[]> expects = new ArrayList<>();
        expects.add(expect1);
        expects.add(expect2);
        expects.add(expect3);
        return waitForBytes(message, expects, repetition, duration, matchedStringIndex);
    }

    public final Data getData() {
        return data;
    }

    /**
     * A bare CRLF goes out first, then value plus CRLF, as two separate writes.
     */
    public final void writeLine(String value) {
        writeString("\r\n");
        writeString(value + "\r\n");
    }

    public void onFinished() {
    }

    /**
     * Null or empty text gives 0.0 without calling ParseUtils.
     */
    public final double parseDouble(String value) {
        double retVal = 0.0D;
        if (value != null && !value.equals("")) {
            retVal = ParseUtils.parseDouble(value);
        }
        return retVal;
    }

    public final BaseCommunication getConnection() {
        return connection;
    }

    /**
     * Polls every 10 ms until syncLock leaves Reading or maxWaitTime ms pass; the result comes
     * from one more check of the state after the loop.
     */
    public final boolean waitUntilIdle(int maxWaitTime) {
        long now = System.currentTimeMillis();
        while (CommHub.syncLock.ioState == IoState.Reading && (System.currentTimeMillis() - now) < maxWaitTime) {
            try {
                Thread.sleep(10);
            } catch (Exception e) {
                CommLogger.logException(e);
            }
        }
        return CommHub.syncLock.ioState != IoState.Reading;
    }

    /**
     * On success returns the matcher whose find() already hit, so its groups can be read, and sets
     * matched.value true. Bytes are decoded as US-ASCII and the whole reply so far is matched
     * again after each read, so a match may span several reads.
     */
    public final Matcher sendCommand(String command, Pattern pattern, int repeats, int timeout, ValueHolder<Boolean> matched) {
        StringBuilder sb = new StringBuilder(2 * 1024);
        running = true;
        matched.value = false;
        // Starting from the non-matching matcher means the early return paths never yield null.
        Matcher retVal = emptyMatcher;
        ChannelMode prevMode = CommHub.syncLock.getMode();
        CommHub.syncLock.setMode(ChannelMode.Command);
        if (waitUntilIdle(500)) {
            for (int i = 0; i < repeats; i++) {
                if (!running) break;//确认Check线程是否可以停止
                if (!connection.isOpen()) {//确认设备COM口是否被打开
                    CommHub.syncLock.setMode(ChannelMode.Data);
                    return retVal;
                }
                //开始发送命令
                writeLine(command);//发送两个换行，发送命令字符
                long expExecTime = System.currentTimeMillis();
                while (System.currentTimeMillis() - expExecTime < timeout) {
                    if (!running) {
                        break;
                    }
                    double wait = System.currentTimeMillis();
                    byte[] buffer = new byte[1024];
                    int rx = connection.read(buffer, 0, buffer.length);
                    while (rx <= 0 && System.currentTimeMillis() - wait < 50) {
                        try {
                            Thread.sleep(10);
                        } catch (Exception ex) {
                            CommLogger.logException(ex);
                        }
                        rx = connection.read(buffer, 0, buffer.length);
                    }
                    if (rx > 0) {
                        try {
                            sb.append(new String(buffer, 0, rx, "US-ASCII"));
                        } catch (UnsupportedEncodingException e) {
                            CommLogger.logErrorWithMessage(e, "Protocol -> sendCommand");
                        }
                        retVal = pattern.matcher(sb.toString());
                        if (retVal.find()) {
                            CommHub.syncLock.setMode(ChannelMode.Data);
                            matched.value = true;
                            return retVal;
                        }
                    }
                }

            }
            // When every round times out, the shared non-matching matcher is returned rather than
            // the last failed one.
            CommHub.syncLock.setMode(ChannelMode.Data);
            return emptyMatcher;
        } else {
            // Link still busy after 500 ms: no command is sent and the earlier mode is restored.
            CommHub.syncLock.setMode(prevMode);
            return retVal;
        }
    }

}
