// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): a stored NTRIP user.
package com.cyrenex.android.common.vo;

public class UserInfo extends BaseVO {
    private long id;
    private String userName;
    private String password;
    private String macAddress;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
