// Stand-in for the Tencent app-store SDK base library (not served; a host that is not rebuilt): one statistics record batch of a type.
package com.tencent.tmassistantbase.jce;

import java.util.ArrayList;

public class StatItem {
    public int type;
    public ArrayList<String> records;

    public StatItem(int type, ArrayList<String> records) {
        this.type = type;
        this.records = records;
    }
}
