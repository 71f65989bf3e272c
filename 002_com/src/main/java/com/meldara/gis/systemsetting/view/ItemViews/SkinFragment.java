/*
 * Settings page that only inflates the fragment_skin layout; its initView and ISystemSettingsView
 * callbacks have empty bodies.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.os.Bundle;
import android.view.View;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;

public class SkinFragment extends BaseFragment implements ISystemSettingsView {

    /**
     * Single instance shared by every call to newInstance.
     */
    private static SkinFragment mInStance;

    public SkinFragment()
    {

    }

    /**
     * Synchronized, so two first calls cannot each create an instance; every later call returns
     * the same object.
     */
    public static synchronized SkinFragment newInstance() {
        if(mInStance == null){
            mInStance = new SkinFragment();
        }
        return mInStance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(View fragmentRootView, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_skin;
    }

    /**
     * 更新Fragment状态
     */
    @Override
    public void showChanges() {

    }

    /**
     * 显示Fragment详细
     */
    @Override
    public void showDetails() {

    }

    /**
     * 刷新Fragment状态
     */
    @Override
    public void refresh() {

    }

    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {

    }
}
