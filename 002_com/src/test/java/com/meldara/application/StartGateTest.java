/*
 * Runs under Robolectric with the app's own application class and checks three startup behaviours.
 * First, GlobalManager.initSystem leaves ProjectManager null when the stored trial flag is false,
 * and creates it along with the public DAL when the flag is true. Second, the default
 * uncaught-exception handler schedules an RTC alarm for StartActivity and exits with status 10.
 * Third, the upgrade listener held in GlobalManager turns a version-1 CorsTypeZHDInfo row into a
 * CorsInfo row with a net type filled in.
 */
package com.meldara.application;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.DbUtils;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.hiqiipe.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * System setup's licence gate, and the crash handler's restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZhdGisApplication.class)
public class StartGateTest {

    /**
     * commit writes synchronously, so the flag is stored before the next initSystem call.
     */
    private static void setTrialMode(Context context, boolean isTrial) {
        context.getSharedPreferences("RegisterMainActivity", Context.MODE_PRIVATE).edit()
                .putBoolean("Is_Trial_Mode", isTrial).commit();
    }

    @Test
    public void systemSetupLetsOnlyATrialThroughWithoutLicence() {
        Application app = RuntimeEnvironment.getApplication();
        Handler handler = new Handler(Looper.getMainLooper());

        GpsManager.getInstance(app);
        setTrialMode(app, false);
        // destroy runs before each initSystem, so every setup starts from torn-down global state
        // rather than reusing the previous run's managers.
        GlobalManager.destroy();
        GlobalManager.initSystem(app, handler);
        assertNull(ProjectManager.getInstance());

        setTrialMode(app, true);
        GlobalManager.destroy();
        GlobalManager.initSystem(app, handler);
        assertNotNull(ProjectManager.getInstance());
        assertNotNull(GlobalManager.getPublicDAL());
    }

    @Test
    public void crashSchedulesRestartOfStartActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The application created by the runner has already installed this handler as the process
        // default.
        assertTrue(handler instanceof UnExpectExceptionHandler);

        // The handler ends the process after scheduling the restart; here the exit is only recorded.
        final int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        // Permits every other check, but turns System.exit into a recorded status and a
        // SecurityException so the JVM keeps running. The default handler is swapped for a no-op
        // first, so that exception cannot re-enter the crash handler.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new RuntimeException("test crash"));
            // Polls up to 100 times at 50 ms, about 5 s, because the exit may come from another
            // thread after uncaughtException returns.
            for (int i = 0; i < 100 && exitStatus[0] == -1; i++) {
                Thread.sleep(50);
            }
        } finally {
            // Restored in finally, so later tests see neither the custom security manager nor a
            // leftover default handler.
            System.setSecurityManager(previous);
            Thread.setDefaultUncaughtExceptionHandler(null);
        }

        assertEquals(10, exitStatus[0]);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertNotNull(alarm);
        // The scheduled alarm must use wall-clock time, and its saved intent must target
        // StartActivity.
        assertEquals(AlarmManager.RTC, alarm.type);
        assertEquals(StartActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    /** A system database from before the CORS table was renamed keeps its CORS row, marked as the ZHD net type, when no VRS table is left to copy. */
    @Test
    public void anOldDatabasesCorsRowIsKeptOnUpgrade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File db = app.getDatabasePath("old_system.db");
        db.getParentFile().mkdirs();
        // Removes any file left by an earlier run, so the old table is created from scratch.
        SQLiteDatabase.deleteDatabase(db);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(db, null);
        // Old table layout; only Address and Port get values, the rest stay null.
        old.execSQL("CREATE TABLE CorsTypeZHDInfo (Id INTEGER PRIMARY KEY, Address TEXT, Port TEXT, MachineNum TEXT, AreaId TEXT,"
                + " GroupId TEXT, SerialPort TEXT, Baudrate TEXT, Version TEXT, IsUsing INTEGER, UpdateTime TEXT, IsTestMode INTEGER)");
        old.execSQL("INSERT INTO CorsTypeZHDInfo (Address, Port) VALUES ('10.0.0.7', '2101')");
        // Version 1, so opening it at version 2 below runs the upgrade listener.
        old.setVersion(1);
        old.close();

        // the program opens its system database at version 2 with this upgrade
        Field upgrade = GlobalManager.class.getDeclaredField("mDBUpgradeListener");
        upgrade.setAccessible(true);
        // The listener is a private static field, read with get(null) and handed to DbUtils
        // exactly as opened at version 2.
        DbUtils system = DbUtils.create(app, db.getAbsolutePath(), 2, (DbUtils.DbUpgradeListener) upgrade.get(null));

        // Reopened read-only through plain SQLite, so the result is checked independently of
        // DbUtils.
        SQLiteDatabase after = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor c = after.rawQuery("SELECT Address, NetType FROM CorsInfo", null);
            assertTrue(c.moveToNext());
            assertEquals("10.0.0.7", c.getString(0));
            // The old row keeps its address and gains the net type string expected for this table.
            assertEquals("ZHD", c.getString(1));
            c.close();
        } finally {
            after.close();
            system.close();
        }
    }
}
