/*
 * Holds one receiver state and one server configuration; both start as fresh instances and callers
 * may replace either through its setter.
 */
package com.meldara.communication;

class ReceiverContext {
	private ReceiverState receiverState = new ReceiverState();

	public final ReceiverState getReceiverState() {
		return receiverState;
	}

	private ServerConfig2 serverConfig = new ServerConfig2();

	public final ServerConfig2 getServerConfig() {
		return serverConfig;
	}

	private Helper helper = new Helper();

	public final void setServerConfig(ServerConfig2 value) {
		serverConfig = value;
	}

	public final void setReceiverState(ReceiverState value) {
		receiverState = value;
	}
}
