/*
 * Runs DiffNetComm against servers running on threads over loopback. startCaster acts as a TCP
 * caster: it reads the request head up to the empty line, keeps it in request, sends the given
 * status line and, 300 ms later, the RTCM bytes. startZhdServer acts as the UDP login server: it
 * keeps the first datagram in login and answers each of up to ten datagrams with a fixed reply
 * built by glReply. The tests check the connection state, the request or login bytes and, over
 * UDP, that the client next sends to the port taken from the reply.
 */
package com.meldara.communication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meldara.holder.ValueHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Network differential: NTRIP login to a caster on loopback, then correction data; and
 * the ZHD-type login over UDP to a correction server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class DiffNetCommTest {
    /**
     * Eight bytes the caster sends after its reply; the first test expects receive to hand them
     * back unchanged.
     */
    private static final byte[] RTCM = {(byte) 0xD3, 0x00, 0x02, 0x3F, (byte) 0xD0, 0x11, 0x22, 0x33};

    private ServerSocket caster;
    /**
     * volatile because the caster thread writes it and the test thread reads it.
     */
    private volatile String request;
    private DatagramSocket loginServer;
    private DatagramSocket dataServer;
    /**
     * volatile because the server thread writes it and the test thread reads it.
     */
    private volatile byte[] login;

    private void startCaster(final String reply) throws Exception {
        caster = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket s = caster.accept()) {
                    InputStream in = s.getInputStream();
                    ByteArrayOutputStream head = new ByteArrayOutputStream();
                    // Reads one byte at a time until the head ends with an empty line, so no reply
                    // goes out before the whole request is in.
                    while (!head.toString("US-ASCII").endsWith("\r\n\r\n")) {
                        int b = in.read();
                        // If the stream ends before the head is complete, nothing is sent and
                        // request stays null.
                        if (b < 0) return;
                        head.write(b);
                    }
                    request = head.toString("US-ASCII");
                    OutputStream out = s.getOutputStream();
                    out.write(reply.getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    // The corrections go in a second write 300 ms after the status line.
                    Thread.sleep(300);
                    out.write(RTCM);
                    out.flush();
                    // Keeps the socket open for 2 s so the client can read before the socket
                    // closes.
                    Thread.sleep(2000);
                } catch (Exception ignored) {
                }
            }
        });
        // Daemon, so a blocked accept or read does not keep the JVM running.
        t.setDaemon(true);
        t.start();
    }

    private DiffNetComm client() {
        // Uses TCP with the last flag true; the account and mount point set next make up the
        // request.
        DiffNetComm comm = new DiffNetComm(RuntimeEnvironment.getApplication(), "127.0.0.1", caster.getLocalPort(),
                NetWorkComm.ProtocolType2.TCP, true);
        // Becomes the Basic credentials expected in the first test's Authorization header.
        comm.setServerAddress("user:pass");
        // Sent as the request path, as in "GET /RTCM32".
        comm.setMountPoint("RTCM32");
        return comm;
    }

    /** Answers every datagram with reply and keeps the first one received. */
    private void startZhdServer(final byte[] reply) throws Exception {
        loginServer = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Handles at most ten datagrams; a receive on a closed socket ends the thread
                    // early through the ignored exception.
                    for (int i = 0; i < 10; i++) {
                        DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
                        loginServer.receive(p);
                        // Keeps only the first datagram, the login, so later packets do not
                        // overwrite it.
                        if (login == null) login = Arrays.copyOf(p.getData(), p.getLength());
                        // Replies to the sender's address, so the reply reaches the client's
                        // socket.
                        loginServer.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
                    }
                } catch (Exception ignored) {
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** A ZHD account as HpcDiffManager gives it: "deviceId:group" and the area id. */
    private DiffNetComm zhdClient() {
        DiffNetComm comm = new DiffNetComm(RuntimeEnvironment.getApplication(), "127.0.0.1", loginServer.getLocalPort(),
                NetWorkComm.ProtocolType2.UDP, true);
        // Uses the alias setters rather than setServerAddress and setMountPoint; the GL assertion
        // below shows how these values are packed.
        comm.setServerAddressAlias("2130706433:9123");
        comm.setMountPointAlias("12");
        return comm;
    }

    /** A "$GL" answer with the data port, high byte first, at bytes 14 and 15. */
    private static byte[] glReply(int length, int port) {
        // Other bytes stay zero; the length lets a test make a reply that is too short, such as
        // 17.
        byte[] reply = new byte[length];
        reply[0] = '$';
        reply[1] = 'G';
        reply[2] = 'L';
        // The port goes high byte first, so 40000 (0x9C40) gives 0x9C at byte 14 and 0x40 at byte
        // 15.
        reply[14] = (byte) (port >> 8);
        reply[15] = (byte) port;
        return reply;
    }

    @After
    public void tearDown() throws Exception {
        // Closing the sockets also ends any server thread blocked on them.
        if (caster != null) caster.close();
        if (loginServer != null) loginServer.close();
        if (dataServer != null) dataServer.close();
    }

    @Test
    public void logsInWithBasicAuthAndReceivesCorrections() throws Exception {
        startCaster("ICY 200 OK\r\n\r\n");
        DiffNetComm comm = client();
        assertTrue(comm.open());
        assertTrue(comm.login());
        assertEquals(DiffNetComm.ConnectionState.LOG_IN, comm.getConnectionState());
        assertTrue(request.startsWith("GET /RTCM32 HTTP/1.1\r\n"));
        // The expected Basic header for the account that client() sets; the literal must change if
        // that account changes.
        assertTrue(request.contains("Authorization: Basic dXNlcjpwYXNz\r\n"));

        // receive fills holder.value and returns a count; a count of 0 or less means no data yet.
        ValueHolder<byte[]> holder = new ValueHolder<>(new byte[1024]);
        int n = 0;
        long end = System.currentTimeMillis() + 3000;
        // Polls for up to 3 s, because the caster sends the corrections 300 ms after the status
        // line.
        while (n <= 0 && System.currentTimeMillis() < end) {
            n = comm.receive(holder);
            Thread.sleep(20);
        }
        assertArrayEquals(RTCM, Arrays.copyOf(holder.value, n));
        comm.close();
    }

    @Test
    public void longAccountIsSentAsOneAuthorizationLine() throws Exception {
        startCaster("ICY 200 OK\r\n\r\n");
        DiffNetComm comm = client();
        // This account is 58 bytes, which is 80 Base64 characters, past the 76 at which
        // line-breaking encoders wrap; the header must still be a single line.
        String account = "surveyor.field.team.north:correction-service-password-2024";
        comm.setServerAddress(account);
        assertTrue(comm.open());
        assertTrue(comm.login());
        // The basic java.util.Base64 encoder adds no line breaks, so enc is the one-line form the
        // header must contain.
        String enc = java.util.Base64.getEncoder().encodeToString(account.getBytes(StandardCharsets.UTF_8));
        assertTrue(request, request.contains("Authorization: Basic " + enc + "\r\n"));
        comm.close();
    }

    @Test
    public void rejectedAccountDoesNotLogIn() throws Exception {
        // A 401 status instead of ICY 200: login must fail even though the socket opened.
        startCaster("HTTP/1.1 401 Unauthorized\r\n\r\n");
        DiffNetComm comm = client();
        assertTrue(comm.open());
        assertFalse(comm.login());
        comm.close();
    }

    @Test
    public void zhdLoginSendsGlAndMovesToThePortFromTheReply() throws Exception {
        dataServer = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        // The 3 s timeout makes the receive below throw instead of hanging if no GM packet
        // arrives.
        dataServer.setSoTimeout(3000);
        int dataPort = dataServer.getLocalPort();
        // A 19-byte GL reply that names the data server's port.
        startZhdServer(glReply(19, dataPort));
        DiffNetComm comm = zhdClient();
        assertTrue(comm.open());
        assertTrue(comm.login());
        assertEquals(DiffNetComm.ConnectionState.LOG_IN, comm.getConnectionState());
        // $GL, device 127.0.0.1, group 9123 as 0,9 and 123, area 12, length 3, header XOR,
        // payload XOR, check 0, dynamic mode 1, CR LF.
        assertArrayEquals(new byte[]{'$', 'G', 'L', 127, 0, 0, 1, 0, 9, 123, 12, 3, 0x2C, 1, 0, 0, 1, 0x0d, 0x0a}, login);

        // After login the client sends a GM packet to the port from the reply, not to the login
        // server.
        DatagramPacket gm = new DatagramPacket(new byte[1024], 1024);
        dataServer.receive(gm);
        byte[] p = Arrays.copyOf(gm.getData(), gm.getLength());
        assertEquals("$GM", new String(p, 0, 3, StandardCharsets.US_ASCII));
        // Here the port is read low byte first from bytes 14 and 15, unlike the GL reply, which
        // holds it high byte first.
        assertEquals(dataPort, (p[14] & 0xFF) | (p[15] & 0xFF) << 8);
        // The bytes from 16 up to the last two hold a GGA sentence.
        assertTrue(new String(p, 16, p.length - 18, StandardCharsets.US_ASCII).startsWith("$GPGGA,"));
        comm.close();
    }

    @Test
    public void zhdReplyShorterThan18BytesIsRefused() throws Exception {
        // Seventeen bytes is one short of the 18 the test name requires, even though the port
        // bytes are present.
        startZhdServer(glReply(17, 40000));
        DiffNetComm comm = zhdClient();
        assertTrue(comm.open());
        assertFalse(comm.login());
        // The state stays at SERVER_CONN instead of reaching LOG_IN.
        assertEquals(DiffNetComm.ConnectionState.SERVER_CONN, comm.getConnectionState());
        comm.close();
    }
}
