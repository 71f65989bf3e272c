// Stand-in for Tencent Bugly crash report / upgrade (the served AAR's classes fail JVM bytecode
// verification, so it cannot run under Robolectric): init does nothing and nothing is reported.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
