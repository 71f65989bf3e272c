/*
 * Shows the offline-maps screen. It sets up a toolbar with the offline-maps title and an up arrow,
 * hides the inherited floating button, and gives BaiduMapOfflineFragment as the first fragment to
 * show.
 */
package com.meldara.gis.mapmanager.view;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.mapmanager.R;
import com.meldara.trackmanager.model.view.AppActivity;

public class BaiduOfflineMapActivity extends AppActivity {

    @Override
    protected void initView() {
        super.initView();
        mToolbar=(Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_offline_maps));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mFloatButton.setVisibility(View.GONE);
    }

    @Override
    protected BaseFragment getFirstFragment() {
        return new BaiduMapOfflineFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 处理应用程序图标（箭头返回键）的事件
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes this activity. Any other item goes to the base class, which
                // reports whether it handled it.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
