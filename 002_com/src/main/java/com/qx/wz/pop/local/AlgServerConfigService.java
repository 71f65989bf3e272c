/*
 * Fetches server configuration text through BaseServerConfigService and parses it as JSON into an
 * AlgServerConfig. Each lookup builds a ServerConfigKey and puts the "*" wildcard in any part the
 * method does not take, so getServerConfigByAppKey("k") uses the key ("*", "k", "*").
 * Caller-supplied parts are checked with ApiCommonUtils.validateParams before any request. The
 * cache map is static in the base class and shared with ServerConfigService, so an equal key
 * returns the same stored text to both services.
 */
package com.qx.wz.pop.local;

import com.qx.wz.exception.WzException;
import com.qx.wz.external.fastjson.JSON;
import com.qx.wz.pop.rpc.apiService.SdkService;
import com.qx.wz.pop.rpc.dto.AlgServerConfig;
import com.qx.wz.pop.rpc.dto.ServerConfigKey;
import com.qx.wz.pop.util.ApiCommonUtils;

public class AlgServerConfigService extends BaseServerConfigService {
    public AlgServerConfigService(SdkService sdkService) {
        mSdkService = sdkService;
    }

    /**
     * Returns a fresh AlgServerConfig for null or empty input instead of parsing, so the result is
     * never null on that path.
     */
    private AlgServerConfig convertString2ServerConfig(String serverConfigString) {
        AlgServerConfig algServerConfig = new AlgServerConfig();
        if (serverConfigString != null && !serverConfigString.isEmpty()) {
            algServerConfig = JSON.parseObject(serverConfigString, AlgServerConfig.class);
        }
        return algServerConfig;
    }

    /**
     * Uses "*" for all three key parts; after the first successful fetch, this is served from the
     * shared cache.
     */
    @Override
    public AlgServerConfig getDefaultServerConfig() throws WzException {
        return convertString2ServerConfig(obtainServerConfigWithCache(new ServerConfigKey(
                DEFAULT_DEVICE_ID,
                DEFAULT_APP_KEY,
                DEFAULT_SDK_TYPE
        )));
    }

    /**
     * The second argument goes into the app-key slot of the key, and validation failures report it
     * as "appKey".
     */
    @Override
    public AlgServerConfig getServerConfig(String deviceId, String appSercet, String sdkType) throws WzException {
        // validate parameters
        ApiCommonUtils.validateParams(deviceId, "deviceId");
        ApiCommonUtils.validateParams(appSercet, "appKey");
        ApiCommonUtils.validateParams(sdkType, "sdkType");

        return convertString2ServerConfig(obtainServerConfigWithCache(new ServerConfigKey(
                deviceId,
                appSercet,
                sdkType
        )));
    }

    /**
     * Only the app key varies; the device id and SDK type stay "*".
     */
    @Override
    public AlgServerConfig getServerConfigByAppKey(String appSercet) throws WzException {
        // validate parameters
        ApiCommonUtils.validateParams(appSercet, "appKey");
        return convertString2ServerConfig(obtainServerConfigWithCache(new ServerConfigKey(
                DEFAULT_DEVICE_ID,
                appSercet,
                DEFAULT_SDK_TYPE
        )));
    }

    /**
     * Only the device id varies; the app key and SDK type stay "*".
     */
    @Override
    public AlgServerConfig getServerConfigByDeviceId(String deviceId) throws WzException {
        ApiCommonUtils.validateParams(deviceId, "deviceId");
        return convertString2ServerConfig(obtainServerConfigWithCache(new ServerConfigKey(
                deviceId,
                DEFAULT_APP_KEY,
                DEFAULT_SDK_TYPE)));
    }

    /**
     * Only the SDK type varies; the device id and app key stay "*".
     */
    @Override
    public AlgServerConfig getServerConfigBySdkType(String sdkType) throws WzException {
        // validate parameters
        ApiCommonUtils.validateParams(sdkType, "sdkType");
        return convertString2ServerConfig(obtainServerConfigWithCache(new ServerConfigKey(
                DEFAULT_DEVICE_ID,
                DEFAULT_APP_KEY,
                sdkType
        )));
    }

    /**
     * Skips the cache read but still goes through obtainServerConfig, which stores the fresh text.
     * Later cached lookups with an equal key therefore get this newer value.
     */
    @Override
    public AlgServerConfig getServerConfigWithoutCache(String deviceId, String appKey, String sdkType) throws WzException {
        // validate parameters
        ApiCommonUtils.validateParams(deviceId, "deviceId");
        ApiCommonUtils.validateParams(appKey, "appKey");
        ApiCommonUtils.validateParams(sdkType, "sdkType");

        return convertString2ServerConfig(obtainServerConfig(new ServerConfigKey(
                deviceId,
                appKey,
                sdkType
        )));
    }
}
