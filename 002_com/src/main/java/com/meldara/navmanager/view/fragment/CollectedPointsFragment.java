/*
 * Hosts the collected-points layout as one more point-picking page under the IGetLoftingPointView
 * contract. It keeps a static handle to the newest instance, which only that same instance clears
 * when destroyed. It also keeps a presenter that all instances share, and a per-instance callback
 * for the chosen point. onResume calls showLoftPointList, and that body is empty, as are initView
 * and showLoftPoint, so resuming shows only the inflated layout.
 */
package com.meldara.navmanager.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.navmanager.R;
import com.meldara.navmanager.presenter.IGetLoftingPointPresenter;
import com.meldara.navmanager.view.IView.IGetLoftingPointCallBack;
import com.meldara.navmanager.view.IView.IGetLoftingPointView;

/**
 * 已采集的点
 */
public class CollectedPointsFragment extends BaseFragment implements IGetLoftingPointView {

    private static final String TAG = CollectedPointsFragment.class.getSimpleName();
    /**
     * Static, so every instance shares one presenter, and the last setPresenter call on any
     * instance sets it.
     */
    private static IGetLoftingPointPresenter mIGetLoftingPointPresenter;
    private IGetLoftingPointCallBack mIGetLoftingPointCallBack;
    private static CollectedPointsFragment mInStance;

    public CollectedPointsFragment() {
        // Required empty public constructor
    }

    public static synchronized CollectedPointsFragment newInstance() {
        // Each call replaces the static handle, so it always points at the most recently created
        // fragment.
        mInStance = new CollectedPointsFragment();
        return mInStance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoftPointList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing only on a match keeps a newer instance's handle when an older fragment is
        // destroyed after it.
        if (mInStance == this) {
            mInStance = null;
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collected_points;
    }

    @Override
    public void setPresenter(IGetLoftingPointPresenter presenter) {
        this.mIGetLoftingPointPresenter = presenter;
    }

    @Override
    public void showLoftPoint() {

    }

    @Override
    public void showLoftPointList() {

    }

    public void setIGetLoftingPointCallBack(IGetLoftingPointCallBack IGetLoftingPointCallBack) {
        mIGetLoftingPointCallBack = IGetLoftingPointCallBack;
    }
}
