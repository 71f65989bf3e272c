/*
 * Holds options for a correction link as a mutable bean of primitives, enums and one
 * TimeSyncConfig, with a getter and a setter for each field. clone() builds a new instance and
 * copies every field through those accessors, so a field added here needs a line there or copies
 * keep its default. The TimeSyncConfig is the only field not shared between copies, because
 * setListener stores a clone of its argument and clone() goes through setListener.
 */
package com.meldara.communication;

class RtkOptions implements Cloneable {
    public final void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    /**
     * No range check: any int, including 0 or a negative value, is stored as given.
     */
    public final void setInterval(int interval) {
        this.interval = interval;
    }

    public final void setProtocol(CorrectionFormat hpcOutProtocolType) {
        this.protocol = hpcOutProtocolType;
    }

    public final void setListener(TimeSyncConfig config) {
        // Stores a clone rather than the caller's object, so later changes on either side do not
        // affect the other; config must not be null, since clone() is called on it.
        this.listener = (TimeSyncConfig) config.clone();
    }

    public final void setMode(RtkMode mode) {
        this.mode = mode;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final RtkMode getMode() {
        return this.mode;
    }

    /**
     * Like setThreshold, accepts any double without validation.
     */
    public final void setTimeout(double timeout) {
        this.timeout = timeout;
    }

    public final void setFixedOnly(boolean fixedOnly) {
        this.fixedOnly = fixedOnly;
    }

    public final void setRetries(int retries) {
        this.retries = retries;
    }

    public final CorrectionFormat getProtocol() {
        return this.protocol;
    }

    public final void setUseGlonass(boolean useGlonass) {
        this.useGlonass = useGlonass;
    }

    /**
     * Does not use super.clone(); it always builds a plain RtkOptions, so a subclass would lose
     * its type and extra fields in the copy. Logging and the network fields use non-final
     * accessors, so an override of them also changes what is copied. Example: copying an instance
     * with retries 3 gives retries 3 and a separate TimeSyncConfig cloned from the original's.
     */
    @Override
    public Object clone() {
        RtkOptions copy = new RtkOptions();
        copy.setEnabled(isEnabled());
        copy.setMode(getMode());
        copy.setProtocol(getProtocol());
        copy.setInterval(getInterval());
        copy.setUsePost(isUsePost());
        copy.setUseGlonass(isUseGlonass());
        copy.setAutoSwitch(isAutoSwitch());
        copy.setEphemeris(isEphemeris());
        copy.setFixedOnly(isFixedOnly());
        copy.setRetries(getRetries());
        // getListener returns the field itself, and setListener clones it, so the copy never
        // shares its TimeSyncConfig with this instance.
        copy.setListener(getListener());
        copy.setThreshold(getThreshold());
        copy.setTimeout(getTimeout());
        copy.setLogging(isLogging());
        copy.setDhcpEnabled(isDhcpEnabled());
        copy.setStationId(getStationId());
        copy.setOutputBit0(isOutputBit0());
        copy.setOutputBit1(isOutputBit1());
        copy.setOutputBit2(isOutputBit2());
        copy.setDataRate(getDataRate());
        copy.setLatitude(getLatitude());
        copy.setLongitude(getLongitude());
        copy.setExtraBit0(isExtraBit0());
        copy.setExtraBit1(isExtraBit1());
        copy.setLastFlag(isLastFlag());
        copy.setPersistent(isPersistent());
        copy.setDiffProtocol(getDiffProtocol());
        copy.setDiffFormat(getDiffFormat());
        copy.setInputFormat(getInputFormat());
        copy.setOutputFormat(getOutputFormat());
        copy.setHeartbeatInterval(getHeartbeatInterval());
        return copy;
    }

    public final int getInterval() {
        return this.interval;
    }

    public final void setEphemeris(boolean ephemeris) {
        this.ephemeris = ephemeris;
    }

    public final void setUsePost(boolean usePost) {
        this.usePost = usePost;
    }

    public final boolean isFixedOnly() {
        return this.fixedOnly;
    }

    public final void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
    }

    public final boolean isUseGlonass() {
        return this.useGlonass;
    }

    public final boolean isEphemeris() {
        return this.ephemeris;
    }

