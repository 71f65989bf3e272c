/*
 * Base for the single-item settings screens. initView makes the toolbar the action bar with an up
 * arrow and lets the subclass set its title. It then finds the details frame, takes the shared
 * presenter instance, or makes one bound to this activity when there is none, and finally calls
 * initParameters. Both the back key and the home button go to exitActivity, which subclasses
 * override to save before finishing.
 */
package com.meldara.hiqiipe.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.meldara.application.AppActivity;
import com.meldara.gis.systemsetting.model.SystemSettingInfo;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenterImpl;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;
import com.meldara.hiqiipe.R;

/**
 * 功能：设置中仪器参数、通讯、屏幕等子条目的基类。
 */
public class SystemSettingItemBaseActivity extends AppActivity implements ISystemSettingsView {
    /**
     * Some subclasses place their fragment in the details frame under this tag.
     */
    protected static final String CURRENT_FRAGMENT_TAG = "Current_Fragment_Tag";
    protected static final String CURRENT_SYSTEM_SETTING_INFO = "Current_System_Setting_Info";


    /**
     * Because this field is static, every item activity shares one presenter, and setPresenter or
     * initView in any of them overwrites it for all.
     */
    protected static ISystemSettingsPresenter mISystemSettingsPresenter;
    protected SystemSettingInfo mSystemSettingInfo;
    protected FrameLayout mFrameLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    protected void initParameters() {

    }

    @Override
    protected void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setCurrentViewTitle();
        mFrameLayout = (FrameLayout) findViewById(R.id.fl_system_setting_item_details);
        // getInstance's result replaces any earlier value. Only when it is null is a new presenter
        // made with this activity as its view, and setPresenter stores it.
        mISystemSettingsPresenter = ISystemSettingsPresenterImpl.getInstance();
        if (mISystemSettingsPresenter == null)
            setPresenter(new ISystemSettingsPresenterImpl(this, this));//传入此ISystemSettingsView
        // This is called last, so subclasses can already use the presenter and the frame inside
        // initParameters.
        initParameters();
    }

    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_title));
    }


    @Override
    protected int getPortraitLayoutId() {
        return R.layout.activity_setting_item_details;
    }

    @Override
    protected int getLandscapeLayoutId() {
        return R.layout.activity_setting_item_details;
    }

    /**
     * The back key is always consumed and never reaches super. The subclass's exitActivity decides
     * whether the activity closes; the default closes it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitActivity();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow also goes to exitActivity, but unlike the back key the event still
            // passes on to super, whose result is returned.
            case android.R.id.home:
                exitActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 退出当前Activity
     */

    protected void exitActivity() {
        finish();
    }


    @Override
    public void setPresenter(ISystemSettingsPresenter iSystemSettingsPresenter) {
        mISystemSettingsPresenter = iSystemSettingsPresenter;
    }

    @Override
    public void showChanges() {
    }

    @Override
    public void showDetails() {
    }

    @Override
    public void refresh() {
    }


}
