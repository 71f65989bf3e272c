/*
 * Runs a caller-supplied task off the calling thread and routes its callbacks back through a
 * main-looper Handler. Setters configure the work, the two listeners and an optional executor, and
 * then run starts the task. Each run builds its own WorkHandler, which the task uses to report
 * progress and which gates completion with a per-run flag. The listener fields are read at the
 * moment each report is sent, not when run is called.
 */
package com.meldara.utils.file;

import android.os.Handler;
import android.os.Looper;

import com.meldara.trackmanager.model.export.IConvertProgressListener;

import java.util.concurrent.Executor;

/**
 * Runs one IDoWork on a worker (the executor given to setExec, else a new thread). Progress and
 * completion are delivered to the listeners on the main thread. Completion is delivered once:
 * when the work calls WorkHandler.complete, or else when doWork returns (with the exception it
 * threw, if any).
 */
public class BackgroundWork {

    public interface IDoWork {
        void doWork(WorkHandler handler, Object arg);
    }

    public interface RunWorkListener {
        default void started(Object arg) {
        }

        void complete(boolean isCancel, Exception ex, Object result);
    }

    public interface ProgressReportListener {
        void onProgress(int progress, String msg, Object obj);
    }

    private IDoWork mDowork;
    private RunWorkListener mWorkListener;
    private ProgressReportListener mReport;
    private Executor mExec;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void setDowork(IDoWork dowork) {
        mDowork = dowork;
    }

    public void setWorkListener(RunWorkListener listener) {
        mWorkListener = listener;
    }

    public void setReport(ProgressReportListener report) {
        mReport = report;
    }

    public void setExec(Executor exec) {
        mExec = exec;
    }

    public void run() {
        run(null);
    }

    public void run(final Object arg) {
        if (mDowork == null) {
            return;
        }
        if (mWorkListener != null) {
            mWorkListener.started(arg);
        }
        final WorkHandler handler = new WorkHandler();
        // Captured before the task is queued, so calling setDowork during a run does not change
        // the work this run executes.
        final IDoWork work = mDowork;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                try {
                    work.doWork(handler, arg);
                } catch (Exception e) {
                    error = e;
                }
                // Ignored if the work already called complete itself, for example to pass isCancel
                // or a result; otherwise it reports a normal finish with a null result.
                handler.complete(false, error, null);
            }
        };
        if (mExec != null) {
            mExec.execute(r);
        } else {
            new Thread(r).start();
        }
    }

    /**
     * Given to the work: reports progress and completion.
     */
    public class WorkHandler implements IConvertProgressListener {
        private boolean mCompleted;

        public void onProgress(final int progress, final String msg, final Object obj) {
            final ProgressReportListener report = mReport;
            if (report == null) {
                return;
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    report.onProgress(progress, msg, obj);
                }
            });
        }

        @Override
        public void onProgressUpdate(String name, int progress, int totalNumber) {
            // Maps the converter callback onto onProgress: ("a.txt", 3, 10) arrives as
            // onProgress(3, "a.txt", 10), with the total boxed into obj.
            onProgress(progress, name, totalNumber);
        }

        public synchronized void complete(final boolean isCancel, final Exception ex, final Object result) {
            if (mCompleted) {
                return;
            }
            // Set before the listener check, so a run that completes with no listener cannot
            // report later even if a listener is set afterwards.
            mCompleted = true;
            final RunWorkListener listener = mWorkListener;
            if (listener == null) {
                return;
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.complete(isCancel, ex, result);
                }
            });
        }

        public void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that Thread.sleep cleared, so the work can still see
                // it.
                Thread.currentThread().interrupt();
            }
        }
    }
}
