// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): a server configuration value object.
package com.qx.wz.pop.rpc.dto;

public class AlgInfoServerConfig {
}
