/*
 * Drives a GNSS receiver over a BaseCommunication link by writing text log, unlog and
 * configuration commands, and decodes the binary frames the receiver sends back. analyze scans the
 * shared received-byte list for synced frames and checks each frame's header, length, time of week
 * and CRC-32. It stores each frame body in the pendingMessages slot for its message ID, removes
 * the frame, and hands the remaining bytes to the superclass parser. onFinished later decodes the
 * filled slots into the position, satellite, signal, reference and DOP holders reached through
 * getNovatel and getData, sends status codes and empties the slots, so it only sees what analyze
 * stored since the previous call. The query methods send a command and match a regex against the
 * reply, and parseRtcmState chains them to fill the serial settings.
 */
package com.meldara.communication;

import com.meldara.holder.ValueHolder;

import android.os.Handler;

import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Besides the protocol overrides, the SettingsListener callbacks here each turn one numeric
 * setting into a single log command written straight to the connection.
 */
class ReceiverProtocol extends GpsProtocol implements SettingsListener {
    /**
     * Message IDs accepted by analyze. The index of an ID is also its index into messageMaxLengths
     * and pendingMessages, and onFinished decodes each slot by that fixed index, so the three
     * arrays must be reordered together.
     */
    private short[] messageIds;

    /**
     * Body bytes, with header and CRC stripped, of the latest valid frame per ID. A new frame of
     * the same ID overwrites an undecoded one, so only the newest survives until onFinished
     * decodes it and sets every slot back to null.
     */
    private byte[][] pendingMessages;
    /**
     * Upper bound for the body length field per ID; a frame above it is treated as a false sync.
     * For example, ID 42 at index 1 allows at most 100 bytes.
     */
    private short[] messageMaxLengths;
    /**
     * Five correction formats; allRefTypes on the next line adds RTCM32 and NovAtelx to the same
     * set.
     */
    private static final CorrectionFormat[] basicRefTypes = { CorrectionFormat.RTCA,CorrectionFormat.RTCM23,CorrectionFormat.RTCM30,CorrectionFormat.CMR,CorrectionFormat.NovAtel };
    private static final CorrectionFormat[] allRefTypes = { CorrectionFormat.RTCA,CorrectionFormat.RTCM23,CorrectionFormat.RTCM30,CorrectionFormat.RTCM32,CorrectionFormat.CMR,CorrectionFormat.NovAtel,CorrectionFormat.NovAtelx };

    public ReceiverProtocol(BaseCommunication conn, Handler uiHandler)
    {
        super(new TimedTaskGroup(), conn, uiHandler);
        // Seven IDs, seven limits and seven empty slots. The lengths must agree, since analyze
        // indexes all three arrays with the same listPos.
        messageIds = new short[] { 37, 42, 48, 83, 175, 140, 174 };
        messageMaxLengths = new short[] { 150, 100, 1500, 5500, 60, 1500, 200 };
        pendingMessages = new byte[][] { null, null, null, null, null, null, null };
    }

    /**
     * Runs one bitwise step of the reflected CRC-32 polynomial 0xEDB88320: eight right shifts,
     * XORing in the polynomial whenever the bit shifted out is 1. The input is one data byte
     * already combined with the low byte of the running CRC.
     */
    private static long crc32Byte(long b) {
        long crc = b;
        long i = 8;
        while (i > 0) {
            --i;
            long si = ((crc & 0x00000001) != 0) ? ((crc >> 1) ^ 0xedb88320l) : (crc >> 1);
            crc = si;
        }
        return crc;
    }

    /**
     * Computes a CRC-32 of the first length bytes with initial value 0 and no final XOR, so the
     * result differs from java.util.zip.CRC32 for the same data. analyze compares it with the 4
     * bytes after the frame body. A zero length gives 0, and length must not exceed data.length.
     */
    public static long crc32(byte[] data, long length) {
        long crc = 0;
        for (int i = 0; i < length; i++) {
            // Masking with 0xff discards the sign extension of the signed data byte. The CRC
            // shifted right by 8 keeps its upper 24 bits for the next round.
            crc = crc32Byte((crc ^ data[i]) & 0xff) ^ ((crc >> 8) & 0x00ffffff);
        }
        return crc;
    }


    /**
     * Callers dereference the result directly, so every use assumes data holds a TimedTaskGroup;
     * any other value gives null and a NullPointerException at the call site.
     */
    private TimedTaskGroup getNovatel() {
        return (TimedTaskGroup)((data instanceof TimedTaskGroup) ? data : null);
    }


    @Override
    public void onSync() {
        if (connection!=null&&connection.isOpen()){
            connection.writeLine("unlogall com1");
        }
    }

    @Override
    public void onFloatValue(float dis) {
        if (connection!=null&&connection.isOpen()){
            // The float is appended by string concatenation, so 0.5 gives "log gpggalong ontime
            // 0.5" and 1 gives "log gpggalong ontime 1.0".
            String cmd="log gpggalong ontime "+dis;
            connection.writeLine(cmd);
        }
    }

    @Override
    public void onIntValue(int interval) {
        if (connection!=null && connection.isOpen()) {
            String cmd = "log gpvtg ontime " + interval;
            connection.writeLine(cmd);
        }
    }

    @Override
    public void updateAltitude(ReportMode mode, float dt) {
        writeLine("");
        switch (mode)
        {
            case once:
                writeLine("log bestposb");
                break;
            case onchanged:
                writeLine("log bestposb onchanged");
                break;
            case interval:
                writeLine(String.format("log bestposb ontime %1$s", dt));
                break;
            case cancel:
                writeLine("unlog bestposb");
                break;
            default:
                break;
        }
        writeLine("saveconfig");
    }

    @Override
    public void updateAltitudeFlagged(ReportMode mode, float dt, boolean flagged) {
        writeLine("");
        switch (mode)
        {
            case once:
                writeLine("log refstationb");
                break;
            case onchanged:
                writeLine("log refstationb ontime 1");
                break;
            case interval:
                writeLine(String.format("log refstationb ontime %1$s", dt));
                break;
            case cancel:
                writeLine("unlog refstationb");
                break;
            default:
                break;
        }
        writeLine("saveconfig");
    }

