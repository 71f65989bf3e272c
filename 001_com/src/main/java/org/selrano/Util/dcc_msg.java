/*
 * A mutable holder for one message sent or received by the client. The imei and name default to
 * empty strings, type and length to 0, and the body to null. The length is stored apart from the
 * body array, so a caller setting one must keep the other in step.
 */
package org.selrano.Util;

/**
 * One DCC message: the DTU's IMEI and name, the message type (AppProperties.DC_MSG_*) and the body.
 */
public class dcc_msg {
	private String imei = "";
	private String name = "";
	private byte msg_type;
	private int msg_len;
	private byte[] msg_body;

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(byte msg_type) {
		this.msg_type = msg_type;
	}

	public int getMsg_len() {
		return msg_len;
	}

	public void setMsg_len(int msg_len) {
		this.msg_len = msg_len;
	}

	public byte[] getMsg_body() {
		return msg_body;
	}

	public void setMsg_body(byte[] msg_body) {
		this.msg_body = msg_body;
	}
}
