/*
 * View side of CORS login: supplies a context and receives the login outcome.
 */
package com.meldara.corsmanager.view;

import android.content.Context;

/**
 * @description CORS登陆接口
 */
public interface ICorsInfoLoginView {

    Context getViewContext();

    void loginResult(boolean isSuccess,int strId);
}