    @Override
    public void analyze(ValueHolder<ArrayList<Byte>> receivedData) {
        int executedLoops = 0;
        int byteValue, bytePos = 0, hookPos = 0;
        // The loop needs at least 10 unread bytes; a shorter tail is left for super.analyze and
        // the next call.
        while (bytePos < receivedData.value.size() && receivedData.value.size() - bytePos >= 10) {
            switch (executedLoops) {
                case 0:
                    // State 0 remembers where a candidate frame starts. Later states compare the
                    // byte at bytePos while hookPos still points at the 0xAA.
                    byteValue = receivedData.value.get(bytePos) & 0xff;
                    if (byteValue == 0xaa) {
                        hookPos = bytePos;
                        executedLoops = 1;
                    }
                    break;
                case 1:
                    // Casting the byte to char sign-extends negative values to large numbers, so
                    // they cannot equal the small sync values compared here.
                    byteValue = (char)((byte)receivedData.value.get(bytePos));
                    if (byteValue == 0x44)
                        executedLoops = 2;
                    else
                        executedLoops = 0;
                    break;
                case 2:
                    byteValue = (char)((byte)receivedData.value.get(bytePos));
                    if (byteValue == 0x12)
                        executedLoops = 3;
                    else
                        executedLoops = 0;
                    break;
                case 3:
                    byteValue = (char)((byte)receivedData.value.get(bytePos));
                    if (byteValue != 0x1c) {
                        executedLoops = 0;
                        break;
                    }
                    // The header has not fully arrived yet, so the base parser handles the buffer
                    // and this call stops, keeping the partial frame for the next call.
                    if (receivedData.value.size() - hookPos < 28) {
                        super.analyze(receivedData);
                        return;
                    }
                    // Byte 3 of the header holds its own length, just checked to be 0x1C. The
                    // fields are then read from a fixed 28-byte copy: message ID at offset 4, body
                    // length at 8, week at 14 and milliseconds at 16.
                    int msgHeaderLength = receivedData.value.get(hookPos + 3) & 0xff;
                    byte[] header = new byte[28];
                    ParseUtils.copyToArray(receivedData.value, hookPos, header, 0, 28);
                    short msgId = ByteReader.readShort(header, 4);
                    short msgLength = ByteReader.readShort(header, 8);
                    // listPos selects the slot. A value of -1 means an ID this class does not
                    // decode, and its 28-byte header is dropped; the continue skips bytePos++, so
                    // scanning resumes at the same index in the shortened list.
                    int listPos = ParseUtils.toShortList(messageIds).indexOf(msgId);
                    if (listPos == -1) {
                        ParseUtils.removeRange(receivedData.value, hookPos, 28);
                        executedLoops = 0;
                        continue;
                    }
                    // A negative or oversized length marks a false sync. Only 10 bytes from the
                    // 0xAA are dropped, and the break lets bytePos advance.
                    if (msgLength < 0 || msgLength > messageMaxLengths[listPos]) {
                        ParseUtils.removeRange(receivedData.value, hookPos, 10);
                        executedLoops = 0;
                        break;
                    }
                    // A whole frame is header plus body plus 4 CRC bytes: with a 28-byte header
                    // and a 100-byte body, that is 132 bytes from hookPos. If fewer are buffered,
                    // the base parser runs and this call returns to wait for the rest.
                    if (receivedData.value.size() - hookPos < msgLength + msgHeaderLength + 4) {
                        int origSize = receivedData.value.size();
                        super.analyze(receivedData);
                        if (receivedData.value.size() == origSize && listPos == -1) {
                            ParseUtils.removeRange(receivedData.value, hookPos, 28);
                            executedLoops = 0;
                            continue;
                        }
                        else
                            return;
                    }
                    int week = ByteReader.readShort(header, 14);
                    long milliSeconds = ByteReader.readLong(header, 16);
                    // Dividing the long by 1000 is integer division and leaves whole seconds, so
                    // 302400500 ms gives 302400.0, and the fraction set below is 0.
                    double seconds = milliSeconds / 1000;
                    // A time of week above 604800 s, the number of seconds in one week, is
                    // rejected and its header discarded.
                    if (seconds > (60 * 60 * 24 * 7))
                    {
                        ParseUtils.removeRange(receivedData.value, hookPos, 28);
                        executedLoops = 0;
                        continue;
                    }
                    // The CRC covers header and body and is compared with the 4 bytes that follow.
                    // On a mismatch, header and body are removed, and the CRC bytes stay in the
                    // list to be scanned as ordinary data.
                    byte[] message = new byte[msgHeaderLength + msgLength + 4];
                    ParseUtils.copyToArray(receivedData.value, hookPos, message, 0, message.length);
                    long crc = crc32(message, msgHeaderLength + msgLength);
                    long messageCrc = ByteReader.readLong(message, msgHeaderLength + msgLength);
                    if (crc != messageCrc) {
                        ParseUtils.removeRange(receivedData.value, hookPos, msgHeaderLength + msgLength);
                        executedLoops = 0;
                        break;
                    }
                    // TimeUtil turns the week and seconds into calendar fields. java.util.Date's
                    // deprecated constructor then takes the year minus 1900 and a zero-based
                    // month, so month 3 is passed as 2.
                    TimeUtil.TimeInput timeInput = new TimeUtil.TimeInput();
                    timeInput.wholeSeconds = (int)seconds;
                    timeInput.fraction = seconds - timeInput.wholeSeconds;
                    timeInput.week = week;
                    TimeUtil.DateFields dateFields = TimeUtil.toDateFields(timeInput.toSeconds());
                    getNovatel().getPosition().value.Utc = new Date(
                            (int)(dateFields.year - 1900d),
                            (int)(dateFields.month - 1d),
                            (int)dateFields.day,
                            (int)dateFields.hour,
                            (int)dateFields.minute,
                            (int)dateFields.second);
                    // Every accepted frame, of any ID, refreshes the receiver time in both the
                    // position holder and the static CommHub.zdaTime before its body is stored.
                    CommHub.zdaTime = getNovatel().getPosition().value.Utc;
                    sendStatus(31110);
                    // Only the body is kept, copied from just after the header; a newer frame of
                    // the same ID replaces an undecoded earlier one.
                    pendingMessages[listPos] = new byte[msgLength];
                    ParseUtils.copyToArray(receivedData.value, msgHeaderLength + hookPos, pendingMessages[listPos], 0, msgLength);
                    ParseUtils.removeRange(receivedData.value, hookPos, msgHeaderLength + msgLength + 4);
                    // The decrement cancels the bytePos++ after the switch, so the index does not
                    // advance past bytes that moved into place after the removal.
                    bytePos--;
                    executedLoops = 0;
                    break;
            }
            bytePos++;
        }
        // Remaining bytes, including any text replies, go to the superclass parser.
        super.analyze(receivedData);
    }

    @Override
    public void dispatchEvents(DataRequest[] requests) {
        int timePos = -1, posPos = -1, i = 0;
        for (i = 0; i < requests.length; i++) {
            switch (requests[i].type) {
                case Location:
                    posPos = i;
                    break;
                case Time:
                    timePos = i;
                    break;
                default:
                    break;
            }
            if (timePos > -1 && posPos > -1)
                break;
        }
        if (timePos > -1 && posPos > -1) {
            List<DataRequest> res = new ArrayList<DataRequest>();
            for (i = 0; i < requests.length; i++) {
                if (i != timePos)
                    res.add(requests[i]);
            }
            super.dispatchEvents(res.toArray(new DataRequest[res.size()]));
        }
        else
            super.dispatchEvents(requests);
        // With flagV set, GGA output on com1 is requested again at a one-second rate after every
        // dispatch.
        if (flagV)
            writeLine("log com1 gpgga ontime 1");
    }

