package com.meldara.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gpsmanager.R;
import com.meldara.gpsmanager.helper.GPSUtilHelper;
import com.meldara.gpsmanager.view.ExternalGpsActivity;
import com.meldara.gpsmanager.view.ExternalGpsDataDebugActivity;
import com.meldara.gpsmanager.view.widget.EditTextWithRightIcon;
import com.meldara.hiqiipe.FromStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * The NMEA console sends the sentence requests and typed commands to the receiver, and
 * shows what the receiver sends back; for the phone's own GPS it shows the sentences of the types
 * checked in its filter row.
 */
@RunWith(RobolectricTestRunner.class)
public class DataDebugTest {
    /**
     * Overrides only reply, answering 0 to every binary command, so the first test checks only
     * what reached it in receiver.text.
     */
    private final ReceiverStandIn receiver = new ReceiverStandIn(new ReceiverStandIn.Answer() {
        @Override
        public byte[] reply(String command, byte[] payload) {
            return new byte[]{0};
        }
    });

    /** A receiver that answers the console: the logs turned on, one epoch at a time, and its version. */
    private final ReceiverStandIn talking = new ReceiverStandIn(new ReceiverStandIn.Answer() {
        // Which logs are on. The log commands set these flags and unlogall clears both, so each
        // replyLine call returns one epoch with a sentence for every log still on.
        private boolean gga, gsv;

        @Override
        public byte[] reply(String command, byte[] payload) {
            return new byte[]{0};
        }

        @Override
        public byte[] replyLine(String line) {
            // The version request is answered before the flags are touched, so it neither turns a
            // log on nor returns an epoch.
            if (line.equals("log versiona")) {
                return ("#VERSIONA,COM1,0,55.0,FINESTEERING,2000,1000.000,02000000,3681,14392;1,GPSCARD,"
                        + "\"D2LR0RCCR\",\"BMHR15470120X\",\"OEM719-1.01\",\"OM7CR0707RN0000\",\"OM7BR0001RBG000\","
                        + "\"2020/Feb/24\",\"11:14:18\"*5e2b1a9c\r\n").getBytes();
            }
            // The |= keeps a log on once it is requested; later unrelated lines do not turn it
            // off.
            gga |= line.startsWith("log gpggalong");
            gsv |= line.startsWith("log gpgsv");
            // After unlogall both flags are false, so the epoch is empty and the reply to that
            // line is null.
            if (line.startsWith("unlogall")) gga = gsv = false;
            // The epoch has GGA first and then GSV, each only if its log is on; with only GGA on,
            // the reply is that single line.
            String epoch = (gga ? nmea("GPGGA,120000.00,3150.000000,N,11720.000000,E,1,12,0.8,35.2,M,-2.1,M,,") : "")
                    + (gsv ? nmea("GPGSV,1,1,02,01,45,120,44,03,30,250,40") : "");
            // Returns null, not an empty array, when no log is on.
            return epoch.isEmpty() ? null : epoch.getBytes();
        }
    });

    /**
     * Set only by the tests that open the link's reader, so that tearDown can disconnect it; it
     * stays null otherwise.
     */
    private ZhdGps gps;

    /**
     * Builds "$body*HH" plus CRLF, where HH is the XOR of every body character as two upper-case
     * hex digits; the $ and * are outside the sum. For body "AB", 0x41 ^ 0x42 = 0x03, which gives
     * "$AB*03\r\n".
     */
    private static String nmea(String body) {
        int sum = 0;
        for (char c : body.toCharArray()) sum ^= c;
        return String.format("$%s*%02X\r\n", body, sum);
    }

    @After
    public void tearDown() {
        // gps is null in tests that never open the reader.
        if (gps != null) gps.disconnect();
        ReceiverStandIn.disconnect();
        DeviceManager.getInstance().disconnect();
    }

