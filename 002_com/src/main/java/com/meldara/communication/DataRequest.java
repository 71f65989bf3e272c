package com.meldara.communication;

/**
 * One output request to the receiver: which data, how it is reported, at what interval (s), and
 * for a base location whether it is enabled.
 */
class DataRequest {
    public PositionDataType type;
    public ReportMode mode;
    public float interval;
    public boolean enabled;

    public DataRequest(PositionDataType type, ReportMode mode, float interval, boolean enabled) {
        this.type = type;
        this.mode = mode;
        this.interval = interval;
        this.enabled = enabled;
    }
}
