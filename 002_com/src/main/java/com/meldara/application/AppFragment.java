/*
 * Minimal BaseFragment subclass: initView does nothing and getLayoutId returns 0 instead of a
 * layout resource id.
 */
package com.meldara.application;

import android.os.Bundle;
import android.view.View;

import com.meldara.controlset.base.BaseFragment;

/**
 * 碎片基类
 */
public class AppFragment extends BaseFragment {
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
