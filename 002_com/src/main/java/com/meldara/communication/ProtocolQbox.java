/*
 * Handles a binary receiver protocol with two frame layouts, chosen by whether CommHub.isQbox56
 * accepts the current device type. analyze scans the shared byte list, removes complete frames
 * from it (the older layout removes only those that pass the XOR checksum) and keeps the latest
 * frame of each kind in a field. onFinished turns those fields into tilt angles and heading, a
 * status flag, receiver details and a pending byte, posts Handler messages with what 300 and arg1
 * 311, and clears each field. sendConfigWithRetry builds a configuration command; in test mode it
 * sends it and waits for one of three work-mode replies. The newer layout also forwards every
 * frame that passes its checksum as message 31101.
 */
package com.meldara.communication;

import com.meldara.holder.ValueHolder;

import android.os.Handler;

import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumWorkMode;

import java.util.ArrayList;
import java.util.Date;

class ProtocolQbox extends Protocol2<DataBuffers> {
    private Handler handler;
    /**
     * These four fields hold the latest checked frame of each kind from analyze; a later frame in
     * the same pass overwrites an earlier one, and onFinished nulls each after use.
     */
    private byte[] positionFrame = null;
    private byte[] statusFrame = null;
    private byte[] rtkFrame = null;
    private byte[] velocityFrame = null;
    /**
     * When false, onFinished reports the heading as -1 instead of decoding it.
     */
    private boolean dirValid;

    public ProtocolQbox(DataBuffers data, BaseCommunication connection, Handler handler) {
        super(data, connection);
        this.handler = handler;
    }

    /**
     * Little-endian 16-bit value, e.g. b1 0x34 and b2 0x12 give 0x1234 (4660); masking stops
     * negative bytes from sign-extending.
     */
    public static int makeShort(byte b1, byte b2) {
        return (b1 & 0xff) + (b2 & 0xff) * 256;
    }

    /**
     * Returns null for a missing frame or one under 55 bytes. Reads the id from bytes 6 to 13 and
     * the date from 14 to 17, with the year as 100 × byte 14 + byte 15. Byte 18 is the ready flag
     * and byte 19 the protocol version in tenths. Byte 21 gives the device model, byte 22 the
     * firmware in hundredths and byte 34 the base distance.
     */
    private ReceiverState parseRoverInfo(byte[] segment) {
        ReceiverState receiver = null;
        if (segment != null && segment.length >= 55) {
            receiver = new ReceiverState();
            receiver.setWorkMode(EnumWorkMode.RoverStation);

            byte[] receiverIdArr = new byte[8];
            System.arraycopy(segment, 6, receiverIdArr, 0, 8);
            // Decoded with the platform default charset.
            String receiverId = new String(receiverIdArr);
            receiver.setReceiverId(receiverId);

            int year = 100 * segment[14] + segment[15];
            int month = segment[16];
            int day = segment[17];
            // The Date constructor takes years since 1900 and a zero-based month, hence the
            // offsets; the time of day is fixed at 23:59:59, and the result also overwrites
            // CommHub.systemTime.
            receiver.setUpdateTime(new Date(year - 1900, month - 1, day, 23, 59, 59));
            CommHub.systemTime = receiver.getUpdateTime();

            if (segment[18] == 0x01) {
                receiver.setReady(true);
            } else {
                receiver.setReady(false);
            }

            // e.g. byte 19 of 25 gives 2.5.
            receiver.setProtocolVersion((float) segment[19] / 10);

            // 0x11 selects QBOX6, and 0x10 or any other value selects QBOX5; this writes the
            // shared device type that analyze uses to pick the frame layout.
            if (segment[21] == 0x11) {
                CommHub.getGps().deviceType = EnumDeviceType.QBOX6;
            } else if (segment[21] == 0x10) {
                CommHub.getGps().deviceType = EnumDeviceType.QBOX5;
            } else {
                CommHub.getGps().deviceType = EnumDeviceType.QBOX5;
            }

            receiver.setFirmwareVersion((float) segment[22] / 100);

            receiver.setBaseDistance((double) segment[34]);
        }

        return receiver;
    }

