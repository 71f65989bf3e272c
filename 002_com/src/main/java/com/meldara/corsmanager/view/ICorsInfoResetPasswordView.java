/*
 * View side of a CORS password reset: supplies a context and receives the save outcome.
 */
package com.meldara.corsmanager.view;

import android.content.Context;

/**
 * @description CORS密码重置接口
 */
public interface ICorsInfoResetPasswordView {

    Context getViewContext();

    void savePasswordResult(boolean isSuccess,int strId);
}
