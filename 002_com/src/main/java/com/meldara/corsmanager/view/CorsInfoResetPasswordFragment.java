/*
 * Shows a borderless dialog that collects old, new and confirmation passwords and passes all
 * three, trimmed, to the presenter's verifyPassword. The presenter reports back through
 * savePasswordResult, which toasts the returned code, notifies the inherited dialog listener of
 * success or failure and closes the dialog. Cancel closes without involving the presenter.
 * setPresenter must be called before accept is tapped, and setContext supplies what getViewContext
 * hands out.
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

public class CorsInfoResetPasswordFragment extends BaseFragment implements BaseView,ICorsInfoResetPasswordView{

    private EditText mEtOldPassword;
    private EditText mEtNewPassword;
    private EditText mEtConfirmPassword;
    private TextView mTvAccept;
    private TextView mTvCancel;
    private Context mContext;
    private ICorsInfoPasswordPresenter mCorsInfoResetPasswordPresenter;

    public synchronized static CorsInfoResetPasswordFragment newInstance() {
        return new CorsInfoResetPasswordFragment();
    }

    @Override
    public void setPresenter(Object object) {
        mCorsInfoResetPasswordPresenter = (ICorsInfoPasswordPresenter) object;
    }

    public void setContext(Context context){
        this.mContext = context;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mEtOldPassword = (EditText) view.findViewById(R.id.et_old_password);
        mEtNewPassword = (EditText) view.findViewById(R.id.et_new_password);
        mEtConfirmPassword = (EditText) view.findViewById(R.id.et_confirm_password);
        mTvAccept = (TextView) view.findViewById(R.id.tv_password_ok);
        mTvCancel = (TextView) view.findViewById(R.id.tv_password_cancel);

        mTvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String oldPassword = mEtOldPassword.getText().toString().trim();
                String newPassword = mEtNewPassword.getText().toString().trim();
                String confirmPassword = mEtConfirmPassword.getText().toString().trim();

                // The three strings go to the presenter unchecked; no comparison of new and
                // confirmation happens in this class, and the outcome comes back later through
                // savePasswordResult.
                mCorsInfoResetPasswordPresenter.verifyPassword(oldPassword,newPassword,confirmPassword);

            }
        });

        // Cancel skips the presenter entirely and notifies the listener only when one has been
        // set.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mDialogCallBackListener != null)
                    mDialogCallBackListener.dialogCancel(null);
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cors_info_reset_password;
    }

    @Override
    public Context getViewContext() {
        return mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title request has to precede inflation of the content, so it runs before
        // super.onCreateView; the transparent window background leaves the layout's own shape
        // visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void savePasswordResult(boolean result,int code) {
        // True means the password was saved and the listener gets dialogOK, false gives
        // dialogCancel; the dialog is dismissed in both branches, so a failed attempt needs the
        // dialog reopened to try again.
        ToastHelper.showShortToast(code);
        if(result){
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