    @Override
    public boolean handleCommand(RtkOptions options, String params) {
        getData().getSerialConfig().value.type=options.getInterval();
        getData().getSerialConfig().value.protocol=options.getProtocol();
        getData().getSerialConfig().value.outProtocol=options.getProtocol();
        getData().getSerialConfig().value.host=params;
        getData().getSerialConfig().value.flagH=options.isFixedOnly();
        getData().getSerialConfig().value.flagM=options.isUseGlonass();
        getData().getSerialConfig().value.flagI=true;
        getData().getSerialConfig().value.flagL=options.isEphemeris();
        getData().getSerialConfig().value.flagP=options.isUsePost();
        return true;
    }

    @Override
    public boolean handleMessage(CorrectionConfig set) {
        writeLine("");
        writeLine("datum wgs84");
        String refStr;
        // CMR and any format not listed fall into the default, while RTCM30 and RTCM32 share one
        // name.
        switch (set.refType) {
            case RTCA:
                refStr = "RTCA";
                break;
            case NovAtel:
                refStr = "NOVATEL";
                break;
            case RTCM23:
                refStr = "RTCM";
                break;
            case RTCM30:
            case RTCM32:
                refStr = "RTCMV3";
                break;
            case NovAtelx:
                refStr = "NOVATELX";
                break;
            default:
                refStr = "CMR";
                break;
        }
        writeLine("unlogall com2");
        writeLine("undulation table");
        writeLine("fix none");
        // set.port is formatted into the field right after com2; the remaining serial fields on
        // the line are fixed.
        writeLine(String.format("com com2 %1$s n 8 1 n off off", set.port));
        if (getNovatel().bubbleTask.value.info.isRtkModule() || getData().getSerialConfig().value.flagL) {
            writeLine("dynamics auto");
            writeLine("rtkdynamics dynamic");
            writeLine("interfacemode com2 auto auto off");
        }
        else
            writeLine(String.format("interfacemode com2 %1$s novatel off", refStr));
        // GGA is logged on com2 only when it is requested and flagV is clear; with flagV set,
        // dispatchEvents and clearState log it on com1 instead.
        if (set.enableGga && !flagV){
            writeLine(String.format("log com2 gpgga ontime %1$s", set.ggaRate));}
        // setElevationMask writes its own empty line and sends the same mask to three cutoff
        // commands.
        setElevationMask(set.elevationMask);
        writeLine("rtkqualitylevel normal");
        // RTK modules and flagL receivers get separate GLONASS and BeiDou assignments. Other
        // receivers only get a glol1l2 assignment, so beidouEnabled has no effect there.
        if (getNovatel().bubbleTask.value.info.isRtkModule() || getData().getSerialConfig().value.flagL) {
            writeLine("unlockoutall");
            if (set.glonassEnabled)
                writeLine("assignall glonass auto");
            else
                writeLine("assignall glonass idle");
            if (set.beidouEnabled)
                writeLine("assignall beidou auto");
            else
                writeLine("assignall beidou idle");
        }
        else {
            if (set.glonassEnabled)
                writeLine("assignall glol1l2 auto");
            else
                writeLine("assignall glol1l2 idle");
        }
        writeLine("rtktimeout 10");
        writeLine("saveconfig");
        return true;
    }

    public boolean setGloEnabled(boolean value)
    {
        if (getData().getSerialConfig().value.flagH && (getData().getSerialConfig().value.flagM != value)) {
            getData().getSerialConfig().value.flagM = value;
            if (getNovatel().bubbleTask.value.info.isRtkModule()) {
                writeLine("unlockoutall");
                if (value)
                    writeLine("assignall glonass auto");
                else
                    writeLine("assignall glonass idle");
            }
            else
                if (value)
                    writeLine("assignall glol1l2 auto");
                else
                    writeLine("assignall glol1l2 idle");
        }
        return true;
    }

    @Override
    public boolean configureFlags(boolean glonass, boolean beidou, boolean q5, boolean audio)
    {
        return setGloEnabled(glonass) && setBeidouEnabled(beidou);
    }


    /**
     * Writes directly, like the listener callbacks: an interval of 1.5 gives "log bestposb ontime
     * 1.5".
     */
    public void setBestPosInterval(float interval) {
        if (connection!=null&&connection.isOpen()) {
            String cmd="log bestposb ontime "+interval;
            connection.writeLine(cmd);
        }
    }


    @Override
    public void updateSpeed(ReportMode mode, float dt) {
        writeLine("");
        switch (mode)
        {
            case once:
                writeLine("log gpgsv");
                writeLine("log TrackStatb");
                break;
            case onchanged:
                writeLine("log gpgsv onchanged");
                writeLine("log TrackStatb onchanged");
                break;
            case interval:
                writeLine(String.format("log gpgsv ontime %1$s", dt));
                writeLine(String.format("log TrackStatb ontime %1$s 1", dt));
                break;
            case cancel:
                writeLine("unlog gpgsv");
                writeLine("unlog TrackStatb");
                break;
            default:
                break;
        }
        writeLine("saveconfig");
    }


    @Override
    public boolean parseRtcmState(ValueHolder<SerialSettings> set)
    {
        boolean ok = getConnection().isOpen();
        if (ok) {
            clearState();
            // When queryVersion succeeds, it sets flagL in the shared serial config, and that
            // value is copied into set below.
            ok = getDeviceCode() != -1 && queryComConfig() && queryVersion();
            if (!ok) {
                getNovatel().bubbleTask.value.info.serialType = 5;
                getNovatel().bubbleTask.value.info.protocol = CorrectionFormat.RTCM32;
                getNovatel().bubbleTask.value.info.outProtocol = CorrectionFormat.RTCM32;
                getNovatel().bubbleTask.value.info.baudRate = 19200;
                ok = true;
            }
            set.value.type = (int)getNovatel().bubbleTask.value.info.serialType;
            set.value.baudRate = getNovatel().bubbleTask.value.info.baudRate;
            set.value.protocol = getNovatel().bubbleTask.value.info.protocol;
            set.value.outProtocol = getNovatel().bubbleTask.value.info.outProtocol;
            // host receives the hardware version string worked out by queryVersion.
            set.value.host = getNovatel().bubbleTask.value.info.hwVersion;
            set.value.flagH = getNovatel().bubbleTask.value.info.isFlagSet();
            set.value.flagI = true;
            set.value.flagL = getData().getSerialConfig().value.flagL;
            // The settings gathered in set are stored back as the shared serial configuration.
            getData().setSerialConfig((SerialSettings)set.value.clone());
            sendStatus(31128);
        }
        return ok;
    }

