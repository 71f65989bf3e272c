/*
 * Pairs a server configuration with its link mode, accuracy, priority, device id and timestamp;
 * describe gives a one-line label, and clone copies the entry with its own configuration.
 */
package com.meldara.communication;

import com.meldara.communication.object.EnumDataLinkMode;

// 服务器条目
class ServerEntry {
	public EnumDataLinkMode linkMode;

	public ServerConfig2 config = new ServerConfig2();

	public Priority accuracy = Priority.HIGH;

	public Long timestamp;

	public String describe() {
		if (config != null) {
			return String.format("%1$s - %2$s - %3$s", config.getServerType().name(), config.getIpAddressText(),
					config.getPort());
		}

		return "";
	}

	public ServerEntry() {
		linkMode = EnumDataLinkMode.OuterDataLink;
	}

	public int priority = 0;

	// Device id sent in the HPC network auth string.
	public long deviceId;

	@Override
	public Object clone() {
		ServerEntry instance = new ServerEntry();

		instance.linkMode = this.linkMode;
		instance.priority = this.priority;
		instance.deviceId = this.deviceId;
		instance.config = (ServerConfig2) this.config.clone();
		instance.accuracy = this.accuracy;
		instance.timestamp = this.timestamp;

		return instance;
	}
}
