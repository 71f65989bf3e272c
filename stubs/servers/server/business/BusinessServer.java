/*
 * Stand-in for the business server behind login, relogin, heartbeat and track upload: a small
 * WebSocket server on 127.0.0.1 that speaks the app's JSON protocol (protocolHead "gis_fl",
 * numeric protocolType). It keeps accounts, answers logins, takes track uploads and counts
 * heartbeats. The wire encryption is the caller's: a Codec turns wire text into JSON and back.
 */
package server.business;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BusinessServer {

    /** Turns the text on the wire into protocol JSON and back. */
    public interface Codec {
        String decode(String wire);

        String encode(String json);
    }

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private final Codec codec;
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final List<JsonObject> tracks = Collections.synchronizedList(new ArrayList<JsonObject>());
    private final List<String> logins = Collections.synchronizedList(new ArrayList<String>());
    private final List<Socket> clients = Collections.synchronizedList(new ArrayList<Socket>());
    private volatile int heartbeats;
    private ServerSocket server;

    public BusinessServer(Codec codec) {
        this.codec = codec;
    }

    public void addAccount(String user, String password) {
        accounts.put(user, password);
    }

    /** Starts listening on a free loopback port and returns it. */
    public int start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket s = server.accept();
                        clients.add(s);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        }).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    public void stop() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
        synchronized (clients) {
            for (Socket s : clients) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Track points received, single and cached, in arrival order. */
    public List<JsonObject> getTracks() {
        synchronized (tracks) {
            return new ArrayList<>(tracks);
        }
    }

    /** User names of the successful logins, in order. */
    public List<String> getLogins() {
        synchronized (logins) {
            return new ArrayList<>(logins);
        }
    }

    public int getHeartbeats() {
        return heartbeats;
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String key = null;
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int c = line.indexOf(':');
                if (c > 0 && line.substring(0, c).trim().equalsIgnoreCase("Sec-WebSocket-Key")) key = line.substring(c + 1).trim();
            }
            if (key == null) return;
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            DataInputStream din = new DataInputStream(in);
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int b0 = din.readUnsignedByte(), b1 = din.readUnsignedByte();
                int opcode = b0 & 0x0F;
                long len = b1 & 0x7F;
                if (len == 126) len = din.readUnsignedShort();
                else if (len == 127) len = din.readLong();
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) din.readFully(mask);
                byte[] payload = new byte[(int) len];
                din.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                if (opcode == 8) {
                    send(out, 0x88, new byte[0]);
                    return;
                } else if (opcode == 9) {
                    send(out, 0x8A, payload);
                } else if (opcode == 1 || opcode == 0 || opcode == 2) {
                    message.write(payload);
                    if ((b0 & 0x80) != 0) {
                        String reply = handle(new String(message.toByteArray(), StandardCharsets.UTF_8));
                        message.reset();
                        if (reply != null) send(out, 0x81, codec.encode(reply).getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (Exception e) {
            // connection closed
        } finally {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private String handle(String wire) {
        JsonObject req = new JsonParser().parse(codec.decode(wire)).getAsJsonObject();
        int type = req.get("protocolType").getAsInt();
        JsonObject res = new JsonObject();
        res.addProperty("protocolHead", "gis_fl");
        switch (type) {
            case 1000: // heartbeat
                heartbeats++;
                return null;
            case 1010: { // login
                String user = str(req, "userName"), pass = str(req, "passWord");
                boolean ok = user != null && pass != null && pass.equals(accounts.get(user));
                if (ok) logins.add(user);
                res.addProperty("protocolType", 1011);
                res.addProperty("isLoginSuf", ok);
                res.addProperty("userName", user);
                res.addProperty("userGuid", ok ? UUID.nameUUIDFromBytes(user.getBytes(StandardCharsets.UTF_8)).toString() : "");
                res.addProperty("downServiceAddress", "ws://127.0.0.1:" + server.getLocalPort() + "/down");
                res.addProperty("uploadServiceAddress", "ws://127.0.0.1:" + server.getLocalPort() + "/up");
                return res.toString();
            }
            case 1030: { // one track point
                tracks.add(req);
                res.addProperty("protocolType", 1031);
                res.addProperty("isUploadSuf", true);
                JsonArray order = new JsonArray();
                if (req.has("order")) order.add(req.get("order"));
                res.add("order", order);
                return res.toString();
            }
            case 103100: { // cached track points
                JsonArray order = new JsonArray();
                JsonElement infos = req.get("trackCacheInfos");
                if (infos != null && infos.isJsonArray()) {
                    for (JsonElement e : infos.getAsJsonArray()) {
                        tracks.add(e.getAsJsonObject());
                        if (e.getAsJsonObject().has("order")) order.add(e.getAsJsonObject().get("order"));
                    }
                }
                res.addProperty("protocolType", 103101);
                res.add("order", order);
                return res.toString();
            }
            default:
                return null;
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') return sb.toString().trim();
            sb.append((char) c);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private static synchronized void send(OutputStream out, int head, byte[] data) throws IOException {
        out.write(head);
        if (data.length < 126) {
            out.write(data.length);
        } else if (data.length < 65536) {
            out.write(126);
            out.write(data.length >> 8);
            out.write(data.length & 0xFF);
        } else {
            out.write(127);
            for (int i = 7; i >= 0; i--) out.write((int) ((long) data.length >> (8 * i)) & 0xFF);
        }
        out.write(data);
        out.flush();
    }
}