    /**
     * Acts only on an RTK module or with flagL, and only when flagP differs from value. flagP is
     * then updated, so repeated calls with the same value write nothing. Always returns true.
     */
    public boolean setBeidouEnabled(boolean value) {
        if ((getNovatel().bubbleTask.value.info.isRtkModule() || getData().getSerialConfig().value.flagL) && (getData().getSerialConfig().value.flagP != value)) {
            getData().getSerialConfig().value.flagP = value;
            writeLine("unlockoutall");
            if (value)
                writeLine("assignall beidou auto");
            else
                writeLine("assignall beidou idle");
        }
        return true;
    }

    @Override
    public void onMode(int interval) {
        if (connection!=null&&connection.isOpen()) {
            String cmd="log gprmc ontime "+interval;
            connection.writeLine(cmd);
        }
    }

    @Override
    public void onRate(int interval) {
        if (connection!=null&&connection.isOpen()) {
            String cmd="log gpgsv ontime "+interval;
            connection.writeLine(cmd);
        }
    }


    @Override
    public void updateHeading(ReportMode mode, float dt) {
        writeLine("");
        switch (mode)
        {
            case once:
                writeLine("log gpgsa");
                break;
            case onchanged:
                writeLine("log gpgsa onchanged");
                break;
            case interval:
                writeLine(String.format("log gpgsa ontime %1$s", dt));
                break;
            case cancel:
                writeLine("unlog gpgsa");
                break;
            default:
                break;
        }
        writeLine("saveconfig");
    }


