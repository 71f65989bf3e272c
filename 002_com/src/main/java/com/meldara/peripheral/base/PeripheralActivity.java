/*
 * Base activity for the peripheral screens, using the same layout in both orientations. On a fresh
 * start it takes the presenter from IMediaToolsPresenterImpl.getInstance() or, if that is null,
 * builds one and stores it through setPresenter, then runs the initParameters hook. initView sets
 * the top toolbar up as the action bar with an up arrow and a title, then hides it, and looks up
 * the fragment container. Both the back key and the toolbar home button route to exitActivity,
 * which does nothing here and is meant to be overridden.
 */
package com.meldara.peripheral.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.meldara.controlset.base.BaseActivity;
import com.meldara.peripheral.R;
import com.meldara.peripheral.model.ToolsItemInfo;
import com.meldara.peripheral.presenter.IMediaToolsPresenter;
import com.meldara.peripheral.presenter.IMediaToolsPresenterImpl;
import com.meldara.peripheral.view.IView.IMediaToolsView;

/**
 * Peripheral activity
 */

public class PeripheralActivity extends BaseActivity implements IMediaToolsView {
    protected static final String CURRENT_TOOLS_SETTING_INFO = "Current_Tools_Setting_Info";
    protected static final String CURRENT_FRAGMENT_TAG = "Current_Fragment_Tag";

    protected ToolsItemInfo mToolsItemInfo;
    protected FrameLayout mFrameLayout;
    /**
     * Static, so one presenter reference is shared by every instance of this activity and its
     * subclasses and stays set after an activity goes away.
     */
    protected static IMediaToolsPresenter mIMediaToolsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation from saved state, the presenter lookup and
        // initParameters are skipped and the static presenter keeps whatever it last held.
        if (savedInstanceState == null) {
            //new Presenter
            mIMediaToolsPresenter = IMediaToolsPresenterImpl.getInstance();
            // A new presenter is built from this activity only when getInstance() has none;
            // setPresenter then stores it in the static field.
            if (null == mIMediaToolsPresenter) {
                setPresenter(new IMediaToolsPresenterImpl(this, this, this));
            }
            initParameters();
        }
    }

    /**
     * Empty hook for subclasses; it runs once per fresh start, after the presenter has been
     * assigned.
     */
    protected void initParameters() {
    }

    @Override
    protected void initView() {

        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);

        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setCurrentViewTitle();

        // The toolbar is still made the action bar and given a title, so a subclass that shows it
        // again gets a working up button and title.
        mToolbar.setVisibility(View.GONE);

        mFrameLayout = (FrameLayout) findViewById(R.id.fl_peripheral_container);
    }

    /**
     * Called from initView; subclasses override it to show a different title.
     */
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.Peripheral_app_name));
    }

    @Override
    protected int getPortraitLayoutId() {
        return R.layout.activity_peripheral;
    }

    @Override
    protected int getLandscapeLayoutId() {
        return R.layout.activity_peripheral;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default back handling never runs; with the
        // empty exitActivity here, back does nothing unless a subclass overrides it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitActivity();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike the back key, the home button still falls through to the superclass handler after
        // exitActivity.
        switch (item.getItemId()) {
            case android.R.id.home:
                exitActivity();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void exitActivity() {

    }

    @Override
    protected void getLastData(Bundle savedInstanceState) {
        super.getLastData(savedInstanceState);

    }

    @Override
    protected void saveCurrentData(Bundle outState) {
        super.saveCurrentData(outState);

    }

    @Override
    public void previewMediaFiles() {

    }

    @Override
    public void setPresenter(IMediaToolsPresenter presenter) {
        mIMediaToolsPresenter = presenter;
    }
}
