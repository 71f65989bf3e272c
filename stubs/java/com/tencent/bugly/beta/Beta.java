// Stand-in for Tencent Bugly crash report / upgrade (the served AAR's classes fail JVM bytecode
// verification, so it cannot run under Robolectric): an upgrade check answers "no update".
package com.tencent.bugly.beta;

public class Beta {
    public static boolean autoCheckUpgrade = true;

    /** Null: no upgrade is known. */
    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }
}
