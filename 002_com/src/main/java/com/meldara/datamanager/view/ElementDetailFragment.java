/*
 * Shows one or more features in two tabs, properties first and coordinates second. Both tabs are
 * built from the layer name, feature ids and pre-collected points that newInstance stores as
 * arguments. initView reads those arguments and calls setTabs, which gives each child fragment its
 * own presenter and links the ViewPager to the TabLayout. The isProperty flag records whether the
 * property tab is showing, and the select-all, delete, cancel, edit and save actions reach the
 * property fragment only while it is set. The host activity must implement IActivityCallBack and
 * is told of each page switch.
 */
package com.meldara.datamanager.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.meldara.controlset.adapter.SimpleViewPagerAdapter;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.datamanager.R;
import com.meldara.datamanager.entity.CoordinatePoint;
import com.meldara.datamanager.presenter.DataCoordPresenterImpl;
import com.meldara.datamanager.presenter.DataPropertyPresenterImpl;
import com.meldara.datamanager.presenter.IDataCoordPresenter;
import com.meldara.datamanager.presenter.IDataPropertyPresenter;
import com.meldara.datamanager.presenter.IElementDetailPresenter;

import java.util.ArrayList;

/**
 * 要素详情界面，用于展示要素相关信息，包括要素的属性信息以及要素坐标
 */

public class ElementDetailFragment extends BaseFragment implements BaseView,IDataPropertyView,IElementDetailView{

    //TabLayout
    private TabLayout mTabLayout;
    //ViewPager
    private ViewPager mViewPager;
    //属性展示fragment
    private DataPropertyFragment mDataPropertyFragment;
    //坐标展示fragment
    private DataCoordFragment mDataCoordFragment;
    //坐标处理类
    private IDataCoordPresenter mIDataCoordPresenter;
    //属性处理类
    private IDataPropertyPresenter mIDataPropertyPresenter;
    //要素详情presenter
    private IElementDetailPresenter mIElementDetailPresenter;
    //当前图层名
    private String mLayerName;
    //当前要素的id
    private ArrayList<Integer> mFeatureIds;

    //要素预采集数据
    private ArrayList<CoordinatePoint> mTmpCollectDatas;
    //当前是否为属性页
    private boolean isProperty = true;
    /**
     * Argument keys written by newInstance and read back in initView.
     */
    public static final String TAG_LAYER_ELEMENT_FEATURE_IDS =  "mFeatureIds";//要素id
    public static final String TAG_LAYER_NAME =  "mLayerName";//图层名称
    // 拼接时的临时数据
    public static final String TAG_TEMP_COLLECT_DATA =  "mTmpCollectData";//要素

    public static final String TAG_CLEAR_CACHE_DATA_AFTER_SAVE =  "TAG_CLEAR_CACHE_DATA_AFTER_SAVE";//保存后清除缓存数据

    private Bundle mBundle;
    /**
     * Set by the cast in onAttach; onPageSelected calls it without a null check, so the fragment
     * must be attached before any page change.
     */
    private IActivityCallBack mIActivityCallBack;

    /**
     *
     * 创建ElementDetailFragment
     * @param layerName 图层名称
     * @param ids 要素id
     * @param collectData 预采集数据
     * @return ElementDetailFragment
     */
    public static synchronized ElementDetailFragment newInstance(String layerName, ArrayList<Integer> ids,ArrayList<CoordinatePoint> collectData) {
        // The three values go into fragment arguments, so the framework restores them when it
        // recreates the fragment; null ids or points are read back as null.
        ElementDetailFragment fragment = new ElementDetailFragment();
        Bundle args = new Bundle();
        args.putString(TAG_LAYER_NAME,layerName);
        args.putIntegerArrayList(TAG_LAYER_ELEMENT_FEATURE_IDS,ids);
        args.putParcelableArrayList(TAG_TEMP_COLLECT_DATA,collectData);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Without arguments neither the views nor the tabs are set up, so the actions below depend
        // on the fragment having come from newInstance.
        if (getArguments()!=null){
            mLayerName = getArguments().getString(TAG_LAYER_NAME);
            mFeatureIds = getArguments().getIntegerArrayList(TAG_LAYER_ELEMENT_FEATURE_IDS);
            mTmpCollectDatas = getArguments().getParcelableArrayList(TAG_TEMP_COLLECT_DATA);
            mTabLayout = (TabLayout) view.findViewById(R.id.element_tablayout_settting);
            mViewPager = (ViewPager) view.findViewById(R.id.element_viewpager_settting);
            setTabs();
        }
    }

