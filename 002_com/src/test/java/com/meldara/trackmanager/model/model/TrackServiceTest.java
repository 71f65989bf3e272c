/*
 * Binds TrackService in process and sends it one MSG_INIT with a TrackSetting bundle, then three
 * MSG_ADD_POINT messages. Each is wrapped as a MSG_TYPE_TRACK message with the command in arg1 and
 * a reply messenger on the main looper. The test checks the single init reply, that adding points
 * sends no further replies, and that the DBTrack singleton now holds three points in a database
 * under the configured path.
 */
package com.meldara.trackmanager.model.model;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TrackService records the points TrackManager sends it into the project's track database. */
@RunWith(RobolectricTestRunner.class)
public class TrackServiceTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void recordsPointsIntoTheTrackDatabase() throws Exception {
        // The binder from onBind is wrapped in a Messenger, so sends reach the service's handler
        // as they would across processes.
        Messenger service = new Messenger(Robolectric.buildService(TrackService.class).create().get().onBind(new Intent()));
        final List<Message> replies = new ArrayList<>();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a message once handleMessage returns, so a copy is kept
                // instead of the original.
                replies.add(Message.obtain(msg));
            }
        });
        TrackSetting setting = new TrackSetting();
        setting.setPath(tmp.getRoot().getPath() + "/gpstrack");
        setting.setPrjName("demo");
        setting.setMachineNum("00000000");
        setting.setNowTime("2026-12-01 10:00:00.000");
        send(service, replyTo, TrackBusiness.MSG_INIT, setting.toBundle());
        assertEquals(TrackBusiness.MSG_RE_INIT, replies.get(0).arg1);
        // The init reply must carry MSG_RE_INIT in arg1 and 1 in arg2.
        assertEquals(1, replies.get(0).arg2);

        for (int i = 0; i < 3; i++) {
            Bundle p = new Bundle();
            // Positions go in radians under the keys B, L and H, and the time under "DataTime";
            // these keys must match what the service reads.
            p.putDouble("B", Math.toRadians(22.5 + i * 0.001));
            p.putDouble("L", Math.toRadians(113.25));
            p.putDouble("H", 10);
            p.putString("DataTime", "2026-12-01 10:00:0" + i + ".000");
            send(service, replyTo, TrackBusiness.MSG_ADD_POINT, p);
        }
        // Still only the init reply, so no point caused a reply.
        assertEquals(1, replies.size()); // no write errors reported
        assertEquals(3, DBTrack.getInstance().queryCount("2026-12-01 00:00:00.000", "2026-12-02 00:00:00.000"));
        // The database the service opened lies under the gpstrack folder given in the setting.
        assertTrue(DBTrack.getInstance().dbPath.startsWith(tmp.getRoot().getPath() + "/gpstrack/"));
    }

    private static void send(Messenger service, Messenger replyTo, int what, Bundle data) throws Exception {
        Message m = Message.obtain();
        // The outer what selects the track handling, and arg1 carries the command.
        m.what = TrackService.MSG_TYPE_TRACK;
        m.arg1 = what;
        m.setData(data);
        m.replyTo = replyTo;
        service.send(m);
        // Idling runs the service's handling and any reply before send returns, so the caller can
        // assert right away.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