    @Test
    public void consoleSendsRequestsAndCommands() throws Exception {
        ReceiverStandIn.connect(RuntimeEnvironment.getApplication(), EnumDeviceType.QBOX8, receiver);
        ExternalGpsDataDebugActivity a = Robolectric.buildActivity(ExternalGpsDataDebugActivity.class).setup().get();

        // Each tap sends its log request at once; the assertions below fix the exact text of each
        // request.
        FromStart.tap(a.findViewById(R.id.btn_gga));
        FromStart.tap(a.findViewById(R.id.btn_unlog));
        FromStart.tap(a.findViewById(R.id.btn_gst));
        FromStart.tap(a.findViewById(R.id.btn_gsa));
        EditTextWithRightIcon command = a.findViewById(R.id.command);
        // The command is typed in upper case; the assertion expects it lower-cased and ended with
        // CRLF.
        command.setText("LOG VERSIONA");
        FromStart.tap(a.findViewById(R.id.btn_send)); // sent from a background task
        // Waits up to 100 rounds of 50 ms, about 5 s, for the typed command to arrive. Idling the
        // main looper lets posted work run.
        for (int i = 0; i < 100 && !receiver.text.toString().contains("versiona"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // The assertions only check that each line is contained, so the order of the requests is
        // not checked.
        String sent = receiver.text.toString();
        // The interval is written as 1.0 for GGA but as 1 for GST and GSA.
        assertTrue(sent, sent.contains("log gpggalong ontime 1.0\r\n"));
        assertTrue(sent, sent.contains("unlogall com1\r\n"));
        assertTrue(sent, sent.contains("log gpgst ontime 1\r\n"));
        assertTrue(sent, sent.contains("log gpgsa ontime 1\r\n"));
        assertTrue(sent, sent.contains("log versiona\r\n"));
    }

    @Test
    public void consoleShowsWhatTheReceiverSends() throws Exception {
        gps = ReceiverStandIn.connect(RuntimeEnvironment.getApplication(), EnumDeviceType.QBOX8, talking);
        gps.openConnection(); // the link's reader, as connecting starts it
        ExternalGpsDataDebugActivity a = Robolectric.buildActivity(ExternalGpsDataDebugActivity.class).setup().get();
        TextView console = a.findViewById(R.id.console);

        // After these taps every later replyLine returns both sentences, and the reader passes
        // them on to the console.
        FromStart.tap(a.findViewById(R.id.btn_gga));
        FromStart.tap(a.findViewById(R.id.btn_gsv));
        ((EditTextWithRightIcon) a.findViewById(R.id.command)).setText("LOG VERSIONA");
        FromStart.tap(a.findViewById(R.id.btn_send));
        // Stops waiting once the version reply shows; the GGA and GSV lines come from the replies
        // to the earlier log taps.
        for (int i = 0; i < 100 && !console.getText().toString().contains("#VERSIONA"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        String shown = console.getText().toString();
        // These are prefix checks only, so the checksum that nmea() appends is not compared.
        assertTrue(shown, shown.contains("$GPGGA,120000.00,3150.000000,N"));
        assertTrue(shown, shown.contains("$GPGSV,1,1,02,01,45,120,44"));
        assertTrue(shown, shown.contains("#VERSIONA,COM1"));
    }

    @Test
    public void consoleShowsThePhonesSentencesOfTheCheckedTypes() throws Exception {
        // Opens the external GPS screen through its settings entry on the start screen, the path a
        // user takes.
        ExternalGpsActivity receiver = FromStart.setting(FromStart.main(),
                R.string.system_setting_key_spsc_external_gps, ExternalGpsActivity.class);
        assertTrue(shadowOf(receiver).getOptionsMenu().findItem(R.id.menu_external_gps_data_debug).isVisible());
        shadowOf(receiver).clickMenuItem(R.id.menu_external_gps_data_debug);
        ExternalGpsDataDebugActivity a = FromStart.next(receiver, ExternalGpsDataDebugActivity.class);
        TextView console = a.findViewById(R.id.console);
        // The console reads the phone's sentences from the LocationManager, so the shadow's
        // simulated messages drive it.
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        String gga = nmea("GPGGA,023000.00,2232.0000,N,11356.0000,E,1,06,0.8,10.0,M,-3.0,M,,");
        String gsv = nmea("GPGSV,1,1,02,01,40,083,46,02,17,308,41");

        // The timestamp passed is 0; only the sentence text is checked.
        shadowOf(lm).simulateNmeaMessage(gga, 0);
        shadowOf(lm).simulateNmeaMessage(gsv, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // trim drops the CRLF, so only the sentence text itself must appear in the console.
        assertTrue(console.getText().toString(), console.getText().toString().contains(gga.trim()));
        assertTrue(console.getText().toString(), console.getText().toString().contains(gsv.trim()));

        // Unchecks GSV in the filter row and clears the console, so the second round shows only
        // what the filter now lets through.
        FromStart.tap(a.findViewById(R.id.check_system_gsv));
        FromStart.tap(a.findViewById(R.id.btn_clear_text));
        shadowOf(lm).simulateNmeaMessage(gga, 0);
        shadowOf(lm).simulateNmeaMessage(gsv, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(console.getText().toString(), console.getText().toString().contains(gga.trim()));
        // After the filter change no GSV text appears at all, while GGA still does.
        assertFalse(console.getText().toString(), console.getText().toString().contains("GSV"));
    }

    @Test
    public void savingStopsWhenTheConsoleCloses() throws Exception {
        FromStart.main(); // the start makes the app's folders
        gps = ReceiverStandIn.connect(RuntimeEnvironment.getApplication(), EnumDeviceType.QBOX8, talking);
        gps.openConnection();
        ActivityController<ExternalGpsDataDebugActivity> screen = Robolectric.buildActivity(ExternalGpsDataDebugActivity.class).setup();
        // Turning saving on creates exactly one file at once in the data folder under the root
        // path.
        FromStart.tap(screen.get().findViewById(R.id.check_save));
        // listFiles returns null if the folder is missing, which is why the start screen is made
        // first.
        File[] saved = new File(GPSUtilHelper.getInstance(screen.get()).getRootPath(), "data").listFiles();
        assertEquals(1, saved.length);

        screen.pause().stop().destroy(); // closing asks the receiver for its data again
        // Gives about 1 s for work after closing. The saved file must still be empty afterwards,
        // so none of the receiver's replies, including those to the closing requests, were written
        // to it.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, saved[0].length());
    }
}
