/*
 * Unit checks on the framing code under the receiver link, using Robolectric only for the
 * Bluetooth socket and the looper. Helpers build the input: crc24q and rtcm1021 make an RTCM 3
 * frame with a good or a broken CRC, binaryFrame makes a receiver binary frame closed by
 * ReceiverProtocol.crc32, and bytes boxes frames into the list form the parsers take. heardWhile
 * sets CommHub's static status, adds a listener for the given steps and removes it in a finally
 * block, so the static listener list is left as it was even if a step throws.
 */
package com.meldara.communication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meldara.communication.listener.IConnectStatusListener;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.holder.ValueHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** NMEA sentences and checksums, receiver command frames, RTCM framing, links and connection states. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolFramingTest {

    @Test
    public void nmeaChecksumAndFixQuality() {
        // The result is the two hex digits of the XOR between $ and *, the same digits that end
        // the sentence.
        assertEquals("47", GpsProtocol.nmeaChecksum("$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47"));
        // Quality 4 maps to 4 and 6 maps to 2, while 3 has no mapping and gives -1; only empty
        // second and third arguments are tried.
        assertEquals(4, GpsProtocol.resolveQuality("4", "", ""));
        assertEquals(2, GpsProtocol.resolveQuality("6", "", ""));
        assertEquals(-1, GpsProtocol.resolveQuality("3", "", ""));
    }

    @Test
    public void receiverCommandFrame() {
        // An empty payload gives 9 bytes: the 4-byte name, a 2-byte length of 0, a check byte and
        // CRLF. The check 0x05 is 'S' ^ 'V', since the zero length adds nothing.
        assertArrayEquals(new byte[]{'$', '$', 'S', 'V', 0, 0, 0x05, '\r', '\n'}, ReceiverManager.buildCommand("$$SV", new byte[0]));
        // Two payload bytes make 11 in all; the length sits low byte first at index 4, and the
        // check at index 8 XORs the name letters, the length and the payload.
        byte[] frame = ReceiverManager.buildCommand("$$FJ", new byte[]{5, 10});
        assertEquals(11, frame.length);
        assertEquals(2, frame[4]);
        assertEquals((byte) ('F' ^ 'J' ^ 2 ^ 5 ^ 10), frame[8]);
    }

    @Test
    public void receiverFieldsAreLittleEndian16And32Bit() {
        // Little-endian: bytes 34 12 read as 0x1234, and all four bytes read as 0x56781234.
        byte[] b = {0x34, 0x12, 0x78, 0x56};
        assertEquals(0x1234, ByteReader.readInt(b, 0));
        assertEquals(0x56781234L, ByteReader.readLong(b, 0));
    }

    /**
     * Computes CRC-24Q bit by bit over the first n bytes: each byte is XORed into the top of the
     * 24-bit register, and the polynomial 0x1864CFB is XORed in whenever a shift sets bit 24.
     */
    private static int crc24q(byte[] d, int n) {
        int crc = 0;
        for (int i = 0; i < n; i++) {
            crc ^= (d[i] & 0xFF) << 16;
            for (int j = 0; j < 8; j++) {
                crc <<= 1;
                if ((crc & 0x1000000) != 0) crc ^= 0x1864CFB;
            }
        }
        // Keeps only the low 24 bits.
        return crc & 0xFFFFFF;
    }

    /** An RTCM 3 message 1021 frame with a 4-byte payload and its CRC-24Q. */
    private static byte[] rtcm1021(boolean goodCrc) {
        // A 0xD3 preamble, a length of 4 in the next two bytes, a 4-byte payload, then three CRC
        // bytes filled in below.
        byte[] f = {(byte) 0xD3, 0x00, 0x04, 0x3F, (byte) 0xD0, 0x00, 0x00, 0, 0, 0};
        // The CRC covers the 7 bytes before it; flipping its lowest bit gives the broken variant.
        int crc = crc24q(f, 7) ^ (goodCrc ? 0 : 1);
        // The CRC is stored high byte first.
        f[7] = (byte) (crc >> 16);
        f[8] = (byte) (crc >> 8);
        f[9] = (byte) crc;
        return f;
    }

    /**
     * Flattens the arrays into one boxed list, the form that extractRtcm and analyze take.
     */
    private static ArrayList<Byte> bytes(byte[]... parts) {
        ArrayList<Byte> list = new ArrayList<>();
        for (byte[] p : parts) for (byte b : p) list.add(b);
        return list;
    }

    @Test
    public void rtcmFramesAreCutOutAndCrcChecked() {
        ProtocolNmea protocol = new ProtocolNmea(new ReceiverStandIn(null), null);
        byte[] other = {1, 2, 3, 4, 5, 6};

        ArrayList<Byte> data = bytes(rtcm1021(true), other);
        // A good frame is taken off the front, leaving only the other bytes in data.
        assertTrue(protocol.extractRtcm(data, new ArrayList<Byte>()));
        assertEquals(bytes(other), data);

        // Flipping one CRC bit makes extraction return false.
        assertFalse(protocol.extractRtcm(bytes(rtcm1021(false), other), new ArrayList<Byte>()));

        // A frame cut short waits in the second list for more bytes.
        ArrayList<Byte> rest = new ArrayList<>();
        byte[] cut = new byte[8];
        System.arraycopy(rtcm1021(true), 0, cut, 0, 8);
        // Only 8 of the 10 bytes: the call returns false, and rest then holds exactly those 8
        // bytes.
        assertFalse(protocol.extractRtcm(bytes(cut), rest));
        assertEquals(bytes(cut), rest);
    }

    /** A receiver binary frame: 28-byte header with the message id and body length, body, CRC-32. */
    private static byte[] binaryFrame(int id, byte[] body) {
        // A 28-byte header, then the body, then 4 CRC bytes; header bytes not set here stay zero.
        byte[] f = new byte[28 + body.length + 4];
        f[0] = (byte) 0xAA;
        f[1] = 0x44;
        f[2] = 0x12;
        // Byte 3 holds the header length, 28.
        f[3] = 28;
        f[4] = (byte) id;
        // Only the low byte of the body length is set, so bodies here must be shorter than 256
        // bytes.
        f[8] = (byte) body.length;
        System.arraycopy(body, 0, f, 28, body.length);
        long crc = ReceiverProtocol.crc32(f, 28 + body.length);
        // CRC-32 over the header and body, written low byte first.
        for (int i = 0; i < 4; i++) f[28 + body.length + i] = (byte) (crc >> (8 * i));
        return f;
    }

    @Test
    public void satelliteListWithOtherHeaderWordsLeavesLaterDopDecoded() {
        ReceiverProtocol protocol = new ReceiverProtocol(new ReceiverStandIn(null), null);
        byte[] satList = new byte[12];
        // Only these two little-endian words are set; the rest of the 12-byte body stays zero.
        satList[0] = 2; // header words 2 and 1
        satList[4] = 1;
        byte[] dop = new byte[12];
        // PDOP 1.5 as float bits, written little-endian at body offset 4.
        int pdop = Float.floatToIntBits(1.5f);
        for (int i = 0; i < 4; i++) dop[4 + i] = (byte) (pdop >> (8 * i));
        // one read a frame, as the link hands them on
        for (byte[] frame : new byte[][]{binaryFrame(48, satList), binaryFrame(174, dop)}) {
            // Calling onFinished after each analyze closes that read before the next frame comes
            // in.
            protocol.analyze(new ValueHolder<>(bytes(frame)));
            protocol.onFinished();
        }
        // The PDOP from the second frame must come through as 1.5 despite the unusual first frame.
        assertEquals(1.5, protocol.getData().getPosition().value.PDop, 1e-6);
    }

    @Test
    public void bluetoothLinkCarriesBothWays() throws Exception {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        // Built over a shadow device, so open connects to a shadow socket.
        SocketConnection link = new SocketConnection(device);
        assertTrue(link.open());
        // socket is private, so reflection reaches it to drive the shadow's streams.
        Field f = SocketConnection.class.getDeclaredField("socket");
        f.setAccessible(true);
        BluetoothSocket socket = (BluetoothSocket) f.get(link);

        // writeLine appends CRLF, so 11 characters become 13 bytes.
        assertTrue(link.writeLine("log version"));
        byte[] sent = new byte[13];
        assertEquals(13, shadowOf(socket).getOutputStreamSink().read(sent));
        assertEquals("log version\r\n", new String(sent, "US-ASCII"));

        // Bytes fed into the socket's input come back from read: 6 of the 16 asked for.
        shadowOf(socket).getInputStreamFeeder().write("$GPGGA".getBytes("US-ASCII"));
        byte[] got = new byte[16];
        assertEquals(6, link.read(got, 0, got.length));
        link.close();
        // After close the link reports itself closed.
        assertFalse(link.isOpen());
    }

    @Test
    public void bluetoothStreamKeepsBothStatusFramesOfAChunk() throws Exception {
        final List<byte[]> heard = new ArrayList<>();
        BleDataAnalyze analyzer = new BleDataAnalyze();
        // The handler runs on the main looper, so messages arrive only when the looper is idled
        // below; only those with arg2 31101 are collected.
        analyzer.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg2 == 31101) heard.add((byte[]) msg.obj);
            }
        });
        analyzer.startAnalysis();
        // two VB status frames back to back ("$$VB", length 48, payload, XOR), then one more byte
        byte[] chunk = new byte[2 * 55 + 1];
        for (int f = 0; f < 2; f++) {
            int o = f * 55;
            chunk[o] = '$';
            chunk[o + 1] = '$';
            chunk[o + 2] = 'V';
            chunk[o + 3] = 'B';
            chunk[o + 4] = 48;
            // Bytes 14 to 17 are set in each frame; byte 17 is 17 in the first frame and 18 in the
            // second, so the two can be told apart.
            chunk[o + 14] = 20;
            chunk[o + 15] = 26;
            chunk[o + 16] = 12;
            chunk[o + 17] = (byte) (17 + f);
            // XORs every byte after $$ up to the check byte.
            for (int i = 2; i < 54; i++) chunk[o + 54] ^= chunk[o + i];
        }
        // A lone byte follows both frames, and both frames must still be reported whole.
        chunk[110] = '\r';
        // The whole chunk is appended in one call, between startAnalysis and endAnalysis.
        analyzer.appendData(chunk);
        analyzer.endAnalysis();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
        // The second message is the second frame, identified by its byte 17.
        assertEquals(18, heard.get(1)[17]);
    }

    /** The statuses a listener hears while {@code steps} run, from the status {@code from}. */
    private static List<EnumConnectStatus> heardWhile(EnumConnectStatus from, Runnable steps) {
        final List<EnumConnectStatus> heard = new ArrayList<>();
        IConnectStatusListener l = new IConnectStatusListener() {
            @Override
            public void onChanged(EnumConnectStatus status) {
                heard.add(status);
            }
        };
        // Sets the static status directly, so the run starts from a known value without a notice.
        CommHub.connectStatus = from;
        CommHub.connectStatusListeners.add(l);
        try {
            steps.run();
        } finally {
            // Removed in finally, so later tests do not reach this listener.
            CommHub.connectStatusListeners.remove(l);
        }
        return heard;
    }

    @Test
    public void connectStatusListenersHearOnlyChanges() {
        List<EnumConnectStatus> heard = heardWhile(EnumConnectStatus.NO_CONNECT, () -> {
            CommHub.setConnectStatus(EnumConnectStatus.CONNECTING);
            // Setting the same status again is not announced.
            CommHub.setConnectStatus(EnumConnectStatus.CONNECTING);
            CommHub.setConnectStatus(EnumConnectStatus.CONNECTED);
            CommHub.setConnectStatus(EnumConnectStatus.NO_CONNECT);
        });
        List<EnumConnectStatus> expected = new ArrayList<>();
        expected.add(EnumConnectStatus.CONNECTING);
        expected.add(EnumConnectStatus.CONNECTED);
        expected.add(EnumConnectStatus.NO_CONNECT);
        assertEquals(expected, heard);
    }

    @Test
    public void rangefinderStatusLeavesTheReceiverStatus() {
        List<EnumConnectStatus> heard = heardWhile(EnumConnectStatus.CONNECTED, () -> {
            // Changing the secondary status notifies no listener and leaves connectStatus as it
            // was.
            CommHub.setSecondaryConnectStatus(EnumConnectStatus.NO_CONNECT);
            CommHub.setConnectStatus(EnumConnectStatus.NO_CONNECT);
        });
        // Only the setConnectStatus call moved connectStatus to NO_CONNECT, and listeners heard
        // that single change.
        assertEquals(EnumConnectStatus.NO_CONNECT, CommHub.connectStatus);
        List<EnumConnectStatus> expected = new ArrayList<>();
        expected.add(EnumConnectStatus.NO_CONNECT);
        assertEquals(expected, heard);
    }
}
