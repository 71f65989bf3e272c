/*
 * FragmentPagerAdapter over a fixed array of fragments that can swap the array's fragment back
 * into a given page on request. refreshFragment sets that page's flag and calls
 * notifyDataSetChanged. Because getItemPosition always answers POSITION_NONE, the pager then
 * rebuilds every page through instantiateItem, which replaces only the flagged pages and clears
 * their flags.
 */
package com.meldara.controlset.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

/**
 * 可通过refreshFragment()标记并重新加载指定位置Fragment的FragmentPagerAdapter
 */
@SuppressWarnings("deprecation")
public class FragmentViewPagerAdapter extends FragmentPagerAdapter{
    private Fragment[] mFragments;
    private boolean[] mFragmentsUpdateFlag;
    private FragmentManager mFragmentsManager;

    public FragmentViewPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        mFragmentsManager = fm;
        mFragments = fragments;
        mFragmentsUpdateFlag = new boolean[mFragments.length];
        for (int i = 0; i < mFragments.length; i++) {
            mFragmentsUpdateFlag[i] = false;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Indexes modulo the array length; for example, position 5 with 3 fragments gives fragment
        // 2.
        return mFragments[position % mFragments.length];
    }

    public void refreshFragment(int position) {
        mFragmentsUpdateFlag[position % mFragmentsUpdateFlag.length] = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every notifyDataSetChanged therefore recreates all pages, not only the flagged ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the fragment already held for this page, or one from getItem. Its tag is
        // reused so the replacement is found again later.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String tag = fragment.getTag();

        if (mFragmentsUpdateFlag[position % mFragmentsUpdateFlag.length]) {
            FragmentTransaction transaction = mFragmentsManager.beginTransaction();

            transaction.remove(fragment);
            fragment = mFragments[position % mFragments.length];

            transaction.add(container.getId(), fragment, tag);
            transaction.attach(fragment);

            // commitAllowingStateLoss does not throw after the state is saved, but the change can
            // be lost when the activity is restored.
            transaction.commitAllowingStateLoss();

            mFragmentsUpdateFlag[position % mFragmentsUpdateFlag.length] = false;
        }

        return fragment;
    }
}
