/*
 * Drives a receiver through a binary command protocol. buildCommand frames a four-character
 * command with a two-byte payload length (low byte first), the payload, an XOR checksum and CR LF;
 * sendCommand writes it and waits for a reply frame with the same header and a valid checksum.
 * Read methods copy fields at fixed reply offsets into the ReceiverState and ServerConfig2 of this
 * manager's ReceiverContext, and write methods pack them back. Dispatchers such as readStatus and
 * writeSettingsAll pick a variant from firmware checks, and versionSize, set by the identity
 * reads, selects later reply layouts.
 */
package com.meldara.communication;

import com.meldara.holder.ValueHolder;

import com.meldara.communication.object.CorsNode;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumDiffServerType;
import com.meldara.communication.object.EnumGGAStatus;
import com.meldara.communication.object.EnumRtcmFormat;
import com.meldara.communication.object.EnumWorkMode;
import com.meldara.communication.object.FileInfo;
import com.meldara.communication.object.TrackManagerInfo;
import com.meldara.communication.object.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

class ReceiverManager extends Protocol2<ReceiverContext> {
    /**
     * Static switch shared by every instance. While it is false, sendCommandSync returns true at
     * once without writing or reading, so callers get their freshly allocated, all-zero reply
     * buffers back. In the same state getCorsNodes returns true, while getUserList, sendDiffData
     * and activate return false.
     */
    public static boolean debugEnabled = false;

    /**
     * Set through setStopRequested; the receive loops of sendCommandSync and getCorsNodes test it
     * on every pass and end once it is true.
     */
    private boolean stopRequested = false;

    /**
     * Written only by getCorsNodes: true when a valid $$GB reply frame with byte 6 equal to 1 was
     * received before its loop ended.
     */
    private boolean sourceMode = false;

    /**
     * Receiver id length and layout selector, 7 or 8 (see SettingsVersion). Replies put the id at
     * offset 6, so later fields sit at versionSize + 6 + n. It also picks $$VC over $$SI for the
     * settings frame, $$VC over $$Wr for the id, and the activation code format. readDeviceInfo,
     * readDeviceInfo8, readDeviceIdentity and readConfigVc set it.
     */
    private int versionSize = 7;

    /**
     * Static: readGpsConfig and readGpsConfigTimeout set it when the $$GC payload is longer than
     * 160 bytes, and the $$GC writers read it to choose the 190-byte payload. A read by one
     * manager therefore decides the next write of every manager.
     */
    public static boolean extendedFrame = false;

    /**
     * Each manager starts with its own new ReceiverContext; getDeviceStatus and getSettingsCache
     * return the state held there.
     */
    public ReceiverManager(BaseCommunication channel) {
        super(new ReceiverContext(), channel);
    }

    /**
     * Status read used by readStatus for firmware 5.0: id, then the $$SV mode and version, then
     * the $$SD offsets. The first failing step stops the rest, so the later fields keep their
     * previous values.
     */
    private boolean readFullStatus() {
        // read device id
        if (!readDeviceIdentity2()) {
            return false;
        }

        // read work mode and firmware version
        if (!readVersionAndMode()) {
            return false;
        }

        // read height offset and base distance
        if (!readPositionStatus()) {
            return false;
        }

        return true;
    }

    /**
     * Byte 6 of the $$SV reply packs work mode and data link together, and writeWorkModeCmd uses
     * the same codes in reverse. Code 4 (static) sets only the work mode and keeps the cached link
     * mode; code 6 or any code above 7 changes neither. Firmware is byte 7 in tenths, so 52 gives
     * 5.2. The timeout count is the low nibble of byte 8, so 0x35 gives 5.
     */
    private boolean readVersionAndMode() {
        boolean result = false;
        byte[] cmdBuffer = buildCommand("$$SV", new byte[0]);
        byte[] buffer = new byte[1024];

        if (sendCommand(cmdBuffer, buffer, 1500, 500)) {
            // Work Mode and Data Link
            switch (buffer[6]) {
                case 0: // Base - GPRS
                    getDeviceStatus().setDataLinkMode(EnumDataLinkMode.GPRS);
                    getDeviceStatus().setWorkMode(EnumWorkMode.BaseStation);
                    break;
                case 1: // Base - outer data link
                    getDeviceStatus().setDataLinkMode(EnumDataLinkMode.OuterDataLink);
                    getDeviceStatus().setWorkMode(EnumWorkMode.BaseStation);
                    break;
                case 2: // Rover - UHF
                    getDeviceStatus().setDataLinkMode(EnumDataLinkMode.InnerUHF);
                    getDeviceStatus().setWorkMode(EnumWorkMode.RoverStation);
                    break;
                case 3: // Rover - GPRS
                    getDeviceStatus().setDataLinkMode(EnumDataLinkMode.GPRS);
                    getDeviceStatus().setWorkMode(EnumWorkMode.RoverStation);
                    break;
                case 4: // Static
                    getDeviceStatus().setWorkMode(EnumWorkMode.StaticStation);
                    break;
                case 5: // Rover - outer data link
                    getDeviceStatus().setDataLinkMode(EnumDataLinkMode.OuterDataLink);
                    getDeviceStatus().setWorkMode(EnumWorkMode.RoverStation);
                    break;
                case 7: // Base - UHF
                    getDeviceStatus().setDataLinkMode(EnumDataLinkMode.InnerUHF);
                    getDeviceStatus().setWorkMode(EnumWorkMode.BaseStation);
                    break;
            }

            // Timeout
            getDeviceStatus().setTimeoutCount(buffer[8] & 0x0F);

            getDeviceStatus().setFirmwareVersion((buffer[7] & 0xFF) / 10.0);
            result = true;
        }

        return result;
    }

    /**
     * Used alone by readStatusAlt for firmware 5.0, and as the last step of readFullStatus; bytes
     * 6 and 7 of the $$SD reply become height offset and base distance.
     */
    private boolean readPositionStatus() {
        // Height Offset | Max Distance of Two Base
        boolean result = false;
        byte[] cmdBuffer = buildCommand("$$SD", new byte[0]);
        byte[] buffer = new byte[1024];

        if (sendCommand(cmdBuffer, buffer, 1500, 500)) {
            getDeviceStatus().setHeightOffset((double) buffer[6]);
            getDeviceStatus().setBaseDistance((double) buffer[7]);
            result = true;
        }
        return result;
    }

    private boolean writeAllSettings() {
        // timeout count, then work mode and data link; both are always sent
        boolean flagResult = writeDeviceFlag();
        boolean workModeResult = writeWorkModeCmd();
        // writeDeviceFlag returns true unconditionally, so the combined result depends only on the
        // $$Ws exchange.
        return flagResult && workModeResult;
    }

    /**
     * Sends $$Wf with the timeout count cast to one byte (300 would go out as 44) and does not
     * wait for a reply.
     */
    private boolean writeDeviceFlag() {
        byte[] data = new byte[1];
        data[0] = (byte) getDeviceStatus().getTimeoutCount();

        byte[] command = buildCommand("$$Wf", data);
        writeBytes(command, 0, command.length);

        return true;
    }

    /**
     * Inverse of the byte-6 table in readVersionAndMode. Base uses GPRS 0, outer link 1 and UHF 7;
     * rover uses UHF 2, GPRS 3 and outer link 5; static uses 4. Any other mode and link pair
     * leaves data[0] at 0.
     */
    private boolean writeWorkModeCmd() {
        byte[] data = new byte[1];
        byte[] buffer = new byte[1024];

        switch (getDeviceStatus().getWorkMode()) {
            case BaseStation:
                switch (getDeviceStatus().getDataLinkMode()) {
                    case GPRS:
                        data[0] = 0x00;
                        break;
                    case InnerUHF:
                        data[0] = 0x07;
                        break;
                    case OuterDataLink:
                        data[0] = 0x01;
                        break;
                }
                break;
            case RoverStation:
                switch (getDeviceStatus().getDataLinkMode()) {
                    case InnerUHF:
                        data[0] = 0x02;
                        break;
                    case GPRS:
                        data[0] = 0x03;
                        break;
                    case OuterDataLink:
                        data[0] = 0x05;
                        break;
                }
                break;
            case StaticStation:
                data[0] = 0x04;
                break;
        }

        byte[] cmdBuffer = buildCommand("$$Ws", data);
        return sendCommand(cmdBuffer, buffer, 1500, 500);
    }

    /**
     * Firmware 5.0 has no separate $$GC read or write here. readSettingsAll and
     * writeConnectionSettings reach this method and checkSettingsSecond, and both succeed without
     * I/O.
     */
    private boolean checkSettingsFirst() {
        return true;
    }

    private boolean checkSettingsSecond() {
        return true;
    }

    /**
     * Seven-byte settings frame for receivers matching isRoverMode: work mode, link mode, retry
     * count, timeout count, 0xFF, precision code, 0xFF. When versionSize is 8 it is sent as $$VC,
     * otherwise as $$SI, the same commands the identity reads send with empty payloads.
     */
    private boolean writeSettingsBlock() {
        byte[] data = new byte[7];
        byte[] buffer = new byte[1024];

        data[0] = (byte) getDeviceStatus().getWorkMode().getValue(); // Work Mode
        data[1] = (byte) getDeviceStatus().getDataLinkMode().getValue(); // Data Link Mode

        data[2] = (byte) getDeviceStatus().getRetryCount();
        data[3] = (byte) getDeviceStatus().getTimeoutCount(); // Timeout Count

        data[4] = (byte) 0xFF;

        data[5] = (byte) getDeviceStatus().getPrecision().getCode(); // Measure Accuracy

        data[6] = (byte) 0xFF;

        byte[] command;
        if (versionSize == SettingsVersion.Eight.getValue2()) {
            command = buildCommand("$$VC", data);
            return sendCommand(command, buffer, 4000, 2000);
        } else {
            command = buildCommand("$$SI", data);
            return sendCommand(command, buffer, 4000, 2000);
        }
    }

    /**
     * Reads $$GC into the settings cache. Reply offsets are writeGcCommand's payload offsets plus
     * 6: server type 6, network type 7, user group 8–9, second id part 10, channel 11, IP 12–15,
     * port 16–17, enabled 18, serial 19–34, APN user 35–64, password 65–94, APN 95–124, host mode
     * 125, host name 126–165, password tail 166–195.
     */
    private boolean readGpsConfig() {
        byte[] cmdBuffer = buildCommand("$$GC", new byte[0]);
        byte[] buffer = new byte[1024];

        if (sendCommand(cmdBuffer, buffer, 1500, 500)) {
            // Taken with ByteReader.readInt at offset 4, where the payload length sits; it decides
            // which optional blocks below are present.
            int structSize = ByteReader.readInt(buffer, 4);

            // Server Type
            getSettingsCache().setServerType(CommHub.serverTypeOf(buffer[6] & 0xFF));

            // Network Type
            getSettingsCache().networkType = ServerConfig2.NetworkType.fromCode(buffer[7] & 0xFF);

            // User group
            byte[] bytes = {buffer[9], buffer[8]};
            // The two user-group bytes are swapped into a scratch array before ByteReader.readInt;
            // writeGcCommand sends this value high byte first (idParts[0] >> 8).
            getSettingsCache().idParts[0] = ByteReader.readInt(bytes, 0);
            getSettingsCache().idParts[1] = buffer[10] & 0xFF;

            // Channel
            getSettingsCache().setChannel(buffer[11] & 0xFF);

            // IP Address
            System.arraycopy(buffer, 12, getSettingsCache().ipBytes, 0, 4);

            // Port
            bytes[0] = buffer[17];
            // The port bytes are swapped the same way; writeGcCommand sends the port high byte
            // first.
            bytes[1] = buffer[16];
            getSettingsCache().setPort(ByteReader.readInt(bytes, 0));

            // Enabled
            getSettingsCache().enabled = buffer[18] == 0x01;

            for (int i = 0; i < 16; i++) {
                getSettingsCache().serial[i] = (char) (buffer[19 + i] & 0xFF);
            }

            Arrays.fill(getSettingsCache().apnUser, 0, 30, '\0');
            // The password field goes into a local array first because its last two bytes may be
            // the long-password marker rather than text.
            char[] passcode = new char[30];
            for (int i = 0; i < 30; i++) {
                getSettingsCache().apnUser[i] = (char) (buffer[35 + i] & 0xFF);
                passcode[i] = (char) (buffer[65 + i] & 0xFF);
                getSettingsCache().apn[i] = (char) (buffer[95 + i] & 0xFF);
            }

            // credentials
            if (structSize > 160) {
                // More than 160 payload bytes means the 30-byte password tail at 166 is in the
                // frame. This size test is separate from the marker check below that decides how
                // credentials are built.
                extendedFrame = true;
            } else {
                extendedFrame = false;
            }
            // A NUL at position 28 followed by 0xAA marks a long password. credentials then
            // becomes 58 characters: the first 28 from this field and the last 30 from offsets
            // 166–195. Otherwise all 30 bytes are kept, NUL padding included.
            if (passcode[28] == '\0' && passcode[29] == 0xAA) {
                getSettingsCache().credentials = new char[0x3A];
                System.arraycopy(passcode, 0, getSettingsCache().credentials, 0, 30);
                for (int i = 0; i < 30; i++) {
                    getSettingsCache().credentials[28 + i] = (char) (buffer[166 + i] & 0xFF);
                }
            } else {
                getSettingsCache().credentials = new char[30];
                System.arraycopy(passcode, 0, getSettingsCache().credentials, 0, 30);
            }

            // host mode
            if (structSize > 0x7D) {
                // Host mode and name are read only when the payload size exceeds 125 (0x7D);
                // shorter replies leave the cached values as they were.
                getSettingsCache().hostMode = buffer[0x7D] == 0x01;

                char[] host = new char[40];
                for (int i = 0; i < 40; ++i) {
                    host[i] = (char) (buffer[126 + i] & 0xFF);
                }
                getSettingsCache().setHostName(new String(host));
            }

            return true;
        }
        return false;
    }

    /**
     * XOR of every frame byte from index 2 up to, but not including, the checksum slot, so the two
     * leading header characters never count. For an empty $$SV frame the result is 'S' 0x53 ^ 'V'
     * 0x56 ^ 0 ^ 0 = 0x05. The slot position comes from the frame's own length field.
     */
    private static byte calcChecksum(byte[] data) {
        byte checksum = 0;
        int stopPos = getRawFrameLength(data, 0) - 1;
        if ((stopPos - 1) >= 0 && (stopPos - 1) <= data.length) {
            for (int i = 2; i < stopPos; ++i) {
                checksum ^= data[i];
            }
        }
        return checksum;
    }

    /**
     * Whole frame size without the trailing CR LF: payload length (low byte at index+4) plus 4
     * header, 2 length and 1 checksum byte. Length bytes 0x10 0x00 give 16 + 7 = 23, so len - 1 is
     * the checksum index.
     */
    private static int getFrameLength(ArrayList<Byte> buffer, int index) {
        int length = (buffer.get(index + 4) & 0xFF) + ((buffer.get(index + 5) & 0xFF) * 256) + 7;
        return length;
    }

    /**
     * Same count on a plain array; setChecksum and calcChecksum use it on frames whose CR LF may
     * not be written yet.
     */
    private static int getRawFrameLength(byte[] buffer, int index) {
        int length = (buffer[index + 4] & 0xFF) + ((buffer[index + 5] & 0xFF) * 256) + 7;
        return length;
    }

    /**
     * Replaces the ServerConfig2 in the ReceiverContext, so getSettingsCache returns the new
     * object from then on.
     */
    private void applySettings(ServerConfig2 config) {
        getData().setServerConfig(config);
    }

    /**
     * The frame is data.length + 9 bytes, which assumes a four-character command. It holds the
     * header at 0–3, the length low byte at 4 and high byte at 5, the payload from 6, the checksum
     * at data.length + 6, then CR LF. (byte)(data.length - 256) keeps the low eight bits of
     * data.length: 7 gives 7, and 1024 gives 0 with high byte 4.
     */
    public static byte[] buildCommand(String command, byte[] data) {
        byte[] buffer = new byte[data.length + 2 + 7];

        byte[] bytes = null;
        try {
            bytes = command.getBytes("US-ASCII");
        } catch (Exception ex) {
            CommLogger.logErrorWithMessage(ex, "ProtocolZhdGps -> constructCommand");
        }

        System.arraycopy(bytes, 0, buffer, 0, bytes.length);

        if (data.length > 0) {
            buffer[bytes.length] = (byte) (data.length - 256);
            buffer[bytes.length + 1] = (byte) (data.length / 256);
            System.arraycopy(data, 0, buffer, bytes.length + 2, data.length);
        } else {
            buffer[bytes.length] = buffer[bytes.length + 1] = 0;
        }

        // Must run after header, length and payload are in place, because setChecksum reads the
        // length field to find its slot and XORs the bytes before it.
        setChecksum(buffer);

        buffer[data.length + 7] = '\r';
        buffer[data.length + 7 + 1] = '\n';

        return buffer;
    }

    /**
     * Packs the settings cache into a $$GC payload whose offsets are readGpsConfig's reply offsets
     * minus 6. The size depends on module status. When the state is locked (readModuleStatus sets
     * this) and the mask has the GS_COMMAND bit, the payload is 190 bytes with extendedFrame or
     * 160 without. Otherwise it is 119 bytes, which leaves out host mode and name. In the 160-byte
     * case, cached credentials of 30 or more characters make it return false without sending.
     */
    private boolean writeGcCommand() {
        boolean result = false;

        ServerConfig2 config = getSettingsCache();

        byte[] data;
        int structSize = 0;

        if (getDeviceStatus().isLocked() && (getDeviceStatus().getStatusFlags().mask & StatusFlags.Mask.GS_COMMAND.getValue()) == StatusFlags.Mask.GS_COMMAND.getValue()) {
            if (extendedFrame) {
                data = new byte[190];
                structSize = 1;
            } else {
                if (getSettingsCache().credentials.length >= 30) {
                    return result;
                }
                data = new byte[160];
                structSize = 1;
            }
        } else {
            data = new byte[119];
        }

        // server type
        data[0] = (byte) CommHub.serverTypeCode(config.getServerType());

        data[1] = (byte) config.networkType.getCode();

        // User group goes out high byte first (0x1234 gives 0x12, 0x34), and the second id part is
        // a single byte.
        data[2] = (byte) (config.idParts[0] >> 8);
        data[3] = (byte) (config.idParts[0]);
        data[4] = (byte) (config.idParts[1]);

        data[5] = (byte) config.getChannel();

        // IP
        System.arraycopy(config.ipBytes, 0, data, 6, 4);

        // Port
        data[10] = (byte) ((short) config.getPort() >> 8);
        // Port is written high byte then low. For 40000 (0x9C40) the short cast gives -25536, the
        // shift -100, and the byte cast 0x9C, so the high byte is unchanged by the cast. Byte 11
        // is 0x40.
        data[11] = (byte) (config.getPort());

        // Enabled
        data[12] = (byte) (config.enabled ? 0x01 : 0x00);

        for (int i = 0; i < 16; i++) {
            data[13 + i] = (byte) getSettingsCache().serial[i];
        }

        for (int i = 0; i < 30; i++) {
            data[29 + i] = (byte) getSettingsCache().apnUser[i];
            data[89 + i] = (byte) getSettingsCache().apn[i];
        }

        // Password bytes 59–87 hold at most 29 characters, followed by a 0 at 88; the extended
        // branch below reuses 87 and 88 as the marker.
        for (int i = 0; i < 29; i++) {
            data[59 + i] = (byte) getSettingsCache().credentials[i];
        }
        data[88] = 0x00;

        // Host mode at 119 and a 40-character host name at 120–159 are written only in the 160-
        // and 190-byte payloads.
        if (getDeviceStatus().isLocked() && (getDeviceStatus().getStatusFlags().mask & StatusFlags.Mask.GS_COMMAND.getValue()) == StatusFlags.Mask.GS_COMMAND.getValue()) {
            data[119] = (byte) (!getSettingsCache().hostMode ? 0x00 : 0x01);

            for (int i = 0; i < 40; ++i) {
                data[120 + i] = (byte) getSettingsCache().hostName[i];
            }
        }

        // With long credentials, bytes 87–88 become the NUL plus 0xAA marker that readGpsConfig
        // tests, and characters from index 28 on go to 160–189. Byte 189 is then zeroed, so at
        // most 29 tail characters survive.
        if (getSettingsCache().credentials.length >= 30 && structSize == 0x01) {
            data[87] = 0x00;
            data[88] = (byte) 0xAA;

            for (int i = 0; i < 30; i++) {
                data[160 + i] = (byte) getSettingsCache().credentials[28 + i];
            }
            data[189] = 0;
        }

        byte[] cmdBuffer = buildCommand("$$GC", data);
        byte[] sbuf = new byte[1024];

        result = sendCommand(cmdBuffer, sbuf, 4000, 3000);

        return result;
    }

