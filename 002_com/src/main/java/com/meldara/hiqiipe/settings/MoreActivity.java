/*
 * Shows the "More" settings page as a plain activity that uses the same layout in portrait and
 * landscape. Its toolbar has an up arrow and a title set here.
 */
package com.meldara.hiqiipe.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.meldara.application.AppActivity;
import com.meldara.hiqiipe.R;

public class MoreActivity extends AppActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The toolbar has to become the support action bar before getSupportActionBar can be used
        // in the next lines.
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_more));
    }

    @Override
    protected int getPortraitLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected int getLandscapeLayoutId() {
        return R.layout.activity_more;
    }
}
