package com.meldara.hiqiipe.settings;

import android.os.Bundle;

import com.meldara.application.AppActivity;
import com.meldara.hiqiipe.R;

public class SystemSettingSearchResultsActivity extends AppActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets its layout directly in onCreate.
        setContentView(R.layout.activity_system_setting_search_results);
    }
}
