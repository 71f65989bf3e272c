// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): direction of counted NTRIP bytes.
package com.qx.wz.dataservice.common;

public enum NetworkFlowType {
    IN_NTRIP, OUT_NTRIP
}
