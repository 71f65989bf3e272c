// Stand-in for the Tencent app-store SDK base library (not served; a host that is not rebuilt): statistics upload. There is no statistics server here: report() numbers the batch and
// sends nothing, so no upload ever finishes.
package com.tencent.tmassistantbase.report;

import java.util.ArrayList;
import java.util.List;

public class StatReportManager {
    private static StatReportManager sInstance;
    private final List<ReportFinishListener> mListeners = new ArrayList<ReportFinishListener>();
    private int mSeq;

    public static synchronized StatReportManager getInstance() {
        if (sInstance == null) {
            sInstance = new StatReportManager();
        }
        return sInstance;
    }

    public void addListener(ReportFinishListener listener) {
        mListeners.add(listener);
    }

    public synchronized int report(ArrayList items) {
        return ++mSeq;
    }
}
