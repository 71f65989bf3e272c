// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): one queued JSON row and its id.
package com.qx.wz.dbservice.dbObject;

public class CloudLogDO {
    private final long mId;
    private final String mJsonValue;

    public CloudLogDO(long id, String jsonValue) {
        mId = id;
        mJsonValue = jsonValue;
    }

    public long getId() {
        return mId;
    }

    public String getJsonValue() {
        return mJsonValue;
    }
}
