/*
 * Holds correction port and relay settings as public fields with defaults, copied as a whole by
 * clone.
 */
package com.meldara.communication;

/**
 * Correction (differential data) settings of the receiver's data port and of the relay between
 * the receiver and a correction server.
 */
class CorrectionConfig implements Cloneable {
    /**
     * Port defaults are 19200 baud, 8 data bits and 1 stop bit; channel, frequency and power start
     * at 0.
     */
    public String portName = "COM2";
    public String port = "";
    public int baudRate = 19200;
    public int dataBits = 8;
    public int stopBits = 1;
    public int channel;
    public int frequency;
    public int power;
    /**
     * All six format fields start at RTCM30 and are set independently of one another.
     */
    public CorrectionFormat protocol = CorrectionFormat.RTCM30;
    public CorrectionFormat refType = CorrectionFormat.RTCM30;
    public CorrectionFormat diffProtocol = CorrectionFormat.RTCM30;
    public CorrectionFormat diffFormat = CorrectionFormat.RTCM30;
    public CorrectionFormat inputFormat = CorrectionFormat.RTCM30;
    public CorrectionFormat outputFormat = CorrectionFormat.RTCM30;
    public int inputOption;
    public int outputOption;
    public ReportMode outputMode = ReportMode.onchanged;
    public boolean enableGga = true;
    public float ggaRate = 1;
    public int elevationMask = 10;
    public boolean glonassEnabled = true;
    public boolean beidouEnabled = true;
    public boolean enableSource;
    public boolean enableRelay;
    public boolean pppEnabled;
    public boolean flagValue;
    public boolean heartbeatEnabled;
    public int heartbeatInterval = 1;
    public boolean networkSupported;
    public boolean innerNetwork;
    public boolean outerNetwork;
    public boolean parseDiffData;
    public boolean parseRawData;
    public boolean parseVInfo = true;

    /**
     * super.clone copies each field. Every field is a primitive, a String or an enum constant, so
     * the copy can be changed without touching the original.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
