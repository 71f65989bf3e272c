/*
 * Checks the registration screen against a ReceiverStandIn that refuses the code. The code must
 * reach the receiver as the payload of $$Wx, and the screen must report the refusal in a toast and
 * hide its progress dialog. A refusal that arrives after the screen is destroyed must report
 * nothing. Both tests set ReceiverManager's private versionSize to 8 by reflection before the
 * screen is built. The second test holds the answer on a latch until the screen is gone, which
 * fixes the order of closing and answering.
 */
package com.meldara.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.meldara.communication.object.EnumDeviceType;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gpsmanager.R;
import com.meldara.gpsmanager.view.GpsDeviceRegistActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The registration screen sends the code to the receiver, which refuses it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest {
    /**
     * The code is 24 characters, and the receiver must get exactly these bytes as ASCII.
     */
    private static final String CODE = "123456789012345678901234";

    /**
     * Replies 1 to $$Wx and 0 to any other command; both tests use it, the second one through
     * delegation.
     */
    private final ReceiverStandIn.Answer refusing = new ReceiverStandIn.Answer() {
        @Override
        public byte[] reply(String command, byte[] payload) {
            return command.equals("$$Wx") ? new byte[]{1} : new byte[]{0}; // 1: code refused
        }
    };
    private final ReceiverStandIn receiver = new ReceiverStandIn(refusing);

    @After
    public void tearDown() {
        ReceiverStandIn.disconnect();
    }

    @Test
    public void registrationCodeIsRefusedWithTheCodesMessage() throws Exception {
        ToastHelper.init(RuntimeEnvironment.getApplication());
        ZhdGps gps = ReceiverStandIn.connect(RuntimeEnvironment.getApplication(), EnumDeviceType.QBOX8, receiver);
        // versionSize is private, so it is set by reflection on the manager of this connection.
        Field layout = ReceiverManager.class.getDeclaredField("versionSize");
        layout.setAccessible(true);
        layout.setInt(gps.getManager(), 8); // receiver with an 8-character id: the code goes to it

        GpsDeviceRegistActivity activity = Robolectric.buildActivity(GpsDeviceRegistActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_registration_code)).setText(CODE);
        activity.findViewById(R.id.lr_register_confirm).performClick();

        // The toast joins the failure title and the wrong-code reason with nothing between them.
        String expected = activity.getString(R.string.layout_device_regist_register_failed)
                + activity.getString(R.string.layout_device_regist_error_info_wrong_code);
        // Polls up to 200 rounds of 50 ms, because the code is sent off the main thread.
        for (int i = 0; i < 200 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        // The payload arrives unchanged as the 24 ASCII bytes.
        assertEquals(CODE, new String(receiver.payloadOf("$$Wx"), "US-ASCII"));
        // The screen stays open after a refusal.
        assertTrue(!activity.isFinishing());
        // the progress shown while the code went to the receiver is gone, so the code can be typed again
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The receiver answers the code after the user has left the screen: no failure is reported for it. */
    @Test
    public void registrationEndingAfterTheScreenIsGoneReportsNoFailure() throws Exception {
        ToastHelper.init(RuntimeEnvironment.getApplication());
        // Released only after the screen is destroyed, so $$Wx cannot be answered before then.
        final CountDownLatch left = new CountDownLatch(1);
        ReceiverStandIn slow = new ReceiverStandIn(new ReceiverStandIn.Answer() {
            @Override
            public byte[] reply(String command, byte[] payload) {
                if (command.equals("$$Wx")) {
                    try {
                        // Waits at most 10 s and then answers anyway, so a broken test does not
                        // hang here.
                        left.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
                // Delegates to refusing, so the late answer is still a refusal.
                return refusing.reply(command, payload);
            }
        });
        ZhdGps gps = ReceiverStandIn.connect(RuntimeEnvironment.getApplication(), EnumDeviceType.QBOX8, slow);
        Field layout = ReceiverManager.class.getDeclaredField("versionSize");
        layout.setAccessible(true);
        layout.setInt(gps.getManager(), 8);

        ActivityController<GpsDeviceRegistActivity> screen = Robolectric.buildActivity(GpsDeviceRegistActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.et_registration_code)).setText(CODE);
        screen.get().findViewById(R.id.lr_register_confirm).performClick();
        // The screen is destroyed while the receiver still holds the code.
        screen.pause().stop().destroy();
        // Clears earlier toasts, so any toast seen later can only come from the late answer.
        ShadowToast.reset();
        left.countDown();
        for (int i = 0; i < 100 && slow.payloadOf("$$Wx") == null; i++) {
            Thread.sleep(50);
        }
        // Then allows up to 2 s for a toast to show; the test expects none.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(CODE, new String(slow.payloadOf("$$Wx"), "US-ASCII"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
