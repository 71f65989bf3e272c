package com.meldara.communication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.meldara.communication.object.EnumDeviceType;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gpsmanager.R;
import com.meldara.hiqiipe.FromStart;
import com.meldara.gpsmanager.view.PPKCollectionActivity;
import com.meldara.gpsmanager.view.widget.NameValueLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The PPK screen starts and stops recording on the receiver. */
@RunWith(RobolectricTestRunner.class)
public class PPKCollectionTest {
    /**
     * Holds the payload of a $$FC that carries data; it stays null until the screen sends one.
     */
    private byte[] created;

    private final ReceiverStandIn receiver = new ReceiverStandIn(new ReceiverStandIn.Answer() {
        @Override
        public byte[] reply(String command, byte[] payload) {
            // A fixed two-byte reply to $$FJ.
            if (command.equals("$$FJ")) return new byte[]{1, 10};
            if (command.equals("$$FC")) {
                if (payload.length == 0) return new byte[21]; // not recording
                // Any $$FC with a payload is kept, and a later one replaces an earlier one.
                created = payload;
            }
            return new byte[]{0};
        }
    });

    @After
    public void tearDown() {
        ReceiverStandIn.disconnect();
    }

    /**
     * Polls up to 200 rounds of 50 ms, idling the main looper, until the view has the wanted
     * visibility, then asserts it, so a timeout fails with both values shown.
     */
    private static void await(View button, int visibility) throws InterruptedException {
        for (int i = 0; i < 200 && button.getVisibility() != visibility; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(visibility, button.getVisibility());
    }

    @Test
    public void startsAndStopsPpkRecording() throws Exception {
        ToastHelper.init(RuntimeEnvironment.getApplication());
        ReceiverStandIn.connect(RuntimeEnvironment.getApplication(), EnumDeviceType.V100, receiver);
        PPKCollectionActivity a = Robolectric.buildActivity(PPKCollectionActivity.class).setup().get();
        ((NameValueLayout) a.findViewById(R.id.device_setstatic_interval_ppk)).setValue("2");
        ((NameValueLayout) a.findViewById(R.id.device_setstatic_ecutoff_ppk)).setValue("15");
        ((NameValueLayout) a.findViewById(R.id.device_setstatic_slant_height_ppk)).setValue("1.8");
        ((NameValueLayout) a.findViewById(R.id.device_setstatic_filename_ppk)).setValue("ppk01");

        FromStart.tap(a.findViewById(R.id.btn_start_ppk));
        await(a.findViewById(R.id.btn_stop_ppk), View.VISIBLE);
        // Interval 2 and cutoff 15 arrive as the two bytes of $$FJ; the slant height is not
        // checked here.
        assertArrayEquals(new byte[]{2, 15}, receiver.payloadOf("$$FJ"));
        // The file name is padded with spaces to 8 bytes at the start of the $$FC payload.
        assertEquals("ppk01   ", new String(created, 0, 8));

        FromStart.tap(a.findViewById(R.id.btn_stop_ppk));
        await(a.findViewById(R.id.btn_start_ppk), View.VISIBLE);
        // commands records the name of each command sent.
        assertEquals(true, receiver.commands.contains("$$FS"));
    }
}
