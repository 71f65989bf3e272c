// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): an NTRIP account from the server.
package com.qx.wz.pop.rpc.dto;

public class NtripAccount {
    private long id;
    private String name;
    private String password;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }
}
