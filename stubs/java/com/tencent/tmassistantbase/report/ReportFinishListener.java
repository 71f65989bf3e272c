// Stand-in for the Tencent app-store SDK base library (not served; a host that is not rebuilt): told when a statistics upload ends.
package com.tencent.tmassistantbase.report;

import com.tencent.tmassistantbase.jce.StatReportRequest;
import com.tencent.tmassistantbase.jce.StatReportResponse;

public interface ReportFinishListener {
    void onReportFinish(int seq, StatReportRequest request, StatReportResponse response, int errorCode);
}