    /**
     * XOR of length bytes starting at offset, e.g. 'K' (0x4B) ^ 'B' (0x42) = 0x09.
     */
    public static void checksum(byte[] data, int offset, int length, ValueHolder<Byte> retVal) {
        byte checksum = 0;
        for (int i = offset; i < offset + length; i++) {
            checksum = (byte) ((checksum ^ data[i]) & 0x00ff);
        }
        retVal.value = checksum;
    }

    /**
     * Ten bytes whose bytes 4 to 6 are 0x01, 0x00 and the mode; the same bytes serve as the
     * replies expected in test mode.
     */
    private byte[] buildWorkModeCommand(int mode) {
        byte[] retVal = new byte[]{'$', '$', 'K', 'B', 0x01, 0x00, (byte) mode, 0x00, 0x0d, 0x0a};
        // XOR of bytes 2..6, stored in the byte before \r\n
        ValueHolder<Byte> checksum = new ValueHolder<>((byte) 0x00);
        checksum(retVal, 2, 5, checksum);
        retVal[retVal.length - 3] = checksum.value;
        return retVal;
    }

    /**
     * A satellite selector outside 0 to 4 becomes 0, and only the low 8 bits of freq are sent; the
     * checksum covers bytes 2 to 7 and goes at index 8.
     */
    private byte[] buildConfigCommand(int freq, int sat) {
        if (sat < 0 || sat > 4) {
            sat = 0x00;
        }
        byte[] retVal = new byte[]{'$', '$', 'K', 'B', 0x02, 0x00, (byte) sat, (byte) (freq & 0xff), 0X00, 0x0D, 0x0A};
        ValueHolder<Byte> checksum = new ValueHolder<>((byte) 0x00);
        checksum(retVal, 2, 6, checksum);
        retVal[retVal.length - 3] = checksum.value;
        return retVal;
    }

    public int sendConfig(int frequence, int sat, boolean onlyTest) {
        return sendConfigWithRetry(frequence, sat, onlyTest, 3, 2 * 1000);
    }

    /**
     * Frequency is clamped to 1..20, e.g. 25 becomes 20 and 0 becomes 1. Plain mode writes once
     * and returns -2. Test mode returns the index 0 to 2 of the work-mode reply seen, or -1 if
     * none arrived within the retries.
     */
    public int sendConfigWithRetry(int frequence, int sat, boolean onlyTest, int retries, int timeout) {
        if (frequence > 20) {
            frequence = 20;
        } else if (frequence < 1) {
            frequence = 1;
        }
        byte[] config = buildConfigCommand(frequence, sat);
        int retVal = -2;
        if (!onlyTest) {
            writeBytes(config, 0, config.length);
        } else {
            ValueHolder<Integer> matched = new ValueHolder<>(-1);
            boolean isMatch = waitForAnyBytes(config, buildWorkModeCommand(0), buildWorkModeCommand(1), buildWorkModeCommand(2), retries, timeout, matched);
            retVal = isMatch ? matched.value : -1;
        }
        return retVal;
    }