    @Override
    public void onFinished() {
        ggaSentence = null;
        super.onFinished();

        if (pendingMessages[0] != null) {
        }

        // A position solution needs at least 72 body bytes because the last field read is at
        // offset 71. Status and type are ints at 0 and 4, coordinates are doubles and accuracies
        // are floats.
        if (pendingMessages[1] != null && pendingMessages[1].length >= 72) {
            getNovatel().nmeaTask.value.solution.status = SolutionStatus.fromValue(ByteReader.readInt(pendingMessages[1], 0));
            getNovatel().nmeaTask.value.solution.solutionType = SolutionType.fromValue(ByteReader.readInt(pendingMessages[1], 4));
            // Insufficient observations override the reported type with NONE, which lands in the
            // default branch below and sets Quality to 0.
            if (getNovatel().nmeaTask.value.solution.status == SolutionStatus.INSUFFICIENT_OBS)
                getNovatel().nmeaTask.value.solution.solutionType = SolutionType.NONE;
            // Latitude and longitude are converted from degrees to radians, so 45.0 becomes about
            // 0.7854.
            getNovatel().nmeaTask.value.solution.latitude = Math.PI * ByteReader.readDouble(pendingMessages[1], 8) / 180.0;
            getNovatel().nmeaTask.value.solution.longitude = Math.PI * ByteReader.readDouble(pendingMessages[1], 16) / 180.0;
            getNovatel().nmeaTask.value.solution.height = ByteReader.readDouble(pendingMessages[1], 24);
            getNovatel().nmeaTask.value.solution.undulation = ByteReader.readFloat(pendingMessages[1], 32);
            getNovatel().nmeaTask.value.solution.xRms = ByteReader.readFloat(pendingMessages[1], 40);
            getNovatel().nmeaTask.value.solution.yRms = ByteReader.readFloat(pendingMessages[1], 44);
            getNovatel().nmeaTask.value.solution.hRms = ByteReader.readFloat(pendingMessages[1], 48);

            // The station ID is four raw bytes at offsets 52 to 55 read as chars, trimmed, and
            // left-padded with zeros to four characters when not empty. " 12 " becomes "0012", and
            // four spaces stay empty.
            String stationStr = "";
            for (int idx = 0; idx < 4; idx++) {
                stationStr += (char)pendingMessages[1][52 + idx];
            }
            stationStr = stationStr.trim();
            if (stationStr.length() > 0)
                while (stationStr.length() < 4)
                    stationStr = "0" + stationStr;
            getNovatel().nmeaTask.value.solution.stationId = stationStr;

            // The differential age and the value at offset 60 are floats truncated to int; the
            // three satellite counts come from single bytes.
            getNovatel().nmeaTask.value.solution.diffAge = (int)ByteReader.readFloat(pendingMessages[1], 56);
            getNovatel().nmeaTask.value.solution.extraCount = (int)ByteReader.readFloat(pendingMessages[1], 60);
            getNovatel().nmeaTask.value.solution.usedSats = (byte)(pendingMessages[1][64] & 0xff);
            getNovatel().nmeaTask.value.solution.solutionUsedSats = (byte)(pendingMessages[1][65] & 0xff);
            getNovatel().nmeaTask.value.solution.solnL1Svs = (byte)(pendingMessages[1][66] & 0xff);
            getNovatel().nmeaTask.value.solution.flagsA = pendingMessages[1][67];
            // Only bit 0 of byte 69 sets IsVerified, which the NARROW_INT case uses below.
            getData().getPosition().value.IsVerified = ((byte)(pendingMessages[1][69] & 0x01)) == 1;
            getNovatel().nmeaTask.value.solution.flagsB = pendingMessages[1][71];
            sendStatus(31116);
            getData().getPosition().value.B = getNovatel().nmeaTask.value.solution.latitude;
            getData().getPosition().value.L = getNovatel().nmeaTask.value.solution.longitude;
            // H is the height plus the undulation read at offset 32.
            getData().getPosition().value.H = getNovatel().nmeaTask.value.solution.height + getNovatel().nmeaTask.value.solution.undulation;
            getData().getPosition().value.XRms = getNovatel().nmeaTask.value.solution.xRms;
            getData().getPosition().value.YRms = getNovatel().nmeaTask.value.solution.yRms;
            getData().getPosition().value.HRms = getNovatel().nmeaTask.value.solution.hRms;
            getData().getPosition().value.Undulation = getNovatel().nmeaTask.value.solution.undulation;
            getData().getPosition().value.UsedSats = getNovatel().nmeaTask.value.solution.usedSats;
            getData().getPosition().value.SolutionUsedSats = getNovatel().nmeaTask.value.solution.solutionUsedSats;
            getData().getPosition().value.SolnL1SVs = getNovatel().nmeaTask.value.solution.solnL1Svs;
            getData().getPosition().value.DiffAge = getNovatel().nmeaTask.value.solution.diffAge;
            getData().getPosition().value.DiffStationID = getNovatel().nmeaTask.value.solution.stationId;
            // Either of bits 0x30 in the byte at offset 71 marks GLONASS use.
            getData().getPosition().value.UseGlonass = (getNovatel().nmeaTask.value.solution.flagsB & 0x30) != 0;
            // Quality codes by solution type: fixed position or height give 7 with accuracies and
            // diff age zeroed; float, L1 integer and wide-lane integer give 5; narrow-lane integer
            // gives 4; pseudorange differential 2; CDGPS, OmniSTAR and WAAS 9; INS and propagated
            // -1; single 1 with SolnL1SVs zeroed; anything else 0.
            switch (getNovatel().nmeaTask.value.solution.solutionType) {
                case FIXEDPOS:
                    getData().getPosition().value.Quality = 7;
                    getData().getPosition().value.SolnL1SVs = 0;
                    getData().getPosition().value.DiffAge = 0;
                    getData().getPosition().value.XRms = 0;
                    getData().getPosition().value.YRms = 0;
                    getData().getPosition().value.HRms = 0;
                    break;
                case FIXEDHEIGHT:
                    getData().getPosition().value.Quality = 7;
                    getData().getPosition().value.SolnL1SVs = 0;
                    getData().getPosition().value.DiffAge = 0;
                    getData().getPosition().value.XRms = 0;
                    getData().getPosition().value.YRms = 0;
                    getData().getPosition().value.HRms = 0;
                    break;
                case L1_FLOAT:
                case NARROW_FLOAT:
                case IONOFREE_FLOAT:
                case L1_INT:
                case WIDE_INT:
                    getData().getPosition().value.Quality = 5;
                    break;
                case NARROW_INT:
                    // While running, a narrow-lane integer fix gets 4 only when IsVerified is set
                    // and 5 otherwise; when not running it always gets 4.
                    if (getData().running)
                        if (getData().getPosition().value.IsVerified)
                            getData().getPosition().value.Quality = 4;
                        else
                            getData().getPosition().value.Quality = 5;
                    else
                        getData().getPosition().value.Quality = 4;
                    break;
                case PSRDIFF:
                    getData().getPosition().value.Quality = 2;
                    break;
                case CDGPS:
                case OMNISTAR:
                case WAAS:
                    getData().getPosition().value.Quality = 9;
                    break;
                case INS:
                case INS_PSRDIFF:
                case INS_PSRSP:
                case PROPAGATED:
                    getData().getPosition().value.Quality = -1;
                    break;
                case SINGLE:
                    getData().getPosition().value.Quality = 1;
                    getData().getPosition().value.SolnL1SVs = 0;
                    break;
                default:
                    getData().getPosition().value.Quality = 0;
                    break;
            }
            sendStatus(31106);
            sendStatus(31120);
        }

        // The label lets the header check leave this block without leaving onFinished.
        satList:
        if (pendingMessages[2] != null && pendingMessages[2].length >= 8) {
            int satSystem = ByteReader.readInt(pendingMessages[2], 0);
            int generation = ByteReader.readInt(pendingMessages[2], 4);
            // Both header words must be 1. Otherwise only this list is skipped; slots 3 to 6 are
            // still decoded and every slot is cleared below.
            if (satSystem != 1 || generation != 1)
                break satList;
            // Records are 40 bytes from offset 12: PRN short at 0, then elevation, azimuth and two
            // signal values as doubles at 8, 16, 24 and 32. The map and the per-system lists are
            // cleared only once the header check passes.
            int dataIdx = 12;
            getNovatel().speedTask.value.satLists.clearLists();
            getData().getSatellites().value.clear();
            // One SatelliteRecord is reused and converted with toEntry for each list entry, while
            // every record gets a new Satellite.
            SatelliteRecord record = new SatelliteRecord();
            while (dataIdx + 40 <= pendingMessages[2].length) {
                Satellite sat = new Satellite();
                sat.Prn = record.prn = ByteReader.readShort(pendingMessages[2], dataIdx);
                record.elevation = ByteReader.readDouble(pendingMessages[2], dataIdx + 8);
                record.azimuth = ByteReader.readDouble(pendingMessages[2], dataIdx + 16);
                record.snr1 = ByteReader.readDouble(pendingMessages[2], dataIdx + 24);
                record.snr2 = ByteReader.readDouble(pendingMessages[2], dataIdx + 32);
                sat.Elevation = (int)record.elevation;
                sat.Azimuth = (int)record.azimuth;
                // PRN ranges choose the system: 1-32 GPS, 120-138 SBAS, 38-61 GLONASS, 161-197
                // BDS, 201-235 Galileo, and anything else unknown. Galileo and unknown records go
                // only into the satellite map, not into any satLists list.
                if (record.prn >= 1 && record.prn <= 32) {
                    record.system = SatelliteSystem.GPS;
                    sat.Type = EnumSatelliteType.GPS;
                    getNovatel().speedTask.value.satLists.gpsList.add(record.toEntry());
                }
                else if (record.prn >= 120 && record.prn <= 138) {
                    record.system = SatelliteSystem.SBAS;
                    sat.Type = EnumSatelliteType.SBAS;
                    getNovatel().speedTask.value.satLists.sbasList.add(record.toEntry());
                }
                else if (record.prn >= 38 && record.prn <= 61) {
                    record.system = SatelliteSystem.GLONASS;
                    sat.Type = EnumSatelliteType.GLONASS;
                    getNovatel().speedTask.value.satLists.glonassList.add(record.toEntry());
                }
                else if (record.prn >= 161 && record.prn <= 197) {
                    record.system = SatelliteSystem.BD2;
                    sat.Type = EnumSatelliteType.BDS;
                    getNovatel().speedTask.value.satLists.bdsList.add(record.toEntry());
                } else if (record.prn >= 201 && record.prn <= 235) {
                    record.system = SatelliteSystem.GALILEO;
                    sat.Type = EnumSatelliteType.GALILEO;
                }else {
                    record.system = SatelliteSystem.UnKnown;
                    sat.Type = EnumSatelliteType.UNKNOWN;
                }
                // The map is keyed by PRN, so a later record with the same PRN replaces the
                // earlier Satellite.
                getData().getSatellites().value.put(sat.Prn, sat);
                dataIdx += 40;
                // A next record with the same PRN is skipped. With PRN 5 at offsets 12 and 52, the
                // record at 52 is passed over and reading continues at 92.
                if (dataIdx + 2 > pendingMessages[2].length)
                    break;
                if (ByteReader.readShort(pendingMessages[2], dataIdx) == record.prn)
                    dataIdx += 40;
            }
            sendStatus(31109);
            sendStatus(31117);
        }

        // Per-signal records are 40 bytes each from offset 16: PRN short at 0, system in the low
        // three bits of byte 6, a float at 20 and a health code at 32. Two consecutive records
        // with the same adjusted PRN are merged, the second supplying noiseL2 and healthB.
        if (pendingMessages[3] != null) {
            getNovatel().connectTask.value.signals.clear();
            int dataIdx = 16;
            SatelliteSignal signal = new SatelliteSignal();
            while (dataIdx <= pendingMessages[3].length) {
                if (dataIdx + 2 >= pendingMessages[3].length)
                    break;
                signal = new SatelliteSignal();
                signal.prn = ByteReader.readShort(pendingMessages[3], dataIdx);
                // Records with PRN 0 are skipped 40 bytes at a time; if the buffer ends while
                // skipping, the size check below ends the loop.
                while (signal.prn == 0) {
                    dataIdx += 40;
                    if (dataIdx + 2 >= pendingMessages[3].length)
                        break;
                    signal.prn = ByteReader.readShort(pendingMessages[3], dataIdx);
                }

                if (dataIdx + 36 > pendingMessages[3].length)
                    break;
                int system = (pendingMessages[3][dataIdx + 6] & 7);
                signal.snr = ByteReader.readFloat(pendingMessages[3], dataIdx + 20);
                signal.healthA = SatHealthStatus.fromCode((int)ByteReader.readLong(pendingMessages[3], dataIdx + 32));

                // Raw PRNs are shifted by system: GLONASS +27, Galileo +200, BDS +160, QZSS +5,
                // and SBAS 120-138 down by 87 or 183-187 down by 131. A BDS PRN of 7 becomes 167.
                if(system==0)
                    signal.system=SatelliteSystem.GPS;
                else if(system==1) {
                    signal.system = SatelliteSystem.GLONASS;
                    signal.prn += 27;
                }
                else if(system==2) {
                    signal.system = SatelliteSystem.SBAS;
                    if (signal.prn >= 120 && signal.prn <= 138)
                        signal.prn -= 87;
                    else if (signal.prn >= 183 && signal.prn <= 187)
                        signal.prn -= 131;

                }else if(system==3) {
                    signal.system=SatelliteSystem.GALILEO;
                    signal.prn += 200;
                }
                else if(system==4) {
                    signal.system = SatelliteSystem.BD2;
                    signal.prn += 160;
                }
                else if(system==5) {
                    signal.system = SatelliteSystem.QZSS;
                    signal.prn += 5;
                }

                dataIdx += 40;
                if (dataIdx + 36 > pendingMessages[3].length)
                    break;
                // The second record is classified as well, but the system is then reset to the
                // first record's, so only prn2 from this block affects the result.
                SatelliteSystem firstSystem = signal.system;
                int prn2 = ByteReader.readShort(pendingMessages[3], dataIdx);
                system=(pendingMessages[3][dataIdx + 6] & 7);
                if(system==0)
                    signal.system=SatelliteSystem.GPS;
                else if(system==1) {
                    signal.system=SatelliteSystem.GLONASS;
                    prn2 += 27;
                }
                else if(system==2) {
                    signal.system=SatelliteSystem.SBAS;
                    if (prn2 >= 120 && prn2 <= 138)
                        prn2 -= 87;
                    else if (prn2 >= 183 && prn2 <= 187)
                        prn2 -= 131;
                }
                else if(system==3) {
                    signal.system=SatelliteSystem.GALILEO;
                    prn2 += 200;
                }
                else if(system==4) {
                    signal.system=SatelliteSystem.BD2;
                    prn2 += 160;
                }
                else if(system==5) {
                    signal.system=SatelliteSystem.QZSS;
                    prn2 += 5;
                }
                else
                    signal.system=SatelliteSystem.UnKnown;

                signal.system = firstSystem;
                // Only a matching PRN makes the second record part of this signal. Otherwise
                // dataIdx stays on it, and it is read as the first record on the next pass.
                if (prn2 == signal.prn) {
                    signal.noiseL2 = ByteReader.readFloat(pendingMessages[3], dataIdx + 20);
                    signal.healthB = SatHealthStatus.fromCode((int)ByteReader.readLong(pendingMessages[3], dataIdx + 32));
                    dataIdx += 40;
                }

                // A clone is stored so the list entry is independent of the working SatelliteSignal
                // instance.
                getNovatel().connectTask.value.signals.add((SatelliteSignal)signal.clone());
            }
            // Each stored signal whose PRN is already a key in the satellite map sets that
            // satellite's NoiseL2 and type; QZSS and unknown both become UNKNOWN.
            for (SatelliteSignal sig : getNovatel().connectTask.value.signals) {
                if (getData().getSatellites().value.containsKey(sig.prn)) {
                    getData().getSatellites().value.get(sig.prn).NoiseL2 = (int)sig.noiseL2;
                    if(sig.system==SatelliteSystem.GPS)
                        getData().getSatellites().value.get(sig.prn).Type=EnumSatelliteType.GPS;
                    else if(sig.system==SatelliteSystem.GLONASS)
                        getData().getSatellites().value.get(sig.prn).Type=EnumSatelliteType.GLONASS;
                    else if(sig.system==SatelliteSystem.SBAS)
                        getData().getSatellites().value.get(sig.prn).Type=EnumSatelliteType.SBAS;
                    else if(sig.system==SatelliteSystem.GALILEO)
                        getData().getSatellites().value.get(sig.prn).Type=EnumSatelliteType.GALILEO;
                    else if(sig.system==SatelliteSystem.BD2)
                        getData().getSatellites().value.get(sig.prn).Type=EnumSatelliteType.BDS;
                    else if(sig.system==SatelliteSystem.QZSS)
                        getData().getSatellites().value.get(sig.prn).Type=EnumSatelliteType.UNKNOWN;
                    else
                        getData().getSatellites().value.get(sig.prn).Type=EnumSatelliteType.UNKNOWN;
                }
            }
            // Iterating over a copy lets entries be removed from the live map during the loop;
            // satellites with both NoiseL1 and NoiseL2 at 0 are dropped.
            ConcurrentHashMap<Integer, Satellite> diss = new ConcurrentHashMap<Integer, Satellite>(getData().getSatellites().value);
            for (Map.Entry<Integer, Satellite> sv : diss.entrySet()) {
                if (sv.getValue().NoiseL1 == 0 && sv.getValue().NoiseL2 == 0)
                    getData().getSatellites().value.remove(sv.getKey());
            }
            sendStatus(31109);
            sendStatus(31118);
        }

        // Reference station data needs at least 41 bytes, since the last char is read at offset
        // 40. The layout is a flags word at 0 (bit 0 is autoStart), x, y and z doubles at 4, 12
        // and 20, a format code at 32 and five chars at 36 to 40.
        if (pendingMessages[4] != null && pendingMessages[4].length >= 41) {
            int flags = (int)ByteReader.readLong(pendingMessages[4], 0);
            getData().getDataCache().value.autoStart = (flags & 0x01) != 0;
            getData().getDataCache().value.verbose = false;
            getData().getDataCache().value.frameOptions.x = ByteReader.readDouble(pendingMessages[4], 4);
            getData().getDataCache().value.frameOptions.y = ByteReader.readDouble(pendingMessages[4], 12);
            getData().getDataCache().value.frameOptions.z = ByteReader.readDouble(pendingMessages[4], 20);
            // Format codes 1 to 5 map to RTCM23, RTCA, CMR, RTCM30 and NovAtelx; any other code
            // falls back to RTCA.
            switch ((int)ByteReader.readLong(pendingMessages[4], 32)) {
                case 1:
                    getData().getDataCache().value.protocol = CorrectionFormat.RTCM23;
                    break;
                case 2:
                    getData().getDataCache().value.protocol = CorrectionFormat.RTCA;
                    break;
                case 3:
                    getData().getDataCache().value.protocol = CorrectionFormat.CMR;
                    break;
                case 4:
                    getData().getDataCache().value.protocol = CorrectionFormat.RTCM30;
                    break;
                case 5:
                    getData().getDataCache().value.protocol = CorrectionFormat.NovAtelx;
                    break;
                default:
                    getData().getDataCache().value.protocol = CorrectionFormat.RTCA;
                    break;
            }
            for (int idx = 0; idx < 5; idx++) {
                getData().getDataCache().value.header[idx] = (char)pendingMessages[4][36 + idx];
            }
            sendStatus(31124);
        }

        // Tracking records are 24 bytes each from offset 4: a status word at 0 with the system in
        // bits 16-18 and the signal type in bits 21-25, and a one-byte PRN at 17.
        if (pendingMessages[5] != null) {
            getNovatel().connectTask.value.signals.clear();
            // A single SatelliteSignal is reused across records and never reset, so each clone
            // added below also carries noise values set by earlier records.
            SatelliteSignal signal = new SatelliteSignal();
            int dataIdx = 4;
            while (dataIdx <= pendingMessages[5].length) {
                if (dataIdx + 17 >= pendingMessages[5].length)
                    break;

                int trackStat = (int)ByteReader.readLong(pendingMessages[5], dataIdx);
                int system = (trackStat >> 16) & 0x07;
                int signalType = (trackStat >> 21) & 0x1f;

                signal.prn = pendingMessages[5][dataIdx + 17];
                // Zero PRNs are skipped 24 bytes at a time; the check below ends the loop if that
                // runs past the end.
                while (signal.prn == 0) {
                    dataIdx += 24;
                    if (dataIdx + 17 >= pendingMessages[5].length)
                        break;
                    signal.prn = pendingMessages[5][dataIdx + 17];
                }

                if (dataIdx + 22 >= pendingMessages[5].length)
                    break;

               // C/N0 is 20 plus a 6-bit field from bits 21-26 of the word at offset 18, giving 20
               // to 83. A field value of 25 yields 45.
               double cn0 = 20 + ((ByteReader.readLong(pendingMessages[5], dataIdx + 18) >> 21) & 0x3f);
                dataIdx += 24;

                // GPS signal types 5 and 9 set noiseL2; a clone goes into the signal list, and the
                // matching satellite's NoiseL2 is updated.
                if (system == 0)   //GPS
                {
                    if (signalType == 5 || signalType == 9)
                    {
                        signal.noiseL2 = (float) cn0;
                        getNovatel().connectTask.value.signals.add((SatelliteSignal)signal.clone());
                        if (getData().getSatellites().value.containsKey(signal.prn))
                            getData().getSatellites().value.get(signal.prn).NoiseL2 = (int)signal.noiseL2;
                    }
                }
                else if (system == 4)  //BD2
                {
                    // BDS PRNs gain 160, so a raw PRN of 7 is looked up as 167 in the satellite
                    // map. Types 1 or 5 set NoiseL2 and types 2 or 6 set NoiseL3, each value is
                    // logged, and BDS signals are not added to the signal list.
                    signal.prn += 160;
                    if (signalType == 1 || signalType == 5)
                    {
                        signal.noiseL2 = (float) cn0;
                        CommLogger.logMessage("B2..."+cn0);
                        CommLogger.logMessage("prn..."+signal.prn);
                        if (getData().getSatellites().value.containsKey(signal.prn))
                            getData().getSatellites().value.get(signal.prn).NoiseL2 = (int)signal.noiseL2;
                    }
                    if (signalType == 2 || signalType == 6)
                    {
                        signal.noiseL3 = (float) cn0;
                        CommLogger.logMessage("B3..."+cn0);
                        CommLogger.logMessage("prn..."+signal.prn);
                        if (getData().getSatellites().value.containsKey(signal.prn))
                            getData().getSatellites().value.get(signal.prn).NoiseL3 = (int)signal.noiseL3;
                    }
                }
            }
            for (SatelliteSignal sig : getNovatel().connectTask.value.signals) {
            }
            // Pruning here also requires NoiseL3 to be 0, so a satellite with only a
            // third-frequency value survives.
            ConcurrentHashMap<Integer, Satellite> diss = new ConcurrentHashMap<Integer, Satellite>(getData().getSatellites().value);
            for (Map.Entry<Integer, Satellite> sv : diss.entrySet()) {
                if (sv.getValue().NoiseL1 == 0 && sv.getValue().NoiseL2 == 0&&sv.getValue().NoiseL3 == 0)
                    getData().getSatellites().value.remove(sv.getKey());
            }
            sendStatus(31109);
            sendStatus(31118);
        }

        // PDOP and HDOP are floats at offsets 4 and 8, and 12 bytes cover both.
        if (pendingMessages[6] != null && pendingMessages[6].length >= 12) {
            getData().getPosition().value.PDop = ByteReader.readFloat(pendingMessages[6], 4);
            getData().getPosition().value.HDop = ByteReader.readFloat(pendingMessages[6], 8);
            sendStatus(31121);
            sendStatus(31119);
    }

        // Emptying every slot means each frame is decoded at most once; slots that analyze does
        // not refill before the next call are skipped.
        for (int idx = 0; idx < pendingMessages.length; idx++)
            pendingMessages[idx] = null;
    }

