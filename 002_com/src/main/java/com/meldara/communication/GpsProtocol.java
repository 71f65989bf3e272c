/*
 * Parses a GNSS receiver's serial stream into the shared ReceiverData, covering checksummed text
 * sentences, a binary framed packet that can carry RTCM messages, and bare RTCM 1021/1023 frames.
 * analyze walks the receive buffer, validates and removes complete frames, and parks the latest
 * bytes of each sentence kind in a field. onFinished then decodes the parked sentences in a fixed
 * order, writes position, time, DOP, accuracy, velocity and satellite data, and clears each field;
 * it finishes by decoding any RTCM 1021/1023 payload. Results are announced through sendStatus as
 * Handler messages with what 300 and arg1 311. The noFix flag links the PPP output to the rest:
 * while a PPP solution is present, GGA and GST are not applied and RMC and ZDA leave the time
 * alone. Subclasses supply receiver-specific commands and output-rate settings through the
 * abstract methods.
 */
package com.meldara.communication;

import com.meldara.holder.ValueHolder;

import android.os.Handler;
import android.text.TextUtils;

import com.meldara.code.dev.DeviceType;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Abstract base for receiver protocols. It holds the parse state of one connection, and subclasses
 * implement the command and output-rate methods that dispatchEvents and outside callers invoke.
 */
abstract class GpsProtocol extends Protocol2<ReceiverData> {
    /**
     * Differential station ids for which resolveQuality reports quality 9 on fix type 2 while
     * HpcDiffManager is not connected. They are matched by exact string equality.
     */
    protected static String[] stationIds = new String[]{"0129", "0137", "0120", "0134", "0122", "0135", "0138", "0126"};
    /**
     * When true, onFinished decodes pppSentence first and may set noFix. When false, noFix is
     * reset at the start of every onFinished.
     */
    public boolean pppMode;
    /**
     * Payload of the latest binary packet whose byte 6 was 0x2. analyze writes it inside
     * synchronized(dataLock).
     */
    public byte[] rawRtcmData;
    /**
     * Monitor held by analyze while it replaces rawRtcmData.
     */
    public Object dataLock;
    /**
     * Receives status messages. While it is null, sendStatus does nothing.
     */
    protected Handler handler;
    /**
     * Each of these fields holds the latest complete, checksum-valid sentence of one kind. analyze
     * stores it and onFinished decodes and clears it. A newer sentence of the same kind that
     * arrives before onFinished replaces the older one unseen.
     */
    protected byte[] ggaSentence = null;
    protected byte[] gsaSentence = null;
    protected byte[] zdaSentence = null;
    protected byte[] gstSentence = null;
    protected byte[] vtgSentence = null;
    protected byte[] rmcSentence = null;
    protected byte[] hdtSentence = null;
    protected byte[] xyzSentence = null;
    /**
     * RTCM 1021 and 1023 frames are filled either by analyze from binary packets or by
     * extractRtcm. parseRtcmMessages consumes them and sets them back to null.
     */
    protected byte[] rtcm1021Data = null;
    protected byte[] rtcm1023Data = null;
    protected byte[] vgkSentence = null;
    protected byte[] ggkSentence = null;
    protected byte[] pppSentence = null;
    /**
     * onFinished sets this when the PPP sentence reports a nonzero status. While it is set, GGA
     * and GST are skipped and parseRmc and parseZda leave the time unchanged. It stays set across
     * calls until a PPP sentence with status 0 arrives or pppMode is turned off.
     */
    protected boolean noFix;
    /**
     * GSV sentences of the current set. analyze appends to it, and onFinished hands the contents
     * to parseGsv once gsvComplete is set.
     */
    protected final ArrayList<byte[]> gsvSentences;
    /**
     * Set when the most recent GSV sentence's message number equals the set's total count, that
     * is, when it was the last sentence of its set.
     */
    private boolean gsvComplete;
    public boolean flagV;
    /**
     * Set when analyze removes the three-byte sequence 60, 79, 75 from the buffer. Nothing in this
     * class resets it.
     */
    public boolean dataReady;

    /**
     * Posts a Message with what 300, arg1 311, arg2 n and obj o to the handler. n selects the
     * event and o carries its payload.
     */
    protected void sendStatus(int n, Object o) {
        if (handler != null) {
            handler.obtainMessage(300, 311, n, o).sendToTarget();
        }
    }

    /**
     * Starts with an empty GSV buffer, no parked sentences, and pppMode, noFix, flagV and
     * dataReady all false. h may be null, which keeps status messages off until setHandler.
     */
    public GpsProtocol(ReceiverData data, BaseCommunication communication, Handler h) {
        super(data, communication);
        pppMode = false;
        noFix = false;
        flagV = false;
        gsvSentences = new ArrayList<>();
        gsvComplete = false;
        rawRtcmData = null;
        dataLock = new Object();
        dataReady = false;
        handler = h;
    }

