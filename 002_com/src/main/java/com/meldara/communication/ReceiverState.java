/*
 * Records what is known about the connected receiver: identity, firmware and protocol versions,
 * work and data-link modes, counters, options, Bluetooth readings and network login values. The
 * support checks combine the firmware version with the protocol version, or test bits of the
 * status flags' capabilityFlags. Until both versions are set, their default -1 makes every
 * version-based check return false. Reset returns the identity, version, mode, counter and time
 * fields to their starting values.
 */
package com.meldara.communication;

import com.meldara.communication.object.EnumDataLinkMode;
import com.meldara.communication.object.EnumWorkMode;

import java.util.ArrayList;
import java.util.Date;

/**
 * 接收机当前状态。
 */
class ReceiverState {
	// 是否已连接。
	private boolean connected;

	public void setConnected(boolean value) {
		connected = value;
	}

	// 品牌。
	private ReceiverType receiverBrand = ReceiverType.NovAtel;

	public ReceiverType getReceiverBrand() {
		return receiverBrand;
	}

	public void setReceiverBrand(ReceiverType value) {
		receiverBrand = value;
	}

	// 接收机Id。
	private String receiverId = "";

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String value) {
		// Null is stored as an empty string, so getReceiverId never returns null.
		if (value == null) {
			receiverId = "";
		} else {
			receiverId = value;
		}
	}

	// 卫星数。
	private int satelliteCount = -1;

	public int getSatelliteCount() {
		return satelliteCount;
	}

	public void setSatelliteCount(int value) {
		satelliteCount = value;
	}

	// 固件版本。
	private double firmwareVersion = -1;

	public double getFirmwareVersion() {
		return firmwareVersion;
	}

	public void setFirmwareVersion(double value) {
		firmwareVersion = value;
	}

	// 协议版本。
	private double protocolVersion = -1;

	public double getProtocolVersion() {
		return protocolVersion;
	}

	public void setProtocolVersion(double value) {
		protocolVersion = value;
	}

	private EnumWorkMode workMode = EnumWorkMode.RoverStation;

	public EnumWorkMode getWorkMode() {
		return workMode;
	}

	public void setWorkMode(EnumWorkMode value) {
		workMode = value;
	}

	private EnumDataLinkMode dataLinkMode = EnumDataLinkMode.InnerUHF;

	public EnumDataLinkMode getDataLinkMode() {
		return dataLinkMode;
	}

	public void setDataLinkMode(EnumDataLinkMode value) {
		dataLinkMode = value;
	}

	/**
	 * 无信号次数。
	 */
	private int retryCount = 0;

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int value) {
		retryCount = value;
	}

	/**
	 * 断开的次数。
	 */
	private int timeoutCount = 0;

	public int getTimeoutCount() {
		return timeoutCount;
	}

	public void setTimeoutCount(int value) {
		timeoutCount = value;
	}

	/**
	 * 高度差。
	 */
	private double heightOffset = 0.0;

	/**
	 * 设置高度差。
	 * 
	 * @param value
	 *            值。
	 */
	public void setHeightOffset(double value) {
		heightOffset = value;
	}

	private double baseDistance = 0.0;

	public double getBaseDistance() {
		return baseDistance;
	}

	public void setBaseDistance(double value) {
		baseDistance = value;
	}

	private double antennaHeight = 0.0;

	/**
	 * 设置天线高度。
	 */
	public void setAntennaHeight(double value) {
		antennaHeight = value;
	}

	private Priority precision = Priority.HIGH;

	public Priority getPrecision() {
		return precision;
	}

	public void setPrecision(Priority value) {
		precision = value;
	}

	private ArrayList<Double> measurements = new ArrayList<Double>();

	private int packetCount = -1;

	private double threshold = -1d;

	// 当前模块类型。
	private ResultCode moduleType = ResultCode.NO_MODUEL;

	/**
	 * Date(0), the epoch, marks that no query time has been recorded yet.
	 */
	private Date updateTime = new Date(0);

	private boolean ready = false;

	public void setReady(boolean value) {
		ready = value;
	}

	public boolean isReady() {
		return ready;
	}

	private boolean hasInitialized;

	/**
	 * 是否已初始化。
	 * 
	 * @return 是否已初始化。
	 */
	public boolean hasInitialized() {
		return hasInitialized;
	}

	/**
	 * Sets the flag that hasInitialized returns.
	 */
	public void setDiffEnabled(boolean value) {
		hasInitialized = value;
	}

	private boolean tracking;

	public void setTracking(boolean value) {
		tracking = value;
	}

	private boolean locked = false;

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean value) {
		locked = value;
	}

	private int retryLimit = 2;

	public void setRetryLimit(int value) {
		retryLimit = value;
	}

	private byte channelIndex = (byte) -1;

	public void setChannelIndex(byte value) {
		// Because byte is signed, every value other than 0 to 10 and -1, for example 12 or -5, is
		// stored as 10.
		if ((value >= 0) && (value <= 10)) {
			channelIndex = value;
		} else if (value != (byte) 0xff) {
			// 0xff leaves the value unchanged.
			channelIndex = 10;
		}
	}

	private Language2 language = Language2.Chinese;

	public void setLanguage(Language2 value) {
		language = value;
	}

	private ModemStatus modemStatus = new ModemStatus();

	public ModemStatus getModemStatus() {
		return modemStatus;
	}

	/**
	 * Unlike the exact isV checks, this accepts any version from 9 upward, such as 9.5.
	 */
	public boolean isV9OrLater() {
		return getFirmwareVersion() >= 9;
	}

	public boolean isV9_0() {
		return getFirmwareVersion() == 9;
	}

	public boolean isV9_1() {
		return getFirmwareVersion() == 9.1d;
	}

	public boolean isV9_2() {
		return getFirmwareVersion() == 9.2d;
	}

	public boolean isV9_3() {
		return getFirmwareVersion() == 9.3d;
	}

	public boolean isV8_0() {
		return getFirmwareVersion() == 8;
	}

	public boolean isV8_1() {
		return getFirmwareVersion() == 8.1d;
	}

	public boolean isV8_2() {
		return getFirmwareVersion() == 8.2d;
	}

	public boolean isV5_1() {
		return getFirmwareVersion() == 5.1d;
	}

	/**
	 * Matches only 5.2, 5.3, 5.4 and 5.6; 5.1 is handled by isV5_1, and 5.5 by no check.
	 */
	public boolean isV5Family() {
		return getFirmwareVersion() == 5.2d || getFirmwareVersion() == 5.3d || getFirmwareVersion() == 5.4d
				|| getFirmwareVersion() == 5.6d;
	}

	public boolean isV6_0() {
		return getFirmwareVersion() == 6d;
	}

	/**
	 * Accepts any version from 8 upward, so every 9.x also passes.
	 */
	public boolean isV8OrLater() {
		return getFirmwareVersion() >= 8d;
	}

	/**
	 * 支持长基线模式。
	 */
	public boolean supportsLongBaseline() {
		// One branch always replaces the initial true. Example: firmware 8.1 with protocol 3.3
		// falls in the 8.1/8.2 branch, needs 3.4 and returns false; firmware 7 matches no branch
		// and returns false.
		boolean result = true;

		if (isV9_0() || isV9_1() || isV9_2() || isV9_3()) {
			result = getProtocolVersion() >= 3.3d;
		} else if (isV8_0()) {
			result = getProtocolVersion() >= 3.3d;
		} else if (isV8_1() || isV8_2()) {
			result = getProtocolVersion() >= 3.4d;
		} else if (isV5_1() || isV6_0()) {
			result = getProtocolVersion() >= 5.1d;
		} else if (isV5Family()) {
			result = getProtocolVersion() >= 1.0d;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * 支持RTK模式。
	 */
	public boolean supportsRtkMode() {
		// Only 8.x and 9.x firmware can pass; 5.x and 6.0 return false whatever the protocol, and
		// 9.x needs protocol 3.4 while 8.0 needs only 3.3.
		boolean result = true;

		if (isV9_0() || isV9_1() || isV9_2() || isV9_3()) {
			result = getProtocolVersion() >= 3.4d;
		} else if (isV8_0()) {
			result = getProtocolVersion() >= 3.3d;
		} else if (isV8_1() || isV8_2()) {
			result = getProtocolVersion() >= 3.4d;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * 支持双频接收机。
	 */
	public boolean supportsDualFrequency() {
		boolean result = true;

		// Firmware 9.0 needs protocol 3.5 while 9.1 to 9.3 need 3.6; a 5-family version passes
		// from protocol 1.0.
		if (isV9_0()) {
			result = getProtocolVersion() >= 3.5d;
		} else if (isV9_1() || isV9_2() || isV9_3()) {
			result = getProtocolVersion() >= 3.6d;
		} else if (isV8_0() || isV8_1() || isV8_2()) {
			result = getProtocolVersion() >= 3.3d;
		} else if (isV5Family()) {
			result = getProtocolVersion() >= 1.0d;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * 支持卫星跟踪状态。
	 */
	public boolean supportsSatelliteTracking() {
		boolean result = true;

		// Every 9.x shares the 3.6 threshold; 8.0 needs 3.3, 8.1 and 8.2 need 3.5, and other
		// firmware returns false.
		if (isV9_0()) {
			result = getProtocolVersion() >= 3.6d;
		} else if (isV9_1() || isV9_2() || isV9_3()) {
			result = getProtocolVersion() >= 3.6d;
		} else if (isV8_0()) {
			result = getProtocolVersion() >= 3.3d;
		} else if (isV8_1() || isV8_2()) {
			result = getProtocolVersion() >= 3.5d;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * 支持GPS系统命令。
	 * 
	 * @return 是否支持GPS系统命令。
	 */
	public boolean supportsGiCommand() {
		// Tests one bit of capabilityFlags; a flag word without the GI_COMMAND bit gives false
		// whatever the versions.
		return (getStatusFlags().capabilityFlags & StatusFlags.Capability.GI_COMMAND.getValue()) != 0;
	}

	/**
	 * 支持原始数据输出。
	 */
	public boolean supportsRawData() {
		boolean result = true;

		// Uses the same thresholds as supportsSatelliteTracking, and also lets a 5-family version
		// pass from protocol 1.0.
		if (isV9_0()) {
			result = getProtocolVersion() >= 3.6d;
		} else if (isV9_1() || isV9_2() || isV9_3()) {
			result = getProtocolVersion() >= 3.6d;
		} else if (isV8_0()) {
			result = getProtocolVersion() >= 3.3d;
		} else if (isV8_1() || isV8_2()) {
			result = getProtocolVersion() >= 3.5d;
		} else if (isV5Family()) {
			result = getProtocolVersion() >= 1.0d;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Here 8.0 needs only protocol 3.2 while 8.1 and 8.2 need 3.6, and every 9.x needs 3.7.
	 */
	public boolean supportsAdvancedAlarm() {
		boolean result;

		if (isV9_0()) {
			result = getProtocolVersion() >= 3.7d;
		} else if (isV9_1() || isV9_2() || isV9_3()) {
			result = getProtocolVersion() >= 3.7d;
		} else if (isV8_1() || isV8_2()) {
			result = getProtocolVersion() >= 3.6d;
		} else if (isV8_0()) {
			result = getProtocolVersion() >= 3.2d;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * 是否有NMEA输出。
	 */
	public boolean hasNmeaOutput() {
		return receiverOptions.useAntenna;
	}

	/**
	 * 是否有原始数据输出。
	 */
	public boolean hasRawOutput() {
		return receiverOptions.useRaw;
	}

	private StatusFlags statusFlags = new StatusFlags();

	public StatusFlags getStatusFlags() {
		return statusFlags;
	}

	/**
	 * 设置查询时间。
	 */
	public void setUpdateTime(Date value) {
		updateTime = value;
	}

	/**
	 * 更新时间。
	 */
	public Date getUpdateTime() {
		return updateTime;
	}

	private Language uiLanguage = Language.Chinese;

	public void setUiLanguage(Language value) {
		uiLanguage = value;
	}

	private ReceiverOptions receiverOptions = new ReceiverOptions();

	public ReceiverOptions getReceiverOptions() {
		return receiverOptions;
	}

	private boolean reportEnabled = false;

	public void setReportEnabled(boolean value) {
		reportEnabled = value;
	}

	private boolean autoRefresh = true;

	// 是否自动刷新
	public boolean isAutoRefresh() {
		return autoRefresh;
	}

	public void setAutoRefresh(boolean value) {
		autoRefresh = value;
	}

	private boolean storeEnabled = false;

	public void setStoreEnabled(boolean value) {
		storeEnabled = value;
	}

	private boolean logEnabled = false;

	public void setLogEnabled(boolean value) {
		logEnabled = value;
	}

	private RtkOptions networkSettings = new RtkOptions();

	public RtkOptions getNetworkSettings() {
		return networkSettings;
	}

	public void setNetworkSettings(RtkOptions value) {
		networkSettings = value;
	}

	private boolean rebooting = false;

	public boolean isRebooting() {
		return rebooting;
	}

	public void setRebooting(boolean value) {
		rebooting = value;
	}

	private DeviceInfo deviceInfo = new DeviceInfo();

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	private String serverHost = "www.caster.example";

	public void setServerHost(String value) {
		serverHost = value;
	}

	private int serverPort = 3800;

	public void setServerPort(int value) {
		serverPort = value;
	}

	private String username = "";

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	private String password = "";
	@SuppressWarnings("unused")
	private String apiKey = "";

	/**
	 * Zeroes only the primary, secondary and extra flag words; capabilityFlags, connection, brand,
	 * satellite count, ready and the other flags keep their values, so the capability bit checks
	 * still answer after a reset.
	 */
	public void reset() {
		receiverId = "";
		firmwareVersion = -1;
		protocolVersion = -1;

		workMode = EnumWorkMode.RoverStation;
		dataLinkMode = EnumDataLinkMode.InnerUHF;

		retryCount = 0;
		timeoutCount = 0;
		heightOffset = 0.0;
		baseDistance = 0.0;
		antennaHeight = 0.0;

		updateTime = new Date(0);

		new ServerConfig2();

		locked = false;

		statusFlags.primaryFlags = 0;
		statusFlags.secondaryFlags = 0;
		statusFlags.extraFlags = 0;

		// Resets the same ModemStatus instance, so references taken earlier from getModemStatus
		// stay valid.
		modemStatus.reset();
	}
	public boolean isTracking() {
		return tracking;
	}

	// iRTK flags of the $$Ik reply (bytes 7 to 10) and of the GPS settings (byte 52).
	private boolean[] ikFlags = new boolean[4];

	private boolean irtkFlag;

	/**
	 * Flags 7 to 10 are stored in order at indexes 0 to 3 of ikFlags.
	 */
	public void setIkFlag7(boolean value) {
		ikFlags[0] = value;
	}

	public void setIkFlag8(boolean value) {
		ikFlags[1] = value;
	}

	public void setIkFlag9(boolean value) {
		ikFlags[2] = value;
	}

	public void setIkFlag10(boolean value) {
		ikFlags[3] = value;
	}

	public void setIrtkFlag(boolean value) {
		irtkFlag = value;
	}
	/**
	 * The receiver takes corrections over a network (CORS) link: GPRS, 3G or the HPC network.
	 */
	public boolean isCorsEnabled() {
		return dataLinkMode == EnumDataLinkMode.GPRS || dataLinkMode == EnumDataLinkMode.ThirdGeneration
				|| dataLinkMode == EnumDataLinkMode.HpcNetwork;
	}
	// Values of the Bluetooth VB frame (BleDataAnalyze): MAC, enabled flag, voltage, power
	// (fraction of full) and signal.
	private String mac = "";

	private boolean enabled;

	private float voltage;

	private float power;

	private double signal;

	public void setMac(String value) {
		mac = value;
	}

	public void setEnabled(boolean value) {
		enabled = value;
	}

	public void setVoltage(float value) {
		voltage = value;
	}

	public void setPower(float value) {
		power = value;
	}

	public void setSignal(double value) {
		signal = value;
	}

	/**
	 * Battery level in percent.
	 */
	public float getPowerRate() {
		// Power holds a fraction, so a stored 0.85 gives 85.
		return power * 100f;
	}

	public boolean isBubbleSupported() {
		// Uses the same bit test as supportsGiCommand, here on the BUBBLE bit;
		// isSlopeCorrectSupported does the same with SLOPE_CORRECT.
		return (getStatusFlags().capabilityFlags & StatusFlags.Capability.BUBBLE.getValue()) != 0;
	}

	public boolean isSlopeCorrectSupported() {
		return (getStatusFlags().capabilityFlags & StatusFlags.Capability.SLOPE_CORRECT.getValue()) != 0;
	}
}