    @Override
    public void onPort(int interval) {
        if (connection!=null&&connection.isOpen()) {
            String cmd="log gpgsa ontime "+interval;
            connection.writeLine(cmd);
        }
    }

    @Override
    public void updateTime(ReportMode mode, float dt) {
        writeLine("");
        switch (mode)
        {
            case once:
                writeLine("log gpzda");
                break;
            case onchanged:
                writeLine("log gpzda onchanged");
                break;
            case interval:
                writeLine(String.format("log gpzda ontime %1$s", dt));
                break;
            case cancel:
                writeLine("unlog gpzda");
                break;
            default:
                break;
        }
        writeLine("saveconfig");
    }

    @Override
    public void clearState() {
        writeLine("");
        writeLine("unlogall com1");
        if (flagV) {
            writeLine("log gpgga ontime 1");
        }
    }

    @Override
    public void onBaud(int interval) {
        if (connection!=null&&connection.isOpen()) {
            String cmd="log gpgst ontime "+interval;
            connection.writeLine(cmd);
        }
    }

    @Override
    public int getDeviceCode() {
        writeLine("");
        ValueHolder<Boolean> ok = new ValueHolder<Boolean>(false);
        Matcher m = sendCommand("log ecutoff\r\n", Pattern.compile("<\\s+(\\d+(?:\\.\\d+)?)"), 1, 2000, ok);
        if (ok.value) {
            try {
                int v = (int)parseDouble(m.group(1));
                getNovatel().bubbleTask.value.info.serialType = v;
                return v;
            }
            catch (Exception ex) {
                getNovatel().bubbleTask.value.info.serialType = 0;
                return -1;
            }
        }
        return -1;
    }


