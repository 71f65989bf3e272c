/*
 * Joins a ViewPager of fragments with a DynamicGroup of TabIndicator tabs and keeps both on the
 * same index. addPage fills the fragment list and adds a tab; show() then refreshes the adapter
 * and selects page 0, so pages must be added first. Swipes move the tab group a step, and tab
 * clicks set the pager page; seleted_index is shared by both paths and stops each from echoing the
 * other.
 */
package com.meldara.controlset.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.meldara.controlset.R;

import java.util.ArrayList;

public class TabVPages {

    /**
     * Tag holds the page title given to addPage.
     */
    private class FragmentInfo {
        public String Tag;
        public Fragment fragment;
    }

    private class FPageAdapter extends FragmentPagerAdapter {
        public FPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position).fragment;
        }

        @Override
        public int getCount() {
            // Reports zero before the first addPage, while the list is still null.
            return fragments == null ? 0 : fragments.size();
        }
    }

    private ViewPager vpagers;
    private View mainView;
    private FPageAdapter adapter;
    private DynamicGroup group;

    private String currentTabId;
    /**
     * Index of the selected page, written by both the pager and tab callbacks.
     */
    private int seleted_index = 0;
    private LayoutInflater inflater;

    private FragmentManager fragmentManager;

    /**
     * group is assigned in initView, which both constructors call, so this works once construction
     * is done.
     */
    public void setMaxItemSize(int count) {
        group.setMaxItemSize(count);
    }

    private ArrayList<FragmentInfo> fragments;
    private String tag;

    public TabVPages(Context context, FragmentManager fm) {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = inflater.inflate(R.layout.tab_vpages, null);
        mainView.setBackgroundResource(R.color.white);
        fragmentManager = fm;
        // The inflated view's toString gives this pager its own TabIndicator group. Clearing it first
        // drops indicators left under the same tag.
        tag = mainView.toString();
        TabIndicator.clear(tag);
        initView();
    }

    public TabVPages(View v, FragmentManager fm) {
        mainView = v;
        inflater = (LayoutInflater) mainView.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        fragmentManager = fm;
        tag = v.toString();
        TabIndicator.clear(tag);
        initView();
    }

    /**
     * Fragment order and tab order match because both are appended here; the new tab joins this
     * pager's TabIndicator group through the shared tag.
     */
    public void addPage(String title, Fragment f) {
        if (fragments == null) {
            fragments = new ArrayList<FragmentInfo>();
        }
        FragmentInfo tf = new FragmentInfo();
        tf.Tag = title;
        tf.fragment = f;
        fragments.add(tf);

        TabIndicator indicator = new TabIndicator(tag, mainView.getContext());
        indicator.setText(title);
        group.addView(indicator);
    }

    private void initView() {
        vpagers = (ViewPager) mainView.findViewById(R.id.user_view_viewPager);
        adapter = new FPageAdapter(fragmentManager);
        vpagers.setAdapter(adapter);
        vpagers.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The listener is told first; then the tab group moves one step toward the new page,
            // however far the page moved, and the index is stored.
            @Override
            public void onPageSelected(int position) {

                // 通知监听器
                if (listener != null)
                    listener.onTabVPageChanged(fragments.get(position).fragment,
                            position);

                // When a tab click changed the page, seleted_index already equals position, so the
                // group is not moved a second time.
                if (position != seleted_index) {
                    if (position > seleted_index) {
                        group.moveNext();
                    } else if (position < seleted_index) {
                        group.movePrev();
                    }
                    seleted_index = position;
                }
            }
        });

        group = (DynamicGroup) mainView.findViewById(R.id.group_tab);
        group.setOnCheckChangeListener(new DynamicGroup.OnCheckChangeListener() {
            @Override
            public void checkChanged(int index) {
                // The index is stored before setCurrentItem, so the page callback that follows
                // sees no change. Example: clicking tab 2 from 0 sets 2, the pager moves to 2, and
                // onPageSelected(2) skips the group.
                if (seleted_index != index) {
                    seleted_index = index;
                    vpagers.setCurrentItem(index);
                }
            }
        });

    }

    public void addPage(int id, Fragment f) {
        addPage(mainView.getResources().getString(id), f);
    }

    /**
     * Resets the selection to the first page and its tab; call it after the pages are added.
     */
    public void show() {
        seleted_index = 0;
        group.init();
        adapter.notifyDataSetChanged();
        TabIndicator.setSelected(tag, 0);
        vpagers.setCurrentItem(0);
    }

    public void show(int index) {
        TabIndicator.setSelected(tag, index);
        vpagers.setCurrentItem(index);
    }

    /**
     * Shows the first page whose fragment is an instance of c; with no match, nothing changes.
     */
    public void gotoFragment(Class<? extends Fragment> c) {
        for (int i = 0, isize = fragments.size(); i < isize; i++) {
            if (c.isInstance(fragments.get(i).fragment)) {
                vpagers.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Each fragment is removed in its own transaction. A new adapter is set so the pager drops the
     * fragments it held, and the TabIndicator group for this tag is cleared along with the tab
     * views.
     */
    public void clear() {
        TabIndicator.clear(tag);
        group.removeAllViews();
        for (FragmentInfo fi : fragments) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fi.fragment);
            ft.commit();

        }
        fragments.clear();
        vpagers.removeAllViews();

        adapter = new FPageAdapter(fragmentManager);
        vpagers.setAdapter(adapter);
    }

    /**
     * True before the first addPage and after clear().
     */
    public boolean isEmpty() {
        return fragments == null || fragments.size() == 0;
    }

    public View getView() {
        return mainView;
    }

    public String getSelectTabId() {
        return currentTabId;
    }

    /**
     * Returns the fragment at seleted_index, so at least one page must exist.
     */
    public Fragment getSelectFragment() {
        return fragments.get(seleted_index).fragment;

    }

    public int getSelectIndex() {
        return seleted_index;
    }

    private onTabVPageChangedListener listener;

    public onTabVPageChangedListener getOnTabVPageChangedListener() {
        return listener;
    }

    public void setOnTabVPageChangedListener(
            onTabVPageChangedListener mOnTabVPageChangedListener) {
        this.listener = mOnTabVPageChangedListener;
    }

    public interface onTabVPageChangedListener {
        void onTabVPageChanged(Fragment f, int index);
    }

}
