// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): the server answer carrying an NTRIP account.
package com.qx.wz.pop.rpc.result;

import com.qx.wz.pop.rpc.dto.NtripAccount;

public class NtripAccountResult extends Result {
    private NtripAccount data;

    public NtripAccount getData() {
        return data;
    }
}
