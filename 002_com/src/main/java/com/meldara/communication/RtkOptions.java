package com.meldara.communication;

/**
 * Option set with defaults; clone() builds a fresh instance through the setters, so every field
 * needs a matching line there.
 */
class RtkOptions implements Cloneable {
    public final void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public final void setInterval(int interval) {
        this.interval = interval;
    }

    public final void setProtocol(CorrectionFormat hpcOutProtocolType) {
        this.protocol = hpcOutProtocolType;
    }

    /**
     * Stores a clone of config, so later edits to the caller's object do not reach these options.
     * A null config throws NullPointerException.
     */
    public final void setListener(TimeSyncConfig config) {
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

    @Override
    public Object clone() {
        // Copies field by field. The listener is cloned again by setListener, so the copy never
        // shares a TimeSyncConfig with the source. A new field left out here keeps its default in
        // the copy.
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
        copy.setListener(getListener());
        copy.setThreshold(getThreshold());
        copy.setTimeout(getTimeout());
        copy.setLogging(isLogging());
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
     * Defaults for a new instance: disabled, RTK mode, CMR protocol, interval 10. Post, GLONASS
     * and auto-switch are on.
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
    private TimeSyncConfig listener = new TimeSyncConfig();
    private double threshold = 0.0d;
    private double timeout = 0.0d;
    private boolean logging = false;
}
