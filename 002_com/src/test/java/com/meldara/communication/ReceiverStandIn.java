package com.meldara.communication;

import android.content.Context;

import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumDeviceType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Test stand-in for a receiver on a link: every "$$xx" command frame written to it is recorded
 * and answered with the frame that {@link Answer} gives for it (same framing as the receiver);
 * text commands are kept in {@link #text}, and each line is answered with what
 * {@link Answer#replyLine} gives.
 */
class ReceiverStandIn extends BaseCommunication {
    interface Answer {
        /** Reply payload for a command, or null to stay silent. */
        byte[] reply(String command, byte[] payload);

        /** What the receiver sends after a text command line, or null to stay silent. */
        default byte[] replyLine(String line) {
            return null;
        }
    }

    final List<String> commands = new ArrayList<>();
    final List<byte[]> payloads = new ArrayList<>();
    /** Plain text written to the receiver (console commands). */
    final StringBuffer text = new StringBuffer();
    private final ConcurrentLinkedQueue<Byte> pending = new ConcurrentLinkedQueue<>();
    private int lineStart;
    private final Answer answer;

    private final InputStream in = new InputStream() {
        @Override
        public int read() {
            Byte b = pending.poll();
            return b == null ? -1 : b & 0xFF;
        }

        @Override
        public int available() {
            return pending.size();
        }
    };

    private final OutputStream out = new OutputStream() {
        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) {
            if (len < 9 || b[off] != '$' || b[off + 1] != '$') {
                text.append(new String(b, off, len));
                for (int end; (end = text.indexOf("\r\n", lineStart)) >= 0; lineStart = end + 2) {
                    byte[] reply = answer.replyLine(text.substring(lineStart, end));
                    if (reply != null) {
                        synchronized (in) { // read whole, as the link reads under this lock
                            for (byte x : reply) pending.add(x);
                        }
                    }
                }
                return;
            }
            String cmd = new String(b, off, 4);
            int size = (b[off + 4] & 0xFF) + (b[off + 5] & 0xFF) * 256;
            byte[] payload = Arrays.copyOfRange(b, off + 6, off + 6 + size);
            synchronized (commands) {
                commands.add(cmd);
                payloads.add(payload);
            }
            byte[] reply = answer.reply(cmd, payload);
            if (reply != null) {
                for (byte x : ReceiverManager.buildCommand(cmd, reply)) pending.add(x);
            }
        }
    };

    ReceiverStandIn(Answer answer) {
        this.answer = answer;
    }

    /** A connected receiver of the given type on this link, set as CommHub's receiver. */
    static ZhdGps connect(Context context, EnumDeviceType type, ReceiverStandIn link) throws Exception {
        Method create = ZhdGps.class.getDeclaredMethod("createDevice", Context.class, EnumDeviceType.class,
                ConnectionType.class, GnssVendor.class, BaseCommunication.class);
        create.setAccessible(true);
        ZhdGps gps = (ZhdGps) create.invoke(null, context, type, ConnectionType.BlueTooth, GnssVendor.fromDeviceType(type), link);
        link.open();
        ReceiverManager.debugEnabled = true;
        gps.getManager().getDeviceStatus().setReceiverId("1317A001");
        CommHub.setGps(gps);
        CommHub.connectStatus = EnumConnectStatus.CONNECTED;
        return gps;
    }

    /** Drops the receiver from CommHub again. */
    static void disconnect() {
        CommHub.setGps(null);
        CommHub.connectStatus = EnumConnectStatus.NO_CONNECT;
    }

    byte[] payloadOf(String command) {
        synchronized (commands) {
            int i = commands.lastIndexOf(command);
            return i < 0 ? null : payloads.get(i);
        }
    }

    @Override
    public InputStream getInputStream() {
        return in;
    }

    @Override
    public OutputStream getOutputStream() {
        return out;
    }

    @Override
    public boolean open() {
        mIsOpen = true;
        return true;
    }

    @Override
    public String getDeviceSetting() {
        return "stand-in";
    }

    @Override
    public boolean setDeviceSetting(String deviceSetting) {
        return false;
    }

    @Override
    public boolean reconnect() {
        return open();
    }

    @Override
    public void close() {
        mIsOpen = false;
    }
}
