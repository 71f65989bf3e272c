/*
 * Immutable username and password of one receiver account, set only in the constructor and read
 * through getters.
 */
package com.meldara.communication.object;

/**
 * A user account stored on the receiver.
 */
public class UserInfo {
    private String username;
    private String password;

    public UserInfo(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
