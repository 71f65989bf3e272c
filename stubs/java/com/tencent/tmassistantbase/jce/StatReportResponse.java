// Stand-in for the Tencent app-store SDK base library (not served; a host that is not rebuilt): a statistics upload answer.
package com.tencent.tmassistantbase.jce;

public class StatReportResponse {
    public int ret;
}
