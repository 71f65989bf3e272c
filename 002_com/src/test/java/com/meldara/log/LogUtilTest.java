/*
 * Drives LogUtil end to end with its two back ends chosen by class name: the database manager,
 * whose rows are read back with raw SQL, and the file manager, whose error and run files are read
 * as text. The shared database is closed through BllFactory after each test and again before the
 * next. A static field of LogUtil is also set by reflection before init is called again.
 */
package com.meldara.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meldara.log.db.bll.BllFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUtilTest {

    /** The log is set up once per process (the application does it); each test starts as a fresh process would. */
    @Before
    public void freshLog() throws Exception {
        // Closing here as well as in teardown means each test begins with no open handle held by
        // the shared factory.
        closeDb();
        // getDeclaredField with setAccessible lets the test write the field whatever its access
        // modifier.
        Field name = LogUtil.class.getDeclaredField("mCurrentLogClassName");
        name.setAccessible(true);
        name.set(null, "");
    }

    @After
    public void closeDb() {
        // getInstance is called with null for its last two arguments, only to reach the shared
        // factory and close its database.
        BllFactory f = BllFactory.getInstance(RuntimeEnvironment.getApplication(), null, null);
        f.closeDb();
    }

    @Test
    public void dbLogManagerWritesErrorAndRunInfoToLogQpe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "logs");
        dir.mkdirs();
        LogUtil.init(app, "DEV-1", "com.meldara.log.db.DbLogManager", dir.getAbsolutePath(), "log.qpe");
        assertEquals(1, LogUtil.getInitStatus());

        Throwable error = new IllegalStateException("boom");
        LogUtil.addError(error, "MapFragment", "onResume");
        LogUtil.addRunInfo("opened", "Map", 3, "MapFragment", "onCreate");

        // Both entries must have gone to the file named at init, and opening it read-only with
        // SQLiteDatabase checks the stored rows on disk directly.
        File db = new File(dir, "log.qpe");
        assertTrue(db.exists());
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor c = sql.rawQuery("SELECT ClassTag, FunctionTag, DeviceNumber, ErrorInfo, IsUpload FROM ErrorLog", null);
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("MapFragment", c.getString(0));
            assertEquals("onResume", c.getString(1));
            assertEquals("DEV-1", c.getString(2));
            assertTrue(c.getString(3).contains("java.lang.IllegalStateException"));
            assertTrue(c.getString(3).contains("boom"));
            // A freshly added error row is stored with the NOT_UPLOADED marker.
            assertEquals(LogUtil.NOT_UPLOADED, c.getInt(4));
            c.close();

            c = sql.rawQuery("SELECT ModelName, UseCount, RunInfo FROM OperatorLog", null);
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Map", c.getString(0));
            assertEquals(3, c.getInt(1));
            // RunInfo holds more than the message, which sits at its end after a CRLF, so only the
            // tail is checked.
            assertTrue(c.getString(2).endsWith("\r\nopened"));
            c.close();
        } finally {
            sql.close();
        }
    }

    @Test
    public void fileLogManagerAppendsToDailyFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "filelogs");
        dir.mkdirs();
        LogUtil.init(app, "DEV-2", "com.meldara.log.file.FileLogManager", dir.getAbsolutePath(), "run");

        LogUtil.addError(new Throwable("first"), "A", "f");
        LogUtil.addError(new Throwable("second"), "B", "g");
        LogUtil.addRunInfo("started", "Tools", 1, "C", "h");

        // Files are told apart by suffix. Finding exactly one of each shows that both errors went
        // into the same file, and the next check confirms they are in call order.
        File[] err = dir.listFiles((d, n) -> n.endsWith("_err.txt"));
        File[] run = dir.listFiles((d, n) -> n.endsWith("_run.txt"));
        assertEquals(1, err.length);
        assertEquals(1, run.length);
        String errText = new String(Files.readAllBytes(err[0].toPath()), Charset.defaultCharset());
        assertTrue(errText.indexOf("first") < errText.indexOf("second"));
        assertTrue(errText.contains("DEV-2"));
        String runText = new String(Files.readAllBytes(run[0].toPath()), Charset.defaultCharset());
        // A run entry begins with the class tag and the function tag, each on its own
        // CRLF-terminated line, and ends with the message and a CRLF: here C, h, then started.
        assertTrue(runText.startsWith("C\r\nh\r\n"));
        assertTrue(runText.endsWith("started\r\n"));
    }
}
