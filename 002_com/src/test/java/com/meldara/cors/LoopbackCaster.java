/*
 * A loopback caster for the tests that answers each connection on one background thread, in the
 * order the connections arrive. It reads the request head up to the blank line and records it in
 * requests, which the test thread reads. A root GET is answered with TABLE, and any other request
 * gets the ICY line and three bytes. The socket is closed after each answer. Close the caster when
 * the test ends so the thread stops accepting.
 */
package com.meldara.cors;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A small NTRIP caster on 127.0.0.1 for the tests: "GET /" gets the source table; a mount point
 * request gets "ICY 200 OK" and one correction frame. Every request head it saw is kept.
 */
public class LoopbackCaster implements AutoCloseable {
    public static final String TABLE = "SOURCETABLE 200 OK\r\n"
            + "Content-Type: text/plain\r\n\r\n"
            + "CAS;caster.example;2101;Loopback;none;0;CHN;31.00;121.00\r\n"
            + "NET;LOOP;none;B;N;none;none;none;none\r\n"
            + "STR;MP1;Shanghai;RTCM 3.2;1004(1),1012(1);2;GPS+GLO;LOOP;CHN;31.10;121.20;1;1;sNTRIP;none;B;N;9600;none\r\n"
            + "STR;MP2;Beijing;RTCM 3.0;1004(1);2;GPS+BDS;LOOP;CHN;39.90;116.40;0;0;sNTRIP;none;B;N;4800\r\n"
            + "STR;short\r\n"
            + "ENDSOURCETABLE\r\n";

    private final ServerSocket server;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public LoopbackCaster() throws Exception {
        server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(30000);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // At most 20 connections are served, one at a time. A timed-out or closed accept
                // throws, which ends the loop.
                for (int n = 0; n < 20 && !server.isClosed(); n++) {
                    try {
                        serve(server.accept());
                    } catch (Exception e) {
                        // Any failure ends the thread, whether a 30 s accept timeout, close(), or
                        // an error inside serve. Later connections then get no answer.
                        return;
                    }
                }
            }
        });
        // As a daemon, a thread still blocked in accept does not keep the test JVM alive.
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    private void serve(Socket s) throws Exception {
        s.setSoTimeout(5000);
        InputStream in = s.getInputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        // The whole buffer is decoded again after each byte, which is cheap for short heads. At
        // end of stream the partial head is kept.
        while (!head.toString("ASCII").contains("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) break;
            head.write(b);
        }
        String req = head.toString("ASCII");
        requests.add(req);
        OutputStream out = s.getOutputStream();
        // The space after "/" limits this branch to the root path, so "GET /MP1 " takes the mount
        // point branch.
        if (req.startsWith("GET / ")) {
            out.write(TABLE.getBytes("ASCII"));
            out.flush();
            s.close();
            return;
        }
        out.write("ICY 200 OK\r\n\r\n".getBytes("ASCII"));
        out.write(new byte[]{(byte) 0xD3, 0x00, 0x00});
        out.flush();
        s.close();
    }

    @Override
    public void close() throws Exception {
        server.close();
    }
}
