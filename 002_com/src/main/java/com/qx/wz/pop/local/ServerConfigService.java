/*
 * Fetches server configuration text through BaseServerConfigService and parses it as JSON into a
 * ServerConfig. Every public lookup wraps its arguments in a ServerConfigKey, with "*" for any
 * part it does not take, and all of them except getServerConfigWithoutCache read the shared static
 * cache first. Arguments are validated before any network call, so a bad value fails without a
 * request. This class uses the same keys and cache as AlgServerConfigService and differs only in
 * the type it parses into.
 */
package com.qx.wz.pop.local;

import com.qx.wz.exception.WzException;
import com.qx.wz.external.fastjson.JSON;
import com.qx.wz.pop.rpc.apiService.SdkService;
import com.qx.wz.pop.rpc.dto.ServerConfig;
import com.qx.wz.pop.rpc.dto.ServerConfigKey;
import com.qx.wz.pop.util.ApiCommonUtils;

public class ServerConfigService extends BaseServerConfigService {

    public ServerConfigService(SdkService sdkService) {
        mSdkService = sdkService;
    }

    /**
     * For null or empty text it returns a new ServerConfig rather than null; otherwise it
     * delegates to the bundled fastjson parser.
     */
    private ServerConfig convertString2ServerCOnfig(String serverConfigString) {
        ServerConfig serverConfig = new ServerConfig();
        if (serverConfigString != null && !serverConfigString.isEmpty()) {
            serverConfig = JSON.parseObject(serverConfigString, ServerConfig.class);
        }
        return serverConfig;
    }

    /**
     * The all-wildcard key ("*", "*", "*") selects the default configuration.
     */
    @Override
    public ServerConfig getDefaultServerConfig() throws WzException {
        return convertString2ServerCOnfig(obtainServerConfigWithCache(new ServerConfigKey(
                DEFAULT_DEVICE_ID,
                DEFAULT_APP_KEY,
                DEFAULT_SDK_TYPE
        )));
    }

    /**
     * All three parts are validated in order (deviceId, then the app key, then sdkType), so the
     * first failing one is the one reported.
     */
    @Override
    public ServerConfig getServerConfig(String deviceId, String appSercet, String sdkType) throws WzException {
        // validate parameters
        ApiCommonUtils.validateParams(deviceId, "deviceId");
        ApiCommonUtils.validateParams(appSercet, "appKey");
        ApiCommonUtils.validateParams(sdkType, "sdkType");

        return convertString2ServerCOnfig(obtainServerConfigWithCache(new ServerConfigKey(
                deviceId,
                appSercet,
                sdkType
        )));
    }

    /**
     * The key becomes ("*", appSercet, "*").
     */
    @Override
    public ServerConfig getServerConfigByAppKey(String appSercet) throws WzException {
        // validate parameters
        ApiCommonUtils.validateParams(appSercet, "appKey");
        return convertString2ServerCOnfig(obtainServerConfigWithCache(new ServerConfigKey(
                DEFAULT_DEVICE_ID,
                appSercet,
                DEFAULT_SDK_TYPE
        )));
    }

    /**
     * The key becomes (deviceId, "*", "*"). A call with deviceId "*" lands on the same cache entry
     * as getDefaultServerConfig.
     */
    @Override
    public ServerConfig getServerConfigByDeviceId(String deviceId) throws WzException {
        ApiCommonUtils.validateParams(deviceId, "deviceId");
        return convertString2ServerCOnfig(obtainServerConfigWithCache(new ServerConfigKey(
                deviceId,
                DEFAULT_APP_KEY,
                DEFAULT_SDK_TYPE)));
    }

    /**
     * The key becomes ("*", "*", sdkType).
     */
    @Override
    public ServerConfig getServerConfigBySdkType(String sdkType) throws WzException {
        // validate parameters
        ApiCommonUtils.validateParams(sdkType, "sdkType");
        return convertString2ServerCOnfig(obtainServerConfigWithCache(new ServerConfigKey(
                DEFAULT_DEVICE_ID,
                DEFAULT_APP_KEY,
                sdkType
        )));
    }

    /**
     * Always makes the remote request, and the new text overwrites any cached entry for the same
     * key in the shared map.
     */
    @Override
    public ServerConfig getServerConfigWithoutCache(String deviceId, String appKey, String sdkType) throws WzException {
        // validate parameters
        ApiCommonUtils.validateParams(deviceId, "deviceId");
        ApiCommonUtils.validateParams(appKey, "appKey");
        ApiCommonUtils.validateParams(sdkType, "sdkType");

        return convertString2ServerCOnfig(obtainServerConfig(new ServerConfigKey(
                deviceId,
                appKey,
                sdkType
        )));
    }
}
