/*
 * Protocol variant that lets GpsProtocol do the stream parsing and adds one step after each pass:
 * a pending xyz sentence, held in the inherited xyzSentence field, is split into RMS errors for X,
 * Y and height on the current position. The remaining overrides do nothing; the ones that return a
 * boolean return true.
 */
package com.meldara.communication;

import com.meldara.holder.ValueHolder;

import android.os.Handler;

import com.meldara.communication.object.GpsPoint;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

class ProtocolGpsUblox extends GpsProtocol {

    public ProtocolGpsUblox(BaseCommunication communication, Handler handler) {
        super(new ReceiverData(), communication, handler);
    }

    /**
     * Splits on commas and '*', so fields 1 to 3 are the three RMS values, e.g. "a,0.5,0.7,1.2*cs"
     * gives 0.5, 0.7 and 1.2. Fewer than four parts or a parse exception return false, and a
     * failure partway can leave earlier fields already written.
     */
    private boolean parseGzxyz(String sentence) {
        String[] comps = sentence.split(",|\\*");
        if (comps != null && comps.length > 3) {
            try {
                // The point is created on first use so the RMS fields have an object to go into.
                if (getData().getPosition().value == null) {
                    getData().getPosition().value = new GpsPoint();
                }
                getData().getPosition().value.XRms = ParseUtils.parseFloat(comps[1]);
                getData().getPosition().value.YRms = ParseUtils.parseFloat(comps[2]);
                getData().getPosition().value.HRms = ParseUtils.parseFloat(comps[3]);
                return true;
            } catch (Exception e) {
                CommLogger.logErrorWithMessage(e, "ProtocolUblox -> analyzeGZXYZ");
            }
        }
        return false;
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
    public void analyze(ValueHolder<ArrayList<Byte>> stream) {
        super.analyze(stream);
    }

    @Override
    public void updateHeading(ReportMode mode, float bearing) {

    }

    @Override
    public void onFinished() {
        super.onFinished();
        // Parsed only while the inherited noFix is false, and then cleared whether parsing worked
        // or not; message 31120 is sent only on success, and with noFix set the sentence is kept
        // for a later pass.
        if (xyzSentence != null && !noFix) {
            try {
                if (parseGzxyz(new String(xyzSentence, 0, xyzSentence.length, "US-ASCII"))) {
                    sendStatus(31120);
                }
            } catch (UnsupportedEncodingException e) {
                CommLogger.logErrorWithMessage(e, "ProtocolGpsUblox -> analyze");
            }
            xyzSentence = null;
        }
    }

    @Override
    public void updateTime(ReportMode time, float bearing) {

    }

    @Override
    public void clearState() {

    }
}
