/*
 * Receives a search launched from the settings list's search box and shows the match in a vertical
 * RecyclerView. The match forms a single group named after the query.
 */
package com.meldara.hiqiipe.settings;

import android.app.SearchManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.meldara.application.AppActivity;
import com.meldara.gis.systemsetting.adapter.SystemSettingClassifyAdapter;
import com.meldara.gis.systemsetting.model.SystemSettingClassify;
import com.meldara.gis.systemsetting.model.SystemSettingInfo;
import com.meldara.gis.systemsetting.presenter.SystemSettingInfoManager;
import com.meldara.hiqiipe.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemSettingSearchResultsActivity extends AppActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting_search_results);
        // The search's query over the setting whose title it names; a tap opens it as the settings list does.
        String query = getIntent().getStringExtra(SearchManager.QUERY);
        // A missing query extra arrives as null and is passed to the lookup as is.
        SystemSettingInfo info = SystemSettingInfoManager.getSystemSettingInfo(query);
        List<SystemSettingInfo> found = new ArrayList<>();
        // The lookup gives null when nothing matches. The list then holds no setting, but the
        // group is still passed to the adapter.
        if (info != null)
            found.add(info);
        RecyclerView results = findViewById(R.id.rv_search_results);
        results.setLayoutManager(new LinearLayoutManager(this));
        results.setAdapter(new SystemSettingClassifyAdapter(this, Collections.singletonList(new SystemSettingClassify(query, null, found))));
    }
}