    public final boolean isUsePost() {
        return this.usePost;
    }

    public final boolean isAutoSwitch() {
        return this.autoSwitch;
    }

    public final int getRetries() {
        return this.retries;
    }

    public final TimeSyncConfig getListener() {
        return this.listener;
    }

    public final double getThreshold() {
        return this.threshold;
    }

    public final double getTimeout() {
        return this.timeout;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public boolean isLogging() {
        return this.logging;
    }

    /**
     * Defaults: disabled, RTK mode, CMR protocol, interval 10, usePost, useGlonass and autoSwitch
     * on, every other flag off, and all other numbers at 0.
     */
    private boolean enabled = false;
    private RtkMode mode = RtkMode.RTK;
    private CorrectionFormat protocol = CorrectionFormat.CMR;
    private int interval = 10;
    private boolean usePost = true;
    private boolean useGlonass = true;
    private boolean autoSwitch = true;
    private boolean ephemeris;
    private boolean fixedOnly;
    private int retries = 0;
    /**
     * Starts as a fresh TimeSyncConfig owned by this instance.
     */
    private TimeSyncConfig listener = new TimeSyncConfig();
    private double threshold = 0.0d;
    private double timeout = 0.0d;
    private boolean logging = false;

    /* Network (iRTK) settings read and written by ReceiverManager and HpcDiffManager. */
    private boolean dhcpEnabled;

    public boolean isDhcpEnabled() {
        return dhcpEnabled;
    }

    public void setDhcpEnabled(boolean value) {
        this.dhcpEnabled = value;
    }

    private int stationId;

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int value) {
        this.stationId = value;
    }

    private boolean outputBit0;

    public boolean isOutputBit0() {
        return outputBit0;
    }

    public void setOutputBit0(boolean value) {
        this.outputBit0 = value;
    }

    private boolean outputBit1;

    public boolean isOutputBit1() {
        return outputBit1;
    }

    public void setOutputBit1(boolean value) {
        this.outputBit1 = value;
    }

    private boolean outputBit2;

    public boolean isOutputBit2() {
        return outputBit2;
    }

    public void setOutputBit2(boolean value) {
        this.outputBit2 = value;
    }

    private int dataRate;

    public int getDataRate() {
        return dataRate;
    }

    public void setDataRate(int value) {
        this.dataRate = value;
    }

    private double latitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double value) {
        this.latitude = value;
    }

    private double longitude;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double value) {
        this.longitude = value;
    }

    private boolean extraBit0;

    public boolean isExtraBit0() {
        return extraBit0;
    }

    public void setExtraBit0(boolean value) {
        this.extraBit0 = value;
    }

    private boolean extraBit1;

    public boolean isExtraBit1() {
        return extraBit1;
    }

    public void setExtraBit1(boolean value) {
        this.extraBit1 = value;
    }

    private boolean lastFlag;

    public boolean isLastFlag() {
        return lastFlag;
    }

    public void setLastFlag(boolean value) {
        this.lastFlag = value;
    }

    private boolean persistent;

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean value) {
        this.persistent = value;
    }

    /**
     * Null until set; clone() passes that null through to the copy.
     */
    private CorrectionFormat diffProtocol;

    public CorrectionFormat getDiffProtocol() {
        return diffProtocol;
    }

    public void setDiffProtocol(CorrectionFormat value) {
        this.diffProtocol = value;
    }

    private CorrectionFormat diffFormat;

    public CorrectionFormat getDiffFormat() {
        return diffFormat;
    }

    public void setDiffFormat(CorrectionFormat value) {
        this.diffFormat = value;
    }

    private CorrectionFormat inputFormat;

    public CorrectionFormat getInputFormat() {
        return inputFormat;
    }

    public void setInputFormat(CorrectionFormat value) {
        this.inputFormat = value;
    }

    private CorrectionFormat outputFormat;

    public CorrectionFormat getOutputFormat() {
        return outputFormat;
    }

    public void setOutputFormat(CorrectionFormat value) {
        this.outputFormat = value;
    }

    private int heartbeatInterval;

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public void setHeartbeatInterval(int value) {
        this.heartbeatInterval = value;
    }
}
