// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): which SDK is talking to the server.
package com.cyrenex.android.common.beans;

public enum WzSdkType {
    ANDROID_RTCM_SDK
}