    /**
     * Same seven-byte layout as writeSettingsBlock, except that byte 4 carries the modem signal
     * level; timeouts are longer, 5 s overall and 3 s per read. writeSettingsAll uses it for
     * receivers matching isBaseMode, isIrtkDevice or isNetworkMode.
     */
    private boolean writeSettingsFrame() {
        byte[] data = new byte[7];
        data[0] = (byte) getDeviceStatus().getWorkMode().getValue(); // Work Mode
        data[1] = (byte) getDeviceStatus().getDataLinkMode().getValue(); // Data Link Mode
        data[2] = (byte) getDeviceStatus().getRetryCount();
        data[3] = (byte) getDeviceStatus().getTimeoutCount(); // Timeout Count
        data[4] = (byte) getDeviceStatus().getModemStatus().signalLevel.getValue(); // Modem SignalLevel
        data[5] = (byte) getDeviceStatus().getPrecision().getCode(); // Measure Accuracy

        data[6] = (byte) 0xFF;

        byte[] buffer = new byte[1024];

        byte[] cmdBuffer;
        if (versionSize == SettingsVersion.Eight.getValue2()) {
            cmdBuffer = buildCommand("$$VC", data);
            return sendCommand(cmdBuffer, buffer, 5000, 3000);
        } else {
            cmdBuffer = buildCommand("$$SI", data);
            return sendCommand(cmdBuffer, buffer, 5000, 3000);
        }
    }

    /**
     * Writes the checksum at frame length - 1 and returns the frame length. When frame length - 1
     * exceeds the array length it writes nothing and returns 0. buildCommand ignores the return
     * value.
     */
    private static int setChecksum(byte[] data) {
        int stopPos = getRawFrameLength(data, 0);
        if ((stopPos - 1) >= 0 && (stopPos - 1) <= data.length) {
            data[stopPos - 1] = calcChecksum(data);
        } else {
            stopPos = 0;
        }
        return stopPos;
    }

    /**
     * Same parse as readGpsConfig, with 4 s overall and 2 s per read instead of 1.5 s and 0.5 s;
     * readSettingsAll uses it for receivers matching isBaseMode or isIrtkDevice.
     */
    private boolean readGpsConfigTimeout() {
        byte[] cmdBuffer = buildCommand("$$GC", new byte[0]);
        byte[] buffer = new byte[1024];

        if (sendCommand(cmdBuffer, buffer, 4000, 2000)) {
            int structSize = ByteReader.readInt(buffer, 4);

            // Server Type
            getSettingsCache().setServerType(CommHub.serverTypeOf(buffer[6] & 0xFF));

            // Network Type
            getSettingsCache().networkType = ServerConfig2.NetworkType.fromCode(buffer[7] & 0xFF);

            // User group
            byte[] bytes = {buffer[9], buffer[8]};
            getSettingsCache().idParts[0] = ByteReader.readInt(bytes, 0);
            getSettingsCache().idParts[1] = buffer[10] & 0xFF;

            // Channel
            getSettingsCache().setChannel(buffer[11] & 0xFF);

            // IP Address
            System.arraycopy(buffer, 12, getSettingsCache().ipBytes, 0, 4);

            // Port
            bytes[0] = buffer[17];
            bytes[1] = buffer[16];
            getSettingsCache().setPort(ByteReader.readInt(bytes, 0));

            // Enabled
            getSettingsCache().enabled = buffer[18] == 0x01;

            for (int i = 0; i < 16; i++) {
                getSettingsCache().serial[i] = (char) (buffer[19 + i] & 0xFF);
            }

            Arrays.fill(getSettingsCache().apnUser, 0, 30, '\0');
            char[] passcode = new char[30];
            for (int i = 0; i < 30; i++) {
                getSettingsCache().apnUser[i] = (char) (buffer[35 + i] & 0xFF);
                passcode[i] = (char) (buffer[65 + i] & 0xFF);
                getSettingsCache().apn[i] = (char) (buffer[95 + i] & 0xFF);
            }

            // credentials
            if (structSize > 160) {
                extendedFrame = true;
            } else {
                extendedFrame = false;
            }
            if (passcode[28] == '\0' && passcode[29] == 0xAA) {
                getSettingsCache().credentials = new char[0x3A];
                System.arraycopy(passcode, 0, getSettingsCache().credentials, 0, 30);
                for (int i = 0; i < 30; i++) {
                    getSettingsCache().credentials[28 + i] = (char) (buffer[166 + i] & 0xFF);
                }
            } else {
                getSettingsCache().credentials = new char[30];
                System.arraycopy(passcode, 0, getSettingsCache().credentials, 0, 30);
            }

            // host mode
            if (structSize > 0x7D) {
                getSettingsCache().hostMode = buffer[0x7D] == 0x01;

                char[] host = new char[40];
                for (int i = 0; i < 40; ++i) {
                    host[i] = (char) (buffer[126 + i] & 0xFF);
                }
                getSettingsCache().setHostName(new String(host));
            }

            return true;
        }
        return false;
    }

    /**
     * Builds the same payload as writeGcCommand. Its tail loop copies 29 characters where
     * writeGcCommand copies 30, but both zero byte 189 afterwards, so the frames match. Only the
     * timeouts differ (5 s and 3 s); writeConnectionSettings uses it for isBaseMode or
     * isIrtkDevice receivers.
     */
    private boolean writeGcCommandLong() {
        boolean result = false;

        ServerConfig2 config = getSettingsCache();

        byte[] data;
        int structSize = 0;

        if (getDeviceStatus().isLocked() && (getDeviceStatus().getStatusFlags().mask & StatusFlags.Mask.GS_COMMAND.getValue()) == StatusFlags.Mask.GS_COMMAND.getValue()) {
            if (extendedFrame) {
                data = new byte[190];
                structSize = 1;
            } else {
                if (getSettingsCache().credentials.length >= 30) {
                    return result;
                }
                data = new byte[160];
                structSize = 1;
            }
        } else {
            data = new byte[119];
        }

        // server type
        data[0] = (byte) CommHub.serverTypeCode(config.getServerType());

        data[1] = (byte) config.networkType.getCode();

        data[2] = (byte) (config.idParts[0] >> 8);
        data[3] = (byte) (config.idParts[0]);
        data[4] = (byte) (config.idParts[1]);

        data[5] = (byte) config.getChannel();

        // IP
        System.arraycopy(config.ipBytes, 0, data, 6, 4);

        // Port
        data[10] = (byte) ((short) config.getPort() >> 8);
        data[11] = (byte) (config.getPort());

        // Enabled
        data[12] = (byte) (config.enabled ? 0x01 : 0x00);

        for (int i = 0; i < 16; i++) {
            data[13 + i] = (byte) getSettingsCache().serial[i];
        }

        for (int i = 0; i < 30; i++) {
            data[29 + i] = (byte) getSettingsCache().apnUser[i];
            data[89 + i] = (byte) getSettingsCache().apn[i];
        }

        for (int i = 0; i < 29; i++) {
            data[59 + i] = (byte) getSettingsCache().credentials[i];
        }
        data[88] = 0x00;

        if (getDeviceStatus().isLocked() && (getDeviceStatus().getStatusFlags().mask & StatusFlags.Mask.GS_COMMAND.getValue()) == StatusFlags.Mask.GS_COMMAND.getValue()) {
            data[119] = (byte) (!getSettingsCache().hostMode ? 0x00 : 0x01);

            for (int i = 0; i < 40; ++i) {
                data[120 + i] = (byte) getSettingsCache().hostName[i];
            }
        }

        if (getSettingsCache().credentials.length >= 30 && structSize == 0x01) {
            data[87] = 0x00;
            data[88] = (byte) 0xAA;

            for (int i = 0; i < 29; i++) {
                data[160 + i] = (byte) getSettingsCache().credentials[28 + i];
            }
            data[189] = 0;
        }

        byte[] cmdBuffer = buildCommand("$$GC", data);
        byte[] sbuf = new byte[1024];

        result = sendCommand(cmdBuffer, sbuf, 5000, 3000);

        return result;
    }

    private void setSourceMode(boolean sourceMode) {
        this.sourceMode = sourceMode;
    }

