package org.selrano.Util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Client side of the DCC mserver link. A frame is the IMEI (AppProperties.IMEI_LEN bytes), the name
 * (AppProperties.DTU_NAME bytes), both ASCII padded with zeros, one type byte, the body length as
 * two bytes big-endian (at most AppProperties.MAX_MSG_LEN) and the body. The login is a frame of
 * type 7 with an all-zero IMEI, the user as name and the MD5 of the password as body; the mserver
 * answers with a type 7 frame whose first body byte is 0 when it accepts.
 */
public class dcc_client {
	private static final byte DC_MSG_AUTH = 7;
	private static final int HEAD_LEN = AppProperties.IMEI_LEN + AppProperties.DTU_NAME + 3;

	/**
	 * Connected channel, or null when the mserver can't be reached.
	 */
	public static SocketChannel dcc_Socket(String address, int port) {
		try {
			SocketChannel channel = SocketChannel.open();
			channel.socket().connect(new InetSocketAddress(address, port), 3000);
			return channel;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 0 when the mserver accepts the user, -1 otherwise.
	 */
	public static int dcc_msg_send_auth(SocketChannel socket, String user, String pass)
			throws NoSuchAlgorithmException, IOException {
		dcc_msg auth = new dcc_msg();
		auth.setImei("000000000000000");
		auth.setName(user);
		auth.setMsg_type(DC_MSG_AUTH);
		byte[] md5 = MessageDigest.getInstance("MD5").digest(pass.getBytes("UTF-8"));
		auth.setMsg_len(md5.length);
		auth.setMsg_body(md5);
		dcc_msg_send(socket, auth);
		dcc_msg answer = new dcc_msg();
		if (dcc_msg_recv(socket, answer) == -1) return -1;
		if (answer.getMsg_type() != DC_MSG_AUTH || answer.getMsg_len() < 1 || answer.getMsg_body()[0] != 0) return -1;
		return 0;
	}

	public static void dcc_msg_send(SocketChannel socket, dcc_msg msg) throws IOException {
		int len = msg.getMsg_body() == null ? 0 : Math.min(msg.getMsg_len(), AppProperties.MAX_MSG_LEN);
		ByteBuffer buf = ByteBuffer.allocate(HEAD_LEN + len);
		buf.put(field(msg.getImei(), AppProperties.IMEI_LEN));
		buf.put(field(msg.getName(), AppProperties.DTU_NAME));
		buf.put(msg.getMsg_type());
		buf.putShort((short) len);
		if (len > 0) buf.put(msg.getMsg_body(), 0, len);
		buf.flip();
		while (buf.hasRemaining()) socket.write(buf);
	}

	/**
	 * Reads one frame into msg. -1 when the link ends or the frame is bad, else the body length.
	 */
	public static int dcc_msg_recv(SocketChannel socket, dcc_msg msg) throws IOException {
		ByteBuffer head = ByteBuffer.allocate(HEAD_LEN);
		if (!fill(socket, head)) return -1;
		byte[] h = head.array();
		int len = ((h[HEAD_LEN - 2] & 0xff) << 8) | (h[HEAD_LEN - 1] & 0xff);
		if (len > AppProperties.MAX_MSG_LEN) return -1;
		ByteBuffer body = ByteBuffer.allocate(len);
		if (!fill(socket, body)) return -1;
		msg.setImei(text(h, 0, AppProperties.IMEI_LEN));
		msg.setName(text(h, AppProperties.IMEI_LEN, AppProperties.DTU_NAME));
		msg.setMsg_type(h[HEAD_LEN - 3]);
		msg.setMsg_len(len);
		msg.setMsg_body(body.array());
		return len;
	}

	public static void dcc_close(SocketChannel socket) throws IOException {
		if (socket != null) socket.close();
	}

	private static boolean fill(SocketChannel socket, ByteBuffer buf) throws IOException {
		while (buf.hasRemaining()) {
			if (socket.read(buf) < 0) return false;
		}
		return true;
	}

	private static byte[] field(String value, int size) {
		byte[] out = new byte[size];
		if (value != null) {
			byte[] b = value.getBytes();
			System.arraycopy(b, 0, out, 0, Math.min(b.length, size));
		}
		return out;
	}

	private static String text(byte[] b, int off, int size) {
		int end = off;
		while (end < off + size && b[end] != 0) end++;
		return new String(b, off, end - off);
	}
}
