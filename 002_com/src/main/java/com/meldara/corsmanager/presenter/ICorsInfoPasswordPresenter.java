/*
 * Declares the password checks offered to the login and reset-password screens.
 */
package com.meldara.corsmanager.presenter;

public interface ICorsInfoPasswordPresenter {
    void verifyPassword(String oldPassword, String newPassword, String confirmPassword);

    void login(String inputPassword);
}
