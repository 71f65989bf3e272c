/*
 * Value key made of three strings, deviceId, appKey and sdkType, whose equals and hashCode compare
 * all three null-safely so the key can serve in hash-based maps.
 */
package com.qx.wz.pop.rpc.dto;

public class ServerConfigKey {
    private String deviceId;
    private String appKey;
    private String sdkType;

    public ServerConfigKey() {
    }

    public ServerConfigKey(String deviceId, String appKey, String sdkType) {
        this.deviceId = deviceId;
        this.appKey = appKey;
        this.sdkType = sdkType;
    }

    /**
     * The getClass comparison means only exact ServerConfigKey instances can be equal; each pair
     * of fields must be both null or equal by String.equals, so two keys whose fields are all null
     * are equal.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            ServerConfigKey serverConfigKey = (ServerConfigKey)object;
            if (this.deviceId != null ? !this.deviceId.equals(serverConfigKey.getDeviceId()) : serverConfigKey.getDeviceId() != null) {
                return false;
            } else if (this.appKey != null ? !this.appKey.equals(serverConfigKey.getAppKey()) : serverConfigKey.getAppKey() != null) {
                return false;
            } else {
                return this.sdkType != null ? this.sdkType.equals(serverConfigKey.getSdkType()) : serverConfigKey.getSdkType() == null;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Standard 31-multiplier combination with null counted as 0, consistent with equals; for
        // example, a key with only sdkType "a" set gives 31*(31*0+0)+97 = 97.
        int result = this.deviceId != null ? this.deviceId.hashCode() : 0;
        result = 31 * result + (this.appKey != null ? this.appKey.hashCode() : 0);
        result = 31 * result + (this.sdkType != null ? this.sdkType.hashCode() : 0);
        return result;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getSdkType() {
        return this.sdkType;
    }

    /**
     * Changing any field changes hashCode, so a key modified after being put into a hash map is no
     * longer found there.
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }
}
