/*
 * Carries serial link and correction settings as public fields with defaults, and clone() copies
 * every one of them into a new instance. Callers write the fields directly, so a field added here
 * must also be added to clone() or copies keep its default.
 */
package com.meldara.communication;

import java.io.Serializable;

class SerialSettings implements Serializable, Cloneable {
    public int type = 0;
    public CorrectionFormat protocol = CorrectionFormat.CMR;
    public CorrectionFormat outProtocol = CorrectionFormat.CMR;
    /**
     * Together with dataBits and stopBits, the defaults describe a 19200 baud, 8 data bit, 1 stop
     * bit link; no range is enforced on any of these ints.
     */
    public int baudRate = 19200;
    public String host = "";
    public String port = "";
    public boolean useTcp = true;
    public boolean flagI = false;
    public boolean flagJ = false;
    public boolean flagK = false;
    public boolean flagL = false;
    /**
     * Among the lettered flags, only M, P, Q, R and S start true.
     */
    public boolean flagM = true;
    public boolean flagN = false;
    public boolean flagO = false;
    public boolean flagP = true;
    public boolean flagQ = true;
    public boolean flagR = true;
    public boolean flagS = true;
    public boolean flagH = false;
    // Serial link and correction settings taken from CorrectionConfig (see CommHub and
    // HpcDiffManager), with its defaults.
    public int channel;
    public int frequency;
    public int power;
    public int dataBits = 8;
    public int stopBits = 1;
    public boolean inputEnabled;
    public boolean outputEnabled;
    public CorrectionFormat diffProtocol = CorrectionFormat.RTCM30;
    public CorrectionFormat diffFormat = CorrectionFormat.RTCM30;
    public CorrectionFormat inputFormat = CorrectionFormat.RTCM30;
    public CorrectionFormat outputFormat = CorrectionFormat.RTCM30;
    public ReportMode outputMode = ReportMode.onchanged;
    public int inputOption;
    public int outputOption;

    /**
     * Final, so subclasses cannot change how copies are made; it builds a plain SerialSettings
     * without super.clone(). String fields are shared, which is harmless since Strings are
     * immutable, and enum fields point to the same constants.
     */
    @Override
    public final Object clone() {
        SerialSettings copy = new SerialSettings();
        copy.protocol = this.protocol;
        copy.outProtocol = this.outProtocol;
        copy.baudRate = this.baudRate;
        copy.type = this.type;
        copy.host = this.host;
        copy.port = this.port;
        copy.flagP = this.flagP;
        copy.flagM = this.flagM;
        copy.flagN = this.flagN;
        copy.flagO = this.flagO;
        copy.flagL = this.flagL;
        copy.flagH = this.flagH;
        copy.flagJ = this.flagJ;
        copy.flagK = this.flagK;
        copy.flagI = this.flagI;
        copy.useTcp = this.useTcp;
        copy.flagQ = this.flagQ;
        copy.flagS = this.flagS;
        copy.flagR = this.flagR;
        copy.channel = this.channel;
        copy.frequency = this.frequency;
        copy.power = this.power;
        copy.dataBits = this.dataBits;
        copy.stopBits = this.stopBits;
        copy.inputEnabled = this.inputEnabled;
        copy.outputEnabled = this.outputEnabled;
        copy.diffProtocol = this.diffProtocol;
        copy.diffFormat = this.diffFormat;
        copy.inputFormat = this.inputFormat;
        copy.outputFormat = this.outputFormat;
        copy.outputMode = this.outputMode;
        copy.inputOption = this.inputOption;
        copy.outputOption = this.outputOption;
        return copy;
    }
}
