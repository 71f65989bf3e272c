// Stand-in for the Tencent app-store self-update SDK (not served; a host that is not rebuilt): the answer to an update check.
package com.tencent.tmselfupdatesdk.model;

public class TMSelfUpdateUpdateInfo {
    /** The check worked and a newer version exists. */
    public static final int STATUS_CHECKUPDATE_SUCCESS = 0;
    /** The check worked and there is nothing newer. */
    public static final int STATUS_CHECKUPDATE_NO_UPDATE = 1;

    private final int mStatus;
    private final long mNewApkSize;
    private final String mNewFeature;
    private final String mUpdateDownloadUrl;

    public TMSelfUpdateUpdateInfo(int status, long newApkSize, String newFeature, String updateDownloadUrl) {
        mStatus = status;
        mNewApkSize = newApkSize;
        mNewFeature = newFeature;
        mUpdateDownloadUrl = updateDownloadUrl;
    }

    public int getStatus() {
        return mStatus;
    }

    public long getNewApkSize() {
        return mNewApkSize;
    }

    public String getNewFeature() {
        return mNewFeature;
    }

    public String getUpdateDownloadUrl() {
        return mUpdateDownloadUrl;
    }
}
