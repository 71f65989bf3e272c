// Stand-in for the Tencent app-store SDK base library (not served; a host that is not rebuilt): a statistics upload request.
package com.tencent.tmassistantbase.jce;

import java.util.ArrayList;

public class StatReportRequest {
    public ArrayList<StatItem> data;
}