    /**
     * Writes one mask value to three cutoff commands without saveconfig; handleMessage saves after
     * its own batch.
     */
    public void setElevationMask(int mask) {
        writeLine("");
        writeLine(String.format("ecutoff %1$s", mask));
        writeLine(String.format("rtkelevmask user %1$s", mask));
        writeLine(String.format("gloecutoff %1$s", mask));
    }

    /**
     * The pattern skips ten comma-separated header fields after #VERSIONA, then captures seven
     * quoted fields and the 8-hex-digit value after '*'. Fields are stored only when a matching
     * reply arrives, and the return value reports that.
     */
    public final boolean queryVersion() {
        writeLine("");
        ValueHolder<Boolean> ok = new ValueHolder<Boolean>(false);
        Matcher m = sendCommand("log versiona\r\n",
                Pattern.compile("#VERSIONA,(?:[^,]*,){10}\"([^,]*)\",\"([^,]*)\",\"([^,]*)\",\"([^,]*)\",\"([^,]*)\",\"([^,]*)\",\"([^,]*)\"\\*([\\da-fA-F]{8})"),
                2, 1000, ok);
        if (ok.value) {
            getNovatel().bubbleTask.value.info.version = m.group(1);
            // flagL is set whenever the first quoted field contains an uppercase C, and it selects
            // the RTK-style branches in handleMessage, setBeidouEnabled and the hardware version
            // below.
            getData().getSerialConfig().value.flagL = m.group(1).indexOf('C') != -1;
            getNovatel().bubbleTask.value.info.model = m.group(2);
            getNovatel().bubbleTask.value.info.firmware = m.group(3);
            if (getNovatel().bubbleTask.value.info.isRtkModule()||getData().getSerialConfig().value.flagL)
                try {
                    // For RTK modules or flagL, a fourth field such as OEM32000XN1 becomes its
                    // digits divided by 10000, minus 2.2, with three decimals: 32000 gives 3.2 -
                    // 2.2, which is "1.000". A non-matching string or any exception keeps the raw
                    // field.
                    Matcher v = Pattern.compile("OEM(\\d+)\\wN\\d+").matcher(m.group(4));
                    if (v.matches()) {
                        double version = ParseUtils.parseInt(v.group(1)) / 10000d - 2.2;
                        getNovatel().bubbleTask.value.info.hwVersion = String.format("%1$.3f", version);
                    }
                    else
                        getNovatel().bubbleTask.value.info.hwVersion = m.group(4);
                }
                catch (Exception ex) {
                    getNovatel().bubbleTask.value.info.hwVersion = m.group(4);
                }
            else
                getNovatel().bubbleTask.value.info.hwVersion = m.group(4);
            getNovatel().bubbleTask.value.info.serialNumber = m.group(5);
            getNovatel().bubbleTask.value.info.buildNumber = m.group(6);
            getNovatel().bubbleTask.value.info.machineId = m.group(7);
        }
        return ok.value;
    }

