/*
 * Shows three full-screen image pages in a swipeable pager, with one dot per page and a start
 * button that opens MainActivity and closes this screen. onCreate builds the pages and the dots
 * before it attaches the adapter, and onPageSelected then moves the highlighted dot and shows the
 * start button only on the last page. While the flag read from SystemHelper.getIsFirstRun is true,
 * every key press is swallowed. onDestroy records the current version code through SystemHelper.
 */
package com.meldara.hiqiipe;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meldara.controlset.adapter.ViewPageAdapter;
import com.meldara.controlset.view.ViewPager;
import com.meldara.utils.SystemHelper;

import java.util.ArrayList;
import java.util.List;

public class LoadingActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
    private ViewPager mPager;
    private ViewPageAdapter mAdapter;
    private LinearLayout mNumLayout;
    /**
     * Page views in display order; the adapter, the dot count and the last-page check all depend
     * on this list.
     */
    private List<View> pagers = new ArrayList<View>();
    private Button mBtnStart;
    /**
     * Only onKeyDown reads this flag; it does not change when the start button is shown.
     */
    private boolean mIsNeedStartBtn = true;

    private Drawable mDotNormal;
    private Drawable mDotCurrent;
    /**
     * The dot highlighted last, so the next selection can reset it; it is null until the first
     * setCurrentPage call.
     */
    private ImageView mPreSelectedIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so these two calls come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        mPager = (ViewPager) findViewById(R.id.pager);
        mNumLayout = (LinearLayout) findViewById(R.id.ll_pager_num);
        mBtnStart = (Button) findViewById(R.id.btn_start);

        View page1 = LayoutInflater.from(this).inflate(R.layout.activity_loading_page, null);
        ((ImageView) page1.findViewById(R.id.iv_loading_page)).setImageResource(R.drawable.loading_page_1);
        pagers.add(page1);
        View page2 = LayoutInflater.from(this).inflate(R.layout.activity_loading_page, null);
        ((ImageView) page2.findViewById(R.id.iv_loading_page)).setImageResource(R.drawable.loading_page_2);
        pagers.add(page2);
        View page3 = LayoutInflater.from(this).inflate(R.layout.activity_loading_page, null);
        ((ImageView) page3.findViewById(R.id.iv_loading_page)).setImageResource(R.drawable.loading_page_3);
        pagers.add(page3);

        mIsNeedStartBtn = SystemHelper.getIsFirstRun(this);

        // Context.getDrawable(int) exists only from API 21; older devices take the Resources path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDotNormal = LoadingActivity.this.getDrawable(R.drawable.ic_dot_normal);
            mDotCurrent = LoadingActivity.this.getDrawable(R.drawable.ic_dot_current);
        } else {
            mDotNormal = LoadingActivity.this.getResources().getDrawable(R.drawable.ic_dot_normal);
            mDotCurrent = LoadingActivity.this.getResources().getDrawable(R.drawable.ic_dot_current);
        }

        mBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LoadingActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Builds one 24 by 24 pixel dot per page with 5 pixel margins, so the dot row always
        // matches the page count, which is 3 here.
        for (int i = 0; i < pagers.size(); i++) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(24, 24);
            params.setMargins(5, 5, 5, 5);
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageDrawable(mDotNormal);
            mNumLayout.addView(iv);
        }
        // Runs after the loop because setCurrentPage reads the dot at that index; called earlier,
        // getChildAt would return null.
        setCurrentPage(0);

        mAdapter = new ViewPageAdapter(pagers);
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(this);
    }

    /**
     * pos must be a valid dot index (0 to 2 for three pages); any other value makes getChildAt
     * return null and the call fail.
     */
    private void setCurrentPage(int pos) {
        if (null != mPreSelectedIV) {
            mPreSelectedIV.setImageDrawable(mDotNormal);
        }
        ImageView iv = (ImageView) mNumLayout.getChildAt(pos);

        iv.setImageDrawable(mDotCurrent);
        mPreSelectedIV = iv;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        setCurrentPage(position);
        // With three pages the button appears only at position 2 and is hidden again when the user
        // swipes back.
        if (position == (mAdapter.getCount() - 1)) {
            mBtnStart.setVisibility(View.VISIBLE);
        } else {
            mBtnStart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, back included, so the screen can only be left through
        // the start button.
        if (mIsNeedStartBtn) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, whichever way the screen closes.
        SystemHelper.setVersion(this, SystemHelper.getCurrentVersionCode(this));
        super.onDestroy();
    }
}
