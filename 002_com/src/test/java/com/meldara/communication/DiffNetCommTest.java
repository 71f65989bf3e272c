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
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Job 2 (network differential): NTRIP login to a caster on loopback, then correction data. */
@RunWith(RobolectricTestRunner.class)
public class DiffNetCommTest {
    private static final byte[] RTCM = {(byte) 0xD3, 0x00, 0x02, 0x3F, (byte) 0xD0, 0x11, 0x22, 0x33};

    private ServerSocket caster;
    private volatile String request;

    private void startCaster(final String reply) throws Exception {
        caster = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket s = caster.accept()) {
                    InputStream in = s.getInputStream();
                    ByteArrayOutputStream head = new ByteArrayOutputStream();
                    while (!head.toString("US-ASCII").endsWith("\r\n\r\n")) {
                        int b = in.read();
                        if (b < 0) return;
                        head.write(b);
                    }
                    request = head.toString("US-ASCII");
                    OutputStream out = s.getOutputStream();
                    out.write(reply.getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    Thread.sleep(300);
                    out.write(RTCM);
                    out.flush();
                    Thread.sleep(2000);
                } catch (Exception ignored) {
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private DiffNetComm client() {
        DiffNetComm comm = new DiffNetComm(RuntimeEnvironment.getApplication(), "127.0.0.1", caster.getLocalPort(),
                NetWorkComm.ProtocolType2.TCP, true);
        comm.setServerAddress("user:pass");
        comm.setMountPoint("RTCM32");
        return comm;
    }

    @After
    public void tearDown() throws Exception {
        if (caster != null) caster.close();
    }

    @Test
    public void logsInWithBasicAuthAndReceivesCorrections() throws Exception {
        startCaster("ICY 200 OK\r\n\r\n");
        DiffNetComm comm = client();
        assertTrue(comm.open());
        assertTrue(comm.login());
        assertEquals(DiffNetComm.ConnectionState.LOG_IN, comm.getConnectionState());
        assertTrue(request.startsWith("GET /RTCM32 HTTP/1.1\r\n"));
        assertTrue(request.contains("Authorization: Basic dXNlcjpwYXNz\r\n"));

        ValueHolder<byte[]> holder = new ValueHolder<>(new byte[1024]);
        int n = 0;
        long end = System.currentTimeMillis() + 3000;
        while (n <= 0 && System.currentTimeMillis() < end) {
            n = comm.receive(holder);
            Thread.sleep(20);
        }
        assertArrayEquals(RTCM, Arrays.copyOf(holder.value, n));
        comm.close();
    }

    @Test
    public void rejectedAccountDoesNotLogIn() throws Exception {
        startCaster("HTTP/1.1 401 Unauthorized\r\n\r\n");
        DiffNetComm comm = client();
        assertTrue(comm.open());
        assertFalse(comm.login());
        comm.close();
    }
}
