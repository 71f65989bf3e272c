package com.meldara.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;

import com.meldara.communication.object.EnumDeviceType;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.R;
import com.meldara.gpsmanager.view.ExternalGpsActivity;
import com.meldara.gpsmanager.view.StaticCollectionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.HashSet;
import java.util.Set;

/**
 * The external GPS screen lists the paired receivers (Bluetooth shadows), and disconnecting
 * the receiver falls back to the built-in one (the phone's GPS). With a receiver connected,
 * the menu offers static collection and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalGpsTest {
    /**
     * Answers 0 to every command; these tests need a connected receiver, not its replies.
     */
    private final ReceiverStandIn receiver = new ReceiverStandIn(new ReceiverStandIn.Answer() {
        @Override
        public byte[] reply(String command, byte[] payload) {
            return new byte[]{0};
        }
    });

    @After
    public void tearDown() {
        DeviceManager.getInstance().disconnect();
        ReceiverStandIn.disconnect();
    }

    /**
     * Makes a shadow device with the given address and name; the two bonded devices below differ
     * in both.
     */
    private static BluetoothDevice device(String address, String name) {
        BluetoothDevice d = ShadowBluetoothDevice.newInstance(address);
        shadowOf(d).setName(name);
        return d;
    }

    @Test
    public void listsPairedReceiversAndFallsBackToBuiltInOnDisconnect() throws Exception {
        ToastHelper.init(RuntimeEnvironment.getApplication());
        GpsManager.getInstance(RuntimeEnvironment.getApplication()); // made at start by GlobalManager
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Enables the adapter so the screen reads the bonded set.
        shadowOf(adapter).setEnabled(true);
        Set<BluetoothDevice> bonded = new HashSet<>();
        bonded.add(device("00:11:22:33:44:55", "13200123")); // a receiver serial
        // This device must be left out, since the list must count 1.
        bonded.add(device("00:11:22:33:44:66", "Headset"));
        shadowOf(adapter).setBondedDevices(bonded);
        ReceiverStandIn.connect(RuntimeEnvironment.getApplication(), EnumDeviceType.QBOX8, receiver);

        ExternalGpsActivity a = Robolectric.buildActivity(ExternalGpsActivity.class).setup().get();
        // Runs work the screen posted during setup before the list is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListView) a.findViewById(R.id.rv_paired_device)).getAdapter().getCount());

        a.findViewById(R.id.tv_conn_disconnect).performClick();
        // The disconnect button asks for confirmation first, and the positive button confirms.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits up to 5 s for the switch, which only happens after posted work runs.
        for (int i = 0; i < 100 && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.SYSTEM; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(EnumDeviceType.SYSTEM, DeviceManager.getInstance().getDeviceType());
        // After disconnecting, a device is still connected, of type SYSTEM.
        assertTrue(DeviceManager.getInstance().isConnected());
        assertTrue(!receiver.isOpen());
    }

    @Test
    public void menuOffersStaticCollectionWithAReceiverConnected() throws Exception {
        ToastHelper.init(RuntimeEnvironment.getApplication());
        GpsManager.getInstance(RuntimeEnvironment.getApplication());
        // Bluetooth is enabled here too, though no devices are bonded.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ReceiverStandIn.connect(RuntimeEnvironment.getApplication(), EnumDeviceType.QBOX8, receiver);

        ExternalGpsActivity a = Robolectric.buildActivity(ExternalGpsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(a).getOptionsMenu();
        assertTrue(menu.findItem(R.id.menu_external_gps_static_connection).isVisible());
        assertTrue(menu.findItem(R.id.menu_external_gps_data_debug).isVisible());
        assertFalse(menu.findItem(R.id.menu_external_gps_ppk_connection).isVisible()); // QBOX8: no PPK

        // Only the started intent is checked; the static collection screen itself is never built.
        shadowOf(a).clickMenuItem(R.id.menu_external_gps_static_connection);
        assertEquals(StaticCollectionActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
