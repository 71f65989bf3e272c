package com.meldara.communication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meldara.communication.object.EnumDeviceType;
import com.meldara.gpsmanager.R;
import com.meldara.gpsmanager.view.ExternalGpsDataDebugActivity;
import com.meldara.gpsmanager.view.widget.EditTextWithRightIcon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: the NMEA console sends the sentence requests and typed commands to the receiver. */
@RunWith(RobolectricTestRunner.class)
public class DataDebugTest {
    private final ReceiverStandIn receiver = new ReceiverStandIn(new ReceiverStandIn.Answer() {
        @Override
        public byte[] reply(String command, byte[] payload) {
            return new byte[]{0};
        }
    });

    @After
    public void tearDown() {
        ReceiverStandIn.disconnect();
    }

    @Test
    public void consoleSendsRequestsAndCommands() throws Exception {
        ReceiverStandIn.connect(RuntimeEnvironment.getApplication(), EnumDeviceType.QBOX8, receiver);
        ExternalGpsDataDebugActivity a = Robolectric.buildActivity(ExternalGpsDataDebugActivity.class).setup().get();

        a.findViewById(R.id.btn_gga).performClick();
        a.findViewById(R.id.btn_unlog).performClick();
        EditTextWithRightIcon command = a.findViewById(R.id.command);
        command.setText("LOG VERSIONA");
        a.findViewById(R.id.btn_send).performClick(); // sent from a background task
        for (int i = 0; i < 100 && !receiver.text.toString().contains("versiona"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        String sent = receiver.text.toString();
        assertTrue(sent, sent.contains("log gpggalong ontime 1.0\r\n"));
        assertTrue(sent, sent.contains("unlogall com1\r\n"));
        assertTrue(sent, sent.contains("log versiona\r\n"));
    }
}
