/*
 * Hosts a layer's settings pages in a ViewPager with a TabLayout: symbol, label and visible-range
 * pages for vector layers, and only the visible-range page, with the tab strip hidden, for raster
 * layers. newInstance packs the layer name and the symbol and font paths into the arguments.
 * initView reads them, asks the layer-setting presenter whether the layer is raster, builds the
 * pages and their presenters in setTabs, then starts the label and visible-range presenters with
 * the layer name. setPresenter must receive an ILayerSettingPresenter before the view is created,
 * since initView calls it.
 */
package com.meldara.gis.projectmanager.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.meldara.controlset.adapter.SimpleViewPagerAdapter;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.dicmanager.presenter.ILayerModifyCallBack;
import com.meldara.gis.projectmanager.R;
import com.meldara.gis.projectmanager.presenter.ILabelSettingPresenter;
import com.meldara.gis.projectmanager.presenter.ILayerSettingPresenter;
import com.meldara.gis.projectmanager.presenter.ISysbolSettingPresenter;
import com.meldara.gis.projectmanager.presenter.IVisibleRangePresenter;
import com.meldara.gis.projectmanager.presenter.LabelSettingPresenterImpl;
import com.meldara.gis.projectmanager.presenter.SysbolSettingPresenterImpl;
import com.meldara.gis.projectmanager.presenter.VisibleRangePresenterImpl;

/**
 * 符号 标签 设置,根据图层名称和类型匹配需要显示的Fragment
 */
public class LayerSettingFragment extends BaseFragment implements BaseView, ILayerSettingView, ISymbolSettingView {
    /**
     * Argument keys; the layer name uses the literal "layerName", which newInstance and initView
     * must keep spelling alike.
     */
    public static final String SYSBOL_PATH = "sysbolPath";
    public static final String FONT_PATH = "fontPath";

    private String mLayerName;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private SymbolSettingFragment mSymbolSettingFragment;
    private LabelSettingFragment mLabelSettingFragment;
    private VisibleRangeFragment mVisibleRangeFragment;
    private ISysbolSettingPresenter mSysbolSettingPresenter;
    private ILabelSettingPresenter mLabelSettingPresenter;
    private ILayerSettingPresenter mLayerSettingPresenter;
    private IVisibleRangePresenter mVisibleRangePresenter;
    private String mSymbolPath;
    private String mFontPath;

    /**
     * Decided once in initView and used by setTabs to choose which pages to build.
     */
    private boolean mIsRasterLayer;
    private ILayerModifyCallBack mLayerModifyCallBack;

    /**
     * The fragment it returns has no presenter yet; setPresenter has to be called before it is
     * shown.
     */
    public static synchronized LayerSettingFragment newInstance(String layerName, String sysbolPath,
                                              String fontPath) {
        LayerSettingFragment dialogFragment = new LayerSettingFragment();
        Bundle bundle=new Bundle();
        bundle.putString("layerName",layerName);
        bundle.putString(SYSBOL_PATH,sysbolPath);
        bundle.putString(FONT_PATH,fontPath);
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Without arguments nothing is built and the pager stays empty.
        if (getArguments() != null) {
            mLayerName = getArguments().getString("layerName");
            mSymbolPath = getArguments().getString(SYSBOL_PATH);
            mFontPath = getArguments().getString(FONT_PATH);

         // Relies on mLayerSettingPresenter from setPresenter; if it was never set this call
         // throws.
         mIsRasterLayer = mLayerSettingPresenter.isRasterLayer(mLayerName);
        mTabLayout = (TabLayout) view.findViewById(R.id.layer_tablayout_settting);
        mViewPager = (ViewPager) view.findViewById(R.id.layer_viewpager_settting);

            // Must run before the init calls below, since it creates mLabelSettingPresenter and
            // mVisibleRangePresenter.
            setTabs();
            if (!mIsRasterLayer) {
                mLabelSettingPresenter.init(mLayerName);
            }else {
                // With a single page the tab strip adds nothing, so it is hidden and no label
                // presenter exists to start.
                mTabLayout.setVisibility(View.GONE);
            }
            mVisibleRangePresenter.init(mLayerName);
        }
    }

    /**
     * 置tab
     */
    private void setTabs() {

        SimpleViewPagerAdapter adapter = new SimpleViewPagerAdapter(getChildFragmentManager(),
                getActivity());
        if(!mIsRasterLayer) {
            mSymbolSettingFragment = new SymbolSettingFragment();
            mSymbolSettingFragment = SymbolSettingFragment.newInstance(mLayerName, mSymbolPath, mFontPath);
            // The symbol presenter gets this fragment as its view, which is why the class
            // implements ISymbolSettingView.
            mSysbolSettingPresenter = new SysbolSettingPresenterImpl(this);
            mSymbolSettingFragment.setPresenter(mSysbolSettingPresenter);

            mLabelSettingFragment = new LabelSettingFragment();
            mLabelSettingFragment = LabelSettingFragment.newInstance();
            mLabelSettingPresenter = new LabelSettingPresenterImpl();
            mLabelSettingFragment.setPresenter(mLabelSettingPresenter);

            adapter.addFragment(mSymbolSettingFragment, getString(R.string.fragment_layer_manager_menu_symbol));
            adapter.addFragment(mLabelSettingFragment, getString(R.string.fragment_layer_manager_menu_label));
            // A limit of two keeps all three vector pages alive while swiping between them.
            mViewPager.setOffscreenPageLimit(2);
        }
            // The visible-range page is added for every layer, raster or not, and is always the
            // last tab.
            mVisibleRangeFragment = new VisibleRangeFragment();
            mVisibleRangeFragment = VisibleRangeFragment.newInstance();
            mVisibleRangePresenter = new VisibleRangePresenterImpl();
            mVisibleRangeFragment.setPresenter(mVisibleRangePresenter);
            adapter.addFragment(mVisibleRangeFragment, getString(R.string.fragment_layer_manager_menu_visible));

        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layer_setting;
    }

    /**
     * @param presenter 必须是分工后对应的Presenter
     */
    @Override
    public void setPresenter(Object presenter) {
        // Any other type makes this cast throw a ClassCastException.
        mLayerSettingPresenter = (ILayerSettingPresenter) presenter;
    }

    public void setLayerModifyCallBack(ILayerModifyCallBack layerModifyCallBack) {
        mLayerModifyCallBack = layerModifyCallBack;
    }
}