    public void setZdaInterval(int interval) {
        if (connection!=null&&connection.isOpen()) {
            String cmd="log gpzda ontime "+interval;
            connection.writeLine(cmd);
        }
    }


    /**
     * Reads the com2 settings from the comconfig reply. Group 1 is the baud rate, and groups 2 and
     * 3 are format names looked up in BubbleTask.refNames, with an unknown name falling back to
     * index 3.
     */
    public final boolean queryComConfig() {
        writeLine("");
        ValueHolder<Boolean> ok = new ValueHolder<Boolean>(false);
        Matcher m = sendCommand("log comconfig\r\n", Pattern.compile("COM2 (\\d+) \\w \\d+ \\d+ \\w (?:OFF|ON) (?:OFF|ON) (\\w+) (\\w+) (?:OFF|ON)"), 2, 1000, ok);
        if (ok.value) {
            try {
                int signalIdx = Arrays.asList(BubbleTask.refNames).indexOf(m.group(2));
                int signalIdx2 = Arrays.asList(BubbleTask.refNames).indexOf(m.group(3));
                if (signalIdx == -1)
                    signalIdx = 3;
                if (signalIdx2 == -1)
                    signalIdx2 = 3;
                // A baud value too large for int makes parseInt throw, which the outer catch logs
                // and turns into false.
                getNovatel().bubbleTask.value.info.baudRate = Integer.parseInt(m.group(1));
                try {
                    getNovatel().bubbleTask.value.info.protocol = CorrectionFormat.fromIndex(signalIdx);
                    getNovatel().bubbleTask.value.info.outProtocol = CorrectionFormat.fromIndex(signalIdx2);
                }
                catch (Exception ex) {
                    CommLogger.logErrorWithMessage(ex, "ProtocolNovatel -> LogRefType");
                    getNovatel().bubbleTask.value.info.protocol = CorrectionFormat.CMR;
                    getNovatel().bubbleTask.value.info.outProtocol = CorrectionFormat.CMR;
                }
            }
            catch (Exception ex) {
                CommLogger.logErrorWithMessage(ex, "ProtocolNovatel -> LogRefType");
                return false;
            }
        }
        return ok.value;
    }


    /**
     * Persists settings with a single saveconfig, which is skipped when the connection is missing
     * or closed.
     */
    public void saveConfig() {
        if (connection!=null&&connection.isOpen()) {
            String cmd="saveconfig";
            connection.writeLine(cmd);
        }
    }

    /**
     * Writes directly: an interval of 2 gives "log trackstatb ontime 2".
     */
    public void setTrackStatInterval(int interval) {
        if (connection!=null&&connection.isOpen()) {
            String cmd="log trackstatb ontime "+interval;
            connection.writeLine(cmd);
        }
    }


    /**
     * Writes directly: an interval of 10 gives "log refstationb ontime 10".
     */
    public void setRefStationInterval(int interval) {
        if (connection!=null&&connection.isOpen()) {
            String cmd="log refstationb ontime "+interval;
            connection.writeLine(cmd);
        }
    }
}
