// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): the QianXun SDK server API.
package com.qx.wz.pop.rpc.apiService;

import com.qx.wz.exception.WzException;
import com.qx.wz.pop.rpc.result.NtripAccountResult;
import com.qx.wz.pop.rpc.result.SDKVersionResult;

public interface SdkService {
    NtripAccountResult acquireAccount(String deviceId, String deviceType) throws WzException;

    SDKVersionResult getServerConfig(String sdkType, String appKey, String deviceId) throws WzException;
}
