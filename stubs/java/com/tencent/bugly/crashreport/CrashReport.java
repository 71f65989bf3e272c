// Stand-in for Tencent Bugly crash report / upgrade (the served AAR's classes fail JVM bytecode
// verification, so it cannot run under Robolectric): nothing is reported.
package com.tencent.bugly.crashreport;

public class CrashReport {
    public static void setUserId(String userId) {
    }

    public static void postCatchedException(Throwable t) {
    }
}
