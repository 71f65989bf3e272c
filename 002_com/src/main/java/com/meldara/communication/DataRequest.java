package com.meldara.communication;

/**
 * One output request to the receiver: which data, how it is reported, at what interval (s), and
 * for a base location whether it is enabled.
 */
class DataRequest {
    public PositionDataType type;
    public ReportMode arg1;
    public float arg2;
    public boolean arg3;

    public DataRequest(PositionDataType type, ReportMode mode, float interval, boolean enabled) {
        this.type = type;
        this.arg1 = mode;
        this.arg2 = interval;
        this.arg3 = enabled;
    }
}
