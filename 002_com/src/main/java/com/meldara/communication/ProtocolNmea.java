/*
 * Turns NMEA text lines, whether pushed by an AndroidComm data listener or passed to parseNmeaLine
 * directly, into receiver data through the inherited GpsProtocol parsers. GSV lines are gathered
 * until the next non-GSV line, which first flushes the batch to parseGsv. That line is then sent
 * to the GGA, GST, RMC or VTG parser for the GP, GN, GL and BD talker prefixes. The remaining
 * overrides do nothing; the ones that return a boolean return true.
 */
package com.meldara.communication;

import com.meldara.holder.ValueHolder;

import android.os.Handler;
import android.text.TextUtils;

import com.meldara.communication.listener.INmeaListener;

import java.util.ArrayList;
import java.util.List;

class ProtocolNmea extends GpsProtocol implements INmeaListener {

    /**
     * GSV lines waiting to be parsed as one group; the list is emptied and reused after each
     * flush.
     */
    private List<String> sentences = new ArrayList<>();

    public ProtocolNmea(BaseCommunication communication, Handler handler) {
        super(new ReceiverData(), communication, handler);
        // The phone's GPS hands its sentences to listeners rather than through a stream.
        if (communication instanceof AndroidComm) ((AndroidComm) communication).addDataListener(this);
    }

    @Override
    public void onReceived(String nmea) {
        // Each sentence also goes to the data console (message 31101), as a receiver link's data does.
        sendStatus(31101, nmea.getBytes());
        parseNmeaLine(nmea);
    }

    @Override
    public void updateAltitude(ReportMode mode, float altitude) {

    }

    @Override
    public void updateAltitudeFlagged(ReportMode mode, float altitude, boolean earth) {

    }

    @Override
    public boolean handleCommand(RtkOptions rtkOpts, String cmd) {
        return true;
    }

    @Override
    public boolean handleMessage(CorrectionConfig correctionRtcm) {
        return true;
    }

    @Override
    public boolean configureFlags(boolean gLong, boolean gLat, boolean bLong, boolean bLat) {
        return true;
    }

    @Override
    public void updateSpeed(ReportMode mode, float speed) {

    }

    @Override
    public boolean parseRtcmState(ValueHolder<SerialSettings> retVal) {
        return true;
    }


    @Override
    public void updateHeading(ReportMode mode, float bearing) {

    }

    @Override
    public void updateTime(ReportMode time, float bearing) {

    }

    @Override
    public void clearState() {

    }

    /**
     * Null or empty lines return here without flushing the pending GSV lines.
     */
    public void parseNmeaLine(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // Matching is by substring anywhere in the line, so a GSV line from any talker is
        // collected here.
        if (s.contains("GSV")) {
            sentences.add(s);
        } else {
            // Runs on every non-GSV line, so parseGsv also gets an empty list when no GSV lines
            // are pending.
            parseGsv(sentences);
            sentences.clear();
            if (s.contains("$GPGGA") ||
                    s.contains("$GNGGA") ||
                    s.contains("$GLGGA") ||
                    s.contains("$BDGGA")) {
                // Only GGA lines are also passed as bytes to CommHub.dispatchRawData, before they
                // are parsed.
                CommHub.dispatchRawData(s.getBytes());
                parseGga(s);
            } else if (s.contains("$GPGST") ||
                    s.contains("$GNGST") ||
                    s.contains("$GLGST") ||
                    s.contains("$BDGST")) {
                parseGst(s);
            } else if (s.contains("$GPRMC") ||
                    s.contains("$GNRMC") ||
                    s.contains("$GLRMC") ||
                    s.contains("$BDRMC")) {
                parseRmc(s);
            } else if (s.contains("$GPVTG") ||
                    s.contains("$GNVTG") ||
                    s.contains("$GLVTG") ||
                    s.contains("$BDVTG")) {
                parseVtg(s);
            }
        }
    }
}
