/*
 * Submits two SimpleTasks to the shared TaskManager, one returning a value and one throwing. It
 * then idles the main looper until both callbacks have recorded an event. The recorded order and
 * thread tag show that results come back on the test's own thread, in submission order.
 */
package com.meldara.gpsmanager.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meldara.gpsmanager.rio.SimpleTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Background work of the GNSS screens: queued tasks run in order, results and errors come back on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    @Test
    public void queuedTasksRunInOrderAndReportOnTheMainThread() throws Exception {
        final List<String> events = new ArrayList<>();
        final Thread main = Thread.currentThread();
        // Kept in a variable so onException can check that it receives this very instance.
        final RuntimeException failure = new RuntimeException("device not answering");
        SimpleTask first = new SimpleTask() {
            @Override
            public Object onBGThread(Object... params) {
                return "first:" + params[0];
            }

            @Override
            public void onUIThread(Object result, Object... params) {
                events.add(result + (Thread.currentThread() == main ? "@main" : "@bg"));
            }
        };
        SimpleTask second = new SimpleTask() {
            @Override
            public Object onBGThread(Object... params) {
                throw failure;
            }

            @Override
            public void onException(Exception e, Object... params) {
                assertSame(failure, e);
                events.add("error:" + params[0]);
            }
        };
        TaskManager.getInstance().sync(first, "GGA");
        TaskManager.getInstance().sync(second, "GSV");

        // The callbacks are posted to the main looper, which Robolectric runs only when idled. The
        // loop idles it every 10 ms for at most 5 seconds.
        long end = System.currentTimeMillis() + 5000;
        while (events.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fewer than two events means the wait ran out before both callbacks ran.
        assertEquals(2, events.size());
        assertEquals("first:GGA@main", events.get(0));
        assertEquals("error:GSV", events.get(1));
    }
}
