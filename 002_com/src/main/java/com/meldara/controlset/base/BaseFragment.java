/*
 * Base for fragments that can also appear as dialogs. onCreateView inflates getLayoutId, calls
 * initView, and then applies showDialogStyle or showFragmentStyle depending on getShowsDialog.
 * Child fragments are added, replaced, hidden and shown through the child fragment manager with a
 * fade and commitAllowingStateLoss. onAttach requires the host to be a BaseActivity. onDestroy
 * tears down the children before the fragment itself.
 */
package com.meldara.controlset.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @Description:基类Fragment
 */

public abstract class BaseFragment extends DialogFragment {
    /**
     * Static and not final, so a subclass assignment changes it for every BaseFragment.
     */
    protected static String TAG = "BaseFragment";
    //Dialog Fragment
    protected IDialogResultCallBackListener mDialogCallBackListener;
    //横竖屏
    protected Configuration mConfiguration;
    //Activity
    protected BaseActivity mActivity;

    /**
     * 加载布局
     */
    protected abstract int getLayoutId();

    /**
     * 实现对象初始化，同时包含了对dialog fragment的处理
     *
     * @param view
     * @param savedInstanceState
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * Only stored here; subclasses call dialogOK or dialogCancel on it themselves.
     */
    public void setDialogResultCallBackListener(IDialogResultCallBackListener listener) {
        mDialogCallBackListener = listener;
    }

    public BaseFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a BaseActivity, and mActivity stays null
        // until attach.
        mActivity = (BaseActivity) activity;
    }

    /**
     * 保持当前主页面的同时加载子页面，实现fragment操作
     *
     * @param fragment    增加显示的fragment对象
     * @param containerId 显示fragment的containerId
     */
    protected void addFragment(BaseFragment fragment, int containerId) {
        try {
            // A fragment that is already added is skipped, so repeated calls do not add it twice.
            if (fragment != null && !fragment.isAdded()) {
                getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                getChildFragmentManager()
                        .beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .add(containerId, fragment)
                        .commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除fragment
     */
    protected void removeFragment() {
        // Same rule as the activity: at least one child back stack entry is kept.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            getChildFragmentManager().popBackStack();
        }
    }

    protected void replaceFragment(BaseFragment fragment, int containerId) {
        // Replaces whatever child sits in containerId and adds no back stack entry.
        getChildFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(containerId, fragment).commitAllowingStateLoss();
    }

    protected void hideFragment(Fragment fragment) {
        // Hide and show toggle only visibility; the child keeps its view and state.
        getChildFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .hide(fragment).commitAllowingStateLoss();
    }

    protected void showFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .show(fragment).commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before initView, so subclasses can choose orientation-specific setup.
        mConfiguration = getResources().getConfiguration();
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view, savedInstanceState);
        // Running after initView lets the style hooks act on views that initView has already set
        // up.
        showDialogFeature(); // 在initView之后 保证dialog 样式不变
        return view;
    }

    private void showDialogFeature() {
        // getShowsDialog tells whether DialogFragment will show this fragment inside its own
        // dialog.
        if (getShowsDialog()) {
            showDialogStyle();
        } else {
            showFragmentStyle();
        }
    }

    protected void showDialogStyle() {
    }

    protected void showFragmentStyle() {

    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // If no configuration is passed, it falls back to the current resources.
        mConfiguration = newConfig;
        if (mConfiguration == null)
            mConfiguration = getResources().getConfiguration();
    }

    //获取子fragment列表
    protected List<Fragment> getFragments() {
        // The child manager's list, which may contain null entries.
        return getChildFragmentManager().getFragments();
    }

    /**
     * 对fragment的清空操作
     */
    @Override
    public void onDestroy() {
        try {
            // Calls onDestroy directly only on children still added. It then tries one pop per child, and each pop
            // only happens while more than one back stack entry remains. Errors are logged so that
            // super.onDestroy still runs.
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                int size = fragments.size();
                for (int i = 0; i < size; i++) {
                    if (fragments.get(i) != null && fragments.get(i).isAdded()) {
                        fragments.get(i).onDestroy();
                    }
                }

                for (int i = 0; i < size; i++) {
                    removeFragment();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        // super.onDestroy runs last, after the children are handled.
        super.onDestroy();
    }

}
