/*
 * Serializable holder for saved login settings: account, password, two boolean preferences and a
 * list of ServerInfo entries. Values come in through the five-argument constructor or the setters
 * and go out through the matching getters, with no checks or copying in between.
 */
package com.meldara.communication.protocol.model;

import com.meldara.gis.hiqiipe.entity.ServerInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginInfo implements Serializable {

    public LoginInfo() {

    }

    public LoginInfo(String account, String password, boolean isKeepPwd, boolean isAutoLogin,
                     List<ServerInfo> AddressList) {
        mAccount = account;
        mPassword = password;
        mIsKeepPwd = isKeepPwd;
        mIsAutoLogin = isAutoLogin;
        mServerInfoList = AddressList;
    }

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String account) {
        mAccount = account;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public boolean getIsKeepPwd() {
        return mIsKeepPwd;
    }

    public void setIsKeepPwd(boolean isKeepPwd) {
        mIsKeepPwd = isKeepPwd;
    }

    public boolean getIsAutoLogin() {
        return mIsAutoLogin;
    }

    public void setIsAutoLogin(boolean isAutoLogin) {
        mIsAutoLogin = isAutoLogin;
    }

    public List<ServerInfo> getServerInfoList() {
        return mServerInfoList;
    }

    public void setServerAddressList(List<ServerInfo> AddressList) {
        mServerInfoList = AddressList;
    }

    private String mAccount;
    private String mPassword;
    private boolean mIsKeepPwd;
    private boolean mIsAutoLogin;
    /**
     * Starts as an empty ArrayList, so getServerInfoList returns a list after the no-argument
     * constructor; the five-argument constructor and setServerAddressList replace it with the
     * caller's list, which may be null.
     */
    private List<ServerInfo> mServerInfoList = new ArrayList<>();
}
