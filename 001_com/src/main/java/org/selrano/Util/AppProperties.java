/*
 * Central holder of shared values: size limits used by CommonResource, one-byte module message
 * types, result codes for send and status replies, message codes passed between the UI thread and
 * worker threads, and connection settings. Every member is static, so all threads read and write
 * the same copies.
 */
package org.selrano.Util;

public class AppProperties {
	// dtu imei length
	public final static int IMEI_LEN = 15;
	// config name length
	public final static int DTU_NAME = 15;
	// max message length
	public final static int MAX_MSG_LEN = 1492;

	public final static String INTERRUPT_DCC = "";
	public final static String CONNECT_DCC = "";

	public final static String CONNECT_MODE = "";
	public final static String DCC_ADDRESS = "";
	public final static String DCC_PORT = "";
	
	/**
	 * Unlike the constants above, these fields are not final, so whatever code assigns them
	 * changes the value seen everywhere.
	 */
	public static String address = "";
	public static String port = "";

	public static boolean needAuth = false;
	public static String serverUser = "";
	public static String serverPass = "";

	// use one byte to represent the module message
	public final static byte DC_MSG_DATA = 0;
	/**
	 * Only DATA, GETSTATUS and DISC_DTU are typed byte; the int codes need a cast before being
	 * stored in a byte array.
	 */
	public final static int DC_MSG_ONLINE = 1;
	public final static int DC_MSG_OFFLINE = 2;
	public final static byte DC_MSG_GETSTATUS = 3;
	public final static int DC_MSG_SENDRESULT = 4;
	public final static int DC_MSG_STATUSRESULT = 5;
	public final static int DC_MSG_LISTEN_DTU = 6;
	public final static byte DC_MSG_DISC_DTU = 8;

	public final static int SENDRESULT_SUCCESS = 0;
	public final static int SENDRESULT_NOSUCHDTU = 1;
	public final static int SENDRESULT_OFFLINE = 2;
	public final static int SENDRESULT_CONGESTED = 3;

	/**
	 * Status codes do not line up with the send codes: here 0 means no such DTU, whereas
	 * SENDRESULT uses 0 for success.
	 */
	public final static int STATUSRESULT_ONLINE = 1;
	public final static int STATUSRESULT_NOSUCHDTU = 0;
	public final static int STATUSRESULT_OFFLINE = 2;

	// the message to communicate between UI thread and sub threads

	public final static int LINK_SUCCESS = 65537;
	public final static int LINK_MSERVER_FAILED = 65538;
	public final static int RECEIVE_DATA = 65539;
	public final static int SEND_DATA = 65540;
	public final static int CLOSE_SOCKET = 65541;
	public final static int REQUEST_SETTING = 65542;
	public final static int SETTING_RESULT = 65543;
	public final static int SENDTOMSERVER = 65544;
	public final static int AUTH_FAILED = 65545;
	
	public final static int DATA_NULL = 65556;

	/**
	 * These values sit apart from the link codes above, so one handler can switch on both sets
	 * without collisions.
	 */
	public final static int UPDATE_BUTTON_INTERRUPT = 65552;
	public final static int UPDATE_BUTTON_CONNECT = 65553;
	public final static int IMEI_INVALIDATE = 65554;
	public final static int HEXDATA_INVALIDATE = 65555;

	// for the synchronization of parent thread and child thread
	public static Object lock = new Object();

}
