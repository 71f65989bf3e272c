// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): a QianXun server API (no calls are made on it here).
package com.qx.wz.pop.rpc.apiService;

public interface DefSdkService {
}
