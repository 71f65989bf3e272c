/*
 * Minimal BaseFragment subclass whose initView does nothing and whose getLayoutId returns 0, so it
 * supplies no layout of its own.
 */
package com.meldara.peripheral.base;

import android.os.Bundle;
import android.view.View;

import com.meldara.controlset.base.BaseFragment;

/**
 * Peripheral fragment
 */

public class PeripheralFragment extends BaseFragment {

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
