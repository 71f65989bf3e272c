/*
 * Shows a borderless password dialog whose accept button hands the trimmed entry to the presenter
 * injected through setPresenter. The presenter answers through loginResult, which toasts the code,
 * tells the inherited dialog listener whether login succeeded and closes the dialog. setPresenter
 * has to run before the user taps accept, and getViewContext returns only what setContext stored.
 */
package com.meldara.corsmanager.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.corsmanager.R;
import com.meldara.corsmanager.presenter.ICorsInfoPasswordPresenter;

public class CorsInfoLoginFragment extends BaseFragment implements BaseView,ICorsInfoLoginView{

    private EditText mEtPassword;
    private TextView mTvAccept;
    private TextView mTvCancel;
    private Context mContext;
    private ICorsInfoPasswordPresenter mCorsInfoPasswordPresenter;

    public synchronized static CorsInfoLoginFragment newInstance() {
        return new CorsInfoLoginFragment();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mEtPassword = (EditText) view.findViewById(R.id.et_login_password);
        mTvAccept = (TextView) view.findViewById(R.id.tv_password_ok);
        mTvCancel = (TextView) view.findViewById(R.id.tv_password_cancel);

        // Accept only forwards the text; the result arrives later through loginResult, so a
        // missing presenter would fail right here on the tap.
        mTvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = mEtPassword.getText().toString().trim();
                mCorsInfoPasswordPresenter.login(password);
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogCallBackListener.dialogCancel(null);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before content is added, which is why these calls
        // come ahead of super.onCreateView inflating the layout; the transparent background lets
        // the layout's own edges show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cors_info_login;
    }

    @Override
    public void setPresenter(Object object) {
        mCorsInfoPasswordPresenter = (ICorsInfoPasswordPresenter) object;
    }

    @Override
    public Context getViewContext() {
        return mContext;
    }

    public void setContext(Context context){
        this.mContext = context;
    }

    @Override
    public void loginResult(boolean result,int code) {
        // The code is toasted in both branches; then a listener, if set, hears OK on success or
        // cancel on failure, and the dialog closes either way.
        ToastHelper.showShortToast(code);
        if(result){
            //退出窗口
            if(mDialogCallBackListener != null)
                mDialogCallBackListener.dialogOK(null);
            dismiss();
        }else{
            if(mDialogCallBackListener != null)
                mDialogCallBackListener.dialogCancel(null);
            dismiss();
        }
    }
}
