/*
 * Lets the user pick a theme from a radio-button list and keeps the choice as an integer mode.
 * onCreate reads the mode from the ThemeSettingInfo in the arguments, onResume builds the list
 * with that mode passed to the adapter, and each item click maps the chosen value back to a mode
 * through ArrayResourcesHelper. saveSettings writes the mode both as a semicolon-terminated string
 * and as a ThemeInfo and passes the object to the presenter, which must be set through
 * setPresenter first.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meldara.controlset.adapter.BaseRadioButtonRecyclerViewAdapter;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.adapter.RadioButtonsAdapter;
import com.meldara.gis.systemsetting.model.ArrayResourcesHelper;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.ThemeInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.ThemeSettingInfo;
import com.meldara.gis.systemsetting.model.SystemSettingInfo;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;
import com.meldara.utils.SystemHelper;

public class ThemeFragment extends BaseFragment implements ISystemSettingsView {
    private static final String ARG_SYSTEM_SETTING_INFO = "SystemSettingInfo";

    private RecyclerView mRecyclerView;

    private ThemeSettingInfo mThemeSettingInfo;
    private String semicolon = ";";
    /**
     * Created in onResume and used by the click listener to turn a clicked value into a mode.
     */
    private ArrayResourcesHelper mArrayResourcesHelper;
    /**
     * Current theme mode: 0 without arguments, replaced on each list click, read by onResume and
     * saveSettings.
     */
    private int mTheme;

    private ISystemSettingsPresenter mISystemSettingsPresenter;

    /**
     * 创建新实例
     *
     * @param systemSettingInfo 系统设置信息对象
     * @return ThemeFragment
     */
    public synchronized static ThemeFragment newInstance(SystemSettingInfo systemSettingInfo) {
        ThemeFragment fragment = new ThemeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_SYSTEM_SETTING_INFO, systemSettingInfo);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast requires callers to pass a ThemeSettingInfo to newInstance; with no object
            // or no parameter, mTheme keeps its default 0.
            mThemeSettingInfo = (ThemeSettingInfo) getArguments().getSerializable(ARG_SYSTEM_SETTING_INFO);
            if (mThemeSettingInfo != null && mThemeSettingInfo.getParameter() != null) {
                ThemeInfo themeInfo = mThemeSettingInfo.getParameter();
                mTheme = themeInfo.getThemeMode();
            }
        } else {
            mTheme = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        mArrayResourcesHelper = new ArrayResourcesHelper(getContext());

        // The adapter is rebuilt on every resume from mTheme, so it receives the last clicked
        // mode.
        if (mRecyclerView != null) {
            // 加载 RadioButton RecyclerView
            RadioButtonsAdapter radioButtonsAdapter
                    = new RadioButtonsAdapter(getActivity(), mTheme, ArrayResourcesHelper.Type.Theme);

            // 根据竖屏或横屏来设置列表展示的样式
            if (SystemHelper.isOrientationPortrait(getContext())) {
                // 竖屏
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            } else {
                // 横屏
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            }
            // Portrait shows one column and landscape a two-column grid; the click listener is set
            // before the adapter is attached.
            radioButtonsAdapter.setOnItemClickListener(mOnItemClickListener);
            mRecyclerView.setAdapter(radioButtonsAdapter);
        }
    }

    /**
     * 保存设置
     */
    public void saveSettings() {
        // saveSettingsToXML calls the presenter unchecked, so setPresenter must run first;
        // onStatusChanged checks for a presenter before calling here.
        if (mThemeSettingInfo == null) {
            mThemeSettingInfo = new ThemeSettingInfo();
        }
        saveSystemSettingInfo();

        ThemeInfo themeInfo = new ThemeInfo(mTheme);
        mThemeSettingInfo.setParameter(themeInfo);
        saveSettingsToXML(mThemeSettingInfo);
    }

    /**
     * 保存系统设置信息
     */
    private void saveSystemSettingInfo() {
        if (mThemeSettingInfo == null) {
            mThemeSettingInfo = new ThemeSettingInfo();
        }
        // For example, mode 1 gives the parameters string 1; and saveSettings then builds
        // ThemeInfo(1).
        String parameters
                = mTheme + semicolon;
        mThemeSettingInfo.setParameters(parameters);
    }

    /**
     * 保存设置信息到 XML
     */
    private void saveSettingsToXML(SystemSettingInfo systemSettingInfo) {
        // Hands the filled setting object to the presenter's theme setter.
        mISystemSettingsPresenter.setThemeParameter(systemSettingInfo);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_theme_parameter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theme;
    }

    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {
        mISystemSettingsPresenter = presenter;
    }

    @Override
    public void refresh() {

    }

    /**
     * 状态变化回调函数
     */
    public void onStatusChanged() {
        // Saves only when a presenter is set; without one the choice is not stored.
        if (mISystemSettingsPresenter != null) {
            saveSettings();
        }
    }

    @Override
    public void showDetails() {

    }

    @Override
    public void showChanges() {

    }

    /**
     * 列表项点击事件监听器
     */
    private BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = new BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String value) {
            // The adapter reports the item's string value; ArrayResourcesHelper converts it back
            // to an integer mode, which is held until saveSettings runs.
            mTheme = mArrayResourcesHelper.getValue(ArrayResourcesHelper.Type.Theme, value);
        }
    };
}
