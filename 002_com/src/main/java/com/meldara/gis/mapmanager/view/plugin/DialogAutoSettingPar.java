/*
 * Shows a dialog built from the dialog_auto_setting layout and, once the base class calls
 * initView, keeps a reference to its settings frame.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;
import android.widget.FrameLayout;

import com.meldara.controlset.view.CustomDialogBase;
import com.meldara.gis.mapmanager.R;

public class DialogAutoSettingPar extends CustomDialogBase {
    private FrameLayout mFrameLayout;

    public DialogAutoSettingPar(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mFrameLayout = (FrameLayout) findViewById(R.id.frameLayout_setting);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_auto_setting;
    }
}
