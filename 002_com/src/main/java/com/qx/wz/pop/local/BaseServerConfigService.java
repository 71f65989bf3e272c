/*
 * Provides the fetch and cache steps that every server-config service builds on.
 * obtainServerConfig calls the remote SdkService and rejects a null response, a nonzero result
 * code or empty config text, each with code 150. On success it records the text in a static map
 * before returning it. obtainServerConfigWithCache returns a stored entry when one exists and
 * otherwise falls through to that fetch. The map is shared by all subclass instances, has no
 * expiry and takes no lock here.
 */
package com.qx.wz.pop.local;

import android.text.TextUtils;

import com.qx.wz.exception.WzException;
import com.qx.wz.pop.common.ServerErrorCode;
import com.qx.wz.pop.rpc.apiService.SdkService;
import com.qx.wz.pop.rpc.dto.BaseServerConfig;
import com.qx.wz.pop.rpc.dto.ServerConfigKey;
import com.qx.wz.pop.rpc.result.SDKVersionResult;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseServerConfigService {
    /**
     * Stands in for any key part a lookup leaves unspecified.
     */
    private static String WILDCARD = "*";
    public static String DEFAULT_DEVICE_ID = WILDCARD;
    public static String DEFAULT_APP_KEY = WILDCARD;
    public static String DEFAULT_SDK_TYPE = WILDCARD;
    /**
     * Subclasses assign this in their constructors; obtainServerConfig dereferences it, so it must
     * be set before any fetch.
     */
    public SdkService mSdkService;
    /**
     * HashMap lookups depend on ServerConfigKey's equals and hashCode.
     */
    private static Map<ServerConfigKey, String> serverConfigMap = new HashMap<>();

    public abstract BaseServerConfig getServerConfig(String deviceId, String appSercet, String sdkType) throws WzException;

    public abstract BaseServerConfig getServerConfigByAppKey(String appSercet) throws WzException;

    public abstract BaseServerConfig getServerConfigByDeviceId(String deviceId) throws WzException;

    public abstract BaseServerConfig getServerConfigBySdkType(String sdkType) throws WzException;

    public abstract BaseServerConfig getDefaultServerConfig() throws WzException;

    public abstract BaseServerConfig getServerConfigWithoutCache(String deviceId, String appKey, String sdkType) throws WzException;

    public String obtainServerConfig(ServerConfigKey key) throws WzException {
        // The remote call takes its arguments as sdkType, appKey, deviceId, which is the reverse
        // of the key's constructor order.
        SDKVersionResult response = this.mSdkService.getServerConfig(key.getSdkType(), key.getAppKey(), key.getDeviceId());

        if (response == null || response.getCode() != 0) {
            throw new WzException(ServerErrorCode.FAIL_TO_GET_SERVER_CONFIG_ERROR.getCode(), "Error happens to get server config.");
        }

        if (TextUtils.isEmpty(response.getServerConfig())) {
            throw new WzException(ServerErrorCode.FAIL_TO_GET_SERVER_CONFIG_ERROR.getCode(), "Error happens to get server config.");
        }

        String result = response.getServerConfig();
        // Stores only non-empty text, so a cache hit never returns null or an empty string.
        serverConfigMap.put(key, response.getServerConfig());
        return result;
    }

    /**
     * On a miss, a failed fetch throws WzException and leaves the map unchanged, so the next call
     * retries the request.
     */
    public String obtainServerConfigWithCache(ServerConfigKey key) throws WzException {
        String result = serverConfigMap.get(key);

        if (result == null) {
            result = this.obtainServerConfig(key);
        }
        return result;
    }
}