    @Override
    public void analyze(ValueHolder<ArrayList<Byte>> stream) {
        // Older layout: state 0 runs the header matcher in headerState and state 1 waits for CRLF
        // in endState.
        if (!CommHub.isQbox56(CommHub.getGps().deviceType)) {
            // Frames start with "&&KB" (position) or "$$KC" (status) and end with \r\n;
            // the byte before \r\n is the XOR checksum of the bytes from index 2 on.
            byte b;
            int startIndex = 0;
            int endState = 0;
            int headerState = 0;
            int state = 0;
            for (int i = 0; i < stream.value.size(); i++) {
                b = stream.value.get(i);
                switch (state) {
                    case 0: {
                        switch (headerState) {
                            case 0: {
                                if (b == '&') {
                                    headerState = 1;
                                } else if (b == '$') {
                                    headerState = 4;
                                }
                                break;
                            }
                            case 1: {
                                if (b == '&') {
                                    headerState = 2;
                                } else {
                                    headerState = 0;
                                }
                                break;
                            }
                            case 2: {
                                if (b == 'K') {
                                    headerState = 3;
                                } else {
                                    headerState = 0;
                                }
                                break;
                            }
                            case 3: {
                                if (b == 'B') {
                                    // i is at the fourth header byte, so the frame starts three
                                    // bytes back.
                                    startIndex = i - 3;
                                    headerState = 0;
                                    state = 1;
                                } else {
                                    headerState = 0;
                                }
                                break;
                            }
                            case 4: {
                                if (b == '$') {
                                    headerState = 5;
                                } else {
                                    headerState = 0;
                                }
                                break;
                            }
                            case 5: {
                                if (b == 'K') {
                                    headerState = 6;
                                } else {
                                    headerState = 0;
                                }
                                break;
                            }
                            case 6: {
                                if (b == 'C') {
                                    startIndex = i - 3;
                                    headerState = 0;
                                    state = 1;
                                } else {
                                    headerState = 0;
                                }
                                break;
                            }
                        }
                        break;
                    }
                    case 1: {
                        switch (endState) {
                            // Any \r inside the frame data is taken as a possible end; only a
                            // following \n closes the frame.
                            case 0: {
                                if (b == 0x0d) {
                                    endState = 1;
                                }
                                break;
                            }
                            case 1: {
                                if (b == 0x0a) {
                                    // The segment runs from startIndex up to, not including, the
                                    // \r; e.g. startIndex 0 and \n at 20 give 19 bytes, with the
                                    // checksum over indexes 2 to 17 compared to index 18.
                                    byte[] segment = new byte[i - startIndex - 1];
                                    int src = startIndex;
                                    int dst = 0;
                                    int length = i - 1 - startIndex;
                                    ParseUtils.copyToArray(stream.value, src, segment, dst, length);
                                    ValueHolder<Byte> checksum = new ValueHolder<>((byte) 0x00);
                                    checksum(segment, 2, segment.length - 3, checksum);
                                    // A bad checksum leaves the bytes in the list and resumes the
                                    // header search after the \n.
                                    if (checksum.value != segment[segment.length - 1]) {
                                        headerState = 0;
                                        state = 0;
                                        endState = 0;
                                        break;
                                    }
                                    ParseUtils.removeRange(stream.value, startIndex, i - startIndex + 1);
                                    if (segment[2] == 'K' && segment[3] == 'C') {
                                        statusFrame = segment;
                                    } else if (segment[2] == 'K' && segment[3] == 'B') {
                                        // Position frames under 17 bytes are dropped here after
                                        // already being removed from the list.
                                        if (i - startIndex - 1 >= 17) {
                                            positionFrame = segment;
                                        }
                                    }
                                    headerState = 0;
                                    state = 0;
                                    endState = 0;
                                    // The frame was removed, so the scan restarts at startIndex,
                                    // where the following bytes now sit.
                                    i = startIndex - 1;
                                    break;
                                }
                                // A byte other than \n after \r abandons this frame and goes back
                                // to header search from the next byte.
                                endState = 0;
                                state = 0;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        } else {
            // Frames: "$$", two id bytes ("VB", "VC" or "Wx"), a little-endian data length,
            // the data and a last byte with the XOR checksum of the bytes from index 2 on.
            int size = 0; //string length total.
            byte[] data;

            for (int i = 0; i < stream.value.size(); i++) {
                // Size is read again on each pass because frames are removed from the list inside
                // the loop.
                size = stream.value.size();
                // The two '$' bytes and both length bytes must be present; a shorter tail is
                // passed over but stays in the list.
                if (stream.value.get(i) == 0x24 && i + 5 < size && stream.value.get(i + 1) == 0x24) {

                    byte id2 = stream.value.get(i + 2);

                    if ((id2 == 0x56 && (stream.value.get(i + 3) == 0x42 || stream.value.get(i + 3) == 0x43)) || (id2 == 0x57 && stream.value.get(i + 3) == 0x78)) {
                        // Total size is the data length plus 7: '$$', two id bytes, two length
                        // bytes and the checksum; e.g. length bytes 0x30 and 0x00 give 48 + 7 =
                        // 55.
                        int dataLength = ProtocolQbox.makeShort(stream.value.get(i + 4), stream.value.get(i + 5)) + 7;
                        // A frame not yet fully received ends the scan and stays in the list for
                        // the next call.
                        if ((i + dataLength) > size) {
                            break;
                        }
                        data = new byte[dataLength];
                        ParseUtils.copyToArray(stream.value, i, data, 0, dataLength);
                        ParseUtils.removeRange(stream.value, i, dataLength);
                        // The frame leaves the list before its checksum is checked, so a corrupt
                        // frame is discarded; --i makes the loop look again at the byte that moved
                        // into position i.
                        --i;

                        //执行校验
                        final ValueHolder<Byte> checksum = new ValueHolder<>((byte) 0x00);
                        checksum(data, 2, data.length - 3, checksum);
                        if (checksum.value != data[data.length - 1]) {
                            continue;
                        }

                        // Every frame that passes the checksum is forwarded raw as 31101 before
                        // its type is looked at.
                        handler.obtainMessage(300, 311, 31101, data).sendToTarget();
                        if ((data[2] == 0x56) && (data[3] == 0x42 || data[3] == 0x43)) { //解析到0x5642
                            // VB or VC frames under the 55 bytes parseRoverInfo needs end the scan
                            // for this call.
                            if (dataLength < 55) {
                                break;
                            } else {
                                rtkFrame = data;
                            }
                        } else if ((data[2] == 0x57) && (data[3] == 0x78)) {
                            // Wx frames under 8 bytes also end the scan.
                            if (dataLength < 8) {
                                break;
                            }
                            velocityFrame = data;
                        }
                    }
                }
            }
        }
    }

    public void setDirValid(boolean value) {
        this.dirValid = value;
    }

    @Override
    public void onFinished() {
        // Angles are unsigned big-endian pairs in hundredths of a degree, turned into radians,
        // e.g. 0x01, 0x2C give 300 / 100 = 3 degrees. The sign bytes at 6 and 9 give +1 for 0 and
        // -1 for 1, and any other value gives 0, which zeroes that axis.
        if (positionFrame != null) {
            int x_scale = 0;
            if (positionFrame[6] == 0 || positionFrame[6] == 1) {
                x_scale = positionFrame[6] == 0 ? 1 : -1;
            }
            int y_scale = 0;
            if (positionFrame[9] == 0 || positionFrame[9] == 1) {
                y_scale = positionFrame[9] == 0 ? 1 : -1;
            }

            final int xIndex = 7;
            final int yIndex = 10;
            final int dirIndex = 12;
            // The 0xff mask and the 256 factor build the unsigned 16-bit value from two signed
            // bytes.
            final int frameStart = 0xff;
            final int time = 256;
            final double clock = 100.0;

            getData().bubbleBuffer.value.X = x_scale * Math.toRadians(((positionFrame[xIndex] & frameStart) * time + (positionFrame[xIndex + 1] & frameStart)) / clock);
            getData().bubbleBuffer.value.Y = y_scale * Math.toRadians(((positionFrame[yIndex] & frameStart) * time + (positionFrame[yIndex + 1] & frameStart)) / clock);

            if (dirValid) {
                getData().bubbleBuffer.value.Dir = Math.toRadians(((positionFrame[dirIndex] & frameStart) * time + (positionFrame[dirIndex + 1] & frameStart)) / clock);
            } else {
                getData().bubbleBuffer.value.Dir = -1;
            }

            handler.obtainMessage(300, 311, 31130).sendToTarget();//发送数据处理完毕的信息到Handler
            positionFrame = null;
        }

        if (statusFrame != null) {
            // The flag is true when byte 6 of the status frame is 0, and is reported as 31129.
            getData().getRawBuffer().value.setFlag(statusFrame[6] == 0);
            handler.obtainMessage(300, 311, 31129).sendToTarget();
            statusFrame = null;
        }

        if (rtkFrame != null) {
            final ReceiverState receiver = parseRoverInfo(rtkFrame);
            if (receiver != null) {
                handler.obtainMessage(300, 311, 31103, receiver).sendToTarget();
                // The receiver details are posted as 31103 in any case, but the ready state
                // reaches the device status only while the stored Wx byte is 0, and that byte is
                // then used up.
                if (getData().lastByte != null && getData().lastByte == 0) {
                    CommHub.getGps().getManager().getDeviceStatus().setReady(receiver.isReady());
                    getData().lastByte = null;
                }
            }
            rtkFrame = null;
        }

        if (velocityFrame != null) {
            // Runs after the rover block, so a Wx frame from this pass only affects the next
            // onFinished that has a rover frame.
            getData().lastByte = velocityFrame[6];
            velocityFrame = null;
        }

    }

}
