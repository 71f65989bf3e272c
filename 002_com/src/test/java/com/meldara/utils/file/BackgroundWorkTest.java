package com.meldara.utils.file;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackgroundWorkTest {
    private static final Executor DIRECT = Runnable::run;

    @Test
    public void progressThenOneCompletionOnMainThread() {
        final List<String> events = new ArrayList<>();
        BackgroundWork work = new BackgroundWork();
        work.setExec(DIRECT);
        work.setDowork((handler, arg) -> {
            handler.onProgress(3, "read", null);
            handler.onProgressUpdate("layer.shp", 5, 10);
            handler.complete(false, null, 42);
        });
        work.setReport((p, msg, obj) -> events.add("progress " + p + " " + msg + " " + obj));
        work.setWorkListener(new BackgroundWork.RunWorkListener() {
            @Override
            public void started(Object arg) {
                events.add("started");
            }

            @Override
            public void complete(boolean isCancel, Exception ex, Object result) {
                events.add("complete " + isCancel + " " + ex + " " + result);
            }
        });
        work.run();
        assertEquals(1, events.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[started, progress 3 read null, progress 5 layer.shp 10, complete false null 42]",
                events.toString());
    }

    @Test
    public void workWithoutCompleteIsCompletedWithItsException() {
        final List<Object> results = new ArrayList<>();
        BackgroundWork work = new BackgroundWork();
        work.setExec(DIRECT);
        work.setDowork((handler, arg) -> {
            throw new IllegalStateException("bad file");
        });
        work.setWorkListener((isCancel, ex, result) -> results.add(ex.getMessage()));
        work.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[bad file]", results.toString());
    }
}
