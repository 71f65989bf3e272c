// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): one queued JSON row and its id.
package com.cyrenex.android.common.db;

public class Record {
    public final long id;
    public final String jsonValue;

    public Record(long id, String jsonValue) {
        this.id = id;
        this.jsonValue = jsonValue;
    }
}
