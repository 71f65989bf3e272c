/*
 * Checks the text DeviceListAdapter shows for named and unnamed devices of types 0 and 1, the
 * rebinding of a recycled row, and the click callback. Each row is a map holding a shadow
 * Bluetooth device under "adapter_device" and an int type under "adapter_device_type".
 */
package com.meldara.gpsmanager.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meldara.gpsmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The list of found Bluetooth receivers, rows bound through ButterKnife. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListAdapterTest {

    private static Map<String, Object> row(String address, String name, int type) {
        // The default adapter hands out a device for the address; its shadow lets the test set the
        // name, or null for an unnamed one.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        Map<String, Object> map = new HashMap<>();
        map.put("adapter_device", device);
        map.put("adapter_device_type", type);
        return map;
    }

    @Test
    public void rowsShowReceiverNamesAndReportClicks() {
        Context context = RuntimeEnvironment.getApplication();
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row("00:11:22:33:44:55", "QBOX8-13176123", 1));
        rows.add(row("00:11:22:33:44:66", "Phone", 0));
        rows.add(row("00:11:22:33:44:77", null, 1));
        rows.add(row("00:11:22:33:44:88", null, 0));
        DeviceListAdapter adapter = new DeviceListAdapter(context, rows);
        // A two-slot array lets the anonymous listener record the position and type; -1 marks "not
        // called".
        final int[] clicked = {-1, -1};
        adapter.setOnItemClickListener(new DeviceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BluetoothDevice device, int deviceType) {
                clicked[0] = position;
                clicked[1] = deviceType;
            }
        });
        // Serves only as the parent to inflate rows into; it is never attached to a window.
        FrameLayout parent = new FrameLayout(context);

        View first = adapter.getView(0, null, parent);
        // For type 1 the row shows "13176123" rather than the whole name "QBOX8-13176123". The
        // type-0 name on the next line is shown whole.
        assertEquals("13176123", ((TextView) first.findViewById(R.id.tv_text)).getText().toString());
        assertEquals("Phone", ((TextView) adapter.getView(1, null, parent).findViewById(R.id.tv_text)).getText().toString());
        // An unnamed type-1 device shows the unknown string. The unnamed type-0 device in row 3
        // shows its address instead.
        assertEquals(context.getString(R.string.layout_bluetooth_connection_unknown),
                ((TextView) adapter.getView(2, null, parent).findViewById(R.id.tv_text)).getText().toString());
        // A recycled row is rebound from its tag.
        View recycled = adapter.getView(3, first, parent);
        // Row 0's view is passed in as the view to reuse, so its text must change to row 3's
        // address and not stay "13176123".
        assertEquals("00:11:22:33:44:88", ((TextView) recycled.findViewById(R.id.tv_text)).getText().toString());

        // The click must report the latest binding, position 3 and type 0, not the first row's 0
        // and 1.
        recycled.findViewById(R.id.fl_item_parent).performClick();
        assertEquals(3, clicked[0]);
        assertEquals(0, clicked[1]);
    }
}