    /**
     * Later status messages go to the new handler, and passing null silences them.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    // CRC-24Q over the first length bytes of the frame
    private int crc24(long length, byte[] array) {
        // Bit 24 of the polynomial clears the bit shifted out of the 24-bit register. crc therefore
        // stays below 2^24 and can be compared directly with the three CRC bytes.
        int crc = 0;
        // Each input byte is XORed into bits 16..23 of the register and then shifted out most
        // significant bit first, in eight steps per byte.
        for (int i = 0; i < length; ++i) {
            crc ^= (array[i] & 0xFF) << 16;
            for (int j = 0; j < 8; ++j) {
                crc <<= 1;
                if ((0x1000000 & crc) > 0) {
                    crc ^= 0x1864CFB;
                }
            }
        }
        return crc;
    }

    /**
     * Scans the shared receive buffer and consumes complete frames in place. It recognizes the
     * three-byte marker, text sentences that start with byte 36 followed by 71, 66 or 80, and
     * binary packets that start with two bytes of 36. Other bytes are stepped over and left in the
     * buffer. After each removal i is decremented, so the loop's ++i revisits the same index,
     * which now holds the next byte. It returns early at a binary packet that is not fully
     * received, leaving those bytes for a later call.
     */
    @Override
    public void analyze(ValueHolder<ArrayList<Byte>> listHolder) {
        for (int i = 0; i < listHolder.value.size(); ++i) {
            byte[] serialBuf;
            // size is read again on every pass because removals shrink the list.
            int size = listHolder.value.size();
            // With fewer than three bytes buffered nothing can match, so scanning stops.
            if (size < 3) {
                break;
            }
            // The marker is removed wherever it appears in the buffer and has no effect except
            // setting dataReady.
            if (listHolder.value.get(i) == 60 && i + 2 < size && listHolder.value.get(i + 1) == 79 && listHolder.value.get(i + 2) == 75) {
                ParseUtils.removeRange(listHolder.value, i, 3);
                --i;
                dataReady = true;
            } else if (listHolder.value.get(i) == 36) {
                // The byte after 36 decides the frame type. Without that byte the scan stops and
                // waits for more input.
                if (i + 1 >= size) {
                    break;
                }
                if (listHolder.value.get(i + 1) == 71 || listHolder.value.get(i + 1) == 66 || listHolder.value.get(i + 1) == 80) {
                    // Searches for byte 42. A frame is taken only if two checksum bytes follow the
                    // 42 and at least one further byte is already buffered, because the loop needs
                    // i + j + 3 < size. If no 42 qualifies, nothing is removed and the outer scan
                    // moves to the next byte.
                    for (int j = 1; j + i + 3 < size; ++j) {
                        if (listHolder.value.get(i + j) == 42) {
                            // frameLength covers the start byte through the 42 and its two
                            // checksum characters, so a 42 at offset 10 gives a 13-byte frame.
                            final int frameLength = j + 3;
                            serialBuf = new byte[frameLength];
                            ParseUtils.copyToArray(listHolder.value, i, serialBuf, 0, serialBuf.length);
                            // The frame is removed before it is validated, so a sentence that
                            // fails any check below is dropped, not rescanned.
                            ParseUtils.removeRange(listHolder.value, i, frameLength);
                            --i;
                            // Each break below leaves only the j loop. Because of the decrement
                            // above, the outer loop then continues at the same index.
                            if (isHexDigit(serialBuf[frameLength - 2]) && isHexDigit(serialBuf[frameLength - 1])) {
                                try {
                                    final String sentence = new String(serialBuf, 0, serialBuf.length, "US-ASCII");
                                    // The two characters after the 42 are compared as text with
                                    // nmeaChecksum's output, which is uppercase hex. A received
                                    // checksum written in lowercase hex therefore fails the
                                    // comparison and the sentence is dropped.
                                    final String receivedChecksum = new String(new char[] { (char)serialBuf[frameLength - 2], (char)serialBuf[frameLength - 1] });
                                    final String nmeaChecksum = nmeaChecksum(sentence);
                                    if (!receivedChecksum.equals(nmeaChecksum)) {
                                        break;
                                    }
                                    // Every checksum-valid sentence is posted as text before the
                                    // length and type checks, including sentences of types that
                                    // are dropped afterwards.
                                    sendStatus(31131, sentence);
                                }
                                catch (UnsupportedEncodingException ex) {
                                    break;
                                }
                                // For Qbox56 device types the raw bytes are posted as well.
                                if (CommHub.isQbox56(CommHub.getGps().deviceType)) {
                                    sendStatus(31101, serialBuf);
                                }
                                // Sentences shorter than 11 bytes are not classified, which also
                                // keeps the reads of indexes up to 10 below within the array.
                                if (serialBuf.length < 11) {
                                    break;
                                }
                                // The type is taken from bytes 3..5, the three characters after a
                                // two-character talker. The first matching test wins and the
                                // sentence is parked in its field.
                                if (serialBuf[3] == 71 && serialBuf[4] == 71 && serialBuf[5] == 65) {
                                    ggaSentence = serialBuf;
                                    // The bytes parked in ggaSentence are also forwarded at once
                                    // through CommHub.dispatchRawData, before onFinished parses
                                    // them.
                                    CommHub.dispatchRawData(ggaSentence);
                                    break;
                                }
                                if (serialBuf[3] == 71 && serialBuf[4] == 83 && serialBuf[5] == 65) {
                                    gsaSentence = serialBuf;
                                    break;
                                }
                                if (serialBuf[3] == 90 && serialBuf[4] == 68 && serialBuf[5] == 65) {
                                    zdaSentence = serialBuf;
                                    break;
                                }
                                if (serialBuf[3] == 71 && serialBuf[4] == 83 && serialBuf[5] == 86) {
                                    // In this layout, bytes 7 and 9 are the single-digit total
                                    // count and message number of the GSV set. Equal values, for
                                    // example 3 and 3, mark the last sentence of the set.
                                    gsvComplete = (serialBuf[7] == serialBuf[9]);
                                    gsvSentences.add(serialBuf);
                                    break;
                                }
                                // A form with a six-character address in bytes 1..6 moves the
                                // count and number to bytes 8 and 10.
                                if (serialBuf[1] == 71 && serialBuf[2] == 66 && serialBuf[3] == 68 && serialBuf[4] == 71 && serialBuf[5] == 83 && serialBuf[6] == 86) {
                                    gsvComplete = (serialBuf[8] == serialBuf[10]);
                                    gsvSentences.add(serialBuf);
                                    break;
                                }
                                if (serialBuf[3] == 71 && serialBuf[4] == 83 && serialBuf[5] == 84) {
                                    gstSentence = serialBuf;
                                    break;
                                }
                                if (serialBuf[3] == 86 && serialBuf[4] == 84 && serialBuf[5] == 71) {
                                    vtgSentence = serialBuf;
                                    break;
                                }
                                if (serialBuf[3] == 82 && serialBuf[4] == 77 && serialBuf[5] == 67) {
                                    rmcSentence = serialBuf;
                                    break;
                                }
                                if (serialBuf[3] == 80 && serialBuf[4] == 80 && serialBuf[5] == 80) {
                                    pppSentence = serialBuf;
                                    break;
                                }
                                // These two tests check a five-byte address in bytes 1..5, a byte
                                // 44 at index 5, and three type bytes in 6..8.
                                if (serialBuf[1] == 80 && serialBuf[2] == 84 && serialBuf[3] == 78 && serialBuf[4] == 76 && serialBuf[5] == 44 && serialBuf[6] == 86 && serialBuf[7] == 71 && serialBuf[8] == 75) {
                                    vgkSentence = serialBuf;
                                    break;
                                }
                                if (serialBuf[1] == 80 && serialBuf[2] == 84 && serialBuf[3] == 78 && serialBuf[4] == 76 && serialBuf[5] == 44 && serialBuf[6] == 71 && serialBuf[7] == 71 && serialBuf[8] == 75) {
                                    ggkSentence = serialBuf;
                                    break;
                                }
                                if (serialBuf[3] == 72 && serialBuf[4] == 68 && serialBuf[5] == 84) {
                                    hdtSentence = serialBuf;
                                    break;
                                }
                                if (serialBuf[3] == 88 && serialBuf[4] == 89 && serialBuf[5] == 90) {
                                    xyzSentence = serialBuf;
                                    break;
                                }
                                // A sentence of any other type is dropped after its status post.
                                break;
                            }
                            break;
                        }
                    }
                }
                else if (listHolder.value.get(i + 1) == 36) {
                    // The length bytes must be present up to i + 5; otherwise analyze returns and
                    // waits for more data.
                    if (i + 5 >= size) {
                        return;
                    }
                    final int packetLength = ProtocolQbox.makeShort(listHolder.value.get(i + 4), listHolder.value.get(i + 5)) + 7;
                    // A negative length from makeShort gives a packetLength below 7. That byte is
                    // skipped and scanning continues.
                    if (packetLength < 7) {
                        continue;
                    }
                    // A packet that is not yet fully buffered ends the scan so it can be completed
                    // on a later call.
                    if (i + packetLength > size) {
                        return;
                    }
                    // Only packets whose bytes 2..3 match are decoded. Any other packet is stepped
                    // over whole (i + packetLength - 1, then ++i) and stays in the buffer.
                    if (listHolder.value.get(i + 2) == 71 && listHolder.value.get(i + 3) == 73) {
                        serialBuf = new byte[packetLength];
                        ParseUtils.copyToArray(listHolder.value, i, serialBuf, 0, serialBuf.length);
                        ParseUtils.removeRange(listHolder.value, i, packetLength);
                        --i;
                        // holder receives the checksum that ProtocolQbox.checksum computes.
                        final ValueHolder<Byte> holder = new ValueHolder<>((byte) 0);
                        // The checksum is taken from index 2 over length - 3 bytes and compared
                        // with the packet's last byte. On a mismatch the packet, already removed,
                        // is discarded.
                        ProtocolQbox.checksum(serialBuf, 2, serialBuf.length - 3, holder);
                        if (holder.value != serialBuf[serialBuf.length - 1]) {
                            continue;
                        }
                        // Packets under 11 bytes cannot hold the message number at bytes 9 and 10.
                        if (serialBuf.length < 11) {
                            continue;
                        }
                        // Bytes 9 and 10 give a 12-bit message number: byte 9 shifted left by 4
                        // plus the high nibble of byte 10. With 0x3F and 0xD0 this is 0x3FD =
                        // 1021, and 0x3F with 0xF0 gives 1023. The bytes from index 6 to the end,
                        // including the final checksum byte, are kept for parseRtcmMessages.
                        if (((serialBuf[9] & 0xFF) << 4 | (serialBuf[10] & 0xFF) >> 4) == 1021) {
                            System.arraycopy(serialBuf, 6, rtcm1021Data = new byte[serialBuf.length - 6], 0, rtcm1021Data.length);
                        }
                        else if (((serialBuf[9] & 0xFF) << 4 | (serialBuf[10] & 0xFF) >> 4) == 1023) {
                            System.arraycopy(serialBuf, 6, rtcm1023Data = new byte[serialBuf.length - 6], 0, rtcm1023Data.length);
                        }
                        else {
                            // Any other packet is kept only when byte 6 is 0x2. Then bytes 7
                            // through length - 2, leaving out byte 6 and the final checksum byte,
                            // replace rawRtcmData.
                            if ((serialBuf[6] & 0xFF) != 0x2) {
                                continue;
                            }
                            // The new array is assigned while dataLock is held.
                            synchronized (dataLock) {
                                System.arraycopy(serialBuf, 7, rawRtcmData = new byte[serialBuf.length - 8], 0, rawRtcmData.length);
                            }
                        }
                    }
                    else {
                        i = i + packetLength - 1;
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the satellite map from one complete GSV set, after splitting each sentence on
     * commas and asterisks. A null list, which onFinished passes while a set is still short of
     * sentences, returns with no change and no status.
     */
    protected void parseGsv(final List<String> list) {
        if (list == null) {
            return;
        }
        // PRNs seen per system in this set. They decide afterwards which stored satellites are
        // removed.
        final ArrayList<Integer> gpsPrns = new ArrayList<>();
        final ArrayList<Integer> sbasPrns = new ArrayList<>();
        final ArrayList<Integer> glonassPrns = new ArrayList<>();
        final ArrayList<Integer> bdsPrns = new ArrayList<>();
        final ArrayList<Integer> galileoPrns = new ArrayList<>();
        for (int i = 0; i < list.size(); ++i) {
            final String s = list.get(i);
            final String[] split = s.split(",|\\*");
            // After splitting there are four header fields, four fields per satellite and the
            // checksum, so the count is (length - 5) / 4. A sentence with three satellites splits
            // into 17 fields and gives 3. Groups with an empty PRN field are skipped.
            for (int satelliteCount = (split.length - 5) / 4, j = 0; j < satelliteCount; ++j) {
                if (!split[j * 4 + 4].equals("")) {
                    int prn = (int) parseDouble(split[j * 4 + 4]);
                    // The PRN is shifted according to the sentence prefix, and the range rules
                    // below then apply to the shifted value. For example, $GQGSV with PRN 30
                    // becomes 35, which the 33..64 rule turns into 122. $GBGSV with PRN 12 becomes
                    // 172, and $BDGSV with PRN 170 stays 170.
                    if (s.startsWith("$BDGSV") && prn < 160) {
                        prn += 160;
                    }
                    else if (s.startsWith("$GBDGSV") && prn < 160) {
                        prn += 60;
                    }
                    else if (s.startsWith("$GBGSV")) {
                        if (prn < 160) {
                            prn += 160;
                        }
                    }
                    else if (s.startsWith("$GAGSV") && prn < 200) {
                        prn += 200;
                    }
                    else if (s.startsWith("$GQGSV")) {
                        prn += 5;
                    }
                    // Values 33..64 move up by 87, so 40 becomes 127. Values of 400 or more move
                    // down by 240, so 401 becomes 161.
                    if (prn >= 33 && prn <= 64) {
                        prn += 87;
                    }
                    else if (prn >= 400) {
                        prn -= 240;
                    }
                    // An existing entry is cloned and the clone is updated, then put back under
                    // the same PRN in place of the old entry. An unknown PRN gets a new Satellite.
                    Satellite clone = null;
                    if (getData().getSatellites().value.containsKey(prn)) {
                        clone = (Satellite) getData().getSatellites().value.get(prn).clone();
                    }
                    if (clone == null) {
                        clone = new Satellite();
                        clone.Prn = prn;
                    }
                    // Fields 5, 6 and 7 of each group go to Elevation, Azimuth and NoiseL1. An
                    // empty SNR field passes through parseDouble, and the entry may then be
                    // removed below if NoiseL1 ends up 0.
                    clone.Elevation = (int) parseDouble(split[j * 4 + 5]);
                    clone.Azimuth = (int) parseDouble(split[j * 4 + 6]);
                    clone.NoiseL1 = (int) parseDouble(split[j * 4 + 7]);
                    // The type comes from CommHub.satelliteTypeOf on the final PRN and selects the
                    // per-system list. A type outside the five listed cases is stored in the map
                    // but recorded in no list.
                    clone.Type = CommHub.satelliteTypeOf(clone.Prn);
                    switch (clone.Type) {
                        case GPS: {
                            gpsPrns.add(clone.Prn);
                            break;
                        }
                        case SBAS: {
                            sbasPrns.add(clone.Prn);
                            break;
                        }
                        case GLONASS: {
                            glonassPrns.add(clone.Prn);
                            break;
                        }
                        case BDS: {
                            bdsPrns.add(clone.Prn);
                            break;
                        }
                        case GALILEO: {
                            galileoPrns.add(clone.Prn);
                            break;
                        }
                        default:
                            break;
                    }
                    getData().getSatellites().value.put(clone.Prn, clone);
                }
            }
        }
        // drop satellites that are no longer reported by a system that sent a GSV in this round
        for (final Map.Entry<Integer, Satellite> entry : new ConcurrentHashMap<>(getData().getSatellites().value).entrySet()) {
            if (entry.getValue().NoiseL1 == 0) {
                getData().getSatellites().value.remove(entry.getKey());
            }
            else {
                switch (entry.getValue().Type) {
                    case GPS: {
                        if (gpsPrns.size() <= 0) {
                            continue;
                        }
                        if (gpsPrns.contains(entry.getKey())) {
                            continue;
                        }
                        getData().getSatellites().value.remove(entry.getKey());
                        break;
                    }
                    case SBAS: {
                        if (sbasPrns.size() <= 0) {
                            continue;
                        }
                        if (sbasPrns.contains(entry.getKey())) {
                            continue;
                        }
                        getData().getSatellites().value.remove(entry.getKey());
                        break;
                    }
                    case GLONASS: {
                        if (glonassPrns.size() <= 0) {
                            continue;
                        }
                        if (glonassPrns.contains(entry.getKey())) {
                            continue;
                        }
                        getData().getSatellites().value.remove(entry.getKey());
                        break;
                    }
                    case BDS: {
                        if (bdsPrns.size() <= 0) {
                            continue;
                        }
                        if (bdsPrns.contains(entry.getKey())) {
                            continue;
                        }
                        getData().getSatellites().value.remove(entry.getKey());
                        break;
                    }
                    case GALILEO: {
                        if (galileoPrns.size() <= 0) {
                            continue;
                        }
                        if (galileoPrns.contains(entry.getKey())) {
                            continue;
                        }
                        getData().getSatellites().value.remove(entry.getKey());
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // Posted once per processed set, after the map has been updated.
        sendStatus(31109);
    }

    /**
     * Calls clearState once, then applies each request in array order through the update method
     * paired with its type. Types not listed are ignored, and an empty array results only in the
     * clearState call.
     */
    public void dispatchEvents(final DataRequest[] array) {
        clearState();
        for (final DataRequest dataRequest : array) {
            switch (dataRequest.type) {
                // The pairing of request types to update methods is fixed here. For example, Dop
                // goes to updateHeading, Ephemeris to updateSpeed and Location to updateAltitude;
                // only BaseLocation passes the enabled flag.
                case BaseLocation:
                    updateAltitudeFlagged(dataRequest.mode, dataRequest.interval, dataRequest.enabled);
                    break;
                case Dop:
                    updateHeading(dataRequest.mode, dataRequest.interval);
                    break;
                case Ephemeris:
                    updateSpeed(dataRequest.mode, dataRequest.interval);
                    break;
                case Location:
                    updateAltitude(dataRequest.mode, dataRequest.interval);
                    break;
                case Time:
                    updateTime(dataRequest.mode, dataRequest.interval);
                    break;
                default:
                    break;
            }
        }
    }

    public abstract boolean handleMessage(final CorrectionConfig config);

    public abstract boolean handleCommand(final RtkOptions options, final String command);

    public abstract boolean configureFlags(final boolean first, final boolean second, final boolean third, final boolean fourth);

    // Pulls RTCM 1021/1023 frames out of the buffer; an unfinished frame at the end is moved to tail.
    public synchronized boolean extractRtcm(final ArrayList<Byte> list, final ArrayList<Byte> tail) {
        // incomplete stays true only when the loop is left by a frame that runs past the end of
        // the list. The return value reports whether any 1021 or 1023 frame in this call passed
        // its CRC. The method is synchronized on the instance, the same monitor as
        // parseRtcmMessages.
        boolean incomplete = true;
        final int size = list.size();
        // An empty list returns false and leaves tail untouched.
        if (size == 0) {
            return false;
        }
        int i = 0;
        boolean anyValid = false;
        while (true) {
            // Fewer than five bytes are left to inspect. Everything scanned is complete, and
            // nothing is moved to tail.
            if (i >= list.size() - 4) {
                incomplete = false;
                break;
            }
            // A frame start is byte 0xD3 followed by a byte whose top six bits are zero. Other
            // bytes are stepped over and stay in list, and so do frames whose message number is
            // not 1021 or 1023.
            if ((list.get(i) & 0xFF) == 0xD3 && (list.get(i + 1) & 0xFF) >> 2 == 0x0) {
                // The 12-bit message number spans byte 3 and the high nibble of byte 4, so bytes
                // 0x3F and 0xF0 give 0x3FF = 1023.
                final int messageNumber = (list.get(i + 3) & 0xFF) << 4 | (list.get(i + 4) & 0xFF) >> 4;
                if (messageNumber == 1021) {
                    // The 10-bit payload length is made of the low two bits of byte 1 and all of
                    // byte 2. The frame is a three-byte header, the payload and a three-byte CRC.
                    // Bytes 0x00 and 0x13 give a 19-byte payload and a 25-byte frame whose CRC
                    // sits in bytes 22, 23 and 24.
                    final int payloadLength = (list.get(i + 1) & 0x3) << 8 | (list.get(i + 2) & 0xFF);
                    // A frame that runs past the end leaves the loop with incomplete still true,
                    // so the bytes from i on are moved to tail.
                    if (i + payloadLength + 6 > list.size()) {
                        break;
                    }
                    // The field is replaced before the CRC check and set to null if the check
                    // fails. When a buffer holds several 1021 frames, the last one decides what
                    // remains.
                    rtcm1021Data = new byte[payloadLength + 6];
                    if (rtcm1021Data != null) {
                        ParseUtils.copyToArray(list, i, rtcm1021Data, 0, payloadLength + 6);
                        // The frame is removed from list whether or not its CRC holds.
                        for (int j = 0; j < payloadLength + 6; ++j) {
                            list.remove(i);
                        }
                        final int receivedCrc = (rtcm1021Data[payloadLength + 3] & 0xFF) << 16 | (rtcm1021Data[payloadLength + 4] & 0xFF) << 8 | (rtcm1021Data[payloadLength + 5] & 0xFF);
                        // The CRC covers the header and payload (payloadLength + 3 bytes). It is
                        // compared with the big-endian 24-bit value in the last three bytes.
                        if (crc24(payloadLength + 3, rtcm1021Data) != receivedCrc) {
                            rtcm1021Data = null;
                        }
                        else {
                            anyValid = true;
                        }
                    }
                    i = i - 1; // the frame was removed: the next byte is now at i
                }
                else if (messageNumber == 1023) {
                    // Same framing, removal and CRC check as for 1021, with the result stored in
                    // rtcm1023Data.
                    final int payloadLength = (list.get(i + 1) & 0x3) << 8 | (list.get(i + 2) & 0xFF);
                    if (i + payloadLength + 6 > list.size()) {
                        break;
                    }
                    rtcm1023Data = new byte[payloadLength + 6];
                    if (rtcm1023Data != null) {
                        ParseUtils.copyToArray(list, i, rtcm1023Data, 0, payloadLength + 6);
                        for (int k = 0; k < payloadLength + 6; ++k) {
                            list.remove(i);
                        }
                        final int receivedCrc = (rtcm1023Data[payloadLength + 3] & 0xFF) << 16 | (rtcm1023Data[payloadLength + 4] & 0xFF) << 8 | (rtcm1023Data[payloadLength + 5] & 0xFF);
                        if (crc24(payloadLength + 3, rtcm1023Data) != receivedCrc) {
                            rtcm1023Data = null;
                        }
                        else {
                            anyValid = true;
                        }
                    }
                    i = i - 1;
                }
            }
            ++i;
        }
        // Moves the unfinished end to tail and trims it from list.
        if (incomplete) {
            // The unfinished frame starting at i is appended to tail, after whatever tail already
            // holds.
            tail.addAll(list.subList(i, list.size()));
            ParseUtils.removeRange(list, i, list.size());
        }
        return anyValid;
    }

    /**
     * XORs every character from index 1 up to, but not including, the first '*', and formats the
     * result as two uppercase hex digits. For "$A*" the result is 0x41, giving "41". The string
     * must contain a '*' after index 0, or the loop runs past the end and throws.
     */
    public static String nmeaChecksum(final String s) {
        final char[] charArray = s.toCharArray();
        int checksum = 0;
        int index = 1;
        while (charArray[index] != '*') {
            checksum ^= charArray[index];
            ++index;
        }
        return String.format("%02X", checksum);
    }

    public abstract void clearState();

    public abstract void updateTime(final ReportMode mode, final float interval);

    public abstract void updateAltitude(final ReportMode mode, final float interval);

    public abstract void updateAltitudeFlagged(final ReportMode mode, final float interval, final boolean enabled);

    public abstract void updateSpeed(final ReportMode mode, final float interval);

    public abstract void updateHeading(final ReportMode mode, final float interval);

    public abstract boolean parseRtcmState(final ValueHolder<SerialSettings> holder);

    /**
     * Returns -1 in this class. The method is not final, so subclasses can override it.
     */
    public int getDeviceCode() {
        return -1;
    }

    /**
     * Field layout after splitting: 2 is the time hhmmss with fractional seconds, 3 is the date
     * mmddyy, 4..6 are B, L and H, 7 is a fix code, 8 is a satellite count and 9 is PDop. Time is
     * set only when both time and date are non-empty. Position, quality, count and PDop are
     * written on every call that gets that far.
     */
    protected void parseGgk(String s) {
        String[] split = s.split(",|\\*");
        if (!split[2].equals("") && !split[3].equals("")) {
            int hour = (int) parseDouble(split[2].substring(0, 2));
            int minute = (int) parseDouble(split[2].substring(2, 4));
            // Seconds are rounded to the nearest whole second by adding 0.5 before truncating, so
            // 59.6 becomes 60 and the carry steps below move it into the minute.
            int second = (int) (parseDouble(split[2].substring(4)) + 0.5);
            int month = (int) parseDouble(split[3].substring(0, 2));
            int day = (int) parseDouble(split[3].substring(2, 4));
            // A two-digit year is read as 20yy, so 25 becomes 2025.
            int year = (int) parseDouble(split[3].substring(4)) + 2000;
            boolean valid = true;
            // Each out-of-range field is replaced by the value shown and marks the time invalid.
            // An invalid time is still stored in Utc, but it neither updates CommHub.zdaTime nor
            // posts status 31110.
            if (year < 1981) {
                year = 1981;
                valid = false;
            }
            if (year > 2100) {
                valid = false;
                year = 2100;
            }
            if (month < 1) {
                month = 1;
                valid = false;
            }
            if (month > 12) {
                valid = false;
                month = 12;
            }
            if (day < 1) {
                day = 1;
                valid = false;
            }
            if (day > 31) {
                day = 20;
                valid = false;
            }
            if (hour < 0) {
                hour = 0;
                valid = false;
            }
            if (hour > 24) {
                hour = 20;
                valid = false;
            }
            if (minute < 0) {
                minute = 0;
                valid = false;
            }
            if (minute > 60) {
                minute = 20;
                valid = false;
            }
            if (second < 0) {
                second = 0;
                valid = false;
            }
            if (second > 60) {
                second = 20;
                valid = false;
            }
            // Carries run seconds, then minutes, then hours. 23:59:59.7 becomes 24:00:00, which
            // then becomes midnight with nextDay set.
            if (second == 60) {
                second = 0;
                minute++;
            }
            if (minute == 60) {
                minute = 0;
                hour++;
            }
            boolean nextDay;
            if (hour == 24) {
                hour = 0;
                nextDay = true;
            } else {
                nextDay = false;
            }
            // The deprecated Date(int, ...) constructor takes the year minus 1900 and a zero-based
            // month, and it reads the fields in the JVM's default time zone.
            getData().getPosition().value.Utc = new Date(year - 1900, month - 1, day, hour, minute, second);
            if (nextDay) {
                // Adding a day through setDate lets Date roll over the month and year: day 31 of a
                // 31-day month becomes day 1 of the next month.
                int date = getData().getPosition().value.Utc.getDate();
                getData().getPosition().value.Utc.setDate(date + 1);
            }
            if (valid) {
                CommHub.zdaTime = getData().getPosition().value.Utc;
                sendStatus(31110);
            }
        }
        getData().getPosition().value.B = parseDouble(split[4]);
        getData().getPosition().value.L = parseDouble(split[5]);
        getData().getPosition().value.H = parseDouble(split[6]);
        // The fix code is translated into this library's quality values. 0 or blank gives 0, 1
        // gives 1, 2 gives 5, 3 or 7 gives 4, 4, 8 or 9 give 2, 5 gives 9, and anything else gives
        // -1.
        if (split[7].equals("") || split[7].equals(" ") || split[7].equals("0")) {
            getData().getPosition().value.Quality = 0;
        }
        else if (split[7].equals("1")) {
            getData().getPosition().value.Quality = 1;
        }
        else if (split[7].equals("2")) {
            getData().getPosition().value.Quality = 5;
        }
        else if (split[7].equals("3") || split[7].equals("7")) {
            getData().getPosition().value.Quality = 4;
        }
        else if (split[7].equals("4") || split[7].equals("8") || split[7].equals("9")) {
            getData().getPosition().value.Quality = 2;
        }
        else if (split[7].equals("5")) {
            getData().getPosition().value.Quality = 9;
        }
        else {
            getData().getPosition().value.Quality = -1;
        }
        // The count goes to SolnL1SVs for qualities 4 and 5 and to UsedSats otherwise. The other
        // field is left as it was.
        final int n24 = (int) parseDouble(split[8]);
        if (getData().getPosition().value.Quality == 4 || getData().getPosition().value.Quality == 5) {
            getData().getPosition().value.SolnL1SVs = n24;
        }
        else {
            getData().getPosition().value.UsedSats = n24;
        }
        getData().getPosition().value.PDop = parseDouble(split[9]);
        sendStatus(31106);
        sendStatus(31121);
        sendStatus(31119);
    }

    /**
     * Takes the time from field 1 and the date from field 9, here ordered ddmmyy, unlike parseGgk.
     * Nothing happens while noFix is set or when either field is empty. Only the time is updated,
     * with the same clamping, carry and validity rules as parseGgk.
     */
    protected void parseRmc(String s) {
        String[] split = s.split(",|\\*");
        if (!split[1].equals("") && !split[9].equals("") && !noFix) {
            int hour = (int) parseDouble(split[1].substring(0, 2));
            int minute = (int) parseDouble(split[1].substring(2, 4));
            int second = (int) (parseDouble(split[1].substring(4)) + 0.5);
            int day = (int) parseDouble(split[9].substring(0, 2));
            int month = (int) parseDouble(split[9].substring(2, 4));
            int year = (int) parseDouble(split[9].substring(4)) + 2000;
            // valid starts from the year check, and every later failed check clears it.
            boolean valid;
            if (year < 1981) {
                year = 1981;
                valid = false;
            } else {
                valid = true;
            }
            if (year > 2100) {
                year = 2100;
                valid = false;
            }
            if (month < 1) {
                valid = false;
                month = 1;
            }
            if (month > 12) {
                month = 12;
                valid = false;
            }
            if (day < 1) {
                valid = false;
                day = 1;
            }
            if (day > 31) {
                day = 20;
                valid = false;
            }
            if (hour < 0) {
                valid = false;
                hour = 0;
            }
            if (hour > 24) {
                hour = 20;
                valid = false;
            }
            if (minute < 0) {
                valid = false;
                minute = 0;
            }
            if (minute > 60) {
                minute = 20;
                valid = false;
            }
            if (second < 0) {
                valid = false;
                second = 0;
            }
            if (second > 60) {
                second = 20;
                valid = false;
            }
            if (second == 60) {
                minute++;
                second = 0;
            }
            if (minute == 60) {
                hour++;
                minute = 0;
            }
            boolean nextDay;
            if (hour == 24) {
                nextDay = true;
                hour = 0;
            } else {
                nextDay = false;
            }
            getData().getPosition().value.Utc = new Date(year - 1900, month - 1, day, hour, minute, second);
            if (nextDay) {
                int date = getData().getPosition().value.Utc.getDate();
                getData().getPosition().value.Utc.setDate(date + 1);
            }
            if (valid) {
                CommHub.zdaTime = getData().getPosition().value.Utc;
                sendStatus(31110);
            }
        }
    }

    /**
     * Reads PDop, HDop and VDop from the fourth-, third- and second-to-last fields, the last field
     * being the checksum. A parse error is logged, the values written before it stay, and both
     * status messages are still posted.
     */
    protected void parseGsa(String s) {
        String[] split = s.split(",|\\*");
        try {
            getData().getPosition().value.PDop = parseDouble(split[split.length - 4]);
            getData().getPosition().value.HDop = parseDouble(split[split.length - 3]);
            getData().getPosition().value.VDop = parseDouble(split[split.length - 2]);
        } catch (Exception ex) {
            ErrorLogger.write(ErrorLogger.getLogDir() + "commlibErr.txt", ParseUtils.formatNow("yyMMddHHmmss") + "**********" + "ParseGSA" + ex.getMessage() + "\r\n" + ex.getStackTrace() + "\r\n");
        }
        sendStatus(31121);
        sendStatus(31119);
    }

    /**
     * Field layout used: 1 time, 2 and 3 latitude and hemisphere, 4 and 5 longitude and
     * hemisphere, 6 fix type, 7 satellite count, 8 HDop, 9 height, 11 undulation, 13 differential
     * age and 14 station id.
     */
    protected void parseGga(String s) {
        String[] split = s.split(",|\\*");
        // With no earlier Utc, the date defaults to 1 January 1981, which passes the range checks.
        if (!split[1].equals("")) {
            int year = 1981;
            int month = 1;
            int day = 1;
            int hour = (int) parseDouble(split[1].substring(0, 2));
            int minute = (int) parseDouble(split[1].substring(2, 4));
            int second = (int) (parseDouble(split[1].substring(4)) + 0.5);
            // GGA carries no date, so the last known date is reused
            if (getData().getPosition().value.Utc != null) {
                year = getData().getPosition().value.Utc.getYear() + 1900;
                month = getData().getPosition().value.Utc.getMonth() + 1;
                day = getData().getPosition().value.Utc.getDate();
            }
            boolean valid = true;
            if (year < 1981) {
                year = 1981;
                valid = false;
            }
            if (year > 2100) {
                valid = false;
                year = 2100;
            }
            if (month < 1) {
                month = 1;
                valid = false;
            }
            if (month > 12) {
                valid = false;
                month = 12;
            }
            if (day < 1) {
                day = 1;
                valid = false;
            }
            if (day > 31) {
                day = 20;
                valid = false;
            }
            if (hour < 0) {
                hour = 0;
                valid = false;
            }
            if (hour > 24) {
                hour = 20;
                valid = false;
            }
            if (minute < 0) {
                minute = 0;
                valid = false;
            }
            if (minute > 60) {
                minute = 20;
                valid = false;
            }
            if (second < 0) {
                second = 0;
                valid = false;
            }
            if (second > 60) {
                second = 20;
                valid = false;
            }
            if (second == 60) {
                second = 0;
                minute++;
            }
            if (minute == 60) {
                minute = 0;
                hour++;
            }
            boolean nextDay;
            if (hour == 24) {
                hour = 0;
                nextDay = true;
            } else {
                nextDay = false;
            }
            getData().getPosition().value.Utc = new Date(year - 1900, month - 1, day, hour, minute, second);
            if (nextDay) {
                int date = getData().getPosition().value.Utc.getDate();
                getData().getPosition().value.Utc.setDate(date + 1);
            }
            if (valid) {
                CommHub.zdaTime = getData().getPosition().value.Utc;
                sendStatus(31110);
            }
        }
        // An empty coordinate field gives 0.0. Otherwise ParseUtils.parseCoordinate converts the
        // field, with true passed for the latitude field and false for the longitude field, and a
        // hemisphere of s/S or w/W makes the value negative.
        if (split[2].equals("")) {
            getData().getPosition().value.B = 0.0;
        }
        else {
            getData().getPosition().value.B = ParseUtils.parseCoordinate(split[2], true);
            if (split[3].equals("s") || split[3].equals("S")) {
                getData().getPosition().value.B *= -1.0;
            }
        }
        if (split[4].equals("")) {
            getData().getPosition().value.L = 0.0;
        }
        else {
            getData().getPosition().value.L = ParseUtils.parseCoordinate(split[4], false);
            if (split[5].equals("w") || split[5].equals("W")) {
                getData().getPosition().value.L *= -1.0;
            }
        }
        if (split[9].equals("")) {
            getData().getPosition().value.H = 0.0;
        }
        else {
            getData().getPosition().value.H = ParseUtils.toDouble(split[9]);
        }
        // resolveQuality combines the fix type with the station id and the differential age.
        getData().getPosition().value.Quality = resolveQuality(split[6], split[14], split[13]);
        getData().getPosition().value.UsedSats = (int) parseDouble(split[7]);
        // SolnL1SVs is reset to 0 on every GGA, and UsedSats carries the field-7 count.
        getData().getPosition().value.SolnL1SVs = 0;
        getData().getPosition().value.Undulation = parseDouble(split[11]);
        getData().getPosition().value.DiffAge = (float) parseDouble(split[13]);
        // The stored height is the field-9 value combined with Undulation through ParseUtils.add2,
        // replacing the value set a few lines above.
        getData().getPosition().value.H = ParseUtils.add2(getData().getPosition().value.H, getData().getPosition().value.Undulation);
        getData().getPosition().value.DiffStationID = split[14];
        // HDop is taken from this sentence only for Qbox56 device types and SYSTEM; for other
        // device types only parseGsa sets it.
        if (CommHub.isQbox56(CommHub.getGps().deviceType) || CommHub.getGps().deviceType == EnumDeviceType.SYSTEM) {
            getData().getPosition().value.HDop = parseDouble(split[8]);
            sendStatus(31119);
        }
        sendStatus(31106);
    }

    /**
     * Maps a fix-type string to a quality code. 0, 1, 4, 5, 7 and 9 pass through, 6 becomes 2, and
     * any other value except 2 gives -1. For fix type 2 the result is 9 or 2, as decided below.
     */
    public static int resolveQuality(final String fixType, final String stationId, final String diffAge) {
        final int quality = ParseUtils.parseInt(fixType);
        if (quality == 0) {
            return 0;
        }
        if (quality == 1) {
            return 1;
        }
        if (quality != 2) {
            if (quality == 6) {
                return 2;
            }
            if (quality == 9) {
                return 9;
            }
            switch (quality) {
                case 4: {
                    return 4;
                }
                case 5: {
                    return 5;
                }
                case 7: {
                    return 7;
                }
                default: {
                    return -1;
                }
            }
        }
        else {
            // While HpcDiffManager reports no connection, a station id listed in stationIds yields
            // 9.
            if (!HpcDiffManager.getInstance().isConnected() && !TextUtils.isEmpty(stationId)) {
                final String[] ids = GpsProtocol.stationIds;
                for (int i = 0; i < ids.length; ++i) {
                    if (ids[i].equals(stationId)) {
                        return 9;
                    }
                }
            }
            // Otherwise 9 is returned only for a SYSTEM receiver whose CommHub.device is one of
            // the listed device types, with station id "0000" and an empty differential age. Every
            // other path returns 2.
            if (CommHub.getGps().deviceType != EnumDeviceType.SYSTEM) {
                return 2;
            }
            if (CommHub.device == null) {
                return 2;
            }
            final DeviceType deviceType = CommHub.device.getDeviceType();
            if ((deviceType == DeviceType.QminiA5 || deviceType == DeviceType.QminiA5T || deviceType == DeviceType.QminiA7 || deviceType == DeviceType.QminiA7T || deviceType == DeviceType.QpadX8DM || deviceType == DeviceType.QpadX8T) && stationId.equals("0000") && TextUtils.isEmpty(diffAge)) {
                return 9;
            }
            return 2;
        }
    }

    /**
     * Fields 6, 7 and 8 go to XRms, YRms and HRms. For QBOX8 and QBOX8_U device types both the
     * update and the status are skipped.
     */
    protected void parseGst(String s) {
        String[] split = s.split(",|\\*");
        if (CommHub.getGps().deviceType != EnumDeviceType.QBOX8 && CommHub.getGps().deviceType != EnumDeviceType.QBOX8_U) {
            getData().getPosition().value.XRms = parseDouble(split[6]);
            getData().getPosition().value.YRms = parseDouble(split[7]);
            getData().getPosition().value.HRms = parseDouble(split[8]);
            sendStatus(31120);
        }
    }

    // Reads bitCount bits starting at bit offset bitOffset as a two's-complement value
    private long readSignedBits(final byte[] array, final int bitOffset, final int bitCount) {
        // Bits are numbered from the most significant bit of array[0]. firstByte is the first
        // byte, bitShift the bit offset within it, and byteCount the number of bytes spanned; all
        // byteCount bytes must exist or the read throws. Because the bytes are gathered into one
        // long, bitCount + bitShift must not exceed 64.
        final int firstByte = bitOffset / 8;
        final int bitShift = bitOffset % 8;
        final int byteCount = (bitCount + bitShift + 7) / 8;
        long bits = 0L;
        // Bytes are gathered most significant first, so the first byte read ends up highest in the
        // long.
        for (int i = 0; i < byteCount; ++i) {
            bits = (bits << 8 | (array[firstByte + i] & 0xFF));
        }
        // The left shift drops the bitShift leading bits, and >>> right-aligns the field. For {0xAB,
        // 0xCD} at offset 4 and width 8: byteCount = 2, and 0xABCD << 52 >>> 56 = 0xBC.
        final long field = bits << 64 - byteCount * 8 + bitShift >>> 64 - bitCount;
        long value;
        // If the field's top bit is set, Long.MAX_VALUE << bitCount fills bits bitCount..63 with
        // ones. 0xBC read as 8 bits becomes -68.
        if ((1L << bitCount - 1 & field) >= 1L) {
            value = (field | Long.MAX_VALUE << bitCount);
        }
        else {
            value = field;
        }
        return value;
    }

    // Reads bitCount bits starting at bit offset bitOffset as an unsigned value
    private long readUnsignedBits(final byte[] array, final int bitOffset, final int bitCount) {
        // Gathers bytes the same way as readSignedBits but without sign extension. With {0xAB,
        // 0xCD}, offset 4 and width 8 the result is 0xBC = 188. The same limits on array length
        // and on width plus shift apply.
        final int firstByte = bitOffset / 8;
        final int bitShift = bitOffset % 8;
        final int byteCount = (bitCount + bitShift + 7) / 8;
        long bits = 0L;
        for (int i = 0; i < byteCount; ++i) {
            bits = (bits << 8 | (array[firstByte + i] & 0xFF));
        }
        return bits << 64 - byteCount * 8 + bitShift >>> 64 - bitCount;
    }

    /**
     * Needs more than six fields and a non-empty time field. Field 2 is the day, 3 the month and 4
     * a four-digit year, which is used as is, without the 2000 offset the other parsers add. The
     * time is left alone while noFix is set.
     */
    protected void parseZda(final String s) {
        final String[] split2 = s.split(",|\\*");
        if (split2 != null && split2.length > 6 && !split2[1].equals("") && !noFix) {
            // The time field is cut into hours, minutes and the rest, so the fractional seconds
            // are kept for rounding.
            final String[] time = { split2[1].substring(0, 2), split2[1].substring(2, 4), split2[1].substring(4) };
            int year = (int) parseDouble(split2[4]);
            int month = (int) parseDouble(split2[3]);
            int day = (int) parseDouble(split2[2]);
            int hour = (int) parseDouble(time[0]);
            int minute = (int) parseDouble(time[1]);
            int second = (int) (parseDouble(time[2]) + 0.5);
            boolean valid = true;
            if (year < 1981) {
                year = 1981;
                valid = false;
            }
            if (year > 2100) {
                valid = false;
                year = 2100;
            }
            if (month < 1) {
                month = 1;
                valid = false;
            }
            if (month > 12) {
                valid = false;
                month = 12;
            }
            if (day < 1) {
                day = 1;
                valid = false;
            }
            if (day > 31) {
                day = 20;
                valid = false;
            }
            if (hour < 0) {
                hour = 0;
                valid = false;
            }
            if (hour > 24) {
                hour = 20;
                valid = false;
            }
            if (minute < 0) {
                minute = 0;
                valid = false;
            }
            if (minute > 60) {
                minute = 20;
                valid = false;
            }
            if (second < 0) {
                second = 0;
                valid = false;
            }
            if (second > 60) {
                second = 20;
                valid = false;
            }
            if (second == 60) {
                second = 0;
                minute++;
            }
            if (minute == 60) {
                minute = 0;
                hour++;
            }
            boolean nextDay;
            if (hour == 24) {
                hour = 0;
                nextDay = true;
            } else {
                nextDay = false;
            }
            getData().getPosition().value.Utc = new Date(year - 1900, month - 1, day, hour, minute, second);
            if (nextDay) {
                int date = getData().getPosition().value.Utc.getDate();
                getData().getPosition().value.Utc.setDate(date + 1);
            }
            if (valid) {
                CommHub.zdaTime = getData().getPosition().value.Utc;
                sendStatus(31110);
            }
        }
    }

    /**
     * Decodes whichever of rtcm1021Data and rtcm1023Data is present, into the getNtripConfig and
     * getAlarmCache holders, and posts one status per message. Each field is set to null in
     * finally, so a frame is decoded at most once even when decoding throws, for example on a
     * frame too short for the offsets read. Being synchronized, it cannot run at the same time as
     * extractRtcm on the same instance.
     */
    public synchronized void parseRtcmMessages() {
        if (rtcm1021Data != null) {
            try {
                // Bit 36 is the first bit after the 24-bit frame header and the 12-bit message
                // number. Offsets count from the most significant bit of byte 0 of the stored
                // frame.
                final int sourceNameLength = (int) this.readUnsignedBits(rtcm1021Data, 36, 5);
                ((GnssInfo) getData().getNtripConfig().value).sourceName = new char[sourceNameLength];
                for (int i = 0; i < sourceNameLength; ++i) {
                    ((GnssInfo) getData().getNtripConfig().value).sourceName[i] = (char) (int) this.readUnsignedBits(rtcm1021Data, i * 8 + 41, 8);
                }
                // The layout is variable: a 5-bit length, then that many 8-bit characters, so the
                // target name starts at 41 + 8 * sourceNameLength. With a 3-character source name,
                // the target length sits at bit 65 and its characters start at 70.
                final int targetStart = sourceNameLength * 8 + 41;
                final int targetNameLength = (int) this.readUnsignedBits(rtcm1021Data, targetStart, 5);
                ((GnssInfo) getData().getNtripConfig().value).targetName = new char[targetNameLength];
                for (int j = 0; j < targetNameLength; ++j) {
                    ((GnssInfo) getData().getNtripConfig().value).targetName[j] = (char) (int) this.readUnsignedBits(rtcm1021Data, targetStart + 5 + j * 8, 8);
                }
                // fieldsStart is the first bit after the target name. The fixed fields that follow
                // take 390 bits.
                final int fieldsStart = targetNameLength * 8 + (targetStart + 5);
                ((GnssInfo) getData().getNtripConfig().value).systemId = (int) this.readUnsignedBits(rtcm1021Data, fieldsStart, 8);
                ((GnssInfo) getData().getNtripConfig().value).transformationIndicator = (int) this.readUnsignedBits(rtcm1021Data, fieldsStart + 8, 10);
                ((GnssInfo) getData().getNtripConfig().value).plateNumber = (int) this.readUnsignedBits(rtcm1021Data, fieldsStart + 18, 5);
                ((GnssInfo) getData().getNtripConfig().value).computationIndicator = (int) this.readUnsignedBits(rtcm1021Data, fieldsStart + 23, 4);
                ((GnssInfo) getData().getNtripConfig().value).heightIndicator = (int) this.readUnsignedBits(rtcm1021Data, fieldsStart + 27, 2);
                ((GnssInfo) getData().getNtripConfig().value).originLatitude = (int) this.readSignedBits(rtcm1021Data, fieldsStart + 29, 19) * 2;
                ((GnssInfo) getData().getNtripConfig().value).originLongitude = (int) this.readSignedBits(rtcm1021Data, fieldsStart + 48, 20) * 2;
                ((GnssInfo) getData().getNtripConfig().value).latitudeExtension = (int) this.readUnsignedBits(rtcm1021Data, fieldsStart + 68, 14) * 2;
                ((GnssInfo) getData().getNtripConfig().value).longitudeExtension = (int) this.readUnsignedBits(rtcm1021Data, fieldsStart + 82, 14) * 2;
                ((GnssInfo) getData().getNtripConfig().value).dx = this.readSignedBits(rtcm1021Data, fieldsStart + 96, 23) * 0.001;
                ((GnssInfo) getData().getNtripConfig().value).dy = this.readSignedBits(rtcm1021Data, fieldsStart + 119, 23) * 0.001;
                ((GnssInfo) getData().getNtripConfig().value).dz = this.readSignedBits(rtcm1021Data, fieldsStart + 142, 23) * 0.001;
                ((GnssInfo) getData().getNtripConfig().value).rotationX = 2e-05 * this.readSignedBits(rtcm1021Data, fieldsStart + 165, 32);
                ((GnssInfo) getData().getNtripConfig().value).rotationY = 2e-05 * this.readSignedBits(rtcm1021Data, fieldsStart + 197, 32);
                ((GnssInfo) getData().getNtripConfig().value).rotationZ = 2e-05 * this.readSignedBits(rtcm1021Data, fieldsStart + 229, 32);
                ((GnssInfo) getData().getNtripConfig().value).scale = 1e-05 * this.readSignedBits(rtcm1021Data, fieldsStart + 261, 25);
                ((GnssInfo) getData().getNtripConfig().value).sourceSemiMajorAxis = this.readUnsignedBits(rtcm1021Data, fieldsStart + 286, 24) * 0.001;
                ((GnssInfo) getData().getNtripConfig().value).sourceSemiMinorAxis = this.readUnsignedBits(rtcm1021Data, fieldsStart + 310, 25) * 0.001;
                ((GnssInfo) getData().getNtripConfig().value).targetSemiMajorAxis = this.readUnsignedBits(rtcm1021Data, fieldsStart + 335, 24) * 0.001;
                ((GnssInfo) getData().getNtripConfig().value).targetSemiMinorAxis = this.readUnsignedBits(rtcm1021Data, fieldsStart + 359, 25) * 0.001;
                ((GnssInfo) getData().getNtripConfig().value).horizontalQuality = (int) this.readUnsignedBits(rtcm1021Data, fieldsStart + 384, 3);
                ((GnssInfo) getData().getNtripConfig().value).verticalQuality = (int) this.readUnsignedBits(rtcm1021Data, fieldsStart + 387, 3);
                // The status is posted only after every field has decoded without an exception.
                sendStatus(31126);
            } catch (Exception ex) {
                ErrorLogger.write(ErrorLogger.getLogDir() + "commlibErr.txt", ParseUtils.formatNow("yyMMddHHmmss") + "**********" + "Parse_rtcm1021" + ex.getMessage() + "\r\n" + ex.getStackTrace() + "\r\n");
            } finally {
                // The frame is dropped whether decoding succeeded or not.
                rtcm1021Data = null;
            }
        }
        if (rtcm1023Data != null) {
            try {
                ((RtcmInfo) getData().getAlarmCache().value).systemId = (int) this.readUnsignedBits(rtcm1023Data, 36, 8);
                ((RtcmInfo) getData().getAlarmCache().value).horizontalShift = (this.readUnsignedBits(rtcm1023Data, 44, 1) == 1L);
                ((RtcmInfo) getData().getAlarmCache().value).verticalShift = (this.readUnsignedBits(rtcm1023Data, 45, 1) == 1L);
                ((RtcmInfo) getData().getAlarmCache().value).originLatitude = this.readSignedBits(rtcm1023Data, 46, 21) * 0.5;
                ((RtcmInfo) getData().getAlarmCache().value).originLongitude = this.readSignedBits(rtcm1023Data, 67, 22) * 0.5;
                ((RtcmInfo) getData().getAlarmCache().value).latitudeSpacing = this.readUnsignedBits(rtcm1023Data, 89, 12) * 0.5;
                ((RtcmInfo) getData().getAlarmCache().value).longitudeSpacing = this.readUnsignedBits(rtcm1023Data, 101, 12) * 0.5;
                ((RtcmInfo) getData().getAlarmCache().value).meanLatitudeOffset = this.readSignedBits(rtcm1023Data, 113, 8) * 0.001;
                ((RtcmInfo) getData().getAlarmCache().value).meanLongitudeOffset = this.readSignedBits(rtcm1023Data, 121, 8) * 0.001;
                ((RtcmInfo) getData().getAlarmCache().value).meanHeightOffset = 0.01 * this.readSignedBits(rtcm1023Data, 129, 15);
                // Sixteen residual groups of 27 bits start at bit 144, with group k beginning at
                // 144 + 27k. Since 16 × 27 = 432, the first field after them starts at bit 576.
                for (int k = 0; k < 16; ++k) {
                    final Satellite2 residual = new Satellite2();
                    residual.latitudeResidual = 3e-05 * this.readSignedBits(rtcm1023Data, k * 27 + 144, 9);
                    residual.longitudeResidual = 3e-05 * this.readSignedBits(rtcm1023Data, k * 27 + 144 + 9, 9);
                    residual.heightResidual = this.readSignedBits(rtcm1023Data, k * 27 + 144 + 18, 9) * 0.001;
                    ((RtcmInfo) getData().getAlarmCache().value).residuals[k] = residual;
                }
                ((RtcmInfo) getData().getAlarmCache().value).horizontalInterpolation = (int) this.readUnsignedBits(rtcm1023Data, 576, 2);
                ((RtcmInfo) getData().getAlarmCache().value).verticalInterpolation = (int) this.readUnsignedBits(rtcm1023Data, 578, 2);
                ((RtcmInfo) getData().getAlarmCache().value).horizontalQuality = (int) this.readUnsignedBits(rtcm1023Data, 580, 3);
                ((RtcmInfo) getData().getAlarmCache().value).verticalQuality = (int) this.readUnsignedBits(rtcm1023Data, 583, 3);
                ((RtcmInfo) getData().getAlarmCache().value).modifiedJulianDay = (int) this.readUnsignedBits(rtcm1023Data, 586, 16);
                // The last field ends at bit 602, so the frame needs at least 76 bytes. The 16-bit
                // read at 586 starts in byte 73 with a 2-bit shift and spans three bytes.
                sendStatus(31127);
            } catch (Exception ex) {
                ErrorLogger.write(ErrorLogger.getLogDir() + "commlibErr.txt", ParseUtils.formatNow("yyMMddHHmmss") + "**********" + "Parse_rtcm1023" + ex.getMessage() + "\r\n" + ex.getStackTrace() + "\r\n");
            } finally {
                rtcm1023Data = null;
            }
        }
    }

    /**
     * Same as the two-argument form, but the message carries no object.
     */
    protected void sendStatus(final int n) {
        if (handler != null) {
            handler.obtainMessage(300, 311, n).sendToTarget();
        }
    }

    /**
     * Field 1 goes to AziTrueNorth and field 3 to AziMagneticNorth. Field 7 is divided by 3.6,
     * converting km/h to m/s, so 36 becomes 10.
     */
    protected void parseVtg(String s) {
        String[] split = s.split(",|\\*");
        getData().getPosition().value.AziTrueNorth = parseDouble(split[1]);
        getData().getPosition().value.AziMagneticNorth = parseDouble(split[3]);
        getData().getPosition().value.Velocity = parseDouble(split[7]) / 3.6;
        sendStatus(31122);
    }

    /**
     * Decodes the sentences parked by analyze in a fixed order: PPP, then GGA, GSA, GSV, ZDA, GST,
     * VTG, RMC and VGK, and finally the RTCM frames. Each parked field is cleared after use. Most
     * steps log a parse error and carry on with the later steps; parseGsa and parseGsv are called
     * without a try here. PPP comes first because it sets noFix, which the later GGA, GST, ZDA and
     * RMC steps consult.
     */
    @Override
    public void onFinished() {
        String s = null;
        if (pppMode) {
            if (pppSentence != null) {
                try {
                    s = new String(pppSentence, 0, pppSentence.length, "US-ASCII");
                    final String[] split = s.split(",|\\*");
                    // PPP field 1 is a status. 0 clears noFix and changes nothing else. Any other
                    // value sets noFix and applies fields 2 to 15.
                    if (split[1].equals("0")) {
                        noFix = false;
                    }
                    else {
                        noFix = true;
                        if (split[2].equals("")) {
                            getData().getPosition().value.B = 0.0;
                        }
                        else if (split[2].charAt(0) == '-') {
                            getData().getPosition().value.B = Math.toRadians(ParseUtils.toDouble(split[2].substring(1)));
                            getData().getPosition().value.B *= -1.0;
                        }
                        else {
                            getData().getPosition().value.B = Math.toRadians(ParseUtils.toDouble(split[2]));
                        }
                        if (split[3].equals("")) {
                            getData().getPosition().value.L = 0.0;
                        }
                        else if (split[3].charAt(0) == '-') {
                            getData().getPosition().value.L = Math.toRadians(ParseUtils.toDouble(split[3].substring(1)));
                            getData().getPosition().value.L *= -1.0;
                        }
                        else {
                            getData().getPosition().value.L = Math.toRadians(ParseUtils.toDouble(split[3]));
                        }
                        if (split[4].equals("")) {
                            getData().getPosition().value.H = 0.0;
                        }
                        else {
                            getData().getPosition().value.H = ParseUtils.toDouble(split[4]);
                        }
                        // Status 1 gives quality 10 and status 2 gives 11, both with DiffAge 0.
                        // Any other status gives quality 0.
                        if (split[1].equals("1")) {
                            getData().getPosition().value.Quality = 10;
                            getData().getPosition().value.DiffAge = 0.0F;
                        }
                        else if (split[1].equals("2")) {
                            getData().getPosition().value.Quality = 11;
                            getData().getPosition().value.DiffAge = 0.0F;
                        }
                        else {
                            getData().getPosition().value.Quality = 0;
                        }
                        // Fields 5 to 10 are the year, month, day, hour, minute and second, as
                        // integers.
                        final int year = ParseUtils.parseInt(split[5]);
                        final int month = ParseUtils.parseInt(split[6]);
                        final int day = ParseUtils.parseInt(split[7]);
                        final int hour = ParseUtils.parseInt(split[8]);
                        final int minute = ParseUtils.parseInt(split[9]);
                        final int second = ParseUtils.parseInt(split[10]);
                        getData().getPosition().value.Utc = new Date(year - 1900, month - 1, day, hour, minute, second);
                        // Date.setSeconds normalizes a negative value, so 00:00:05 becomes
                        // 23:59:47 of the previous day.
                        final int seconds = getData().getPosition().value.Utc.getSeconds();
                        // GPS time to UTC
                        getData().getPosition().value.Utc.setSeconds(seconds - 18);
                        // CommHub.zdaTime is set from PPP without the range checks the text
                        // parsers apply.
                        CommHub.zdaTime = getData().getPosition().value.Utc;
                        sendStatus(31110);
                        // Fields 11 and 12 go to SolnL1SVs and UsedSats, and fields 13 to 15 to
                        // the RMS values.
                        getData().getPosition().value.SolnL1SVs = ParseUtils.parseInt(split[11]);
                        getData().getPosition().value.UsedSats = ParseUtils.parseInt(split[12]);
                        getData().getPosition().value.XRms = ParseUtils.toDouble(split[13]);
                        getData().getPosition().value.YRms = ParseUtils.toDouble(split[14]);
                        getData().getPosition().value.HRms = ParseUtils.toDouble(split[15]);
                        sendStatus(31120);
                        sendStatus(31106);
                        // The GGA and GST sentences parked in this round are discarded, so they
                        // are not kept for a later round.
                        ggaSentence = null;
                        gstSentence = null;
                    }
                }
                catch (Exception ex) {
                    ErrorLogger.write(ErrorLogger.getLogDir() + "commlibErr.txt", ParseUtils.formatNow("yyMMddHHmmss") + "**********" + "Parse_PPP" + ex.getMessage() + "\r\n" + ex.getStackTrace() + "\r\n");
                }
                finally {
                    // pppSentence is cleared even when parsing throws.
                    pppSentence = null;
                }
            }
        }
        else {
            // Without pppMode, noFix is reset on every call.
            noFix = false;
        }
        // While noFix is set and no PPP sentence clears it, GGA bytes stay parked, and analyze
        // replaces them with newer ones.
        if (ggaSentence != null && !noFix) {
            // Every Java platform must support US-ASCII, so these UnsupportedEncodingException
            // handlers are not expected to run.
            try {
                s = new String(ggaSentence, 0, ggaSentence.length, "US-ASCII");
            }
            catch (UnsupportedEncodingException ex) {
                LogWrapper.safeLog(ex, "ProtocolGps -> analyze");
            }
            try {
                parseGga(s);
            } catch (Exception ex) {
                ErrorLogger.write(ErrorLogger.getLogDir() + "commlibErr.txt", ParseUtils.formatNow("yyMMddHHmmss") + "**********" + "Parse_GGA" + ex.getMessage() + "\r\n" + ex.getStackTrace() + "\r\n");
            } finally {
                ggaSentence = null;
            }
        }
        if (gsaSentence != null) {
            try {
                s = new String(gsaSentence, 0, gsaSentence.length, "US-ASCII");
            }
            catch (UnsupportedEncodingException ex) {
                LogWrapper.safeLog(ex, "ProtocolGps -> analyze");
            }
            // parseGsa is called without a try because it catches its own parse errors.
            parseGsa(s);
            gsaSentence = null;
        }
        // GSV is processed only after analyze has seen the last sentence of a set.
        if (gsvSentences.size() > 0 && gsvComplete) {
            gsvComplete = false;
            // Subtracting 48 turns the digit at byte 7 of the first buffered sentence into the
            // expected count. With fewer buffered sentences than that, parseGsv receives null and
            // returns, and the buffer is kept so later sentences are appended to it.
            final int count = gsvSentences.get(0)[7] - 48;
            List<String> list;
            if (gsvSentences.size() >= count) {
                list = new ArrayList<>(gsvSentences.size());
                for (int i = 0; i < gsvSentences.size(); ++i) {
                    try {
                        list.add(new String(gsvSentences.get(i), 0, gsvSentences.get(i).length, "US-ASCII"));
                    }
                    catch (UnsupportedEncodingException ex) {
                        LogWrapper.safeLog(ex, "ProtocolGps -> analyze");
                    }
                }
                // The buffer is cleared only when the set has been handed over.
                gsvSentences.clear();
            }
            else {
                list = null;
            }
            parseGsv(list);
        }
        if (zdaSentence != null) {
            try {
                parseZda(new String(zdaSentence, 0, zdaSentence.length, "US-ASCII"));
            } catch (Exception ex) {
                ErrorLogger.write(ErrorLogger.getLogDir() + "commlibErr.txt", ParseUtils.formatNow("yyMMddHHmmss") + "**********" + "Parse_ZDA" + ex.getMessage() + "\r\n" + ex.getStackTrace() + "\r\n");
            } finally {
                zdaSentence = null;
            }
        }
        // The GST values are applied only while noFix is clear, so they do not overwrite the PPP
        // RMS values.
        if (gstSentence != null && !noFix) {
            try {
                parseGst(new String(gstSentence, 0, gstSentence.length, "US-ASCII"));
            } catch (Exception ex) {
                ErrorLogger.write(ErrorLogger.getLogDir() + "commlibErr.txt", ParseUtils.formatNow("yyMMddHHmmss") + "**********" + "Parse_GST" + ex.getMessage() + "\r\n" + ex.getStackTrace() + "\r\n");
            } finally {
                gstSentence = null;
            }
        }
        if (vtgSentence != null) {
            try {
                parseVtg(new String(vtgSentence, 0, vtgSentence.length, "US-ASCII"));
            } catch (Exception ex) {
                ErrorLogger.write(ErrorLogger.getLogDir() + "commlibErr.txt", ParseUtils.formatNow("yyMMddHHmmss") + "**********" + "Parse_VTG" + ex.getMessage() + "\r\n" + ex.getStackTrace() + "\r\n");
            } finally {
                vtgSentence = null;
            }
        }
        if (rmcSentence != null) {
            try {
                parseRmc(new String(rmcSentence, 0, rmcSentence.length, "US-ASCII"));
            } catch (Exception ex) {
                ErrorLogger.write(ErrorLogger.getLogDir() + "commlibErr.txt", ParseUtils.formatNow("yyMMddHHmmss") + "**********" + "Parse_RMC" + ex.getMessage() + "\r\n" + ex.getStackTrace() + "\r\n");
            } finally {
                rmcSentence = null;
            }
        }
        // HDT bytes are discarded without being parsed.
        if (hdtSentence != null) {
            hdtSentence = null;
        }
        // The bytes parked in vgkSentence are decoded by parseGgk.
        if (vgkSentence != null) {
            try {
                parseGgk(new String(vgkSentence, 0, vgkSentence.length, "US-ASCII"));
            } catch (Exception ex) {
                ErrorLogger.write(ErrorLogger.getLogDir() + "commlibErr.txt", ParseUtils.formatNow("yyMMddHHmmss") + "**********" + "Parse_VGK" + ex.getMessage() + "\r\n" + ex.getStackTrace() + "\r\n");
            } finally {
                vgkSentence = null;
            }
        }
        // RTCM decoding runs last, after all the text sentences.
        parseRtcmMessages();
    }
}
