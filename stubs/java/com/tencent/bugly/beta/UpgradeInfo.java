// Stand-in for Tencent Bugly crash report / upgrade (the served AAR's classes fail JVM bytecode
// verification, so it cannot run under Robolectric): a found upgrade. None is ever found.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String versionName;
    public String newFeature;
}
