/*
 * Hosts the screens for choosing a lofting point. On its first resume it puts a point-library
 * fragment, built from the stored directory path, into the frame container. When told to show the
 * point list while visible, it fills a three-tab pager with favorite points, the point library and
 * collected points. Every child fragment gets the same presenter and the callbacks set on this
 * fragment, so those setters must run before the children are created. Imports go to whichever
 * point-library fragment was created last.
 */
package com.meldara.navmanager.view.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.navmanager.R;
import com.meldara.navmanager.model.LoftingPoint;
import com.meldara.navmanager.presenter.IGetLoftingPointPresenter;
import com.meldara.navmanager.view.IView.IGetDataFromOtherActivityCallBack;
import com.meldara.navmanager.view.IView.IGetLoftingPointCallBack;
import com.meldara.navmanager.view.IView.IGetLoftingPointView;

import java.util.ArrayList;

/**
 * Use the {@link GetLoftingPointFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GetLoftingPointFragment extends BaseFragment implements IGetLoftingPointView {
    private final static String TAG = GetLoftingPointFragment.class.getSimpleName();

    /**
     * These tags are the child classes' simple names; only the point-library tag is used, when the
     * frame container is filled.
     */
    private final static String FAVORITE_POINTS_FRAGMENT_TAG = FavoritePointsFragment.class.getSimpleName();
    private final static String POINT_LIBRARY_FRAGMENT_TAG =  PointLibraryFragment.class.getSimpleName();
    private final static String COLLECTED_POINTS_FRAGMENT_TAG = CollectedPointsFragment.class.getSimpleName();

    /**
     * Static, so a presenter set on any instance is seen by every instance of this class and
     * handed to every child it creates.
     */
    private static IGetLoftingPointPresenter mIGetLoftingPointPresenter;

    private FrameLayout mFrameLayout;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * Last requested page, already mapped from -1 to 0.
     */
    private int mCurrentPosition = 0;

    /**
     * Most recently created instance; newInstance overwrites it and onDestroy clears it only if it
     * is still this object.
     */
    private static GetLoftingPointFragment mInStance;
    private final static String ARG_DTL_FILE_PATH = "Arg_Dtl_File_Path";

    private String mDtlPath;

    private LoftingPoint mLoftingPoint;
    private FavoritePointsFragment mFavoritePointsFragment;
    private PointLibraryFragment mPointLibraryFragment;
    private CollectedPointsFragment mCollectedPointsFragment;

    private IGetDataFromOtherActivityCallBack mIGetDataFromOtherActivityCallBack;
    private IGetLoftingPointCallBack mIGetLoftingPointCallBack;

    public static synchronized GetLoftingPointFragment newInstance(String dtlPath) {
        mInStance = new GetLoftingPointFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DTL_FILE_PATH, dtlPath);
        mInStance.setArguments(args);
        return mInStance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The external storage root is used only when the arguments lack the key; with no
            // arguments at all mDtlPath stays null.
            mDtlPath = getArguments().getString(ARG_DTL_FILE_PATH, Environment.getExternalStorageDirectory().getAbsolutePath());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Null only before the first resume, unless the pager adapter has already made one, so the
        // container is normally filled once. commitAllowingStateLoss commits even after the
        // activity has saved its state instead of throwing, but then the change is not part of
        // that saved state.
        if (mPointLibraryFragment == null) {
            mPointLibraryFragment = new PointLibraryFragment();
            mPointLibraryFragment = PointLibraryFragment.newInstance(mDtlPath);
            mPointLibraryFragment.setPresenter(mIGetLoftingPointPresenter);
            mPointLibraryFragment.setIGetDataFromOtherActivityCallBack(mIGetDataFromOtherActivityCallBack);
            mActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_lofting_other_parameters, mPointLibraryFragment, POINT_LIBRARY_FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clear the shared reference only if a newer instance has not already replaced it.
        if (mInStance == this) {
            mInStance = null;
        }
    }

    @Override
    public void showLoftPoint() {
    }

    @Override
    public void showLoftPointList() {
        // Tabs are built only while this fragment is marked visible to the user; otherwise the
        // call does nothing.
        if (getUserVisibleHint()) {
            setTabs();
        }
    }

    private void setTabs() {
        // mViewPager is set in initView, so nothing happens before the view exists. A new adapter
        // is made on each call, and setupWithViewPager rebuilds the tabs from its getPageTitle
        // values.
        if (mViewPager != null) {
            mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
            mViewPager.setAdapter(mSectionsPagerAdapter);

            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
    }

    /**
     *
     * @param position Should be 0, 1, 2; -1 selects the first page.
     */
    public void setCurrentPage(int position) {
        // For example, -1 and 0 both select the favorites page; the pager switches without scroll
        // animation, and only once the view exists.
        if (position == -1) {
            mCurrentPosition = 0;
        } else {
            mCurrentPosition = position;
        }

        if (mViewPager != null) {
            mViewPager.setCurrentItem(mCurrentPosition, false);
        }
    }

    public int getCurrentTabPosition() {
        // 0 before the view exists; TabLayout itself yields -1 when no tab is selected.
        return mTabLayout == null? 0 : mTabLayout.getSelectedTabPosition();
    }

    public void setIGetLoftingPointCallBack(IGetLoftingPointCallBack iGetLoftingPointCallBack) {
        mIGetLoftingPointCallBack = iGetLoftingPointCallBack;
    }

    public void setIGetDataFromOtherActivityCallBack(IGetDataFromOtherActivityCallBack iGetDataFromOtherActivityCallBack) {
        mIGetDataFromOtherActivityCallBack = iGetDataFromOtherActivityCallBack;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mFrameLayout = (FrameLayout) view.findViewById(R.id.fragment_lofting_other_parameters);
        mTabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lofting_other_parameter;
    }

    @Override
    public void setPresenter(IGetLoftingPointPresenter presenter) {
        mIGetLoftingPointPresenter = presenter;
    }


    /**
     * 从本地文件中选择点（整理后），并导入点库中。
     */
    public void importLoftPoint(Class fileClass) {
        // Passes the import to the current point-library fragment; if none has been created yet,
        // the import is skipped.
        if(mPointLibraryFragment != null){
            mPointLibraryFragment.importLibraryPoint(fileClass);
        }
    }


    /**
     * FragmentPagerAdapter calls getItem only for a position whose fragment is not already in the
     * child fragment manager, so each call builds a fresh child and overwrites the matching field.
     * getCount fixes the pages at three, so positions outside 0 to 2 are never requested and the
     * null default is never returned.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;

            switch (position) {
                case 0:
                    mFavoritePointsFragment = new FavoritePointsFragment();
                    // Favorites start from an empty list.
                    mFavoritePointsFragment = FavoritePointsFragment.newInstance(new ArrayList<>());
                    mFavoritePointsFragment.setPresenter(mIGetLoftingPointPresenter);
                    mFavoritePointsFragment.setIGetLoftingPointCallBack(mIGetLoftingPointCallBack);

                    fragment = mFavoritePointsFragment;
                    break;
                case 1:
                    // Replacing mPointLibraryFragment here means later imports reach the library
                    // shown in the pager, not the one placed in the frame container by onResume.
                    mPointLibraryFragment = new PointLibraryFragment();
                    mPointLibraryFragment = PointLibraryFragment.newInstance(mDtlPath);
                    mPointLibraryFragment.setPresenter(mIGetLoftingPointPresenter);
                    mPointLibraryFragment.setIGetDataFromOtherActivityCallBack(mIGetDataFromOtherActivityCallBack);

                    fragment = mPointLibraryFragment;
                    break;
                case 2:
                    mCollectedPointsFragment = new CollectedPointsFragment();
                    mCollectedPointsFragment = CollectedPointsFragment.newInstance();
                    mCollectedPointsFragment.setPresenter(mIGetLoftingPointPresenter);
                    mCollectedPointsFragment.setIGetLoftingPointCallBack(mIGetLoftingPointCallBack);

                    fragment = mCollectedPointsFragment;
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These strings become the tab labels through setupWithViewPager.
            String title = null;

            switch (position) {
                case 0:
                    title = getString(R.string.pick_point_from_favorite_list);
                    break;
                case 1:
                    title = getString(R.string.pick_point_from_point_library);
                    break;
                case 2:
                    title = getString(R.string.pick_point_from_collected_points);
                    break;
            }

            return title;
        }


    }
}