    /**
     * Identity read for receivers matching isRoverMode. If byte 6 of the $$SI reply is 0, the
     * receiver uses the 8-character layout: versionSize becomes 8 and a second $$VC query supplies
     * the fields. Otherwise the $$SI reply itself holds the 7-character layout. With nullLinkMode
     * true the link mode is also taken from the reply; readStatusAlt passes false so the cached
     * one stays.
     */
    private boolean readDeviceInfo(boolean nullLinkMode) {
        boolean result = false;
        byte[] buffer = new byte[1024];
        byte[] command = buildCommand("$$SI", new byte[0]);
        if (sendCommand(command, buffer, 1500, 500)) {
            if (buffer[6] == 0x00) {
                versionSize = SettingsVersion.Eight.getValue2();

                command = buildCommand("$$VC", new byte[0]);
                if (sendCommand(command, buffer, 4000, 2000)) {
                    getDeviceStatus().setReceiverId("");
                    // The id is versionSize characters from offset 6 (6–13 here), so every later
                    // field sits at versionSize + 6 + n; firmware, for example, is at 8 + 6 + 6 =
                    // 20, in tenths.
                    for (int i = 6; i < versionSize + 6; ++i) {
                        getDeviceStatus().setReceiverId(getDeviceStatus().getReceiverId() + (char) (buffer[i] & 0xFF));
                    }
                    getDeviceStatus().setProtocolVersion((buffer[versionSize + 6 + 5] & 0xFF) / 10.0);
                    getDeviceStatus().setFirmwareVersion((buffer[versionSize + 6 + 6] & 0xFF) / 10.0);
                    getDeviceStatus().setSatelliteCount(buffer[versionSize + 6 + 8] & 0xFF);
                    getDeviceStatus().setReceiverBrand(ReceiverType.fromValue(buffer[versionSize + 6 + 9] & 0xFF));
                    getDeviceStatus().setWorkMode(EnumWorkMode.forValue(buffer[versionSize + 6 + 15] & 0xFF));
                    if (nullLinkMode) {
                        getDeviceStatus().setDataLinkMode(EnumDataLinkMode.forValue(buffer[versionSize + 6 + 16] & 0xFF));
                    }
                    getDeviceStatus().setRetryCount(buffer[versionSize + 6 + 17] & 0xFF);
                    getDeviceStatus().setTimeoutCount(buffer[versionSize + 6 + 18] & 0xFF);
                    getDeviceStatus().setHeightOffset((double) (buffer[versionSize + 6 + 19] & 0xFF));
                    getDeviceStatus().setBaseDistance((double) (buffer[versionSize + 6 + 20] & 0xFF));
                    getDeviceStatus().setAntennaHeight((double) (buffer[versionSize + 6 + 21] & 0xFF));
                    // Precision is read only when the payload length field is at least versionSize
                    // + 6 + 29, i.e. 43. Only the values 1 and 2 go to Priority.fromCode; anything
                    // else sets HIGH.
                    if (!(((buffer[4] & 0xFF) + (buffer[5] & 0xFF) * 256) < versionSize + 6 + 29)) {
                        if (!((buffer[versionSize + 6 + 34] == 1) || (buffer[versionSize + 6 + 34] == 2))) {
                            getDeviceStatus().setPrecision(Priority.HIGH);
                        } else {
                            getDeviceStatus().setPrecision(Priority.fromCode(buffer[versionSize + 6 + 34] & 0xFF));
                        }
                    }
                    result = true;
                }
            } else {
                // Seven-character layout: id 6–12, protocol 13, firmware 14, brand 15, mode 16,
                // link 17, retry 18, timeout 19, height 20, base distance 21, antenna 22.
                // Precision at byte 35 needs a payload of at least 30 bytes.
                versionSize = SettingsVersion.Seven.getValue2();
                getDeviceStatus().setReceiverId("");
                for (int i = 6; i < versionSize + 6; ++i) {
                    getDeviceStatus().setReceiverId(getDeviceStatus().getReceiverId() + (char) (buffer[i] & 0xFF));
                }
                getDeviceStatus().setProtocolVersion((buffer[versionSize + 6] & 0xFF) / 10.0);
                getDeviceStatus().setFirmwareVersion((buffer[versionSize + 6 + 1] & 0xFF) / 10.0);

                getDeviceStatus().setReceiverBrand(ReceiverType.fromValue(buffer[versionSize + 6 + 2] & 0xFF));
                getDeviceStatus().setWorkMode(EnumWorkMode.forValue(buffer[versionSize + 6 + 3] & 0xFF));
                if (nullLinkMode) {
                    getDeviceStatus().setDataLinkMode(EnumDataLinkMode.forValue(buffer[versionSize + 6 + 4] & 0xFF));
                }
                getDeviceStatus().setRetryCount(buffer[versionSize + 6 + 5] & 0xFF);
                getDeviceStatus().setTimeoutCount(buffer[versionSize + 6 + 6] & 0xFF);
                getDeviceStatus().setHeightOffset((double) (buffer[versionSize + 6 + 7] & 0xFF));
                getDeviceStatus().setBaseDistance((double) (buffer[versionSize + 6 + 8] & 0xFF));
                getDeviceStatus().setAntennaHeight((double) (buffer[versionSize + 6 + 9] & 0xFF));
                if (!(((buffer[4] & 0xFF) + (buffer[5] & 0xFF) * 256) < 30)) {
                    if (!((buffer[35] == 1) || (buffer[35] == 2))) {
                        getDeviceStatus().setPrecision(Priority.HIGH);
                    } else {
                        getDeviceStatus().setPrecision(Priority.fromCode(buffer[35]));
                    }
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Always uses the 8-character $$VC layout, with fields at 14 + n: protocol +5, firmware +6,
     * language +7, satellites +8, brand +9, mode +15, link +16, retry +17, timeout +18, height
     * +19, base distance +20, antenna +21. These are followed by the modem block +22 to +33,
     * precision +34 and option bits +36 to +38. readStatus and readStatusAlt reach it when
     * isNetworkMode is the first check that matches.
     */
    private boolean readDeviceInfo8(boolean nullLinkMode) {
        versionSize = SettingsVersion.Eight.getValue2();

        byte[] buffer = new byte[1024];
        byte[] command = buildCommand("$$VC", new byte[0]);
        boolean result = false;
        if (sendCommand(command, buffer, 4000, 2000)) {
            getDeviceStatus().setReceiverId("");
            for (int i = 6; i < versionSize + 6; ++i) {
                getDeviceStatus().setReceiverId(getDeviceStatus().getReceiverId() + (char) (buffer[i] & 0xFF));
            }
            getDeviceStatus().setProtocolVersion((buffer[versionSize + 6 + 5] & 0xFF) / 10.0);
            getDeviceStatus().setFirmwareVersion((buffer[versionSize + 6 + 6] & 0xFF) / 10.0);

            byte language = buffer[versionSize + 6 + 7];
            // Language code 0 is English, 1 Chinese and any other value Other; the same mapping
            // appears in readDeviceIdentity and readConfigVc.
            if (language == 0) {
                getDeviceStatus().setLanguage(Language2.English);
            } else if (language == 1) {
                getDeviceStatus().setLanguage(Language2.Chinese);
            } else {
                getDeviceStatus().setLanguage(Language2.Other);
            }

            getDeviceStatus().setSatelliteCount(buffer[versionSize + 6 + 8] & 0xFF);
            getDeviceStatus().setReceiverBrand(ReceiverType.fromValue(buffer[versionSize + 6 + 9] & 0xFF));
            getDeviceStatus().setWorkMode(EnumWorkMode.forValue(buffer[versionSize + 6 + 15] & 0xFF));
            if (nullLinkMode) {
                getDeviceStatus().setDataLinkMode(EnumDataLinkMode.forValue(buffer[versionSize + 6 + 16] & 0xFF));
            }
            getDeviceStatus().setRetryCount(buffer[versionSize + 6 + 17] & 0xFF);
            getDeviceStatus().setTimeoutCount(buffer[versionSize + 6 + 18] & 0xFF);
            getDeviceStatus().setHeightOffset((double) (buffer[versionSize + 6 + 19] & 0xFF));
            getDeviceStatus().setBaseDistance((double) (buffer[versionSize + 6 + 20] & 0xFF));
            getDeviceStatus().setAntennaHeight((double) (buffer[versionSize + 6 + 21] & 0xFF));

            getDeviceStatus().getModemStatus().healthStatus = ModemStatus.HealthStatus.fromCode(buffer[versionSize + 6 + 33] & 0xFF);
            if (!((buffer[versionSize + 6 + 34] == 1) || (buffer[versionSize + 6 + 34] == 2))) {
                getDeviceStatus().setPrecision(Priority.HIGH);
            } else {
                getDeviceStatus().setPrecision(Priority.fromCode(buffer[versionSize + 6 + 34] & 0xFF));
            }

            // Modem model, speed, elevation, link type and signal are read only when the health
            // status is not None; otherwise the modem status is reset. The model is 7 characters
            // at +22 to +28, and speed and elevation are in tenths.
            if (getDeviceStatus().getModemStatus().healthStatus != ModemStatus.HealthStatus.None) {
                getDeviceStatus().getModemStatus().model = "";
                for (int i = versionSize + 6 + 22; i < versionSize + 6 + 29; ++i) {
                    getDeviceStatus().getModemStatus().model += (char) (buffer[i] & 0xFF);
                }
                getDeviceStatus().getModemStatus().speed = (double) (buffer[versionSize + 6 + 29] & 0xFF) / 10.0;
                getDeviceStatus().getModemStatus().elevation = (double) (buffer[versionSize + 6 + 30] & 0xFF) / 10;
                getDeviceStatus().getModemStatus().linkType = ModemStatus.TransmitType.fromCode((buffer[versionSize + 6 + 31] & 0xFF));
                getDeviceStatus().getModemStatus().signalLevel = ModemStatus.SignalLevel.fromCode((buffer[versionSize + 6 + 32] & 0xFF));
            } else {
                getDeviceStatus().getModemStatus().reset();
            }

            // Options are reset, then every flag is set from three bytes: +38 bits 4–7 for
            // constellations, +37 bits 0–7, +36 bits 0–4. Record and notify are enabled when their
            // bits are clear, so +36 = 0x08 disables recording but keeps notifications.
            getDeviceStatus().getReceiverOptions().reset();

            int info1 = versionSize + 6 + 38;
            int info2 = versionSize + 6 + 37;
            int info3 = versionSize + 6 + 36;

            getDeviceStatus().getReceiverOptions().useSbas = ((buffer[info1] >> 4) & 1) == 1;
            getDeviceStatus().getReceiverOptions().useGlonass = ((buffer[info1] >> 5) & 1) == 1;
            getDeviceStatus().getReceiverOptions().useGalileo = ((buffer[info1] >> 6) & 1) == 1;
            getDeviceStatus().getReceiverOptions().useBeidou = ((buffer[info1] >> 7) & 1) == 1;

            getDeviceStatus().getReceiverOptions().useQzss = (buffer[info2] & 1) == 1;
            getDeviceStatus().getReceiverOptions().useNmea = ((buffer[info2] >> 1) & 1) == 1;
            getDeviceStatus().getReceiverOptions().usePps = ((buffer[info2] >> 2) & 1) == 1;
            getDeviceStatus().getReceiverOptions().useAltitude = ((buffer[info2] >> 3) & 1) == 1;
            getDeviceStatus().getReceiverOptions().useDgps = ((buffer[info2] >> 4) & 1) == 1;
            getDeviceStatus().getReceiverOptions().useAntenna = ((buffer[info2] >> 5) & 1) == 1;
            getDeviceStatus().getReceiverOptions().useRaw = ((buffer[info2] >> 6) & 1) == 1;
            getDeviceStatus().getReceiverOptions().useLog = ((buffer[info2] >> 7) & 1) == 1;

            getDeviceStatus().getReceiverOptions().useRtk = (buffer[info3] & 1) == 1;
            getDeviceStatus().getReceiverOptions().useTrack = ((buffer[info3] >> 1) & 1) == 1;
            getDeviceStatus().getReceiverOptions().useSmooth = ((buffer[info3] >> 2) & 1) == 1;
            getDeviceStatus().getReceiverOptions().enableRecord = ((buffer[info3] >> 3) & 1) == 0;
            getDeviceStatus().getReceiverOptions().enableNotify = ((buffer[info3] >> 4) & 1) == 0;

            // The model code comes from the same byte as the satellite count, +8.
            getDeviceStatus().getReceiverOptions().model = ReceiverOptions.ReceiverModel.fromCode(buffer[versionSize + 6 + 8] & 0xFF);

            result = true;
        }
        return result;
    }

    /**
     * Identity read for receivers matching isBaseMode or isIrtkDevice. It uses the same $$SI test
     * and 8/7 split as readDeviceInfo, with 4 s/2 s timeouts. The 8-character branch reads the
     * fields of readDeviceInfo8, with info1 at +5, and reads option bits only for v8-or-later
     * receivers.
     */
    private boolean readDeviceIdentity(boolean nullLinkMode) {
        boolean result = false;

        byte[] command = buildCommand("$$SI", new byte[0]);
        byte[] buffer = new byte[1024];
        if (sendCommand(command, buffer, 4000, 2000)) {
            if (buffer[6] == 0x00) {
                versionSize = SettingsVersion.Eight.getValue2();

                command = buildCommand("$$VC", new byte[0]);
                if (sendCommand(command, buffer, 4000, 2000)) {
                    getDeviceStatus().setReceiverId("");
                    for (int i = 6; i < versionSize + 6; ++i) {
                        getDeviceStatus().setReceiverId(getDeviceStatus().getReceiverId() + (char) (buffer[i] & 0xFF));
                    }

                    int info1 = versionSize + 6 + 5;
                    getDeviceStatus().setProtocolVersion((buffer[info1] & 0xFF) / 10.0);
                    getDeviceStatus().setFirmwareVersion((buffer[info1 + 1] & 0xFF) / 10.0);

                    int temp = buffer[info1 + 2];
                    if (temp == 0) {
                        getDeviceStatus().setLanguage(Language2.English);
                    } else if (temp == 1) {
                        getDeviceStatus().setLanguage(Language2.Chinese);
                    } else {
                        getDeviceStatus().setLanguage(Language2.Other);
                    }

                    getDeviceStatus().setSatelliteCount(buffer[info1 + 3] & 0xFF);

                    getDeviceStatus().setReceiverBrand(ReceiverType.fromValue(buffer[info1 + 4] & 0xFF));

                    getDeviceStatus().setWorkMode(EnumWorkMode.forValue(buffer[info1 + 10] & 0xFF));
                    if (nullLinkMode) {
                        getDeviceStatus().setDataLinkMode(EnumDataLinkMode.forValue(buffer[info1 + 11] & 0xFF));
                    }
                    getDeviceStatus().setRetryCount(buffer[info1 + 12] & 0xFF);
                    getDeviceStatus().setTimeoutCount(buffer[info1 + 13] & 0xFF);
                    getDeviceStatus().setHeightOffset((double) (buffer[info1 + 14] & 0xFF));
                    getDeviceStatus().setBaseDistance((double) (buffer[info1 + 15] & 0xFF));
                    getDeviceStatus().setAntennaHeight((double) (buffer[info1 + 16] & 0xFF));

                    getDeviceStatus().getModemStatus().healthStatus = ModemStatus.HealthStatus.fromCode(buffer[info1 + 28] & 0xFF);
                    if (!((buffer[info1 + 29] == 1) || (buffer[info1 + 29] == 2))) {
                        getDeviceStatus().setPrecision(Priority.HIGH);
                    } else {
                        getDeviceStatus().setPrecision(Priority.fromCode(buffer[info1 + 29] & 0xFF));
                    }

                    if (getDeviceStatus().getModemStatus().healthStatus != ModemStatus.HealthStatus.None) {
                        getDeviceStatus().getModemStatus().model = "";
                        for (int i = info1 + 17; i < info1 + 24; ++i) {
                            getDeviceStatus().getModemStatus().model += (char) (buffer[i] & 0xFF);
                        }
                        getDeviceStatus().getModemStatus().speed = (double) (buffer[info1 + 24] & 0xFF) / 10.0;
                        getDeviceStatus().getModemStatus().elevation = (double) (buffer[info1 + 25] & 0xFF) / 10;
                        getDeviceStatus().getModemStatus().linkType = ModemStatus.TransmitType.fromCode((buffer[info1 + 26] & 0xFF));
                        getDeviceStatus().getModemStatus().signalLevel = ModemStatus.SignalLevel.fromCode((buffer[info1 + 27] & 0xFF));
                    } else {
                        getDeviceStatus().getModemStatus().reset();
                    }

                    // The option bytes match readDeviceInfo8: info4 is +38, info3 +37, info2 +36.
                    // Without raw-data support, only the constellation bits and the low info3 bits
                    // come from the reply; the rest are derived from firmware checks.
                    if (isIrtkDevice()) {
                        int info2 = info1 + 31;
                        int info3 = info1 + 32;
                        int info4 = info1 + 33;

                        getDeviceStatus().getReceiverOptions().useSbas = ((buffer[info4] >> 4) & 1) == 1;
                        getDeviceStatus().getReceiverOptions().useGlonass = ((buffer[info4] >> 5) & 1) == 1;
                        getDeviceStatus().getReceiverOptions().useGalileo = ((buffer[info4] >> 6) & 1) == 1;
                        getDeviceStatus().getReceiverOptions().useBeidou = ((buffer[info4] >> 7) & 1) == 1;

                        getDeviceStatus().getReceiverOptions().useQzss = (buffer[info3] & 1) == 1;
                        getDeviceStatus().getReceiverOptions().useNmea = ((buffer[info3] >> 1) & 1) == 1;
                        getDeviceStatus().getReceiverOptions().usePps = ((buffer[info3] >> 2) & 1) == 1;
                        getDeviceStatus().getReceiverOptions().useAltitude = ((buffer[info3] >> 3) & 1) == 1;
                        getDeviceStatus().getReceiverOptions().useDgps = ((buffer[info3] >> 4) & 1) == 1;
                        if (getDeviceStatus().supportsRawData()) {
                            getDeviceStatus().getReceiverOptions().useAntenna = ((buffer[info3] >> 5) & 1) == 1;
                            getDeviceStatus().getReceiverOptions().useRaw = ((buffer[info3] >> 6) & 1) == 1;
                            getDeviceStatus().getReceiverOptions().useLog = ((buffer[info3] >> 7) & 1) == 1;

                            getDeviceStatus().getReceiverOptions().useRtk = (buffer[info2] & 1) == 1;
                            getDeviceStatus().getReceiverOptions().useTrack = ((buffer[info2] >> 1) & 1) == 1;
                            getDeviceStatus().getReceiverOptions().useSmooth = ((buffer[info2] >> 2) & 1) == 1;
                            getDeviceStatus().getReceiverOptions().enableRecord = ((buffer[info2] >> 3) & 1) == 0;
                            getDeviceStatus().getReceiverOptions().enableNotify = ((buffer[info2] >> 4) & 1) == 0;

                            getDeviceStatus().getReceiverOptions().model = ReceiverOptions.ReceiverModel.fromCode(buffer[versionSize + 6 + 8] & 0xFF);
                        } else {
                            // No raw-data flag bits here. Antenna and RTK follow the 9.0/9.1
                            // checks, tracking is on for 9 or later, and smoothing for anything
                            // except 8.1 and 8.2; record and notify stay enabled.
                            getDeviceStatus().getReceiverOptions().useAntenna = (isV9_0() || isV9_1());
                            getDeviceStatus().getReceiverOptions().useRaw = false;
                            getDeviceStatus().getReceiverOptions().useLog = false;

                            getDeviceStatus().getReceiverOptions().useRtk = (isV9_0() || isV9_1());
                            getDeviceStatus().getReceiverOptions().useTrack = isV9OrLater();
                            getDeviceStatus().getReceiverOptions().useSmooth = !isV8_2() && !isV8_1();

                            getDeviceStatus().getReceiverOptions().enableNotify = true;
                            getDeviceStatus().getReceiverOptions().enableRecord = true;

                            // older firmware reports the model code in the low nibble
                            int temp2 = buffer[info4] & 0x0F;
                            // Low-nibble codes 1–6 become 10–15 and 7–15 become 20–28, while 0
                            // stays 0; for example 3 gives 12 and 8 gives 21.
                            if (temp2 > 0 && temp2 < 7) {
                                temp2 += 9;
                            } else if (temp2 >= 7) {
                                temp2 += 13;
                            }
                            getDeviceStatus().getReceiverOptions().model = ReceiverOptions.ReceiverModel.fromCode(temp2);
                        }
                    } else {
                        // Receivers before v8 get default options, with only the model taken from
                        // +8.
                        getDeviceStatus().getReceiverOptions().reset();
                        getDeviceStatus().getReceiverOptions().model = ReceiverOptions.ReceiverModel.fromCode(buffer[versionSize + 6 + 8] & 0xFF);
                    }
                    result = true;
                }
            } else {
                // Seven-character branch with info1 at 13. The fields match readDeviceInfo's
                // 7-character layout up to the antenna at 22. They are followed by the modem model
                // 23–29, speed 30, elevation 31, link type 32, signal 33, health 34 and precision
                // 35.
                versionSize = SettingsVersion.Seven.getValue2();

                getDeviceStatus().setReceiverId("");
                for (int i = 6; i < versionSize + 6; ++i) {
                    getDeviceStatus().setReceiverId(getDeviceStatus().getReceiverId() + (char) (buffer[i] & 0xFF));
                }
                int info1 = versionSize + 6;
                getDeviceStatus().setProtocolVersion((buffer[info1] & 0xFF) / 10.0);
                getDeviceStatus().setFirmwareVersion((buffer[info1 + 1] & 0xFF) / 10.0);
                getDeviceStatus().setReceiverBrand(ReceiverType.fromValue(buffer[info1 + 2] & 0xFF));
                getDeviceStatus().setWorkMode(EnumWorkMode.forValue(buffer[info1 + 3] & 0xFF));
                if (nullLinkMode) {
                    getDeviceStatus().setDataLinkMode(EnumDataLinkMode.forValue(buffer[info1 + 4] & 0xFF));
                }
                getDeviceStatus().setRetryCount(buffer[info1 + 5] & 0xFF);
                getDeviceStatus().setTimeoutCount(buffer[info1 + 6] & 0xFF);
                getDeviceStatus().setHeightOffset((double) (buffer[info1 + 7] & 0xFF));
                getDeviceStatus().setBaseDistance((double) (buffer[info1 + 8] & 0xFF));
                getDeviceStatus().setAntennaHeight((double) (buffer[info1 + 9] & 0xFF));

                getDeviceStatus().getModemStatus().healthStatus = ModemStatus.HealthStatus.fromCode(buffer[info1 + 21] & 0xFF);
                if (!((buffer[info1 + 22] == 1) || (buffer[info1 + 22] == 2))) {
                    getDeviceStatus().setPrecision(Priority.HIGH);
                } else {
                    getDeviceStatus().setPrecision(Priority.fromCode(buffer[info1 + 22] & 0xFF));
                }

                if (getDeviceStatus().getModemStatus().healthStatus != ModemStatus.HealthStatus.None) {
                    getDeviceStatus().getModemStatus().model = "";
                    for (int i = info1 + 10; i < info1 + 17; ++i) {
                        getDeviceStatus().getModemStatus().model += (char) (buffer[i] & 0xFF);
                    }
                    getDeviceStatus().getModemStatus().speed = (double) (buffer[info1 + 17] & 0xFF) / 10.0;
                    getDeviceStatus().getModemStatus().elevation = (double) (buffer[info1 + 18] & 0xFF) / 10;
                    getDeviceStatus().getModemStatus().linkType = ModemStatus.TransmitType.fromCode((buffer[info1 + 19] & 0xFF));
                    getDeviceStatus().getModemStatus().signalLevel = ModemStatus.SignalLevel.fromCode((buffer[info1 + 20] & 0xFF));
                } else {
                    getDeviceStatus().getModemStatus().reset();
                }

                // For v8-or-later receivers, byte 38 gives the low option bits. Byte 39 packs the
                // model code in its low nibble and the constellation flags in bits 4–7.
                if (isIrtkDevice()) {
                    int info2 = info1 + 25;
                    int info4 = info1 + 26;

                    getDeviceStatus().getReceiverOptions().useQzss = (buffer[info2] & 1) == 1;
                    getDeviceStatus().getReceiverOptions().useNmea = ((buffer[info2] >> 1) & 1) == 1;
                    getDeviceStatus().getReceiverOptions().usePps = ((buffer[info2] >> 2) & 1) == 1;
                    getDeviceStatus().getReceiverOptions().useAltitude = ((buffer[info2] >> 3) & 1) == 1;
                    getDeviceStatus().getReceiverOptions().useDgps = ((buffer[info2] >> 4) & 1) == 1;

                    getDeviceStatus().getReceiverOptions().model = ReceiverOptions.ReceiverModel.fromCode(buffer[info4] & 0x0F);

                    getDeviceStatus().getReceiverOptions().useSbas = ((buffer[info4] >> 4) & 1) == 1;
                    getDeviceStatus().getReceiverOptions().useGlonass = ((buffer[info4] >> 5) & 1) == 1;
                    getDeviceStatus().getReceiverOptions().useGalileo = ((buffer[info4] >> 6) & 1) == 1;
                    getDeviceStatus().getReceiverOptions().useBeidou = ((buffer[info4] >> 7) & 1) == 1;
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * The dispatchers test these checks in a fixed order: firmware 5.0 first, then isRoverMode,
     * then isBaseMode/isIrtkDevice, then isNetworkMode. A receiver matching several of them takes
     * the first branch.
     */
    public boolean isRoverMode() {
        return getDeviceStatus().isV5_1();
    }

    public boolean isBaseMode() {
        return getDeviceStatus().isV6_0();
    }

    public boolean isIrtkDevice() {
        return getDeviceStatus().isV8OrLater();
    }

    public boolean isV9OrLater() {
        return getDeviceStatus().isV9OrLater();
    }

    public boolean isV9_0() {
        return getDeviceStatus().isV9_0();
    }

    public boolean isV9_1() {
        return getDeviceStatus().isV9_1();
    }

    public boolean isV9_2() {
        return getDeviceStatus().isV9_2();
    }

    public boolean isV8_1() {
        return getDeviceStatus().isV8_1();
    }

    public boolean isV8_2() {
        return getDeviceStatus().isV8_2();
    }

    public boolean isNetworkMode() {
        return getDeviceStatus().isV5Family();
    }

    /**
     * Reads $$GC and builds a DiffServerInfo from the reply layout that readGpsConfig uses. Host
     * mode at 125 chooses between the dotted IP from 12–15 and a NUL-terminated name of up to 40
     * bytes from 126. Server type at byte 6 picks the remaining fields. Type 0 gives three
     * strings, type 1 a numeric id and channel, and type 3 an empty object. Any other type, or no
     * reply, gives null.
     */
    public DiffServerInfo getDiffServerInfo() {
        byte[] send = buildCommand("$$GC", new byte[0]);
        byte[] received = new byte[1024];
        DiffServerInfo result = null;
        if (sendCommand(send, received, 4000, 2000)) {
            String ip;
            if (received[125] == 0) {
                ip = Integer.toString(received[12] & 0xFF) + "." + Integer.toString(received[13] & 0xFF) + "." +
                        Integer.toString(received[14] & 0xFF) + "." + Integer.toString(received[15] & 0xFF);
            } else {
                int nameLength = 0;
                int d = 126;
                while (received[d + nameLength] != 0 && nameLength < 40) {
                    nameLength++;
                }
                byte[] nameBytes = new byte[nameLength];
                System.arraycopy(received, 126, nameBytes, 0, nameLength);
                ip = new String(nameBytes);
            }
            // The port is big-endian here: 0x13, 0x88 gives 19 * 256 + 136 = 5000.
            int port = (received[16] & 0xFF) * 256 + (received[17] & 0xFF);

            if (received[6] == 0) {
                int length1 = 0;
                while (received[65 + length1] != 0 && length1 < 30) {
                    length1++;
                }
                byte[] bytes = new byte[length1];
                System.arraycopy(received, 65, bytes, 0, length1);
                String username = new String(bytes);

                int length2 = 0;
                // Read from 166, the long-password tail offset in readGpsConfig, and cut at the
                // first NUL or after 30 bytes.
                while (received[166 + length2] != 0 && length2 < 30) {
                    length2++;
                }
                byte[] bytes2 = new byte[length2];
                System.arraycopy(received, 166, bytes2, 0, length2);
                String password = new String(bytes2);


                int length3 = 0;
                while (received[95 + length3] != 0 && length3 < 30) {
                    length3++;
                }
                byte[] bytes3 = new byte[length3];
                System.arraycopy(received, 95, bytes3, 0, length3);
                String mountPoint = new String(bytes3);

                result = new DiffServerInfo(ip, port, username, password, mountPoint);
            } else if (received[6] == 1) {
                // The 24-bit id at 8–10 is printed as decimal digits, zero-padded to seven, so
                // 12345 becomes 0012345. Ids of 10,000,000 or more give eight characters because
                // the first quotient exceeds 9.
                long serial = (received[8] & 0xFF) * 0x10000 + (received[9] & 0xFF) * 256 + (received[10] & 0xFF);
                String id = "";
                id += Integer.toString((int) (serial / 1000000));
                serial %= 1000000;
                id += Integer.toString((int) (serial / 100000));
                serial %= 100000;
                id += Integer.toString((int) (serial / 10000));
                serial %= 10000;
                id += Integer.toString((int) (serial / 1000));
                serial %= 1000;
                id += Integer.toString((int) (serial / 100));
                serial %= 100;
                id += Integer.toString((int) (serial / 10));
                serial %= 10;
                id += Integer.toString((int) serial);

                int channel = received[11] & 0xFF;

                result = new DiffServerInfo(ip, port, id, channel, EnumRtcmFormat.fromInt(0));
            } else if (received[6] == 3) {
                result = new DiffServerInfo();
            }
        }
        return result;
    }

    /**
     * Reads $$Vc, which holds an 8-character id at 6–13 and an end day. Its year is byte 14 × 100
     * + byte 15, its month byte 16 and its day byte 17. Out-of-range parts fall back to 1970, 1
     * and 1. The result is that day at 23:59:59 local time, also copied into CommHub.systemTime.
     */
    public final boolean readWshEndDay() {
        byte[] cmdBuffer = buildCommand("$$Vc", new byte[0]);
        boolean result = false;
        byte[] recvBuffer = new byte[512];
        if (sendCommand(cmdBuffer, recvBuffer, 4000, 2000)) {
            getDeviceStatus().setReceiverId("");
            for (int i = 6; i < 14; i++) {
                getDeviceStatus().setReceiverId(getDeviceStatus().getReceiverId() + (char) (recvBuffer[i] & 0xFF));
            }
            int year = (recvBuffer[14] & 0xFF) * 100 + (recvBuffer[15] & 0xFF);
            int month = recvBuffer[16] & 0xFF;
            int day = recvBuffer[17] & 0xFF;
            year = (year >= 1970 && year <= 2999) ? year : 1970;
            month = (month >= 1 && month <= 12) ? month : 1;
            day = (day < 1 || day > 31) ? 1 : day;

            try {
                getDeviceStatus().setUpdateTime(new Date(year - 1900, month - 1, day, 23, 59, 59));
            } catch (Exception ex) {
                CommLogger.logErrorWithMessage(ex, "ProtocolZhdGps -> getWshEndDay");
                getDeviceStatus().setUpdateTime(new Date(0));
            }

            CommHub.systemTime = getDeviceStatus().getUpdateTime();
            result = true;
        }
        return result;
    }

    /**
     * Queries $$RG with the payload {3, 0}. Reply byte 6 of 1 means open and 0 closed; any other
     * value, or no reply, gives the default status.
     */
    public EnumGGAStatus getGgaStatus() {
        byte[] send = new byte[2];
        send[0] = 3;
        byte[] command = buildCommand("$$RG", send);
        byte[] received = new byte[1024];
        boolean isSuccess = sendCommand(command, received, 4000, 2000);
        if (!isSuccess) {
            return EnumGGAStatus.GGASTATUSDEFAULT;
        }
        if (received[6] == 1) {
            return EnumGGAStatus.GGASTATUSOPEN;
        }
        if (received[6] == 0) {
            return EnumGGAStatus.GGASTATUSCLOSE;
        }
        return EnumGGAStatus.GGASTATUSDEFAULT;
    }

    /**
     * Returns reply byte 7 as 0–255 only when byte 6 is 0. A failed exchange and a non-zero byte 6
     * both give 0, the same as a real level of 0.
     */
    public int getSignalLevel() {
        byte[] send = new byte[1];
        send[0] = 0;
        byte[] command = buildCommand("$$GG", send);
        byte[] received = new byte[1024];
        boolean isSuccess = sendCommand(command, received, 4000, 2000);
        if (isSuccess) {
            if (received[6] == 0) {
                return received[7] & 0xFF;
            }
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Sends $$SR with a 1024-byte payload starting {3, 3}, so the frame is 1033 bytes with length
     * bytes 0 and 4. The result is true only when reply byte 7 is 1.
     */
    public boolean isTrackingEnabled() {
        byte[] send = new byte[1024];
        send[0] = 3;
        send[1] = 3;
        byte[] command = buildCommand("$$SR", send);
        byte[] received = new byte[1024];
        boolean isSuccess = sendCommand(command, received, 4000, 2000);
        if (isSuccess) {
            if (received[7] == 0) {
                return false;
            }
            return received[7] == 1;
        } else {
            return false;
        }
    }

    /**
     * The reply holds a NUL-terminated name of up to 64 bytes at 7 and a second one at 71. They
     * are followed by a big-endian count at 136–137 and an interval byte at 139. The result is
     * null when the exchange fails.
     */
    public TrackManagerInfo getTrackManagerInfo() {
        byte[] send = new byte[1];
        send[0] = 0;
        byte[] command = buildCommand("$$SR", send);
        byte[] received = new byte[1024];
        boolean isSuccess = sendCommand(command, received, 4000, 2000);

        TrackManagerInfo result;
        if (isSuccess) {
            result = new TrackManagerInfo();
            int length1 = 0;
            while (received[7 + length1] != 0 && length1 < 64) {
                length1++;
            }
            byte[] bytes = new byte[length1];
            System.arraycopy(received, 7, bytes, 0, length1);

            int length2 = 0;
            while (received[71 + length2] != 0 && length2 < 64) {
                length2++;
            }
            byte[] bytes2 = new byte[length2];
            System.arraycopy(received, 71, bytes2, 0, length2);

            if (received[135] == 0) {
            }

            int size = 256 * (received[136] & 0xFF) + (received[137] & 0xFF);

            if (received[138] == 0) {
            }

            int time = received[139] & 0xFF;

            result.setUserInfo(new UserInfo(new String(bytes), new String(bytes2)));
            result.setUserCount(size);
            result.setTimeInterval(time);
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Only receivers reporting $$GI support get the command, and the reply is read but not
     * checked. Other receivers see no I/O.
     */
    public final void setDiffOutput(boolean diffOutput) {
        byte[] send;
        byte[] command;
        if (getDeviceStatus().supportsGiCommand()) {
            send = new byte[1];
            send[0] = (byte) (!diffOutput ? 0x00 : 0x01);

            command = buildCommand("$$GI", send);
            byte[] buffer = new byte[1024];
            sendCommand(command, buffer, 4000, 2000);
        }
    }

    /**
     * Goes through getData() on every call, so a state replaced by setDeviceStatus is seen by all
     * later reads and writes.
     */
    public final ReceiverState getDeviceStatus() {
        return getData().getReceiverState();
    }

    public final void setDeviceStatus(ReceiverState deviceStatus) {
        getData().setReceiverState(deviceStatus);
    }

    public final ServerConfig2 getSettingsCache() {
        return getData().getServerConfig();
    }

    /**
     * Setting it also returns CommHub.syncLock to Data mode and Idle. The flag stays set until it
     * is called with false, and while it is set (and debugEnabled is true) sendCommandSync skips
     * its loop and returns false.
     */
    public void setStopRequested(boolean stopRequested) {
        if (stopRequested) {
            CommHub.syncLock.setMode(CommState.ChannelMode.Data);
            CommHub.syncLock.ioState = CommState.IoState.Idle;
        }
        this.stopRequested = stopRequested;
    }

    /**
     * Same $$SR form as isTrackingEnabled, with the payload {3, 1, index}. The index is truncated
     * to a byte, and success means reply byte 7 equals 1.
     */
    public boolean setCurrentSource(int selectedIndex) {
        byte[] send = new byte[1024];
        send[0] = 3;
        send[1] = 1;
        send[2] = (byte) selectedIndex;
        byte[] command = buildCommand("$$SR", send);

        byte[] received = new byte[1024];
        boolean isSuccess = sendCommand(command, received, 4000, 2000);
        if (isSuccess) {
            if (received[7] == 0) {
                return false;
            }
            return received[7] == 1;
        } else {
            return false;
        }
    }

    /**
     * Sends $$FJ with the action and object codes, each truncated to a byte. getJobState sends
     * $$FJ empty and reads them back from bytes 6 and 7. Success only means that a reply frame
     * arrived.
     */
    public final boolean requestJob(int jobAction, int jobObject) {
        byte[] send = new byte[2];
        send[0] = (byte) jobAction;
        send[1] = (byte) jobObject;

        byte[] command = buildCommand("$$FJ", send);
        byte[] buffer = new byte[1024];
        return sendCommand(command, buffer, 6000, 3000);
    }

    public final boolean getJobState(ValueHolder<Integer> jobAction, ValueHolder<Integer> jobObject) {
        boolean result = false;
        byte[] command = buildCommand("$$FJ", new byte[0]);
        byte[] buffer = new byte[1024];
        if (sendCommand(command, buffer, 6000, 4000)) {
            jobAction.value = buffer[6] & 0xFF;
            jobObject.value = buffer[7] & 0xFF;
            result = true;
        }
        return result;
    }

    /**
     * Sends $$FM with the type byte and two bytes of the catalog from ByteReader.toBytes. The
     * reply payload is a run of 32-byte entries, so count is payload length / 32, and entries are
     * appended to the items already in files. The entry at 6 + 32i holds an 8-character name, a
     * 3-character extension at +8, a time word at +14, a date word at +16 and the size at +28.
     */
    public final boolean listFiles(int catalog, int type, ArrayList<FileInfo> files, ValueHolder<Integer> count) {

        byte[] data = new byte[3];
        data[0] = (byte) type;
        byte[] header = ByteReader.toBytes(catalog);
        System.arraycopy(header, 0, data, 1, 2);

        byte[] packet = buildCommand("$$FM", data);

        final int NAME_LENGTH = 8;
        char[] nameChars = new char[NAME_LENGTH];
        final int EXT_LENGTH = 3;
        char[] extChars = new char[EXT_LENGTH];

        byte[] buffer = new byte[1024];
        if (sendCommand(packet, buffer, 5000, 3000)) {

            int size = ((buffer[5] & 0xFF) * 256 + (buffer[4] & 0xFF)) / 32;
            count.value = size;

            // Entry fields are read straight from the 1024-byte reply, so each entry index i must
            // keep 34 + 32i + 8 inside it.
            for (int i = 0; i < count.value; i++) {
                for (int j = 0; j < NAME_LENGTH; j++) {
                    if (j < EXT_LENGTH) {
                        extChars[j] = (char) (buffer[6 + i * 32 + 8 + j] & 0xFF);
                    }
                    nameChars[j] = (char) (buffer[6 + i * 32 + j] & 0xFF);
                }

                String name = new String(nameChars).trim(), ext = new String(extChars).trim();
                String fullName = String.format("%1$s.%2$s", name, ext);

                int time = ByteReader.readInt(buffer, 20 + i * 32);
                int date = ByteReader.readInt(buffer, 22 + i * 32);

                // FAT-style packing: seconds/2 in bits 0–4, minutes in 5–10, hours in 11–15, so
                // 0x8C2A gives 17:33:20. The date word has the day in bits 0–4, the month in 5–8
                // and years since 1980 in 9–15, hence year + 80 for Date's 1900 base.
                int sec = (time & 0x1F) * 2, min = (time & 0x7E0) >> 5, hour = (time & 0xF800) >> 11;
                int day = date & 0x1F, month = (date & 0x1E0) >> 5, year = (date & 0xFE00) >> 9;

                // Out-of-range parts are replaced before the Date is built: day and month by 1,
                // and seconds, minutes and hours by 0.
                day = (day >= 1 && day <= 31) ? day : 1;
                month = (month >= 1 && month <= 12) ? month : 1;
                year = (year >= 0 && year <= 127) ? year : 1;

                sec = (sec >= 0 && sec <= 58) ? sec : 0;
                min = (min >= 0 && min <= 59) ? min : 0;
                hour = (hour >= 0 && hour <= 23) ? hour : 0;

                Date fileTime = new Date(year + 80, month - 1, day, hour, min, sec);

                int length = ((int) (ByteReader.readLong(buffer, 34 + i * 32)));
                FileInfo info = new FileInfo(fullName, fileTime, length);
                files.add(info);
            }
            return true;
        }

        return false;
    }

    /**
     * Sends $$FS with no payload and reports only whether a reply frame arrived within 6 s.
     */
    public final boolean formatStorage() {
        byte[] command = buildCommand("$$FS", new byte[0]);
        byte[] buffer = new byte[1024];
        return sendCommand(command, buffer, 6000, 4000);
    }

    /**
     * Sends $$FC with no payload; createFile sends the same command with one. The reply has an
     * 8-character catalog name at 6, trimmed of NULs and spaces, a deletable flag at 14 and the
     * total size big-endian at 15–18. Next come a date word at 19–20 and a time word at 21–22,
     * each swapped before ByteReader.readInt, and the size big-endian at 23–26.
     */
    public final boolean getFileCatalog(ValueHolder<String> catalog, ValueHolder<Date> date,
                                        ValueHolder<Integer> size, ValueHolder<Integer> totalSize,
                                        ValueHolder<Boolean> deleteable) {
        byte[] packet = buildCommand("$$FC", new byte[0]);

        final int CATALOG_LENGTH = 8;
        byte[] buffer = new byte[1024];
        if (sendCommand(packet, buffer, 6000, 4000)) {
            int catalogLength = CATALOG_LENGTH;
            char[] catalogChars = new char[catalogLength];
            for (int i = 0; i < CATALOG_LENGTH; ++i) {
                catalogChars[i] = (char) (buffer[6 + i] & 0xFF);
            }
            String typeName = new String(catalogChars);
            typeName = ParseUtils.trimChars(typeName, "\0".toCharArray());
            typeName = ParseUtils.trimChars(typeName, " ".toCharArray());

            catalog.value = typeName;
            deleteable.value = buffer[14] == 0x01;

            // Four bytes big-endian: 0x00 0x01 0x00 0x00 gives 65536.
            int totalCount = (buffer[18] & 0xFF) + (buffer[17] & 0xFF) * 256 + (buffer[16] & 0xFF) * (256 * 256) +
                    (buffer[15] & 0xFF) * (256 * 256 * 256);
            totalSize.value = totalCount;

            int time, day;
            byte[] bytes = {buffer[20], buffer[19]};
            day = ByteReader.readInt(bytes, 0);
            bytes[0] = buffer[22];
            bytes[1] = buffer[21];
            time = ByteReader.readInt(bytes, 0);

            int sizeCount = (buffer[26] & 0xFF) + (buffer[25] & 0xFF) * 256 + (buffer[24] & 0xFF) * (256 * 256) +
                    (buffer[23] & 0xFF) * (256 * 256 * 256);
            size.value = sizeCount;

            int sec = (time & 0x1F) * 2, min = (time & 0x7E0) >> 5, hour = (time & 0xF800) >> 11;
            int d = day & 0x1F, m = (day & 0x1E0) >> 5, y = (day & 0xFE00) >> 9;

            // The clamps mirror listFiles; the hour is later moved forward by 8 modulo 24, so 20
            // becomes 4.
            d = (d < 1 || d > 31) ? 1 : d;
            m = (m < 1 || m > 12) ? 1 : m;
            y = (y < 0 || y > 127) ? 1 : y;

            sec = (sec < 0 || sec > 58) ? 0 : sec;
            min = (min < 0 || min > 59) ? 0 : min;
            hour = (hour < 0 || hour > 23) ? 0 : hour;

            // FAT years count from 1980, Date years from 1900
            date.value = new Date(y + 1980 - 1900, m - 1, d, (hour + 8) % 24, min, sec);
            return true;
        }

        return false;
    }

    /**
     * Sends $$FD with each name cut or space-padded to 8 ASCII bytes, so LOG1 becomes LOG1 plus
     * four spaces. More than 8 names returns false without sending, and null or empty sends an
     * empty $$FD. status is -1 until a reply arrives and then takes reply byte 6; the exchange may
     * take up to 60 s.
     */
    public final boolean deleteFiles(String[] fileNames, ValueHolder<Integer> status) {
        status.value = -1;
        byte[] data = new byte[0];

        if (fileNames != null && fileNames.length > 0) {
            final int MAX_FILE_COUNT = 8;
            if (fileNames.length > MAX_FILE_COUNT) {
                return false;
            } else {
                data = new byte[fileNames.length * MAX_FILE_COUNT];

                int index = 0;
                for (String fileName : fileNames) {
                    // Names longer than 8 characters are cut; each name takes the next 8-byte slot
                    // of the payload.
                    int length = Math.min(fileName.length(), 8);
                    try {
                        byte[] bytes = fileName.getBytes("US-ASCII");

                        for (int i = 0; i < length; i++) {
                            data[index + i] = bytes[i];
                        }
                        for (int i = length; i < 8; i++) {
                            data[index + i] = (byte) 32;
                        }
                        index += 8;
                    } catch (Exception ex) {
                        CommLogger.logErrorWithMessage(ex, "ProtocolZhdGps -> static_DeleteFile");
                    }
                }
            }
        }

        byte[] buffer = buildCommand("$$FD", data);
        byte[] packet = new byte[1024];

        final int TIMEOUT = 60 * 1000;
        if (sendCommand(buffer, packet, TIMEOUT, TIMEOUT)) {
            status.value = packet[6] & 0xFF;
            return true;
        }
        return false;
    }

    /**
     * Sends $$FC with a 10-byte payload. The first 8 bytes hold the folder name, cut or
     * space-padded, or 0xFF in every byte when folder is null or empty; two bytes of fileType from
     * ByteReader.toBytes follow. status gets reply byte 6, or stays -1 without a reply.
     */
    public final boolean createFile(short fileType, String folder, ValueHolder<Integer> status) {
        status.value = -1;

        final int DATA_SIZE = 8 + 2;
        byte[] data = new byte[DATA_SIZE];

        if (folder == null || folder.equals("")) {
            for (int i = 0; i < data.length; ++i) {
                data[i] = (byte) 0xFF;
            }
        } else {
            int length = Math.min(folder.length(), 8);
            try {
                byte[] bytes = folder.getBytes("US-ASCII");
                for (int i = 0; i < length; i++) {
                    data[i] = bytes[i];
                }
                for (int i = length; i < 8; i++) {
                    data[i] = (byte) 32;
                }
            } catch (Exception ex) {
                CommLogger.logErrorWithMessage(ex, "ProtocolZhdGps -> static_Start");
            }
        }

        byte[] bytes = ByteReader.toBytes(fileType);
        data[8] = bytes[0];
        data[9] = bytes[1];

        byte[] buffer = buildCommand("$$FC", data);
        byte[] packet = new byte[1024];

        final int TIMEOUT = 5 * 1000;
        if (sendCommand(buffer, packet, TIMEOUT, TIMEOUT)) {
            status.value = packet[6] & 0xFF;
            return true;
        }
        return false;
    }

    /**
     * Writes a 190-byte $$GC payload from a DiffServerInfo at writeGcCommand's offsets. It holds
     * the type code, network type 2, user group 2–4, work group 5, and either IP 6–9 or a host
     * name from 120 with host mode 1 at 119. Port 10–11, enabled 0 at 12, CORS user at 59, mount
     * point at 89 and password at 160 follow.
     */
    public boolean setDiffServer(ValueHolder<Boolean> check, DiffServerInfo server) {
        byte[] data = new byte[0x7C + 0x42];

        // CORS gives type code 0 and two other server types give 1 and 3; any other type also
        // gives 0.
        data[0] = (byte) (server.getServerType() == EnumDiffServerType.CORS ? 0 : ((server.getServerType() == EnumDiffServerType.ZHD) ? 1 : ((server.getServerType() == EnumDiffServerType.QIANXUN) ? 3 : 0)));

        data[1] = 0x02;

        if (server.getServerType() == EnumDiffServerType.ZHD) {
            // The group is written as 24 bits, high byte first, across 2–4; 70000 gives 1, 17,
            // 112, which getDiffServerInfo reads back from reply bytes 8–10. A non-numeric group
            // string makes Integer.valueOf throw NumberFormatException.
            int group = Integer.valueOf(server.getUserGroup());
            data[4] = (byte) ((group % 256) & 0xFF);
            data[3] = (byte) ((group / 256) % 256 & 0xFF);
            data[2] = (byte) ((group / 256) / 256 & 0xFF);

            data[5] = (byte) server.getWorkGroup();
        }

        String s = server.getAddress();
        Pattern pattern = Pattern.compile(".*[a-zA-Z]+.*");
        boolean isHost = pattern.matcher(s).matches();

        if (!isHost) {
            byte[] ip = server.getAddress().getBytes();
            int[] parts = new int[4];
            parts[0] = parts[1] = parts[2] = parts[3] = 0;

            int index = 0;
            for (int i = 0; i < ip.length && index < parts.length; ++i) {
                if (ip[i] >= 0x30 && ip[i] <= 0x39) {
                    parts[index] = parts[index] * 10 + ip[i] - 0x30;
                } else if (ip[i] == 0x2E) {
                    index++;
                }
            }

            data[6] = (byte) parts[0];
            data[7] = (byte) parts[1];
            data[8] = (byte) parts[2];
            data[9] = (byte) parts[3];
        } else {
            System.arraycopy(server.getAddress().getBytes(), 0, data, 120, server.getAddress().length());
        }

        // The port is big-endian: 5000 gives 19 and 136.
        data[10] = (byte) (server.getPort() / 256);
        data[11] = (byte) (server.getPort() % 256);

        data[12] = 0x00;

        if (server.getServerType() == EnumDiffServerType.CORS) {
            System.arraycopy(server.getUserName().getBytes(), 0, data, 59, server.getUserName().length());
            System.arraycopy(server.getMountPoint().getBytes(), 0, data, 89, server.getMountPoint().length());
        }
        if (isHost) {
            data[119] = 0x01;
        } else {
            data[119] = 0x00;
        }

        if(data[119] == 0x01) {

        }

        System.arraycopy(server.getPassword().getBytes(), 0, data, 0xA0, server.getPassword().length());

        byte[] command = buildCommand("$$GC", data);
        byte[] buffer = new byte[1024];
        return sendCommand(command, buffer, 6000, 4000);
    }

    /**
     * Applies a bound server in up to three steps: the settings frame through writeSettingsAll,
     * then, for receivers not matching isNetworkMode, $$GC through writeConnectionSettings and
     * $$GA through writeVpnLink. Each step runs only if the previous one succeeded, and the log
     * records each outcome. The config is cloned into the cache with enabled false before anything
     * is written.
     */
    public final boolean applyConnectionSetting(ServerEntry bindServer) {
        // Set work mode and data link mode
        getDeviceStatus().setWorkMode(EnumWorkMode.RoverStation);
        if (getDeviceStatus().supportsLongBaseline()) {
            getDeviceStatus().setDataLinkMode(bindServer.linkMode);
        } else {
            // Without long-baseline support, HpcNetwork is written as OuterDataLink and the $$GC
            // and $$GA steps are skipped; the state gets the requested link mode back after
            // writing.
            if (bindServer.linkMode == EnumDataLinkMode.HpcNetwork) {
                getDeviceStatus().setDataLinkMode(EnumDataLinkMode.OuterDataLink);
            } else {
                getDeviceStatus().setDataLinkMode(bindServer.linkMode);
            }
        }
        // The server's priority becomes the timeout count and its accuracy the precision.
        getDeviceStatus().setTimeoutCount(bindServer.priority);
        getDeviceStatus().setPrecision(bindServer.accuracy);
        applySettings((ServerConfig2) bindServer.config.clone());
        getSettingsCache().enabled = false;

        boolean result = writeSettingsAll();
        StringBuffer log = new StringBuffer("1: " + (result ? "setSetting successfully" : "setSetting failed"));

        if (result && !isNetworkMode() && (getDeviceStatus().supportsLongBaseline() || bindServer.linkMode != EnumDataLinkMode.HpcNetwork)) {
            result = writeConnectionSettings();
            log.append("\r\n2: " + (result ? "setDataLink successfully" : "setDataLink failed"));

            if (result) {
                result = writeVpnLink();
                log.append("\r\n3: " + (result ? "setVPNLink successfully" : "setVPNLink failed"));
            }
        }

        getDeviceStatus().setDataLinkMode(bindServer.linkMode);
        CommLogger.logMessage(log.toString());
        return result;
    }

    /**
     * Sends $$SR with {2, 1}, then the username at 2 and the password at 66, so the username field
     * is 64 bytes. Success means reply byte 7 equals 1. loginUser uses {1, 0} in a 150-byte
     * payload and setUsername uses {2, 2}, both with the same reply test.
     */
    public boolean registerUser(UserInfo user) {
        byte[] data = new byte[1024];
        data[0] = 2;
        data[1] = 0x01;

        System.arraycopy(user.getUsername().getBytes(), 0, data, 2, user.getUsername().length());
        System.arraycopy(user.getPassword().getBytes(), 0, data, 2 + 64, user.getPassword().length());

        byte[] send = buildCommand("$$SR", data);
        byte[] received = new byte[1024];
        boolean isSuccess = sendCommand(send, received, 4000, 2000);
        if (isSuccess) {
            if (received[7] == 0) {
                return false;
            }
            if (received[7] == 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Checks an activation code and sends it with $$Wx. With 7-character ids the code is 21
     * decimal digits read as seven 3-digit bytes, checked against the receiver id and a checksum,
     * and rewritten as a masked 20-byte payload. With 8-character ids the 24-character code is
     * sent as ASCII. status is -2 for a wrong length, -3 for an id mismatch, -4 for a checksum,
     * parse or rejection failure, and -5 for an id that is not 7 characters; it keeps -1 on
     * success.
     */
    public final boolean checkActivationCode(String code, ValueHolder<Integer> status) {
        byte[] data, recvBuffer = new byte[1024];
        status.value = -1;
        code = code.replace(" ", "");

        if (versionSize != SettingsVersion.Eight.getValue2()) {
            if (code.length() != 21) {
                status.value = -2;
                return false;
            }

            try {
                byte[] codeBytes = new byte[7];
                for (int i = 0; i < 7; ++i) {
                    // Each 3-digit group becomes one byte, so 300 would wrap to 44.
                    codeBytes[i] = (byte) (ParseUtils.parseInt(code.substring(3 * i, 3 * i + 3)) & 0xFF);
                }

                byte[] receiverBytes = new byte[7];
                for (int i = 0; i < 7; ++i) {
                    receiverBytes[i] = Byte.parseByte(getDeviceStatus().getReceiverId().substring(i, 1 + i));
                }

                // With id 1234567 the first byte must be 1 + 3·3 + 5·5 + 7·7 = 84 and the second
                // 2·2 + 4·4 + 6·6 = 56. Each id character is parsed as a digit, and a non-digit
                // throws and gives -4.
                int value1 = codeBytes[0];
                int value2 = (receiverBytes[0] & 0xFF) + (receiverBytes[2] & 0xFF) * 3 + (receiverBytes[4] & 0xFF) * 5 + (receiverBytes[6] & 0xFF) * 7;
                if (value1 != value2) {
                    status.value = -3;
                    return false;
                }

                value1 = codeBytes[1];
                value2 = (receiverBytes[1] & 0xFF) * 2 + (receiverBytes[3] & 0xFF) * 4 + (receiverBytes[5] & 0xFF) * 6;
                if (value1 != value2) {
                    status.value = -3;
                    return false;
                }

                // Byte 6 must equal the XOR of bytes 0–5 with 0x0A applied on top.
                byte checksum = 0;
                for (int i = 0; i < 6; ++i) {
                    checksum ^= codeBytes[i];
                }
                if (codeBytes[6] != (checksum ^ 0x0A)) {
                    status.value = -4;
                    return false;
                }

                // Expiry parts come from code bytes XORed pairwise and divided: year from bytes 2
                // and 3 with 0 and 1, month from byte 4 with byte 0 divided by 0x13, and day from
                // byte 5 with byte 1 divided by 8.
                int year = ((codeBytes[2] ^ codeBytes[0]) & 0xFF) / 0x12 * 256 + ((codeBytes[3] ^ codeBytes[1]) & 0xFF);
                int month = ((codeBytes[4] ^ codeBytes[0]) & 0xFF) / 0x13;
                int day = ((codeBytes[5] ^ codeBytes[1]) & 0xFF) / 0x08;

                year = (year >= 1970 && year <= 2999) ? year : 1970;
                if (month < 1 || month > 12) {
                    year = 1;
                }
                day = (day < 1 || day > 31) ? 1 : day;

                getDeviceStatus().setUpdateTime(new Date(year - 1900, month - 1, day, 23, 59, 59));

                // The payload holds a mode byte, the 7 id characters at 1–7, year high and low at
                // 8–9, month 10 and day 11. Then come the XOR of 1–11 at 12, their sum big-endian
                // at 13–14, and 0xAA at 15–19. Bytes 1–19 are then XORed with 0xAA, which turns
                // 15–19 into 0. readDeviceInfoFull unmasks and checks this layout from $$Wr
                // replies at offset + 6.
                data = new byte[20];

                // The mode byte is 0 for receivers matching isRoverMode, isBaseMode or
                // isIrtkDevice, and 0x52 for the rest.
                if (isRoverMode() || isBaseMode() || isIrtkDevice()) {
                    data[0] = (byte) 0x00;
                } else {
                    data[0] = (byte) 0x52;
                }

                if (getDeviceStatus().getReceiverId().length() != 7) {
                    status.value = -5;
                    return false;
                }
                byte[] serialBytes = getDeviceStatus().getReceiverId().getBytes("US-ASCII");
                System.arraycopy(serialBytes, 0, data, 1, serialBytes.length);

                data[1 + 7] = (byte) (year / 256);
                data[1 + 7 + 1] = (byte) (year % 256);
                data[1 + 7 + 2] = (byte) month;
                data[1 + 7 + 3] = (byte) day;

                data[1 + 7 + 4] = 0;

                int ret = 0;
                for (int i = 1; i <= 11; i++) {
                    data[12] ^= data[i];
                    ret += data[i] & 0xFF;
                }
                data[1 + 7 + 4 + 1] = (byte) (ret >> 8);
                data[1 + 7 + 4 + 2] = (byte) (ret & 0xff);

                for (int i = 15; i <= 19; i++) {
                    data[i] = (byte) 0xAA;
                }

                for (int i = 1; i <= 19; i++) {
                    data[i] ^= (byte) 0xAA;
                }

            } catch (Exception ex) {
                status.value = -4;
                return false;
            }
        } else {
            if (code.length() != 24) {
                status.value = -2;
                return false;
            }

            try {
                data = code.getBytes("US-ASCII");
            } catch (Exception ex) {
                status.value = -4;
                return false;
            }
        }

        byte[] cmdBuffer = buildCommand("$$Wx", data);
        boolean result = sendCommand(cmdBuffer, recvBuffer, 4000, 2000);
        // For 8-character ids the reply must carry a payload whose byte 6, read as a signed byte,
        // is not above 0. An empty payload or a positive byte 6 gives -4.
        if (versionSize == SettingsVersion.Eight.getValue2() && result) {
            int length = ByteReader.readInt(recvBuffer, 4);
            if (length == 0 || (length > 0 && recvBuffer[6] > 0)) {
                status.value = -4;
                result = false;
            }
        }
        return result;
    }

    /**
     * Fetches a source table through the receiver with $$GB. Each attempt writes the command,
     * sleeps 300 ms, then reads for up to 15 s. The first valid reply frame must have byte 6 equal
     * to 1, after which the read window grows by 5 s and all further bytes are treated as text.
     * That text is decoded as GB2312 and parsed once it holds both SOURCETABLE 200 OK and
     * ENDSOURCETABLE. Attempts repeat for up to 30 s, and a frame with any other byte 6 ends them
     * at once.
     */
    public final boolean getCorsNodes(ArrayList<CorsNode> stations) {

        try {
            if (!debugEnabled) {
                return true;
            }

            byte[] buffer = new byte[1024];
            byte[] command = buildCommand("$$GB", new byte[0]);

            final int RESPONSE_TIMEOUT = 30 * 1000;
            final int PREPARE_TIME = 500, SEND_TIME = 300, READ_TIME = 100, READ_TIMEOUT = 15 * 1000;

            CommState.ChannelMode tmpMode = CommHub.syncLock.getMode();
            CommHub.syncLock.setMode(CommState.ChannelMode.Command);
            // Unlike sendCommandSync, this returns false when the channel is not idle within 500
            // ms, after restoring the previous channel mode.
            if (!waitUntilIdle(PREPARE_TIME)) {
                CommHub.syncLock.setMode(tmpMode);
                return false;
            }

            boolean result = false;
            ArrayList<Byte> recvArray = new ArrayList<>(1024 * 4);
            byte[] temp;
            double startTime = System.currentTimeMillis(), readTimeOut;

            int current, len;
            boolean isHeader = false;
            responseLoop:
            while (!stopRequested && System.currentTimeMillis() - startTime < RESPONSE_TIMEOUT) {
                recvArray.clear();
                // The command is written again at the start of every attempt, and bytes received
                // in earlier attempts are discarded.
                writeBytes(command, 0, command.length);

                try {
                    Thread.sleep(SEND_TIME);
                } catch (InterruptedException ex) {
                    CommLogger.logException(ex);
                }

                readTimeOut = System.currentTimeMillis();

                while ((!stopRequested) && (System.currentTimeMillis() - readTimeOut) < READ_TIMEOUT) {

                    byte[] readbuff = new byte[1024];
                    int rc = super.connection.read(readbuff, 0, readbuff.length);
                    if (rc > 0) {
                        ParseUtils.appendAll(recvArray, Arrays.copyOfRange(readbuff, 0, rc));
                        if (!isHeader) {
                            current = 0;
                            while (current < recvArray.size() && (recvArray.size() - current >= 6)) {
                                if (recvArray.get(current) == command[0] && recvArray.get(1 + current) == command[1] &&
                                        recvArray.get(2 + current) == command[2] && recvArray.get(3 + current) == command[3]) {
                                    len = getFrameLength(recvArray, current);
                                    // A frame claiming more than 666 bytes is treated as noise,
                                    // and everything buffered so far is dropped.
                                    if (len > 666) {
                                        recvArray.clear();
                                        break;
                                    }
                                    if (recvArray.size() - current >= len) {
                                        Arrays.fill(buffer, 0, buffer.length, (byte) 0);
                                        ParseUtils.copyToArray(recvArray, current, buffer, 0, len);
                                        if (calcChecksum(buffer) == buffer[len - 1]) {
                                            if (buffer[6] == 1) {
                                                isHeader = true;
                                                // READ_TIME * 50 adds 5000 ms to the read window
                                                // once the table starts, and removing the accepted
                                                // frame leaves only table text in the buffer.
                                                readTimeOut += READ_TIME * 50;
                                                ParseUtils.removeRange(recvArray, 0, current + len);
                                                break;
                                            }
                                            // the device rejected the request
                                            break responseLoop;
                                        }
                                        Arrays.fill(buffer, 0, buffer.length, (byte) 0);
                                    }
                                }
                                ++current;
                            }
                        } else {
                            temp = ParseUtils.toByteArray(recvArray);
                            // The whole buffer is decoded again after every chunk until both
                            // markers are present.
                            String content = new String(temp, "GB_2312");
                            if ((content.indexOf("SOURCETABLE 200 OK") != -1) &&
                                    (content.indexOf("ENDSOURCETABLE") != -1)) {
                                result = true;
                                String[] lines = content.split("\r\n");
                                for (int i = 0; i < lines.length; ++i) {
                                    // Each line with at least four ';' fields becomes a CorsNode,
                                    // with field 1 as the mount point. Fields 9 and 10 are degrees
                                    // converted to radians for B and L, and a line that throws
                                    // while parsing is skipped.
                                    String[] values = lines[i].split(";");
                                    if ((values != null) && (values.length >= 4)) {
                                        try {
                                            int valuesLength = values.length;
                                            CorsNode station = new CorsNode();
                                            station.MountPoint = values[1];
                                            station.Identifier = values[2];
                                            station.RefType = values[3];
                                            if (valuesLength > 4) {
                                                station.Description = values[4];
                                            }
                                            if (valuesLength > 5) {
                                                station.Carrier = values[5];
                                            }
                                            if (valuesLength > 6) {
                                                station.GNSS = values[6];
                                            }
                                            if (valuesLength > 7) {
                                                station.Network = values[7];
                                            }
                                            if (valuesLength > 8) {
                                                station.Country = values[8];
                                            }
                                            if (valuesLength > 9) {
                                                station.Latitude = values[9];
                                                station.B = Math.toRadians(ParseUtils.parseDouble(values[9]));
                                            }
                                            if (valuesLength > 10) {
                                                station.Longitude = values[10];
                                                station.L = Math.toRadians(ParseUtils.parseDouble(values[10]));
                                            }
                                            if (valuesLength > 11) {
                                                station.NMEASend = values[11];
                                            }
                                            if (valuesLength > 12) {
                                                station.Solution = values[12];
                                            }
                                            if (valuesLength > 13) {
                                                station.Generator = values[13];
                                            }
                                            if (valuesLength > 14) {
                                                station.Compression = values[14];
                                            }
                                            if (valuesLength > 15) {
                                                station.Authentication = values[15];
                                            }
                                            if (valuesLength > 16) {
                                                station.Fee = values[16];
                                            }
                                            if (valuesLength > 17) {
                                                station.BitRate = values[17];
                                            }
                                            stations.add(station);
                                        } catch (Exception ex) {
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        try {
                            Thread.sleep(READ_TIME);
                        } catch (InterruptedException ex) {
                            CommLogger.logException(ex);
                        }
                    }
                }
                if (result) {
                    break;
                }
            }

            // sourceMode records whether the accepting frame was seen, and the channel then goes
            // back to Data mode.
            setSourceMode(isHeader);
            CommHub.syncLock.setMode(CommState.ChannelMode.Data);
            writeLine("");
            return result;
        } catch (Exception ex) {
            CommLogger.logErrorWithMessage(ex, "ProtocolZhdGps -> gprs_GetSourcenodes");
        }
        return false;
    }

    /**
     * Picks the exchange by link type. No connection gives false; a NetWorkComm runs
     * sendCommandSync on its own thread through sendCommandByThread, and any other link runs it on
     * the caller's thread. responseTime bounds all retries and readTime each wait after a write,
     * both in ms.
     */
    public final boolean sendCommand(byte[] command, byte[] buffer, int responseTime, int readTime) {
        return connection == null ? false : connection instanceof NetWorkComm ? sendCommandByThread(command, buffer, responseTime, readTime) : sendCommandSync(command, buffer, responseTime, readTime);
    }

    /**
     * Sends $$RG with {2, status}; the result is true only when reply byte 6 is 1.
     */
    public boolean setDiffStatus(byte status) {
        byte[] send = new byte[2];
        send[0] = 2;
        send[1] = status;
        byte[] command = buildCommand("$$RG", send);
        byte[] received = new byte[1024];
        boolean isSuccess = sendCommand(command, received, 4000, 2000);
        if (isSuccess) {
            if (received[6] == 1) {
                return true;
            } else {
                if (received[6] == 0) {
                    return false;
                }
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same $$SV exchange as readSignal, plus a check of byte 6. A value of 0x0A sets hasModelD and
     * returns false without reading the firmware. Otherwise the firmware is byte 7 in tenths; 0
     * returns false, and 5.0 also forces protocol version 1.0.
     */
    public boolean getSignalStatus(ValueHolder<Boolean> hasModelD) {
        boolean result = false;

        byte[] buffer = new byte[1024];
        byte[] cmdBuffer = buildCommand("$$SV", new byte[0]);
        hasModelD.value = false;

        if (sendCommand(cmdBuffer, buffer, 4000, 2000)) {
            if ((buffer[6] & 0xFF) == 0xA) {
                hasModelD.value = true;
            } else {
                getDeviceStatus().setFirmwareVersion((buffer[7] & 0xFF) / 10.0);
                if (getDeviceStatus().getFirmwareVersion() != 0) {
                    if (getDeviceStatus().getFirmwareVersion() == 5.0) {
                        getDeviceStatus().setProtocolVersion(1.0);
                    }
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Sends $$SW with {work mode 0–3, row, timeout}. A work mode value outside 0–3 returns false
     * without sending, and a row other than 0 or 1 sends 0. The reply's mode (byte 6: base, rover,
     * static, rover-static) and link (byte 7: 0 HpcNetwork, 1 GPRS) replace the cached ones even
     * when the result is false. An unknown byte returns false and changes nothing.
     */
    public boolean setWorkModeAndLink(ValueHolder<Byte> timeout, int row) {
        boolean result = true;
        byte[] data = new byte[3];

        switch (getDeviceStatus().getWorkMode().getValue()) {
            case 0:
                data[0] = 0x00;
                break;
            case 1:
                data[0] = 0x01;
                break;
            case 2:
                data[0] = 0x02;
                break;
            case 3:
                data[0] = 0x03;
                break;
            default:
                return false;
        }

        if (row == 0) {
            data[1] = 0x00;
        } else if (row == 1) {
            data[1] = 0x01;
        }

        data[2] = timeout.value;

        byte[] cmdBuffer = buildCommand("$$SW", data);
        byte[] recvBuffer = new byte[1024];

        if (sendCommand(cmdBuffer, recvBuffer, 4000, 2000)) {
            EnumWorkMode workMode;
            EnumDataLinkMode linkMode;

            // only a connected rover counts as success
            switch (recvBuffer[6]) {
                case 0:
                    workMode = EnumWorkMode.BaseStation;
                    result = false;
                    break;
                case 1:
                    workMode = EnumWorkMode.RoverStation;
                    // For a rover, reply byte 8 equal to 1 sets the connect status to CONNECTED;
                    // any other value sets NO_CONNECT.
                    if (recvBuffer[8] == 1) {
                        CommHub.setBleConnectStatus(EnumConnectStatus.CONNECTED);
                    } else {
                        CommHub.setBleConnectStatus(EnumConnectStatus.NO_CONNECT);
                        result = false;
                    }
                    break;
                case 2:
                    workMode = EnumWorkMode.StaticStation;
                    result = false;
                    break;
                case 3:
                    workMode = EnumWorkMode.RoverStaticStation;
                    result = false;
                    break;
                default:
                    return false;
            }


            switch (recvBuffer[7]) {
                case 0:
                    linkMode = EnumDataLinkMode.HpcNetwork;
                    break;
                case 1:
                    linkMode = EnumDataLinkMode.GPRS;
                    break;
                default:
                    return false;
            }

            getDeviceStatus().setWorkMode(workMode);
            getDeviceStatus().setDataLinkMode(linkMode);

            return result;
        }
        return false;
    }

    /**
     * Same $$SW exchange as setWorkModeAndLink, but any known mode and link returns true; the
     * connect status is still updated only for a rover reply.
     */
    public boolean applyWorkMode(ValueHolder<Byte> timeout, int row) {
        byte[] data = new byte[3];

        switch (getDeviceStatus().getWorkMode().getValue()) {
            case 0:
                data[0] = 0x00;
                break;
            case 1:
                data[0] = 0x01;
                break;
            case 2:
                data[0] = 0x02;
                break;
            case 3:
                data[0] = 0x03;
                break;
            default:
                return false;
        }

        if (row == 0) {
            data[1] = 0x00;
        } else if (row == 1) {
            data[1] = 0x01;
        }

        data[2] = timeout.value;

        byte[] cmdBuffer = buildCommand("$$SW", data);
        byte[] recvBuffer = new byte[1024];

        if (sendCommand(cmdBuffer, recvBuffer, 4000, 2000)) {
            EnumWorkMode workMode;
            EnumDataLinkMode linkMode;

            switch (recvBuffer[6]) {
                case 0:
                    workMode = EnumWorkMode.BaseStation;
                    break;
                case 1:
                    workMode = EnumWorkMode.RoverStation;
                    if (recvBuffer[8] == 1) {
                        CommHub.setBleConnectStatus(EnumConnectStatus.CONNECTED);
                    } else {
                        CommHub.setBleConnectStatus(EnumConnectStatus.NO_CONNECT);
                    }
                    break;
                case 2:
                    workMode = EnumWorkMode.StaticStation;
                    break;
                case 3:
                    workMode = EnumWorkMode.RoverStaticStation;
                    break;
                default:
                    return false;
            }

            switch (recvBuffer[7]) {
                case 0:
                    linkMode = EnumDataLinkMode.HpcNetwork;
                    break;
                case 1:
                    linkMode = EnumDataLinkMode.GPRS;
                    break;
                default:
                    return false;
            }

            getDeviceStatus().setWorkMode(workMode);
            getDeviceStatus().setDataLinkMode(linkMode);

            return true;
        }
        return false;
    }

    public boolean loginUser(UserInfo user) {
        byte[] send = new byte[150];
        send[0] = 1;
        send[1] = 0;
        System.arraycopy(user.getUsername().getBytes(), 0, send, 2, user.getUsername().length());
        System.arraycopy(user.getPassword().getBytes(), 0, send, 2 + 64, user.getPassword().length());

        byte[] command = buildCommand("$$SR", send);
        byte[] received = new byte[1024];
        boolean isSuccess = sendCommand(command, received, 4000, 2000);
        if (isSuccess) {
            if (received[7] == 0) {
                return false;
            }
            return received[7] == 1;
        } else {
            return false;
        }
    }

    public boolean getUserList(ArrayList<UserInfo> users) {
        try {
            if (!debugEnabled) {
                return false;
            }

            ArrayList<Byte> arraylist = new ArrayList<>(1024 * 4);
            byte[] buffer = new byte[1024];

            byte[] send = new byte[1024];
            send[0] = 2;
            send[1] = 0;

            double startTime = System.currentTimeMillis();

            byte[] command = buildCommand("$$SR", send);
            byte[] received = new byte[1024];
            boolean isSuccess = sendCommand(command, received, 4000, 2000);
            if (isSuccess) {
                if (received[7] == 0) {
                    return false;
                }
                if (received[7] == 1) {
                    int length = super.connection.read(buffer, 0, buffer.length);
                    if (length > 0) {
                        ParseUtils.appendAll(arraylist, Arrays.copyOfRange(buffer, 0, length));
                    }
                    new String(ParseUtils.toByteArray(arraylist), "GB_2312");
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Forwards correction data as $$GI frames whose payload is 0x02 followed by the data. For the
     * four device types listed in the condition, the data is split into 699-byte pieces, so 1500
     * bytes go out as 699, 699 and 102. Other types get one frame. Each frame is written without
     * waiting for a reply and is followed by an empty line.
     */
    public boolean sendDiffData(byte[] buffer, int offset, int length) {
        try {
            if (!debugEnabled) return false;
            CommState.ChannelMode mode = CommHub.syncLock.getMode();
            CommHub.syncLock.setMode(CommState.ChannelMode.Command);
            // If the channel is not idle within 500 ms, the previous mode is restored and the data
            // is sent anyway.
            if (!waitUntilIdle(500)) {
                CommHub.syncLock.setMode(mode);
            }

            byte[] sbuf;
            int maxpacketSize;

            final int PACKET_SIZE = 700 - 1;
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.IRTK2 || DeviceManager.getInstance().getDeviceType() == EnumDeviceType.A12 || DeviceManager.getInstance().getDeviceType() == EnumDeviceType.V90 || DeviceManager.getInstance().getDeviceType() == EnumDeviceType.V90_PLUS) {
                maxpacketSize = PACKET_SIZE;
            } else {
                maxpacketSize = length;
            }

            for (int count = 0; count < length; count += maxpacketSize) {
                int tempLength = Math.min(maxpacketSize, length - count);
                byte[] data = new byte[tempLength + 1];
                data[0] = 0x02;
                System.arraycopy(buffer, count, data, 1, tempLength);
                sbuf = buildCommand("$$GI", data);
                writeBytes(sbuf, 0, sbuf.length);
                writeLine("");
                CommHub.syncLock.setMode(CommState.ChannelMode.Data);
            }
            return true;
        } catch (Exception ex) {
            CommLogger.logErrorWithMessage(ex, "ProtocolZhdGps -> sendDiffData");
            return false;
        }
    }

    /**
     * Runs sendCommandSync on a new thread and joins it, so the caller still blocks for the whole
     * exchange. The result comes back through a local array owned by this call.
     */
    public final boolean sendCommandByThread(final byte[] command, final byte[] buffer, final int responseTime, final int readTime) {
        final boolean[] callResult = new boolean[1];
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                callResult[0] = sendCommandSync(command, buffer, responseTime, readTime);
            }
        });
        th.start();
        try {
            // If this thread is interrupted, join ends early and the method returns whatever
            // callResult holds then, which is false unless the worker had finished.
            th.join();
        } catch (InterruptedException ex) {
            CommLogger.logErrorWithMessage(ex, "ProtocolZhdGps -> sendZhdCommandByThread");
        }
        return callResult[0];
    }

    /**
     * Only when the receiver state is ready; otherwise it returns false without I/O. The $$KB
     * reply holds the year at 6, read with ByteReader.readShort, then month, day, hour, minute and
     * second in bytes 8–12. The Date is built in local time.
     */
    public boolean getDeviceTime(ValueHolder<Date> datetime) {
        boolean result = false;

        if (getDeviceStatus().isReady()) {
            byte[] rbuf = new byte[1024];
            byte[] sbuf = buildCommand("$$KB", new byte[0]);

            if (sendCommand(sbuf, rbuf, 3000, 2500)) {
                int year = ByteReader.readShort(rbuf, 6);
                int month = rbuf[8] & 0xFF;
                int day = rbuf[9] & 0xFF;
                int hour = rbuf[10] & 0xFF;
                int minute = rbuf[11] & 0xFF;
                int second = rbuf[12] & 0xFF;

                datetime.value = new Date(year - 1900, month - 1, day, hour, minute, second);
                result = true;
            }
        }

        return result;
    }

    /**
     * Sends the same $$SW request as setWorkModeAndLink. It returns true only when the reply's
     * mode and link equal the cached ones and reply byte 8 equals the requested timeout byte. On a
     * mismatch the cached mode and link take the reply's values and false is returned, so a repeat
     * call compares against what the receiver reported.
     */
    public boolean checkWorkMode(ValueHolder<Byte> timeout, int row) {
        byte[] data = new byte[3];

        switch (getDeviceStatus().getWorkMode().getValue()) {
            case 0:
                data[0] = 0x00;
                break;
            case 1:
                data[0] = 0x01;
                break;
            case 2:
                data[0] = 0x02;
                break;
            case 3:
                data[0] = 0x03;
                break;
            default:
                return false;
        }

        if (row == 0) {
            data[1] = 0x00;
        } else if (row == 1) {
            data[1] = 0x01;
        }

        data[2] = timeout.value;

        byte[] cmdBuffer = buildCommand("$$SW", data);
        byte[] recvBuffer = new byte[1024];

        if (sendCommand(cmdBuffer, recvBuffer, 4000, 2000)) {
            EnumWorkMode workMode;
            EnumDataLinkMode linkMode;

            switch (recvBuffer[6]) {
                case 0:
                    workMode = EnumWorkMode.BaseStation;
                    break;
                case 1:
                    workMode = EnumWorkMode.RoverStation;
                    break;
                case 2:
                    workMode = EnumWorkMode.StaticStation;
                    break;
                case 3:
                    workMode = EnumWorkMode.RoverStaticStation;
                    break;
                default:
                    return false;
            }


            switch (recvBuffer[7]) {
                case 0:
                    linkMode = EnumDataLinkMode.HpcNetwork;
                    break;
                case 1:
                    linkMode = EnumDataLinkMode.GPRS;
                    break;
                default:
                    return false;
            }

            // The comparison runs before the cache is written, so a mismatch is measured against
            // the values held before this call.
            if ((workMode != getDeviceStatus().getWorkMode()) || (linkMode != getDeviceStatus().getDataLinkMode()) || (recvBuffer[8] != timeout.value)) {
                getDeviceStatus().setWorkMode(workMode);
                getDeviceStatus().setDataLinkMode(linkMode);
                return false;
            } else if ((workMode != getDeviceStatus().getWorkMode()) || (linkMode != getDeviceStatus().getDataLinkMode()) || (recvBuffer[8] != timeout.value)) {
                return false;
            } else {
                getDeviceStatus().setWorkMode(workMode);
                getDeviceStatus().setDataLinkMode(linkMode);

                return true;
            }
        }
        return false;
    }

    /**
     * Sends $$MH with 1 or 0. Here a reply byte 6 of 0 means accepted, the opposite of the $$RG
     * replies, where 1 means success.
     */
    public boolean setMonitorHeartbeat(boolean enable) {
        byte[] send = new byte[1];
        send[0] = (byte) (enable ? 1 : 0);

        byte[] command = buildCommand("$$MH", send);
        byte[] received = new byte[1024];
        boolean isSuccess = sendCommand(command, received, 2000, 1500);
        if (isSuccess) {
            return received[6] == 0;
        } else {
            return false;
        }
    }

    /**
     * Synchronized, so one exchange runs per manager at a time. Each pass writes the command,
     * clears the receive list and reads until readTime ms have passed since that write. A frame
     * counts only if its first four bytes match the command and its checksum is right; it is then
     * copied into buffer from index 0. Passes repeat until responseTime ms have passed since the
     * start, stopRequested is set, running is cleared or the link closes. A value of -1 for either
     * time means no limit.
     */
    public final synchronized boolean sendCommandSync(final byte[] command, final byte[] buffer, final int responseTime, final int readTime) {

        // With debugEnabled false the caller gets true and its buffer untouched.
        if (!debugEnabled) {
            return true;
        }
        final int PREPARE_TIME = 500;

        CommState.ChannelMode tmpMode = CommHub.syncLock.getMode();
        CommHub.syncLock.setMode(CommState.ChannelMode.Command);
        // If the channel is not idle within 500 ms, the previous mode is restored but the exchange
        // still goes ahead.
        if (!waitUntilIdle(PREPARE_TIME)) {
            CommHub.syncLock.setMode(tmpMode);
        }

        running = true;

        ArrayList<Byte> recvArray = new ArrayList<>(1024 * 4);
        long startTime = System.currentTimeMillis(), readTimeOut;
        boolean isTimeout;
        boolean responseTimeout = false;

        byte[] readBuffer;
        int current, len;
        while (!stopRequested && running && connection.isOpen() && !responseTimeout) {
            writeBytes(command, 0, command.length);

            readTimeOut = System.currentTimeMillis();

            isTimeout = false;
            recvArray.clear();

            while (!stopRequested && running && connection.isOpen() && !isTimeout) {
                readBuffer = new byte[1024];
                int rc = super.connection.read(readBuffer, 0, readBuffer.length);
                if (rc > 0) {
                    recvArray.addAll(ParseUtils.toByteList(Arrays.copyOfRange(readBuffer, 0, rc)));
                    current = 0;
                    // At least six bytes, the header and the length, are needed before a frame
                    // length can be read.
                    while (current < recvArray.size() && (recvArray.size() - current >= 6)) {
                        if (recvArray.get(current) == command[0] && recvArray.get(1 + current) == command[1] &&
                                recvArray.get(2 + current) == command[2] && recvArray.get(3 + current) == command[3]) {
                            len = getFrameLength(recvArray, current);

                            if (len > 666) {
                                recvArray.clear();
                                break;
                            }
                            // A partial frame stays in recvArray, and the scan restarts from 0
                            // after the next read adds bytes.
                            if (recvArray.size() - current < len) {
                                break;
                            }
                            Arrays.fill(buffer, 0, buffer.length, (byte) 0x00);
                            ParseUtils.copyToArray(recvArray, current, buffer, 0, len);
                            if (calcChecksum(buffer) == buffer[len - 1]) {
                                CommHub.syncLock.setMode(CommState.ChannelMode.Data);
                                writeLine("");
                                return true;
                            }
                            // After a bad checksum the scan skips the 4 header bytes (3 here plus
                            // the loop's ++) and looks for another frame.
                            Arrays.fill(buffer, 0, buffer.length, (byte) 0x00);

                            CommHub.syncLock.setMode(CommState.ChannelMode.Data);
                            writeLine("");
                            current += 3;
                        }
                        ++current;
                    }
                }

                // readTime runs from the last write, so incoming bytes that never form a matching
                // frame do not extend it.
                if ((System.currentTimeMillis() - readTimeOut >= readTime) && (readTime != -1)) {
                    isTimeout = true;
                    continue;
                }
                isTimeout = false;
            }
            if (isTimeout) {
                CommLogger.logMessage("Ack Timeout.");
            }
            // Checked only after a pass ends, so the command is always written at least once, and
            // a pass that runs past responseTime still finishes its read window.
            responseTimeout = (System.currentTimeMillis() - startTime >= responseTime) && (responseTime != -1);
        }

        CommHub.syncLock.setMode(CommState.ChannelMode.Data);
        writeLine("");
        return false;
    }

    /**
     * The two receiver id lengths; getValue2 gives 7 or 8 and is compared with versionSize.
     */
    enum SettingsVersion {
        Seven(7),
        Eight(8);

        private int value;

        SettingsVersion(int value) {
            this.value = value;
            getLookup().put(value, this);
        }

        public int getValue2() {
            return value;
        }

        private static HashMap<Integer, SettingsVersion> instances;

        private static synchronized HashMap<Integer, SettingsVersion> getLookup() {
            if (instances == null) {
                instances = new HashMap<>();
            }
            return instances;
        }
    }

    @Override
    public void onFinished() {
        // Nothing
    }

    /**
     * Sends $$RG with 1 or 0. enabled is overwritten with whether reply byte 6 is 1, and the
     * return value only says that a reply arrived.
     */
    public boolean setRtkEnabled(ValueHolder<Boolean> enabled) {
        byte[] send = new byte[1];
        send[0] = (byte) (enabled.value ? 1 : 0);
        byte[] command = buildCommand("$$RG", send);
        byte[] received = new byte[1024];
        boolean isSuccess = sendCommand(command, received, 4000, 2000);
        if (isSuccess) {
            if (received[6] == 1) {
                enabled.value = true;
            } else {
                if (received[6] == 0) {
                    enabled.value = false;
                } else {
                    enabled.value = false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the same $$SW request as setWorkModeAndLink but ignores the reply content and leaves
     * the cached state alone; true means a reply frame arrived.
     */
    public boolean checkWorkModeNoAck(ValueHolder<Byte> timeout, int row) {
        byte[] data = new byte[3];

        switch (getDeviceStatus().getWorkMode().getValue()) {
            case 0:
                data[0] = 0x00;
                break;
            case 1:
                data[0] = 0x01;
                break;
            case 2:
                data[0] = 0x02;
                break;
            case 3:
                data[0] = 0x03;
                break;
            default:
                return false;
        }

        if (row == 0) {
            data[1] = 0x00;
        } else if (row == 1) {
            data[1] = 0x01;
        }

        data[2] = timeout.value;

        byte[] cmdBuffer = buildCommand("$$SW", data);
        byte[] recvBuffer = new byte[1024];

        if (sendCommand(cmdBuffer, recvBuffer, 4000, 2000)) {
            return true;
        }
        return false;
    }

    /**
     * Writes $$Wx with a 24-character code straight to a serial link. It then polls the secondary
     * link's DataBuffers.lastByte once a second, up to 11 times. 0x00 is the acknowledgement, and
     * any other value fails at once. It needs debugEnabled, an open SerialComm and a 24-character
     * sn, otherwise it returns false. lastByte is cleared before writing and again on every exit.
     */
    public boolean activate(String sn) {
        if (sn == null || sn.length() != 24) return false;
        if (!debugEnabled) {
            return false;
        }

        if (!(connection instanceof SerialComm)) return false;
        SerialComm serial = (SerialComm) connection;

        if (serial == null || !(serial.isOpen())) {
            return false;
        }

        try {

            ((DataBuffers) CommHub.getGps().getSecondaryLink().getData()).lastByte = null;
            byte[] command = buildCommand("$$Wx", sn.getBytes("US-ASCII"));
            connection.write(command, 0, command.length);

            for (int i = 10; i >= 0; i--) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    CommLogger.logException(ex);
                }
                if (((DataBuffers) CommHub.getGps().getSecondaryLink().getData()).lastByte == null) continue;
                if (((DataBuffers) CommHub.getGps().getSecondaryLink().getData()).lastByte == 0x00) {
                    // the acknowledgement is cleared again once the device has applied the code
                    for (int j = 10; j >= 0; j--) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ex) {
                            CommLogger.logException(ex);
                        }
                        if (((DataBuffers) CommHub.getGps().getSecondaryLink().getData()).lastByte == null) return true;
                    }
                    return false;
                } else {
                    return false;
                }
            }
            return false;
        } catch (Exception ex) {
            return false;
        } finally {
            ((DataBuffers) CommHub.getGps().getSecondaryLink().getData()).lastByte = null;
        }
    }

    /**
     * Reads the 8-character $$Vc layout (lowercase c, not $$VC). Fields: id 6–13, protocol version
     * as a 24-bit big-endian whole number at 19–21, firmware 22 in tenths, language 23, brand 25,
     * mode 31, link 32, retry 33, timeout 34, height 35, base distance 36, antenna 37. Option bits
     * come from 52, 53 and 55. versionSize becomes 8 before sending, even if the exchange then
     * fails.
     */
    public boolean readConfigVc(boolean nullLinkMode) {
        boolean result = true;
        versionSize = SettingsVersion.Eight.getValue2();
        byte[] received = new byte[1024];
        byte[] command = buildCommand("$$Vc", new byte[0]);
        if (sendCommand(command, received, 4000, 2000)) {

            getDeviceStatus().setReceiverId("");
            for (int i = 6; i < 14; ++i) {
                getDeviceStatus().setReceiverId(getDeviceStatus().getReceiverId() + (char) (received[i] & 0xFF));
            }
            getDeviceStatus().setProtocolVersion(0.0);
            // Bytes 0x01 0x02 0x03 give 66051.0; unlike the other reads, this value is not divided
            // by 10.
            getDeviceStatus().setProtocolVersion((double)(((received[19] & 0xFF) << 16) + ((received[20] & 0xFF) << 8) + ((received[21] & 0xFF)  << 0)));
            getDeviceStatus().setFirmwareVersion((received[22] & 0xFF) / 10.0);

            byte language = received[23];
            if(language == 0) {
                getDeviceStatus().setLanguage(Language2.English);
            }
            else if(language == 1) {
                getDeviceStatus().setLanguage(Language2.Chinese);
            }
            else {
                getDeviceStatus().setLanguage(Language2.Other);
            }

            getDeviceStatus().setReceiverBrand(ReceiverType.fromValue(received[25] & 0xFF));
            getDeviceStatus().setWorkMode(EnumWorkMode.forValue(received[31] & 0xFF));
            if (nullLinkMode) {
                getDeviceStatus().setDataLinkMode(EnumDataLinkMode.forValue(received[32] & 0xFF));
            }
            getDeviceStatus().setRetryCount(received[33] & 0xFF);
            getDeviceStatus().setTimeoutCount(received[34] & 0xFF);
            getDeviceStatus().setHeightOffset((double)(received[35] & 0xFF));
            getDeviceStatus().setBaseDistance((double)(received[36] & 0xFF));
            getDeviceStatus().setAntennaHeight((double)(received[37] & 0xFF));
            // Bytes 45 and 46 become a two-part a.b host string in the serial config of CommHub's
            // GPS protocol, not in this manager's state; 10 and 1 give 10.1.
            CommHub.getGps().getProtocol().getData().getSerialConfig().value.host = Integer.toString(received[45] & 0xFF) + "." + Integer.toString(received[46] & 0xFF);
            getDeviceStatus().getReceiverOptions().reset();
            getDeviceStatus().getReceiverOptions().useSbas = ((received[55] >> 4) & 1) == 1;
            getDeviceStatus().getReceiverOptions().useGlonass = ((received[55] >> 5) & 1) == 1;
            getDeviceStatus().getReceiverOptions().useGalileo = ((received[55] >> 6) & 1) == 1;
            getDeviceStatus().getReceiverOptions().useBeidou = ((received[55] >> 7) & 1) == 1;

            getDeviceStatus().getReceiverOptions().useQzss = (received[53] & 1) == 1;
            getDeviceStatus().getReceiverOptions().useNmea = ((received[53] >> 1) & 1) == 1;
            getDeviceStatus().getReceiverOptions().usePps = ((received[53] >> 2) & 1) == 1;
            getDeviceStatus().getReceiverOptions().useAltitude = ((received[53] >> 3) & 1) == 1;
            getDeviceStatus().getReceiverOptions().useDgps = ((received[53] >> 4) & 1) == 1;
            getDeviceStatus().getReceiverOptions().useAntenna = ((received[53] >> 5) & 1) == 1;
            getDeviceStatus().getReceiverOptions().useRaw = ((received[53] >> 6) & 1) == 1;
            getDeviceStatus().getReceiverOptions().useLog = ((received[53] >> 7) & 1) == 1;

            getDeviceStatus().getReceiverOptions().useRtk = (received[52] & 1) == 1;
            getDeviceStatus().getReceiverOptions().useTrack = ((received[52] >> 1) & 1) == 1;
            getDeviceStatus().getReceiverOptions().useSmooth = ((received[52] >> 2) & 1) == 1;
            // Record is always disabled and notify enabled here, and the model reuses byte 22, the
            // firmware byte.
            getDeviceStatus().getReceiverOptions().enableRecord = false;
            getDeviceStatus().getReceiverOptions().enableNotify = true;

            getDeviceStatus().getReceiverOptions().model = ReceiverOptions.ReceiverModel.fromCode(received[22] & 0xFF);
        }
        else {
            result = false;
        }
        return result;
    }

    /**
     * Queries $$SW with no payload. matched becomes true only when the reply's mode and link equal
     * the cached ones and reply byte 8 equals matched's incoming value taken as 1 or 0. The cached
     * mode and link then take the reply's values, and the connect status is set, to CONNECTED only
     * for a rover with byte 8 equal to 1. Unknown mode or link bytes return false and change
     * nothing.
     */
    public boolean readDeviceSettingsEx(ValueHolder<Boolean> matched) {

        byte[] recvBuffer = new byte[1024];
        EnumWorkMode workMode;
        EnumDataLinkMode linkMode;

        byte[] cmdBuffer = buildCommand("$$SW", new byte[0]);
        if (sendCommand(cmdBuffer, recvBuffer, 4000, 2000)) {

            EnumConnectStatus connStatus = EnumConnectStatus.NO_CONNECT;

            switch (recvBuffer[6]) {
                case 0:
                    workMode = EnumWorkMode.BaseStation;
                    break;
                case 1:
                    workMode = EnumWorkMode.RoverStation;
                    if (recvBuffer[8] == 1) {
                        connStatus = EnumConnectStatus.CONNECTED;
                    }
                    break;
                case 2:
                    workMode = EnumWorkMode.StaticStation;
                    break;
                case 3:
                    workMode = EnumWorkMode.RoverStaticStation;
                    break;
                default:
                    return false;
            }

            switch (recvBuffer[7]) {
                case 0:
                    linkMode = EnumDataLinkMode.HpcNetwork;
                    break;
                case 1:
                    linkMode = EnumDataLinkMode.GPRS;
                    break;
                default:
                    return false;
            }

            if ((workMode == getDeviceStatus().getWorkMode()) && (linkMode == getDeviceStatus().getDataLinkMode()) && (recvBuffer[8] == (matched.value ? 1 : 0))) {
                matched.value = true;
            }
            else {
                matched.value = false;
            }

            // update states
            getDeviceStatus().setWorkMode(workMode);
            getDeviceStatus().setDataLinkMode(linkMode);

            CommHub.setBleConnectStatus(connStatus);
            return true;
        }
        return false;
    }

    public boolean setUsername(String username) {
        byte[] send = new byte[1024];
        send[0] = 2;
        send[1] = 2;

        System.arraycopy(username.getBytes(), 0, send, 2, username.length());

        byte[] command = buildCommand("$$SR", send);
        byte[] received = new byte[1024];
        boolean isSuccess = sendCommand(command, received, 4000, 2000);
        if (isSuccess) {
            if (received[7] == 0) {
                return false;
            }
            if (received[7] == 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Reads only the receiver id. With versionSize 8 it comes from $$VC at 6–13. Otherwise $$Wr
     * bytes 7–25 are XORed with 0xAA and the first 7 become the id. A 7-byte decode always gives a
     * 7-character string, so in that branch any reply succeeds.
     */
    public final boolean readDeviceIdentity2() {
        // Serial No.
        boolean result = false;
        if (versionSize == SettingsVersion.Eight.getValue2()) {
            byte[] command = buildCommand("$$VC", new byte[0]);
            byte[] buffer = new byte[1024];
            if (sendCommand(command, buffer, 4000, 2000)) {
                getDeviceStatus().setReceiverId("");
                for (int i = 6; i < versionSize + 6; ++i) {
                    getDeviceStatus().setReceiverId(getDeviceStatus().getReceiverId() + (char) (buffer[i] & 0xFF));
                }
                result = true;
            }
        } else {
            byte[] command = buildCommand("$$Wr", new byte[0]);
            byte[] buffer = new byte[1024];
            if (sendCommand(command, buffer, 4000, 2000)) {
                byte[] xorBuffer = new byte[0x12 + 1];
                int index = 0;
                for (int i = 7; i < 0x1A; ++i) {
                    xorBuffer[index++] = (byte) (buffer[i] ^ 0xAA);
                }

                try {
                    getDeviceStatus().setReceiverId(new String(xorBuffer, 0, 7, "US-ASCII"));
                } catch (Exception ex) {
                    CommLogger.logErrorWithMessage(ex, "ProtocolZhdGps -> getID");
                }
                if (!getDeviceStatus().getReceiverId().equals("")) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Reads the id and the receiver's end day. With versionSize 8, $$VC gives the year after the
     * id as byte × 100 plus the next byte, then month and day. Otherwise $$Wr bytes 7–25 follow
     * the payload checkActivationCode builds, each offset 6 higher: id 7–13, year 14–15, month 16,
     * day 17, XOR 18, sum 19–20. The end day is set at 23:59:59 and copied to CommHub.systemTime.
     */
    public final boolean readDeviceInfoFull() {
        boolean result = false;
        byte[] buffer = new byte[1024];
        if (versionSize == SettingsVersion.Eight.getValue2()) {
            final byte[] command = buildCommand("$$VC", new byte[0]);
            if (sendCommand(command, buffer, 4000, 2000)) {
                getDeviceStatus().setReceiverId("");
                for (int i = 6; i < versionSize + 6; ++i) {
                    getDeviceStatus().setReceiverId(getDeviceStatus().getReceiverId() + (char) (buffer[i] & 0xFF));
                }
                int days = (buffer[versionSize + 6] & 0xFF) * 100;
                days += buffer[versionSize + 6 + 1] & 0xFF;
                int month = buffer[versionSize + 6 + 2] & 0xFF;
                int day = buffer[6 + versionSize + 3] & 0xFF;
                days = (days < 1970 || days > 2999) ? 1970 : days;
                month = (month < 1 || month > 12) ? 1 : month;
                day = (day < 1 || day > 31) ? 1 : day;

                try {
                    getDeviceStatus().setUpdateTime(new Date(days - 1900, month - 1, day, 23, 59, 59));
                } catch (Exception ex) {
                    CommLogger.logErrorWithMessage(ex, "ProtocolZhdGps -> getEndDay");
                    getDeviceStatus().setUpdateTime(new Date(0));
                }

                CommHub.systemTime = getDeviceStatus().getUpdateTime();
                result = true;
            }
        } else {
            final byte[] command = buildCommand("$$Wr", new byte[0]);
            if (sendCommand(command, buffer, 4000, 2000)) {
                // the reply payload is XOR-masked in place
                for (int i = 7; i < 0x1A; ++i) {
                    buffer[i] ^= 0xAA;
                }
                char[] nameValues = new char[7];
                int nameCount = 0;
                nameValues[nameCount++] = (char) (buffer[7] & 0xFF);
                // After unmasking, 0xAA means the received byte was 0, which is shown as the digit
                // 0.
                if (nameValues[0] == 0xAA) {
                    nameValues[0] = '0';
                }
                nameValues[nameCount++] = (char) (buffer[8] & 0xFF);
                nameValues[nameCount++] = (char) (buffer[9] & 0xFF);
                nameValues[nameCount++] = (char) (buffer[10] & 0xFF);
                nameValues[nameCount++] = (char) (buffer[11] & 0xFF);
                nameValues[nameCount++] = (char) (buffer[12] & 0xFF);
                nameValues[nameCount++] = (char) (buffer[13] & 0xFF);
                String name = new String(nameValues);
                getDeviceStatus().setReceiverId(name);

                int left = 0;
                byte xorSum = 0;
                int total = 0;
                for (int i = 7; i < 0x12; ++i) {
                    xorSum ^= buffer[i];
                    total += buffer[i] & 0xFF;
                }
                nameCount = (buffer[19] & 0xFF) * 256 + (buffer[20] & 0xFF);
                // nameCount is reused for the expected sum. Bytes 7–17 must XOR to byte 18 and add
                // up to the big-endian value at 19–20; otherwise result stays false and only the
                // id set above is kept.
                if (xorSum == buffer[18] && total == nameCount) {
                    left = (buffer[14] & 0xFF) * 256;
                    int year = left + (buffer[15] & 0xFF);
                    int month = buffer[16];
                    int day = buffer[17];
                    year = (year >= 1970 && year <= 2999) ? year : 1970;
                    month = (month >= 1 && month <= 12) ? month : 1;
                    day = (day < 1 || day > 31) ? 1 : day;

                    try {
                        getDeviceStatus().setUpdateTime(new Date(year - 1900, month - 1, day, 23, 59, 59));
                    } catch (Exception ex) {
                        CommLogger.logErrorWithMessage(ex, "ProtocolZhdGps -> getEndDay");
                        getDeviceStatus().setUpdateTime(new Date(0));
                    }

                    CommHub.systemTime = getDeviceStatus().getUpdateTime();
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Reads the firmware version from $$SV byte 7 in tenths; 0 counts as failure, and 5.0 also
     * sets protocol version 1.0. The dispatchers call it when no firmware check matches and then
     * try once more.
     */
    public boolean readSignal() {
        boolean result = false;
        byte[] cmdBuffer = buildCommand("$$SV", new byte[0]);
        byte[] buffer = new byte[1024];


        if(sendCommand(cmdBuffer, buffer, 4000, 2000)) {
            getDeviceStatus().setFirmwareVersion((buffer[7] & 0xFF) / 10.0);
            if(getDeviceStatus().getFirmwareVersion() != 0) {
                if(getDeviceStatus().getFirmwareVersion() == 5.0) {
                    getDeviceStatus().setProtocolVersion(1.0);
                }
                result = true;
            }
        }
        return result;
    }


    /**
     * Picks the status read by firmware: 5.0 uses readFullStatus, isRoverMode readDeviceInfo,
     * isBaseMode or isIrtkDevice readDeviceIdentity, and isNetworkMode readDeviceInfo8, each with
     * nullLinkMode true. When none match, readSignal loads the firmware version and the checks run
     * once more. A failed readSignal returns false, and no match on the second pass also leaves
     * false.
     */
    public final boolean readStatus() {
        boolean result = false;
        for (int retry = 0; retry < 2; ++retry) {
            if (getDeviceStatus().getFirmwareVersion() == 5.0) {
                result = readFullStatus();
                break;
            } else if (isRoverMode()) {
                result = readDeviceInfo(true);
                break;
            } else if (isBaseMode() || isIrtkDevice()) {
                result = readDeviceIdentity(true);
                break;
            } else if (isNetworkMode()) {
                result = readDeviceInfo8(true);
                break;
            } else if (!readSignal()) {
                return false;
            }
        }
        return result;
    }

    /**
     * Same dispatch as readStatus but with nullLinkMode false, so the cached link mode is kept;
     * for firmware 5.0 only the $$SD offsets are read.
     */
    public final boolean readStatusAlt() {
        boolean result = false;
        for (int retry = 0; retry < 2; ++retry) {
            if (getDeviceStatus().getFirmwareVersion() == 5.0) {
                result = readPositionStatus();
                break;
            } else if (isRoverMode()) {
                result = readDeviceInfo(false);
                break;
            } else if (isBaseMode() || isIrtkDevice()) {
                result = readDeviceIdentity(false);
                break;
            } else if (isNetworkMode()) {
                result = readDeviceInfo8(false);
                break;
            } else if (!readSignal()) {
                return false;
            }
        }
        return result;
    }

    /**
     * Write-side dispatch: 5.0 uses writeAllSettings, isRoverMode writeSettingsBlock, and
     * isBaseMode, isIrtkDevice or isNetworkMode writeSettingsFrame. When none match, readSignal
     * runs and a second pass follows.
     */
    public final boolean writeSettingsAll() {
        boolean result = false;
        for (int i = 0; i < 2; ++i) {
            if (getDeviceStatus().getFirmwareVersion() == 5.0) {
                result = writeAllSettings();
                break;
            } else if (isRoverMode()) {
                result = writeSettingsBlock();
                break;
            } else if (isBaseMode() || isIrtkDevice() || isNetworkMode()) {
                result = writeSettingsFrame();
                break;
            } else if (!readSignal()) {
                return false;
            }
        }
        return result;
    }

    /**
     * Reads the $$GC settings. Firmware 5.0 succeeds without I/O, and isRoverMode uses
     * readGpsConfig. isBaseMode or isIrtkDevice uses readGpsConfigTimeout, followed by
     * readWifiSettings when the network type is WIFI. A receiver matching none of these checks,
     * isNetworkMode ones included, ends with false.
     */
    public final boolean readSettingsAll() {
        boolean result = false;
        for (int i = 0; i < 2; ++i) {
            if (getDeviceStatus().getFirmwareVersion() == 5.0) {
                result = checkSettingsFirst();
                break;
            } else if (isRoverMode()) {
                result = readGpsConfig();
                break;
            } else if (isBaseMode() || isIrtkDevice()) {
                result = readGpsConfigTimeout();
                if (getSettingsCache().networkType == ServerConfig2.NetworkType.WIFI && result) {
                    result = readWifiSettings();
                }
                break;
            } else if (!readSignal()) {
                return false;
            }
        }
        return result;
    }

    /**
     * Applies to receivers matching isIrtkDevice, or isRoverMode/isBaseMode with protocol version
     * 3.7 or more; others return true without I/O. The $$GA reply must carry at least 100 payload
     * bytes: two 50-byte fields at 6 and 56, decoded with the platform charset into spare1 and
     * spare2. A decode shorter than 50 characters makes the copy throw, which is logged and
     * returns false.
     */
    public final boolean readVpnLink() {
        byte[] recvBuffer = new byte[1024];

        if (((isRoverMode() || isBaseMode()) && (getDeviceStatus().getProtocolVersion() >= 3.7) || isIrtkDevice())
                && sendCommand(buildCommand("$$GA", new byte[0]), recvBuffer, 4000, 2000)) {
            int size = (recvBuffer[4] & 0xFF) + (recvBuffer[5] & 0xFF) * 256;
            if (size < 100) {
                return false;
            }
            try {
                String spare1, spare2;
                spare1 = new String(recvBuffer, 6, 50);
                spare2 = new String(recvBuffer, 6 + 50, 50);
                char[] msg1 = spare1.toCharArray();
                char[] msg2 = spare2.toCharArray();

                System.arraycopy(msg1, 0, getSettingsCache().spare1, 0, 50);
                System.arraycopy(msg2, 0, getSettingsCache().spare2, 0, 50);
            } catch (Exception ex) {
                CommLogger.logErrorWithMessage(ex, "ProtocolZhdGps -> getVPNLink");
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the $$GC settings. Firmware 5.0 succeeds without I/O, and isRoverMode uses
     * writeGcCommand. isBaseMode or isIrtkDevice uses writeGcCommandLong; for a WIFI network type
     * it then marks diff enabled and sends writeWifiSettings.
     */
    public final boolean writeConnectionSettings() {
        boolean result = false;
        for (int i = 0; i < 2; ++i) {
            if (getDeviceStatus().getFirmwareVersion() == 5.0) {
                result = checkSettingsSecond();
                break;
            } else if (isRoverMode()) {
                result = writeGcCommand();
                break;
            } else if (isBaseMode() || isIrtkDevice()) {
                result = writeGcCommandLong();
                if (getSettingsCache().networkType == ServerConfig2.NetworkType.WIFI && result) {
                    getDeviceStatus().setDiffEnabled(true);
                    result = writeWifiSettings();
                }
                break;
            } else if (!readSignal()) {
                return false;
            }
        }
        return result;
    }

    /**
     * Inverse of readVpnLink under the same device condition: spare1 and spare2 go out as 50 bytes
     * each, with each char truncated to its low byte. Other receivers return true without I/O.
     */
    public final boolean writeVpnLink() {
        if ((isRoverMode() || isBaseMode()) && (getDeviceStatus().getProtocolVersion() >= 3.7) || isIrtkDevice()) {
            byte[] data = new byte[100];
            for (int i = 0; i < 50; ++i) {
                data[i] = (byte) getData().getServerConfig().spare1[i];
                data[50 + i] = (byte) getData().getServerConfig().spare2[i];
            }
            byte[] command = buildCommand("$$GA", data);
            byte[] buffer = new byte[1024];
            return sendCommand(command, buffer, 6000, 4000);
        } else {
            return true;
        }
    }

    /**
     * v8-or-later only; other receivers return true without I/O. The $$IK reply holds the RTK mode
     * at 6, four flags at 7–10 and a 20-byte host at 11 cut at the first NUL. The port at 31–32 is
     * swapped before ByteReader.readInt. Payloads over 30 bytes add diff-enabled at 34, connected
     * at 36 and channel at 37, and payloads over 31 add tracking at 38. Flags count as true only
     * for exactly 0x01.
     */
    public final boolean readIrtkSettings() {
        if (getDeviceStatus().isV8OrLater()) {
            byte[] command = buildCommand("$$IK", new byte[0]);
            byte[] recvBuffer = new byte[1024];
            if (sendCommand(command, recvBuffer, 4000, 2000)) {
                getDeviceStatus().getNetworkSettings().setMode(RtkMode.fromIndex(recvBuffer[6] & 0xFF));
                getDeviceStatus().setIkFlag7(recvBuffer[7] == (byte) 0x01);
                getDeviceStatus().setIkFlag8(recvBuffer[8] == (byte) 0x01);
                getDeviceStatus().setIkFlag9(recvBuffer[9] == (byte) 0x01);
                getDeviceStatus().setIkFlag10(recvBuffer[10] == (byte) 0x01);

                try {
                    String recvPureString = new String(recvBuffer, 11, 20, "US-ASCII");
                    String[] temp = recvPureString.split("\0");
                    getDeviceStatus().setServerHost(temp[0]);
                } catch (Exception ex) {
                    CommLogger.logErrorWithMessage(ex, "ProtocolZhdGps -> getIRTKSetting");
                }

                byte[] bytes = {recvBuffer[32], recvBuffer[31]};
                getDeviceStatus().setServerPort(ByteReader.readInt(bytes, 0));
                int size = (recvBuffer[4] & 0xFF) + (recvBuffer[5] & 0xFF) * 256;
                if (size > 30) {
                    getDeviceStatus().setDiffEnabled(recvBuffer[34] == (byte) 0x01);
                    getDeviceStatus().setConnected(recvBuffer[36] == (byte) 0x01);
                    byte channel = (byte) (recvBuffer[37] & 0xFF);
                    getDeviceStatus().setChannelIndex(channel);

                    if (size > 31) {
                        getDeviceStatus().setTracking(recvBuffer[38] == (byte) 0x01);
                    }
                }
            } else {
                return false;
            }

        }
        return true;
    }

    /**
     * Runs only when the RTK option is set, otherwise it returns true without I/O. The $$GW
     * payload is the security code, 30 APN-user bytes and 30 key bytes, each char truncated to a
     * byte; success needs reply byte 6 equal to 0.
     */
    public boolean writeWifiSettings() {
        boolean result = true;
        if (getDeviceStatus().getReceiverOptions().useRtk) {
            byte[] recvBuffer = new byte[1024];
            Arrays.fill(recvBuffer, (byte) 0x00);

            final int wifiSize = 1 + 30 + 30;
            byte[] data = new byte[wifiSize];
            ServerConfig2 config = getSettingsCache();
            data[0] = (byte) config.securityType.getCode();

            for (int i = 0; i < 30; i++) {
                data[1 + i] = (byte) config.apnUser[i];
                data[1 + 30 + i] = (byte) config.apnKey[i];
            }
            byte[] command = buildCommand("$$GW", data);
            if (sendCommand(command, recvBuffer, 4000, 2000)) {
                if (recvBuffer[6] != 0x00) {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Reverse of writeWifiSettings: reply byte 6 gives the security code, and 30 bytes from 7 and
     * 30 from 37 are decoded with the platform charset. Both strings are passed on with any NUL
     * padding.
     */
    public boolean readWifiSettings() {
        boolean result = true;
        if (getDeviceStatus().getReceiverOptions().useRtk) {
            byte[] recvBuffer = new byte[1024];
            Arrays.fill(recvBuffer, (byte) 0x00);

            byte[] cmdBuffer = buildCommand("$$GW", new byte[0]);
            if (sendCommand(cmdBuffer, recvBuffer, 4000, 2000)) {
                ServerConfig2.SecurityType security = ServerConfig2.SecurityType.fromCode(recvBuffer[6]);
                String apnUser = new String(recvBuffer, 7, 30);
                String apnKey = new String(recvBuffer, 7 + 30, 30);
                getSettingsCache().securityType = security;
                getSettingsCache().setApnUser(apnUser);
                getSettingsCache().setApnKey(apnKey);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * iRTK only; others return true. For bytes 6–51 the $$IB reply offsets are writeGpsSetting's
     * payload offsets plus 6. They hold the DHCP flag at 6 (0 means enabled), mode 7, correction
     * format 8, station id 9, output bits 10 and data rate 11. Three doubles at 12, 20 and 28 feed
     * the time-sync listener, latitude is at 36 and longitude at 44.
     */
    public final boolean readGpsSetting() {
        if (isIrtkDevice()) {
            byte[] cmdBuffer = buildCommand("$$IB", new byte[0]);
            byte[] recvBuffer = new byte[1024];

            if (sendCommand(cmdBuffer, recvBuffer, 4000, 2000)) {
                getDeviceStatus().getNetworkSettings().setDhcpEnabled(recvBuffer[6] == (byte) 0x00);

                try {
                    RtkMode rtkMode = RtkMode.fromIndex(recvBuffer[7] & 0xFF);
                    getDeviceStatus().getNetworkSettings().setMode(rtkMode);

                    CorrectionFormat correctionFormat = CorrectionFormat.fromIndex(recvBuffer[8] & 0xFF);
                    getDeviceStatus().getNetworkSettings().setProtocol(correctionFormat);
                } catch (Exception ex) {
                    getDeviceStatus().getNetworkSettings().setProtocol(CorrectionFormat.CMR);
                    CommLogger.logErrorWithMessage(ex, "ProtocolZhdGps -> getGPSSetting");
                }
                getDeviceStatus().getNetworkSettings().setStationId(recvBuffer[9] & 0xFF);
                getDeviceStatus().getNetworkSettings().setOutputBit0((recvBuffer[10] & 0x01) == 0x01);
                getDeviceStatus().getNetworkSettings().setOutputBit1((recvBuffer[10] & 0x02) == 0x02);
                getDeviceStatus().getNetworkSettings().setOutputBit2((recvBuffer[10] & 0x04) == 0x04);
                getDeviceStatus().getNetworkSettings().setDataRate((recvBuffer[11] & 0xFF));

                double timeA = ByteReader.readDouble(recvBuffer, 12);
                double timeB = ByteReader.readDouble(recvBuffer, 12 + 8);
                double timeC = ByteReader.readDouble(recvBuffer, 12 + 8 + 8);

                TimeSyncConfig timeSync = new TimeSyncConfig();
                timeSync.x = timeA;
                timeSync.y = timeB;
                timeSync.z = timeC;
                getDeviceStatus().getNetworkSettings().setListener((TimeSyncConfig) timeSync.clone());

                double x = ByteReader.readDouble(recvBuffer, 36), y = ByteReader.readDouble(recvBuffer, 44);
                getDeviceStatus().getNetworkSettings().setLatitude(x);
                getDeviceStatus().getNetworkSettings().setLongitude(y);

                getDeviceStatus().setIrtkFlag(recvBuffer[52] == (byte) 0x01);
                try {
                    String data = new String(recvBuffer, 53, 10, "US-ASCII");
                    data = data.trim();
                    // Numeric text from bytes 53–62 is reformatted through ParseUtils.formatDouble
                    // with 2; other text is stored trimmed.
                    if (data.matches("^\\d*\\.?\\d*$")) {
                        double dataValue = ParseUtils.parseDouble(data);
                        data = ParseUtils.formatDouble(2, dataValue);
                        getDeviceStatus().setUsername(data);
                    } else {
                        getDeviceStatus().setUsername(data);
                    }
                } catch (Exception ex) {
                    CommLogger.logErrorWithMessage(ex, "ProtocolZhdGps -> getGPSSetting");
                }

                getDeviceStatus().getNetworkSettings().setExtraBit0((recvBuffer[63] & 0x01) == 0x01);
                getDeviceStatus().getNetworkSettings().setExtraBit1((recvBuffer[63] & 0x02) == 0x02);
            } else {
                return false;
            }

        }
        return true;
    }

    /**
     * Runs for isIrtkDevice, isNetworkMode or an id that CommHub.isKnownSerial accepts; others
     * return true. The 60-byte $$IB payload is readGpsSetting's layout minus 6: DHCP 0 (1 means
     * disabled), mode 1, format 2, station 3, output bits 4 and rate 5. Doubles sit at 6, 14 and
     * 22, latitude at 30, longitude at 38, and a flag at 58. The outcome is logged.
     */
    public final boolean writeGpsSetting() {
        boolean result = true;
        if (isIrtkDevice() || isNetworkMode() || CommHub.isKnownSerial(getDeviceStatus().getReceiverId())) {
            final int GPS_SIZE = 60;
            byte[] data = new byte[GPS_SIZE];

            byte[] timeABytes = ByteReader.toBytes(getDeviceStatus().getNetworkSettings().getListener().x);
            byte[] timeBBytes = ByteReader.toBytes(getDeviceStatus().getNetworkSettings().getListener().y);
            byte[] timeCBytes = ByteReader.toBytes(getDeviceStatus().getNetworkSettings().getListener().z);
            byte[] latitudeBytes = ByteReader.toBytes(getDeviceStatus().getNetworkSettings().getLatitude()), longitudeBytes = ByteReader.toBytes(getDeviceStatus().getNetworkSettings().getLongitude());

            int dataIndex = 0;
            data[dataIndex++] = (byte) (!getDeviceStatus().getNetworkSettings().isDhcpEnabled() ? 0x01 : 0x00);
            data[dataIndex++] = (byte) getDeviceStatus().getNetworkSettings().getMode().getIndex();
            data[dataIndex++] = (byte) getDeviceStatus().getNetworkSettings().getProtocol().getIndex();

            data[dataIndex++] = (byte) getDeviceStatus().getNetworkSettings().getStationId();
            // Output flags pack as bit2·4 + bit1·2 + bit0, so setting only bit0 and bit2 gives 5.
            data[dataIndex++] = (byte) (((getDeviceStatus().getNetworkSettings().isOutputBit2() ? 1 : 0) << 2) + ((getDeviceStatus().getNetworkSettings().isOutputBit1() ? 1 : 0) << 1) +
                    (getDeviceStatus().getNetworkSettings().isOutputBit0() ? 1 : 0));

            data[dataIndex++] = (byte) getDeviceStatus().getNetworkSettings().getDataRate();
            System.arraycopy(timeABytes, 0, data, 6, timeABytes.length);

            System.arraycopy(timeBBytes, 0, data, 14, timeBBytes.length);

            System.arraycopy(timeCBytes, 0, data, 22, timeCBytes.length);

            System.arraycopy(latitudeBytes, 0, data, 30, latitudeBytes.length);

            System.arraycopy(longitudeBytes, 0, data, 38, longitudeBytes.length);

            data[58] = (byte) (getDeviceStatus().getNetworkSettings().isLastFlag() ? 0x01 : 0x00);

            byte[] command = buildCommand("$$IB", data);
            byte[] recvBuffer = new byte[1024];
            result = sendCommand(command, recvBuffer, 5000, 3000);
            CommLogger.logMessage("4: " + (result ? "iRTK setGPSSetting successfully" : "iRTK setGPSSetting failed"));

        }
        return result;
    }

    /**
     * iRTK only; others return true. A $$IU reply needs byte 6 equal to 0 and a payload of at
     * least 5 bytes. The text after those 5 bytes, from offset 11, must split on & into exactly
     * three parts: NMEA, RTCM and init commands. String.split drops trailing empty parts, so a&b&
     * counts as two parts and fails.
     */
    public final boolean readAccountInfo() {
        boolean result = true;
        if (isIrtkDevice()) {
            byte[] cmdBuffer = buildCommand("$$IU", new byte[0]);
            byte[] recvBuffer = new byte[1024];

            if (sendCommand(cmdBuffer, recvBuffer, 3000, 2000)) {
                if (recvBuffer[6] != 0x00) {
                    result = false;
                } else {
                    int length = (recvBuffer[4] & 0xFF) + (recvBuffer[5] & 0xFF) * 256;

                    if (length < 5 || 11 + (length - 5) > recvBuffer.length) {
                        result = false;
                    } else {
                        String pureString = new String(recvBuffer, 11, length - 5);
                        String[] subStrings = pureString.split("&");
                        if (subStrings.length != 3) {
                            result = false;
                        } else {
                            getDeviceStatus().getDeviceInfo().nmeaCommands = subStrings[0];
                            getDeviceStatus().getDeviceInfo().rtcmCommands = subStrings[1];
                            getDeviceStatus().getDeviceInfo().initCommand = subStrings[2];
                        }
                    }
                }
            } else {
                result = false;
            }

        }
        return result;
    }

    /**
     * Writes a fixed prebuilt frame once, only for iRTK receivers, and does not wait for a reply.
     */
    public final void sendStartSignal() {
        if (isIrtkDevice()) {
            byte[] start = {0x24, 0x24, 0x49, 0x48, 0x01, 0x00, 0x05, 0x05, 0x0D, 0x0A};
            writeBytes(start, 0, start.length);
        }
    }

    public final void sendWakeup() {
        byte[] command;
        if (getDeviceStatus().getFirmwareVersion() < 0) {
            command = buildCommand("@@Wc", new byte[0]);
        } else {
            command = buildCommand("$$SG", new byte[0]);
        }

        for (int i = 0; i < 3; ++i) {
            writeBytes(command, 0, command.length);

            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                CommLogger.logException(ex);
            }
        }
    }

    /**
     * Firmware below 5.1 returns true with nothing read. $$MS bytes 6–9 fill status, level, mask
     * and extra, and the state is marked locked. The locked state plus the GS_COMMAND bit in mask
     * is what makes writeGcCommand build the 160- or 190-byte payloads.
     */
    public final boolean readModuleStatus() {
        boolean result = true;
        if (getDeviceStatus().getFirmwareVersion() < 5.1) {
            return result;
        }
        byte[] received = new byte[1024];
        byte[] command = buildCommand("$$MS", new byte[0]);
        if (sendCommand(command, received, 4000, 2000)) {
            getDeviceStatus().getStatusFlags().status = received[6] & 0xFF;
            getDeviceStatus().getStatusFlags().level = received[7] & 0xFF;
            getDeviceStatus().getStatusFlags().mask = received[8] & 0xFF;
            getDeviceStatus().getStatusFlags().extra = received[9] & 0xFF;
            getDeviceStatus().setLocked(true);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Reads $$VR; reply byte 37 is the retry limit, with 0 replaced by 5.
     */
    public boolean readVersion() {
        boolean result = false;
        byte[] command = buildCommand("$$VR", new byte[0]);
        byte[] received = new byte[1024];
        if (sendCommand(command, received, 1500, 1000)) {
            if (received[37] == (byte) 0x00) {
                getDeviceStatus().setRetryLimit(5);
            } else {
                getDeviceStatus().setRetryLimit(received[37] & 0xFF);
            }
            result = true;
        }
        return result;
    }
    /**
     * Switches the receiver's output with the $$GI frame that setDiffOutput sends, and reports
     * whether the receiver answered.
     */
    public boolean setDataOutput(boolean enabled) {
        byte[] send = new byte[]{(byte) (enabled ? 0x01 : 0x00)};
        byte[] buffer = new byte[1024];
        return sendCommand(buildCommand("$$GI", send), buffer, 4000, 2000);
    }

    /**
     * Drops the cached receiver state; the next reads fill it again.
     */
    public boolean clearCache() {
        getDeviceStatus().reset();
        return true;
    }
}
