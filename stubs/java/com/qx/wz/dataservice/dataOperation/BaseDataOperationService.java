// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): base of the services that queue data in the SDK database.
package com.qx.wz.dataservice.dataOperation;

import android.content.Context;

import com.qx.wz.dbservice.dbHelper.WzDBHelper;

public abstract class BaseDataOperationService {
    protected final WzDBHelper mWzDBHelper;

    public BaseDataOperationService(Context context) {
        mWzDBHelper = WzDBHelper.getInstance(context);
    }

    public abstract void quit();
}
