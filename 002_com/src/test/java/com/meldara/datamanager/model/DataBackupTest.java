/*
 * Exercises backup and restore against real files in a JUnit temporary folder, with Robolectric
 * standing in for the device. Each test builds a small project folder through openProject. It then
 * triggers a backup, either the way the app does (service start, then alarm, then broadcast) or by
 * delivering the receiver's broadcast directly, and checks the copied bytes on disk. The restore
 * test takes a backup while the map file reads v1, overwrites the file with v2, and expects
 * restore to bring v1 back. BackupModelImpl's outcomes are checked through the OnBackupCallBack
 * labels gathered by record, in call order.
 */
package com.meldara.datamanager.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.meldara.controlset.base.BaseActivity;
import com.meldara.database.ProjectEntity;
import com.meldara.database.ProjectInfo;
import com.meldara.datamanager.presenter.OnBackupCallBack;
import com.meldara.datamanager.view.RestoreDataFragment;
import com.meldara.utils.file.DirectoryManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * Timed auto-backup: starting it schedules a 5-minute alarm whose receiver copies the
 * project; clearing the cache empties the backup folder. Restore: the map files of that
 * copy are put back over the project's.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBackupTest {

    /** Stands for the program's screens, which are all BaseActivity hosts. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // setTheme comes before super.onCreate so the style is already in place when the base
            // activity builds its views.
            setTheme(com.meldara.hiqiipe.R.style.StartTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Lays out a folder with a .prj file and data/points.ed2 holding the bytes 1, 2, 3, and
     * records its path and name in a ProjectInfo on a ProjectEntity. The first test ignores the
     * returned folder yet expects a copy under Backup/site, so the backup relies on what these
     * calls record rather than on the return value.
     */
    private File openProject(String name) throws Exception {
        File dir = tmp.newFolder(name);
        Files.write(new File(dir, name + ".prj").toPath(), "prj".getBytes());
        new File(dir, "data").mkdirs();
        Files.write(new File(dir, "data/points.ed2").toPath(), new byte[]{1, 2, 3});
        ProjectInfo info = new ProjectInfo();
        info.setProjectDirPath(dir.getPath(), name);
        ProjectEntity entity = new ProjectEntity();
        entity.setProjectInfo(info);
        entity.setProjectName(name);
        return dir;
    }

    /** The alarm's broadcast, delivered to its receiver as Android does; waits until its copy has ended. */
    private static void deliver(Intent alarm) {
        // A one-element array lets the anonymous receiver set a flag that the enclosing method can
        // still read.
        final boolean[] done = new boolean[1];
        // In an ordered broadcast, the receiver passed here is the final result receiver, run
        // after every registered receiver of the intent. So done[0] turning true means the backup
        // receiver's onReceive has returned.
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(alarm, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done[0] = true;
            }
        }, null, 0, null, null);
        com.meldara.hiqiipe.FromStart.until(() -> done[0]);
    }

    @Test
    public void autoBackupSchedulesAlarmAndReceiverCopiesTheProject() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        openProject("site");
        File main = tmp.newFolder("main");

        // Starting the backup only asks Android to start a service; the next lines check that the
        // requested component is DataBackupService.
        DataBackupManager.getInstance().startBackupService(app, main.getPath());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DataBackupService.class.getName(), started.getComponent().getClassName());

        // Robolectric records started services without running them, so the test builds the
        // service and calls onHandleIntent itself with the same intent; this is the step that
        // schedules the alarm.
        DataBackupService service = Robolectric.buildService(DataBackupService.class, started).create().get();
        service.onHandleIntent(started);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // The repeat interval must be 5 × 60 000 = 300 000 ms.
        assertEquals(5 * DateUtils.MINUTE_IN_MILLIS, alarm.getIntervalMs());

        ShadowPendingIntent pending = shadowOf(alarm.operation);
        // The alarm's PendingIntent keeps the broadcast intent it wraps; delivering that intent
        // plays the part of the alarm going off.
        Intent fired = pending.getSavedIntent();
        deliver(fired);

        // The copy lands in main/Backup/<project name>/ with the project's own relative layout,
        // and its bytes must match the 1, 2, 3 written by openProject.
        File copy = new File(main, "Backup/site/data/points.ed2");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
        assertEquals(true, new File(main, "Backup/site/site.prj").isFile());
    }

    @Test
    public void restorePutsBackedUpMapFilesOverTheProjectOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The project's map folder gets parcels.ed2 holding v1 before any backup exists.
        File project = openProject("farm");
        File map = new File(project, "map");
        map.mkdirs();
        Files.write(new File(map, "parcels.ed2").toPath(), "v1".getBytes());
        DirectoryManager dm = new DirectoryManager(app, "GISSurvey", "test");
        new File(dm.getMainPath()).mkdirs();
        // The receiver is fired directly with the main path as its extra, so the backup captures
        // v1. Rewriting the file to v2 afterwards means v1 can only reappear through restore.
        deliver(new Intent(app, DataBackupReceiver.class).putExtra(DataBackupService.Main_Path_Tag, dm.getMainPath()));
        Files.write(new File(map, "parcels.ed2").toPath(), "v2".getBytes());

        // The fragment needs a host activity; commitNow attaches it synchronously before the
        // callback is set.
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        RestoreDataFragment fragment = RestoreDataFragment.newInstance(dm);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "restore").commitNow();
        final String[] result = new String[1];
        fragment.setRestoreDataAddLayerCallBack(new RestoreDataFragment.RestoreDataAddLayerCallBack() {
            @Override
            public void showProgressDialog(boolean show, boolean cancelable, File[] files) {
            }

            @Override
            public void restoreResult(String r) {
                result[0] = r;
            }
        });
        // The result may arrive later, so the loop gives it up to 100 × 20 ms = 2 s, idling the
        // main looper on each pass so that anything posted to it is delivered.
        fragment.startRestoreData(activity, null);
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // restoreResult must have been called with an empty string, and the map file must read v1
        // again.
        assertEquals("", result[0]);
        assertEquals("v1", new String(Files.readAllBytes(new File(map, "parcels.ed2").toPath())));
    }

    /**
     * Each callback appends a fixed label, so one list records which outcomes fired, and in what
     * order, across several calls.
     */
    private static OnBackupCallBack record(final List<String> events) {
        return new OnBackupCallBack() {
            public void onBackupSuccess() { events.add("backup ok"); }
            public void onBackupFail() { events.add("backup fail"); }
            public void onBackupNoData() { events.add("no data"); }
            public void onWipeCacheSuccess() { events.add("wiped"); }
            public void onWipeCacheFail() { events.add("wipe fail"); }
        };
    }

    @Test
    public void clearingTheCacheEmptiesTheBackupFolder() throws Exception {
        File main = tmp.newFolder("main");
        File old = new File(main, "Backup/site/map/a.ed2");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), new byte[]{1});
        List<String> events = new ArrayList<>();
        BackupModelImpl model = new BackupModelImpl();

        // Four calls give four expected labels: a real folder wipes ("wiped"), an empty path fails
        // ("wipe fail"), an empty layer list gives "no data", and an empty folder name gives
        // "backup fail".
        model.wipeCache(main.getPath(), record(events));
        model.wipeCache("", record(events));
        // Backing up with no layers chosen, or without a folder name, goes no further.
        model.backupData(main.getPath(), new ArrayList<String>(), "b1", record(events));
        model.backupData(main.getPath(), java.util.Arrays.asList("pts"), "", record(events));

        assertEquals("[wiped, wipe fail, no data, backup fail]", events.toString());
        // Wiping removes the folder's contents, including the nested site/map/a.ed2, but leaves
        // Backup itself in place with zero entries.
        assertTrue(new File(main, "Backup").isDirectory());
        assertEquals(0, new File(main, "Backup").list().length);
    }

    @Test
    public void receiverWithoutProjectDirectoryCopiesNothing() throws Exception {
        // This entity gets a name but no ProjectInfo, unlike the ones openProject builds, and the
        // receiver is then expected not to create Backup at all.
        new ProjectEntity().setProjectName("none");
        File main = tmp.newFolder("main");
        Intent intent = new Intent().putExtra(DataBackupService.Main_Path_Tag, main.getPath());
        new DataBackupReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
        assertFalse(new File(main, "Backup").exists());
    }
}