    /**
     * 设置tabLayout
     */
    private void setTabs() {
        //创建ViewPager适配器
        SimpleViewPagerAdapter simpleViewPagerAdapter
                = new SimpleViewPagerAdapter(getChildFragmentManager(),getActivity());
        //数据坐标fragment
        mDataCoordFragment = new DataCoordFragment();
        // Both child fragments get the same layer name, ids and pre-collected points, and each
        // gets a presenter that takes this fragment as its view.
        mDataCoordFragment = DataCoordFragment.newInstance(mLayerName,mFeatureIds,mTmpCollectDatas);
        mIDataCoordPresenter = new DataCoordPresenterImpl(this);
        mDataCoordFragment.setPresenter(mIDataCoordPresenter);
        //属性fragment
        mDataPropertyFragment = new DataPropertyFragment();
        mDataPropertyFragment = DataPropertyFragment.newInstance(mLayerName,mFeatureIds,mTmpCollectDatas);
        mIDataPropertyPresenter = new DataPropertyPresenterImpl(this);
        mDataPropertyFragment.setPresenter(mIDataPropertyPresenter);
        // The property tab is added first, which makes it page 0; onPageSelected depends on that
        // order when it sets isProperty.
        simpleViewPagerAdapter.addFragment(mDataPropertyFragment, getString(R.string.fragment_element_detail_property_tittle));
        simpleViewPagerAdapter.addFragment(mDataCoordFragment,getString(R.string.fragment_element_detail_cood_tittle));
        mViewPager.setAdapter(simpleViewPagerAdapter);
        // The tabs are created from the adapter's page titles, so their order follows the
        // addFragment calls above.
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //通知Activity页面已切换
                mIActivityCallBack.selectPage(position);
                // Position 0 is the property tab; the coordinate tab at position 1 clears
                // isProperty, and the list actions then do nothing.
                if (position==0)
                    isProperty = true;
                else
                    isProperty = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }
    /**
     * Null and empty both count as nothing to save; one or more pre-collected points gives true.
     */
    public boolean isNeedToSave(){//是否存在需要保存的预采集数据
        return mTmpCollectDatas!=null && mTmpCollectDatas.isEmpty()==false;
    }
    /**
     * 要素列表全选按钮
     */
    public void selectAll() {
        // The same isProperty check guards delete, cancle, edit and save, so from the coordinate
        // tab these calls are dropped.
        if (isProperty) {
            mDataPropertyFragment.selectAll();
        }
    }

    /**
     * 要素列表删除按钮
     */
    public void delete() {
        if (isProperty) {
            mDataPropertyFragment.delete();
        }
    }


    /**
     * 要素列表取消按钮
     */
    public void cancle() {
        if (isProperty) {
            mDataPropertyFragment.cancle();
        }
    }

    /**
     * 删除当前要素
     */
    public void deleteElement() {
        // Not guarded by isProperty, so it reaches the property fragment from either tab.
        mDataPropertyFragment.deleteElement();
    }



    /**
     * 要素列表编辑按钮
     */
    public void edit() {
        if (isProperty) {
            mDataPropertyFragment.edit();
        }
    }
    /**
     * 要素列表保存按钮
     */
    public boolean save() {
        if (isProperty) {
            return mDataPropertyFragment.save();
        }
        // From the coordinate tab, save returns false without calling the property fragment.
        return false;
    }


    /**
     * activityresult回调,转交给属性fragment处理
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data 数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the property fragment; it stays null if initView found no arguments.
        if (mDataPropertyFragment!=null){
                mDataPropertyFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 保存失败时提示信息
     */
    @Override
    public void saveElementFail(String msg) {
        ToastHelper.showShortToast(msg);

    }

    /**
     * 获取保存成功的要素ID
     * @return
     */
    public ArrayList<Integer> getSaveFeatureOIds() {
        // Reads from the property presenter built in setTabs, so it works only after initView has
        // run with arguments.
        return mIDataPropertyPresenter.getSaveFeatureOIds();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_element_detail;
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast fails with a ClassCastException if the presenter is not an
        // IElementDetailPresenter.
        mIElementDetailPresenter= (IElementDetailPresenter) presenter;
    }



    public boolean onKeyDown(final int keyCode,final  KeyEvent event){
        // Fragments get no key events of their own, so the host must forward them. Only a Back
        // key-down is consumed: it resets the flag and closes the activity. Key-up events and
        // every other key return false.
        if (keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
            isProperty = true;
            getActivity().finish();
            return true;
        }
        return false;
    }

    public void setPropertyState(){
        // Sets the flag without moving the pager, so the flag and the page on screen can differ
        // until the next page selection.
        isProperty = true;
    }
    @Override
    public void onAttach(Activity activity) {
        // The cast runs before super.onAttach, so an activity that does not implement
        // IActivityCallBack fails at attach time.
        mIActivityCallBack = (IActivityCallBack) activity;
        super.onAttach(activity);
    }
}
