package com.meldara.communication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListAdapter;

import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.FileInfo;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gpsmanager.R;
import com.meldara.hiqiipe.FromStart;
import com.meldara.gpsmanager.view.StaticFileManageActivity;
import com.meldara.gpsmanager.view.widget.HVListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Static collection (start and stop) and the static file list (delete, format) through
 * StaticCollectionManager and the static file screen against a stand-in receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class StaticCollectionManagerTest {
    /**
     * Receiver state: recording or not, its files (A0010000.dat, 1 KB; B0020000.dat, 2 KB), and the
     * status byte the next $$FC/$$FD create/delete answers.
     */
    private boolean recording;
    private final List<String> files = new ArrayList<>(Arrays.asList("A0010000", "B0020000"));
    private byte fileStatus = 0;
    /**
     * Last non-empty $$FC payload, which is the create request; the start test reads its first 8
     * bytes as the padded name and bytes 8 and 9 as a value stored low byte first.
     */
    private byte[] created;

    /**
     * Never returns null, so every recorded command gets a framed reply; any command not listed
     * gets a single 0 byte.
     */
    private final ReceiverStandIn receiver = new ReceiverStandIn(new ReceiverStandIn.Answer() {
        @Override
        public byte[] reply(String command, byte[] payload) {
            switch (command) {
                case "$$FJ": // static parameters: interval 5, cutoff 10
                    return new byte[]{5, 10};
                case "$$FC":
                    if (payload.length == 0) { // status: catalog name, recording flag, file size 300
                        // 21-byte reply: name in bytes 0–7, flag in byte 8, and size in bytes 11
                        // and 12 as 1×256 + 44 = 300, which statusGivesTheRecordingFilesSize reads
                        // back.
                        byte[] r = new byte[21];
                        System.arraycopy("ab12    ".getBytes(), 0, r, 0, 8);
                        r[8] = (byte) (recording ? 1 : 0);
                        r[11] = 1;
                        r[12] = 44;
                        return r;
                    }
                    created = payload;
                    // A create starts recording only when the test left fileStatus at 0; any other
                    // status is echoed back as a refusal and leaves recording off.
                    recording = fileStatus == 0;
                    return new byte[]{fileStatus};
                // Stop always succeeds here and clears recording, whatever fileStatus is.
                case "$$FS":
                    recording = false;
                    return new byte[]{0};
                case "$$FM": // one 32-byte entry a file
                    byte[] r = new byte[32 * files.size()];
                    for (int i = 0; i < files.size(); i++) {
                        entry(r, 32 * i, files.get(i), "dat", files.get(i).charAt(0) == 'A' ? 1024 : 2048);
                    }
                    return r;
                case "$$FD": // 8-byte names, none to format
                    // An empty payload with status 0 is a format and empties the list; a non-zero
                    // status leaves files untouched for both format and delete.
                    if (fileStatus == 0 && payload.length == 0) files.clear();
                    // Each full 8-byte chunk is one name and a trailing partial chunk is ignored,
                    // so a payload of "A0010000" removes exactly that entry.
                    for (int i = 0; fileStatus == 0 && i + 8 <= payload.length; i += 8) {
                        files.remove(new String(payload, i, 8));
                    }
                    return new byte[]{fileStatus};
                default:
                    return new byte[]{0};
            }
        }
    });

    /**
     * Fills one 32-byte entry: name in bytes 0–7, extension in 8–10, packed time in 14–17, and
     * length low byte first in 28–29, so 1024 becomes 0x00, 0x04 and 2048 becomes 0x00, 0x08;
     * every other byte stays zero.
     */
    private static void entry(byte[] r, int at, String name, String ext, int length) {
        System.arraycopy(name.getBytes(), 0, r, at, 8);
        System.arraycopy(ext.getBytes(), 0, r, at + 8, 3);
        r[at + 14] = (byte) 0x8F; // 10:20:30 on 2026-12-17, packed as the receiver packs it
        r[at + 15] = 0x52;
        r[at + 16] = (byte) 0x91;
        r[at + 17] = 0x5D;
        r[at + 28] = (byte) length;
        r[at + 29] = (byte) (length >> 8);
    }

    /**
     * CommHub's receiver, connect status and stats are static, so without this reset the next test
     * would start with this test's receiver still attached.
     */
    @After
    public void tearDown() {
        ReceiverStandIn.disconnect();
        CommHub.statusStats = null;
        CommHub.backupStatusStats = null;
    }

    @Test
    public void startsAndStopsStaticCollection() throws Exception {
        ReceiverStandIn.connect(RuntimeEnvironment.getApplication(), EnumDeviceType.QBOX8, receiver);
        StaticCollectionManager m = StaticCollectionManager.getInstance();

        // Arguments 5 and 10 come back as the $$FJ payload, "ab12" as the space-padded name in the
        // create payload, and 2.0f as 2000 in created[8..9].
        assertEquals(EnumCommResult.OK, m.startStaticCollection(5, 10, 2.0f, "ab12", false));
        assertArrayEquals(new byte[]{5, 10}, receiver.payloadOf("$$FJ"));
        assertEquals("ab12    ", new String(created, 0, 8));
        assertEquals(2000, (created[8] & 0xFF) | (created[9] & 0xFF) << 8);
        assertTrue(m.getStatus().isRecording());

        assertEquals(EnumCommResult.OK, m.stopStaticCollection());
        assertTrue(receiver.commands.contains("$$FS"));
        assertEquals(false, m.getStatus().isRecording());
    }

    @Test
    public void refusedStartReportsTheReceiversReason() throws Exception {
        ReceiverStandIn.connect(RuntimeEnvironment.getApplication(), EnumDeviceType.QBOX8, receiver);
        // From here every create is answered with status 2, which is expected to surface as
        // FILE_HAS_SAME_NAME.
        fileStatus = 2;
        assertEquals(EnumCommResult.FILE_HAS_SAME_NAME,
                StaticCollectionManager.getInstance().startStaticCollection(5, 10, 2.0f, "ab12", false));
        // With the receiver still answering 2, these two calls expect results tied to their own
        // arguments instead: cutoff 40 and the name "a-b".
        assertEquals(EnumCommResult.PARAM_OUT_RANGE,
                StaticCollectionManager.getInstance().startStaticCollection(5, 40, 2.0f, "ab12", false));
        assertEquals(EnumCommResult.PARAM_WRONG,
                StaticCollectionManager.getInstance().startStaticCollection(5, 10, 2.0f, "a-b", false));
    }

    @Test
    public void listsDeletesAndFormatsStaticFiles() throws Exception {
        ReceiverStandIn.connect(RuntimeEnvironment.getApplication(), EnumDeviceType.QBOX8, receiver);
        StaticCollectionManager m = StaticCollectionManager.getInstance();

        List<FileInfo> files = m.requestStaticFileList();
        assertEquals(2, files.size());
        // The name joins the 8-byte entry name and the 3-byte extension with a dot; B's size comes
        // from bytes 28–29, 0x00 then 0x08, giving 2048.
        assertEquals("A0010000.dat", files.get(0).getName());
        assertEquals(2048, files.get(1).getSize());

        assertEquals(EnumCommResult.OK, m.requestDeleteStaticFile(new String[]{"A0010000.dat"}));
        // The ".dat" extension is dropped, and only the bare 8-byte name goes into the $$FD
        // payload.
        assertEquals("A0010000", new String(receiver.payloadOf("$$FD")));

        assertEquals(EnumCommResult.OK, m.requestDeleteStaticFile(null)); // format
        assertEquals(0, receiver.payloadOf("$$FD").length);

        fileStatus = 1;
        // Status byte 1 in the $$FD reply is expected to come back as DEVICE_NOT_STATIC_MODE.
        assertEquals(EnumCommResult.DEVICE_NOT_STATIC_MODE, m.requestDeleteStaticFile(null));
    }

    @Test
    public void fileListGivesEachFilesTime() throws Exception {
        ReceiverStandIn.connect(RuntimeEnvironment.getApplication(), EnumDeviceType.QBOX8, receiver);
        List<FileInfo> files = StaticCollectionManager.getInstance().requestStaticFileList();
        // The deprecated Date constructor counts years from 1900 and months from 0, so (126, 11,
        // 17) is 17 December 2026 in local time.
        assertEquals(new Date(126, 11, 17, 10, 20, 30), files.get(0).getCreateDate());
    }

    @Test
    public void statusGivesTheRecordingFilesSize() throws Exception {
        ReceiverStandIn.connect(RuntimeEnvironment.getApplication(), EnumDeviceType.QBOX8, receiver);
        // Set before the request so the empty-payload $$FC status reply carries flag 1 along with
        // the 300-byte size.
        recording = true;
        StaticCollectionManager m = StaticCollectionManager.getInstance();
        assertEquals(EnumCommResult.OK, m.requestStatus());
        assertEquals(300, m.getStatus().getFileSize());
    }

    /**
     * Polls up to 100 times, idling the main looper so posted UI work runs and sleeping 50 ms
     * between tries, about 5 s in all; it then asserts, so a timeout fails with the real count.
     */
    private static void await(ListAdapter list, int count) throws InterruptedException {
        for (int i = 0; i < 100 && list.getCount() != count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(count, list.getCount());
    }

    /**
     * Presses the positive button of the most recent dialog, which is the confirmation that the
     * delete and format buttons open.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void fileScreenListsDeletesAndFormatsTheReceiversFiles() throws Exception {
        ToastHelper.init(RuntimeEnvironment.getApplication());
        ReceiverStandIn.connect(RuntimeEnvironment.getApplication(), EnumDeviceType.QBOX8, receiver);
        StaticFileManageActivity a = Robolectric.buildActivity(StaticFileManageActivity.class).setup().get();
        HVListView list = a.findViewById(R.id.list_static_file);
        await(list.getAdapter(), 2);
        assertEquals("A0010000.dat", ((FileInfo) list.getAdapter().getItem(0)).getName());

        // The long click is what selects a row, so the delete that follows sends only that row's
        // name.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0); // select the first
        FromStart.tap(a.findViewById(R.id.btn_static_file_delete));
        confirm();
        await(list.getAdapter(), 1);
        assertEquals("A0010000", new String(receiver.payloadOf("$$FD")));
        assertEquals(Arrays.asList("B0020000"), files);

        FromStart.tap(a.findViewById(R.id.btn_static_file_format));
        confirm();
        await(list.getAdapter(), 0);
        assertTrue(files.isEmpty());
    }

    @Test
    public void withoutReceiverNothingIsSent() {
        CommHub.setGps(null);
        assertNull(StaticCollectionManager.getInstance().requestStaticFileList());
        assertEquals(EnumCommResult.DEVICE_NO_CONNECT, StaticCollectionManager.getInstance().stopStaticCollection());
        assertTrue(Arrays.asList(receiver.commands.toArray()).isEmpty());
    }
}
