/*
 * Holds one row of the sdk_config table as built by WzCloudTrackDBHelper.getConfig: the row id,
 * the entity name, and the sampling and uploading intervals stored for it. Values are set only
 * through the full constructor; the no-argument constructor leaves zeros and null.
 */
package com.qx.wz.dbservice.dbObject;

public class CloudTrackConfigDO {
    private long id;
    private String entityName;
    private int samplingInterval;
    private int uploadingInterval;

    public CloudTrackConfigDO() {
    }

    public CloudTrackConfigDO(long id, String entityName, int samplingInterval, int uploadingInterval) {
        this.id = id;
        this.entityName = entityName;
        this.samplingInterval = samplingInterval;
        this.uploadingInterval = uploadingInterval;
    }

    public String getEntityName() {
        return entityName;
    }

    public long getId() {
        return id;
    }

    public int getSamplingInterval() {
        return samplingInterval;
    }

    public int getUploadingInterval() {
        return uploadingInterval;
    }
}
