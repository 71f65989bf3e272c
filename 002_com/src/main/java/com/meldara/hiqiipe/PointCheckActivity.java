/*
 * Shows two tabs in a ViewPager: a calculation fragment fed by the "SELECT_FROM_MAP" extra, and an
 * apply fragment for the result. When the calculation fragment reports latitude, longitude and
 * altitude moves through the callback, the pager switches to the apply tab and passes those values
 * on. The finish menu item runs the project's PointCheckInfo through both fragments in turn,
 * stores and saves the project, then closes the screen. Portrait and landscape use the same
 * layout.
 */
package com.meldara.hiqiipe;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.meldara.application.AppActivity;
import com.meldara.database.PointCheckInfo;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.projectmanager.view.IPointCheckCallBack;
import com.meldara.gis.projectmanager.view.PointCheckApplyFragment;
import com.meldara.gis.projectmanager.view.PointCheckCalculationFragment;
import com.meldara.hiqiipe.adapter.MyPagerAdapter;
import com.meldara.trackmanager.model.model.SelectPointCheckInfo;

import java.util.ArrayList;
import java.util.List;

public class PointCheckActivity extends AppActivity implements IPointCheckCallBack {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PointCheckCalculationFragment calculationFragment;
    private PointCheckApplyFragment applyFragment;
    /**
     * Fragments and titles are kept in matching order, and the tab index follows that order: 0 is
     * calculation, 1 is apply.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private MyPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.project_info_point_check));
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // Binds the tabs to the pager so tab titles and selection follow the adapter set in
        // initData.
        tabLayout.setupWithViewPager(viewPager);
        initData();
    }

    private void initData() {
        // Each fragment is created only when null, so an existing instance is reused.
        if (calculationFragment == null) {
            calculationFragment = PointCheckCalculationFragment.newInstance((SelectPointCheckInfo)getIntent().getParcelableExtra("SELECT_FROM_MAP"));
        }
        if(applyFragment == null){
            applyFragment = PointCheckApplyFragment.newInstance();
        }
        // The calculation callback's setCurrentItem(1) depends on the apply fragment being added
        // second.
        fragments.add(calculationFragment);
        fragments.add(applyFragment);
        titles.add(getString(R.string.calculation_title));
        titles.add(getString(R.string.result_title));
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), this, fragments, titles);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected int getPortraitLayoutId() {
        return R.layout.activity_point_check;
    }

    @Override
    protected int getLandscapeLayoutId() {
        return R.layout.activity_point_check;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_project_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_finish:
                saveDataToPrj();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Nothing happens unless the apply fragment exists. The stored PointCheckInfo goes first
     * through the calculation fragment and then the apply fragment, each receiving what the
     * previous step returned, and only then is it written back and saved.
     */
    private void saveDataToPrj() {
        if(applyFragment != null){
            PointCheckInfo infoResult = ProjectEntity.getInstance().getProjectInfo().getPointCheckInfo();
            infoResult = calculationFragment.getResult(infoResult);
            infoResult = applyFragment.getReslult(infoResult);
            ProjectEntity.getInstance().getProjectInfo().setPointCheckInfo(infoResult);
            ProjectEntity.getInstance().getProjectInfo().saveProject();
            finish();
        }
    }

    @Override
    public void calculation(double latMove, double lonMove, double altMove) {
        // Index 1 is the apply tab, so the result becomes visible before the values are handed
        // over.
        viewPager.setCurrentItem(1);
        if(applyFragment != null){
            applyFragment.setResult(latMove, lonMove, altMove);
        }
    }
}
