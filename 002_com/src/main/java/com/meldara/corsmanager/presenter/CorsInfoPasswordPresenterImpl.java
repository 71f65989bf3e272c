/*
 * Checks passwords for two screens: a login check against the stored password, and a
 * change-password flow that validates three inputs before writing the new one through the model.
 * Each constructor wires up only one view, plus a model built from that view's context, so an
 * instance serves only the screen it was built with. Every outcome, success or failure, goes back
 * to the view as a flag plus a string resource id and is not returned.
 */
package com.meldara.corsmanager.presenter;

import android.text.TextUtils;

import com.meldara.corsmanager.R;
import com.meldara.corsmanager.model.CorsInfoPasswordModelImpl;
import com.meldara.corsmanager.model.ICorsInfoPasswordModel;
import com.meldara.corsmanager.view.ICorsInfoLoginView;
import com.meldara.corsmanager.view.ICorsInfoResetPasswordView;

public class CorsInfoPasswordPresenterImpl implements ICorsInfoPasswordPresenter {
    private ICorsInfoResetPasswordView mCorsInfoResetPasswordView;
    private ICorsInfoLoginView mCorsInfoLoginView;
    private ICorsInfoPasswordModel mCorsInfoPasswordModel;

    /**
     * New and confirmed passwords must be 8 to 16 characters inclusive: a 7-character entry fails
     * the minimum check, 16 passes, and 17 fails the maximum check, with both failures giving the
     * same range message.
     */
    private final int maxLength = 16;
    private final int minLength = 8;

    public CorsInfoPasswordPresenterImpl(ICorsInfoLoginView corsInfoLoginView) {
        mCorsInfoLoginView = corsInfoLoginView;
        mCorsInfoPasswordModel = new CorsInfoPasswordModelImpl(mCorsInfoLoginView.getViewContext());
    }

    public CorsInfoPasswordPresenterImpl(ICorsInfoResetPasswordView resetPasswordView) {
        mCorsInfoResetPasswordView = resetPasswordView;
        mCorsInfoPasswordModel = new CorsInfoPasswordModelImpl(mCorsInfoResetPasswordView.getViewContext());
    }

    /**
     * Needs the instance built with the reset-password view. Checks run in order: any empty field
     * first, then the lengths of the new and confirm entries, then the stored password. The old
     * entry is never length-checked, and a null from the model is reported as a database error.
     */
    @Override
    public void verifyPassword(String oldPassword, String newPassword, String confirmPassword) {
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            mCorsInfoResetPasswordView.savePasswordResult(false, R.string.toast_fragment_login_password_not_all_null);
        } else if (newPassword.length() < minLength || confirmPassword.length() < minLength) {
            mCorsInfoResetPasswordView.savePasswordResult(false, R.string.toast_fragment_login_password_range);
        } else if (newPassword.length() > maxLength || confirmPassword.length() > maxLength) {
            mCorsInfoResetPasswordView.savePasswordResult(false, R.string.toast_fragment_login_password_range);
        } else {
            String originalPassword = mCorsInfoPasswordModel.getPassword();
            if (originalPassword == null) {
                mCorsInfoResetPasswordView.savePasswordResult(false, R.string.toast_user_password_database_exception);
            }  else if (originalPassword.equals(oldPassword)) {
                if (newPassword.equals(confirmPassword)) {
                    // Short-circuit: save() runs only when setPassword accepted the value, and
                    // either one returning false is shown as a database error.
                    if (mCorsInfoPasswordModel.setPassword(newPassword) && mCorsInfoPasswordModel.save()) {
                        mCorsInfoResetPasswordView.savePasswordResult(true, R.string.toast_user_password_reset_success);
                    } else {
                        mCorsInfoResetPasswordView.savePasswordResult(false, R.string.toast_user_password_database_exception);
                    }
                } else {
                    mCorsInfoResetPasswordView.savePasswordResult(false, R.string.toast_fragment_login_password_not_match);
                }
            }  else {
                mCorsInfoResetPasswordView.savePasswordResult(false, R.string.toast_fragment_login_password_not_match);
            }
        }
    }


    /**
     * Needs the instance built with the login view; the input is compared with the model's stored
     * string by exact, case-sensitive equality.
     */
    @Override
    public void login(String inputPassword) {
        if (TextUtils.isEmpty(inputPassword)) {
            mCorsInfoLoginView.loginResult(false,R.string.toast_fragment_login_password_not_allow_null);
        } else {
            String originalPassword = mCorsInfoPasswordModel.getPassword();
            if (originalPassword == null) {
                mCorsInfoLoginView.loginResult(false,R.string.toast_user_password_database_exception);
            } else if (originalPassword.equals(inputPassword)) {
                mCorsInfoLoginView.loginResult(true,R.string.app_success);
            } else {
                mCorsInfoLoginView.loginResult(false,R.string.toast_fragment_login_password_no_correct);
            }
        }
    }
}
