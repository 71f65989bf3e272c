/*
 * Shows the tool categories read from the tools_settings XML resource as a vertical list and
 * applies the screen orientation and keep-screen-on choice carried by the launching intent.
 * onCreate sets the orientation from ORIENTATION_TAG, and onResume adds or clears
 * FLAG_KEEP_SCREEN_ON from SCREENON_TAG. initView binds the views and then calls initData, which
 * parses the XML through ToolsXMLHelper and installs a ToolsClassifyAdapter. The same screen-on
 * flag is handed to that adapter, which passes it to the tools it opens. The Home button runs
 * exitActivity, which drops the flag before finishing.
 */
package com.meldara.peripheral;

import android.content.pm.ActivityInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.meldara.controlset.base.BaseActivity;
import com.meldara.log.LogUtil;
import com.meldara.peripheral.adapter.ToolsClassifyAdapter;
import com.meldara.peripheral.model.ToolsClassify;
import com.meldara.peripheral.model.ToolsXMLHelper;
import com.meldara.peripheral.presenter.IMediaToolsPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class ToolsActivity extends BaseActivity  {

    /**
     * Orientation Tag
     */
    public static final String ORIENTATION_TAG = "Orientation_Tag";

    /**
     * Keep ScreenOn Tag
     */
    public static final String SCREENON_TAG = "ScreenOn_Tag";


    private List<ToolsClassify> mToolsClassifies;
    private RecyclerView mRecyclerView;
    /**
     * Set from the SCREENON_TAG extra, which defaults to true; exitActivity clears the window flag
     * only when this is true.
     */
    private boolean mIsScreenOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {

            IMediaToolsPresenterImpl impl = new IMediaToolsPresenterImpl();

        }
        try {
            // A missing extra defaults to 1, so the activity opens in landscape. The values map as
            // 0 to portrait, 1 to landscape and 2 to sensor; any other value, such as 5, falls
            // back to portrait.
            switch (getIntent().getIntExtra(ToolsActivity.ORIENTATION_TAG, 1))
            {
                case 0:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case 1:
                    // 横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case 2:
                    // 传感器
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    break;
                default:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
            }
        } catch (Exception e) {
            // A failure is only logged, so the activity keeps whatever orientation it already had.
            LogUtil.addError(e, TAG, "onCreate");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra is read again on every resume, so the window flag always matches the intent
        // after the activity returns to the foreground.
        mIsScreenOn = getIntent().getBooleanExtra(SCREENON_TAG, true);
        if (mIsScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
    @Override
    protected void initView() {
        super.initView();
        try {
            getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_tools));
            mToolbar.setTitleTextColor(getResources().getColor(R.color.app_textColor));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both containers are fields inherited from BaseActivity and are assigned here from this
        // activity's layout.
        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_tools_settings);

        // initData runs only after mRecyclerView has been found, because it sets the layout
        // manager and adapter on it.
        initData();
    }

    protected void initData() {
        ToolsXMLHelper xmlHelper = new ToolsXMLHelper(ToolsActivity.this);
        XmlResourceParser parser = this.getResources().getXml(R.xml.tools_settings);
        List<ToolsClassify> toolsClassifies = new ArrayList<>();
        try {
            // If parsing throws, the exception is only printed and toolsClassifies stays as the
            // empty list created above.
            toolsClassifies = xmlHelper.getSettingFromXML(parser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With an empty result, no layout manager or adapter is set, so the list shows nothing and
        // mToolsClassifies stays null.
        if (!toolsClassifies.isEmpty()) {
            mToolsClassifies = toolsClassifies;

            // Uses the same key and default as onResume, so the adapter forwards the same value
            // that the window uses.
            mIsScreenOn = getIntent().getBooleanExtra(SCREENON_TAG, true);
            ToolsClassifyAdapter adapter = new ToolsClassifyAdapter(this, mToolsClassifies, mIsScreenOn);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // After exitActivity finishes the activity, the call still falls through to the
                // superclass handler below.
                exitActivity();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void exitActivity() {
        if (mIsScreenOn) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        finish();
    }
    @Override
    protected int getPortraitLayoutId() {
        // Both orientations return this same layout, so rotation changes no resource.
        return R.layout.activity_tools;
    }

    @Override
    protected int getLandscapeLayoutId() {
        return R.layout.activity_tools;
    }
}
