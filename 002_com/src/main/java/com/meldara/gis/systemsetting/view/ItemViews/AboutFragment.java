package com.meldara.gis.systemsetting.view.ItemViews;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.bugly.beta.Beta;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;
import com.meldara.utils.SystemHelper;

/**
 * 系统设置列表项之关于
 */
public class AboutFragment extends BaseFragment implements ISystemSettingsView {

    private static final String TAG_LOAD_ACTIVITY_CLASS = "loading_activity_class";
    private static AboutFragment mInStance;

    /**
     * Creates a fragment with no arguments; its state comes from SystemSettingManager in onCreate.
     */
    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    private TextView mTVAppVersion;
    private TextView mTVUEIPState;
    private SwitchButton mUEIPSwitchButton;
    /**
     * Working copy of the improvement-program flag; changes stay here until saveSettings writes
     * them to SystemSettingManager.
     */
    private boolean isExperienceImprovementOpened;
    private String semicolon = ";";
    private String defaultValue = "true";
    private LayoutRipple mLayoutRipple;
    private LayoutRipple mLayoutRippleShowWelcomePage;
    private SwitchButton mSwitchAutoCheckUpdate;
    private TextView mTvAutoCheckUpdate;
    private LayoutRipple mLrAutoCheckUpdate;
    /**
     * Working copy of the auto-check-update flag, kept apart from SystemSettingManager until
     * saveSettings runs.
     */
    private boolean isAutoCheckUpdate;
    private TextView mTvSystemUpdate;
    private LinearLayout mLlSystemUpdate;
    private TextView mTVAppUpdateTime;
    private TextView mTvCopyRightInfo;
    private TextView mTVOfficialWebsite;
    private TextView mTVOfficialPhone;
    /**
     * Activity started when the show-welcome-page row is tapped.
     */
    private Class mLoadingActivityClass = com.meldara.hiqiipe.LoadingActivity.class;
    private Button mBtnCheckUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the manager singleton is absent, the program falls back to off and auto-check to
        // on, so both switches still get a defined state.
        if (SystemSettingManager.getInstance() != null) {
            isExperienceImprovementOpened = SystemSettingManager.getInstance()
                    .isExperienceImprovementOpened();
            isAutoCheckUpdate = SystemSettingManager.getInstance().isAutoCheckUpdate();
        } else {
            isExperienceImprovementOpened = false;
            isAutoCheckUpdate = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, the switches are set again from the fields, so
        // toggles that have not been saved survive a pause and resume. The guard skips all filling
        // and listener setup if any of the first three lookups failed.
        if (mTVAppVersion != null && mTVUEIPState != null && mUEIPSwitchButton != null) {
            // 获取并显示当前版本号
            String currentVersionName = SystemHelper.getCurrentVersionName(getContext());
            // The format resource takes the version name as its only argument; for example, a
            // version name of 1.2.3 is inserted into the localized current-version text.
            mTVAppVersion.setText(String.format(getString(R.string.activity_about_current_version),
                    currentVersionName));

            // On the first resume the state is pushed into the switch before its listener is
            // attached, so this setChecked does not run the change listener.
            setSwitchStatus(mTVUEIPState, mUEIPSwitchButton, isExperienceImprovementOpened);
            //用户体验改善计划注册点击事件
            mLayoutRipple.setOnClickListener(mOnClickListener);
            mUEIPSwitchButton.setOnCheckedChangeListener(mOnCheckedChangeListener);

            //显示欢迎页
            mLayoutRippleShowWelcomePage.setOnClickListener(mOnClickListener);

            // 检查更新
            setSwitchStatus(mTvAutoCheckUpdate, mSwitchAutoCheckUpdate, isAutoCheckUpdate);
            mLrAutoCheckUpdate.setOnClickListener(mOnClickListener);
            mSwitchAutoCheckUpdate.setOnCheckedChangeListener(mAutoCheckUpdateChangeListener);
            mLlSystemUpdate.setOnClickListener(mOnClickListener);

            // Each label is a format resource filled with a content resource; the click handler
            // reuses the same content resources to build the URI it opens.
            mTVOfficialWebsite.setText(String.format(getString(R.string.activity_about_official_website), getString(R.string.activity_about_official_website_content)));
            mTVOfficialPhone.setText(String.format(getString(R.string.activity_about_official_phone), getString(R.string.activity_about_official_phone_content)));
            mTVOfficialWebsite.setOnClickListener(mOnClickListener);
            mTVOfficialPhone.setOnClickListener(mOnClickListener);

            // 更新时间显示
            mTVAppUpdateTime.setText(String.format(getString(R.string.activity_about_show_update_time), "2018-09-30 16:09:23"));

            // CopyRight信息
            String copyRightInformation = getString(R.string.activity_about_copyright_information);
            mTvCopyRightInfo.setText(copyRightInformation);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves all the clickable rows and labels and branches on the view id.
            int id = v.getId();
            if (id == R.id.lr_user_experience_improvement_program) {
                //用户体验改善计划
                isExperienceImprovementOpened = !isExperienceImprovementOpened;
                setSwitchStatus(mTVUEIPState, mUEIPSwitchButton, isExperienceImprovementOpened);
            } else if (id == R.id.lr_auto_check_update) {
                isAutoCheckUpdate = !isAutoCheckUpdate;
                setSwitchStatus(mTvAutoCheckUpdate, mSwitchAutoCheckUpdate, isAutoCheckUpdate);
            } else if (id == R.id.ll_system_update) {
            } else if (id == R.id.tv_official_website) {
                //官网
                try {
                    // The browser URI is a format resource wrapped around the website content. Any
                    // failure, such as no app handling ACTION_VIEW, is caught and printed, so the
                    // tap then does nothing.
                    Uri uri = Uri.parse(String.format(getString(R.string.activity_about_open_browser), getString(R.string.activity_about_official_website_content)));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.tv_official_phone) {
                //官方电话
                try {
                    // The phone URI is built the same way as the website URI and opened with
                    // ACTION_VIEW; a failure is printed and ignored.
                    Uri uri = Uri.parse(String.format(getString(R.string.activity_about_dial_number), getString(R.string.activity_about_official_phone_content)));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.tv_official_email) {
                //官方邮箱
            } else if (id == R.id.layoutRipple_showWelcomePage) {
                // Starts the welcome activity on top of this screen with no extras.
                Intent intent = new Intent(getActivity(), mLoadingActivityClass);
                startActivity(intent);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener mAutoCheckUpdateChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Keeps the flag in step when the switch itself is toggled; setSwitchStatus then
            // refreshes the open or closed label next to it.
            isAutoCheckUpdate = isChecked;
            setSwitchStatus(mTvAutoCheckUpdate, mSwitchAutoCheckUpdate, isChecked);
        }
    };

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isExperienceImprovementOpened = isChecked;
            setSwitchStatus(mTVUEIPState, mUEIPSwitchButton, isChecked);
        }
    };

    /**
     * Shared by both options: writes the localized open or close label and sets the switch to
     * match. If either view is missing it does nothing.
     */
    private void setSwitchStatus(TextView textView, SwitchButton switchButton, boolean listState) {
        if (textView != null && switchButton != null) {
            if (listState) {
                textView.setText(getString(R.string.activity_system_settings_open));
            } else {
                textView.setText(getString(R.string.activity_system_settings_close));
            }
            switchButton.setChecked(listState);
        }
    }

    /**
     * Writes both flags to SystemSettingManager; until it runs, toggles exist only in this
     * fragment's fields.
     */
    public void saveSettings() {
        SystemSettingManager.getInstance().setIsExperienceImprovementOpen(isExperienceImprovementOpened);
        SystemSettingManager.getInstance().setIsAutoCheckUpdate(isAutoCheckUpdate);

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binds every view from the layout returned by getLayoutId; onResume depends on these
        // fields being set.
        mTVAppVersion = (TextView) view.findViewById(R.id.tv_app_version);
        mTVUEIPState = (TextView) view.findViewById(R.id.tv_user_experience_improvement_program_status);
        mUEIPSwitchButton = (SwitchButton) view.findViewById(R.id.sb_user_experience_improvement_program);
        mLayoutRipple = (LayoutRipple) view.findViewById(R.id.lr_user_experience_improvement_program);
        mLayoutRippleShowWelcomePage = (LayoutRipple) view.findViewById(R.id.layoutRipple_showWelcomePage);

        mSwitchAutoCheckUpdate = (SwitchButton) view.findViewById(R.id.sb_auto_check_update);
        mLrAutoCheckUpdate = (LayoutRipple) view.findViewById(R.id.lr_auto_check_update);
        mTvAutoCheckUpdate = (TextView) view.findViewById(R.id.tv_auto_check_update);

        mLlSystemUpdate = (LinearLayout) view.findViewById(R.id.ll_system_update);
        mTvSystemUpdate = (TextView) view.findViewById(R.id.tv_system_update);

        mTVAppUpdateTime = (TextView) view.findViewById(R.id.tv_update_time);
        mTvCopyRightInfo = (TextView) view.findViewById(R.id.tv_copy_right);
        mTVOfficialWebsite = (TextView) view.findViewById(R.id.tv_official_website);
        mTVOfficialPhone = (TextView) view.findViewById(R.id.tv_official_phone);
        mBtnCheckUpdate = (Button) view.findViewById(R.id.btn_check_update);
        // A non-null upgrade info from Beta means an upgrade is known, so the button offers a
        // check; otherwise it reads as the latest version. The label is set only here, not on
        // resume.
        if (Beta.getUpgradeInfo() != null) {
            mBtnCheckUpdate.setText(R.string.activity_about_check_for_updates);
        } else {
            mBtnCheckUpdate.setText(R.string.upgradeDialog_current_latest_version_software);
        }
        mBtnCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks Beta for a manual, non-silent upgrade check.
                Beta.checkUpgrade(true, false);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void showChanges() {

    }

    @Override
    public void showDetails() {

    }

    @Override
    public void refresh() {

    }

    /**
     * Hook for callers to persist the current switch states; it delegates to saveSettings.
     */
    public void onStatusChanged() {
        saveSettings();
    }

    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {

    }
}
