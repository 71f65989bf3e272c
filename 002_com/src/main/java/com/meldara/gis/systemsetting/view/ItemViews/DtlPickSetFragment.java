/*
 * Edits the automatic DTL collection settings: whether auto-collection is on, whether it triggers
 * by time or by distance, the interval, and the DTL file name. onCreate seeds four working fields
 * (mFileName, mIsAutoCollectDtl, mWays, mInterval) from SystemSettingManager's
 * DtlCollectSettingInfo, or from defaults when no manager exists. initView then binds the views
 * and reflects those fields. The click handlers, the two input dialogs, the radio list and the
 * file picker change these fields and their labels, and the picker also copies a file. The
 * settings are written back only when a caller invokes saveSettings().
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.LayoutRipple;
import com.kyleduo.switchbutton.SwitchButton;
import com.meldara.controlset.adapter.BaseRadioButtonRecyclerViewAdapter;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.controlset.view.MaterialDesign.InputDialog;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.hiqiipe.entity.DtlCollectSettingInfo;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.adapter.RadioButtonsAdapter;
import com.meldara.gis.systemsetting.model.ArrayResourcesHelper;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;
import com.meldara.log.LogUtil;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.file.DirectoryManager;
import com.meldara.utils.file.FileManagerActivity;
import com.meldara.utils.file.FilePickHelper;
import com.meldara.utils.file.FilePickTool;

import java.io.File;
import java.io.IOException;

/**
 * 自动采集设置模块的视图，实现UI操作及更新
 */
public class DtlPickSetFragment extends BaseFragment implements ISystemSettingsView {

    private static DtlPickSetFragment mInStance;

    private LayoutRipple mLayoutRipple;
    private LayoutRipple mFileNameLayoutRipple;
    private TextView mTextView;
    private TextView mFileNameTextView;

    private SwitchButton mSbAutoStatus;
    private LinearLayout mLlAutoCollectType;
    private LayoutRipple mLrAutoCollect;

    private String semicolon = ";";  //分号

    private String mFileName;
    private boolean mIsAutoCollectDtl;  //是否自动采集


    /**
     * Each call builds a fresh fragment with no arguments, so all of its state comes from onCreate
     * reading the setting manager.
     */
    public static DtlPickSetFragment newInstance() {
        DtlPickSetFragment fragment = new DtlPickSetFragment();
        return fragment;
    }

    private RecyclerView mRecyclerView;
    private RadioButtonsAdapter mRadioButtonsAdapter;
    private ArrayResourcesHelper mArrayResourcesHelper;

    /**
     * mWays is the collection mode: 0 means a time interval and 1 a distance interval, as setData
     * reads it; any other value is reset to 0 there. mInterval accepts 1 to 1000 through the
     * dialog and defaults to 5.
     */
    private int mWays;
    private int mInterval;

    private ButtonFlat mBtnOk;
    private ButtonFlat mBtnCancel;
    private TextView mTextViewTitle;
    private LinearLayout mLinearLayoutBtn;
    private InputDialog mInputDialog;
    private InputDialog mFileNameInputDialog;
    private ButtonFlat mBtnSelectFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a manager present, all four values come from its stored DtlCollectSettingInfo.
        // Without one, the defaults are the project name, time mode, auto-collection off and an
        // interval of 5.
        if (SystemSettingManager.getInstance() != null) {
            mFileName = SystemSettingManager.getInstance().getDtlCollectSettingInfo().getFileName();
            mIsAutoCollectDtl = SystemSettingManager.getInstance().getDtlCollectSettingInfo().isAutoCollect();  //根据记录设置是否自动采集

            mWays = SystemSettingManager.getInstance().getDtlCollectSettingInfo().getAutoCollectType();
            mInterval = SystemSettingManager.getInstance().getDtlCollectSettingInfo().getAutoCollectInterval();
        } else {
            mFileName = ProjectEntity.getInstance().getProjectName(); //默认是当前工程名称
            mWays = 0;
            mIsAutoCollectDtl = false;
            mInterval = 5;
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_dtl_pick_auto_parameter);
        mLayoutRipple = (LayoutRipple) view.findViewById(R.id.lr_dtl_pick_parameter);
        mFileNameLayoutRipple = (LayoutRipple) view.findViewById(R.id.lr_dtl_pick_file_name);//dtl文件名称
        mTextView = (TextView) view.findViewById(R.id.tv_dtl_pick_auto_value);
        mFileNameTextView = (TextView) view.findViewById(R.id.tv_dtl_pick_file_name);


        mSbAutoStatus = (SwitchButton) view.findViewById(R.id.sb_dtl_pick_auto);
        mLlAutoCollectType = (LinearLayout) view.findViewById(R.id.ll_dtl_auto_collect_type);
        mLrAutoCollect = (LayoutRipple) view.findViewById(R.id.lr_dtl_pick_auto_status);
        mBtnSelectFile = (ButtonFlat) view.findViewById(R.id.btn_select_dtl_file);


        mArrayResourcesHelper = new ArrayResourcesHelper(getContext());
        mLayoutRipple.setOnClickListener(mOnClickListener);
        mFileNameLayoutRipple.setOnClickListener(mOnClickListener);
        mLrAutoCollect.setOnClickListener(mOnClickListener);
        mBtnSelectFile.setOnClickListener(mOnClickListener);
        // The listeners are attached before this early return, so the rows still react to taps
        // even if the label, radio list, file name and switch are left uninitialised.
        if (null == mTextView || null == mRecyclerView) {
            return;
        }
        // This runs before the adapter is built, so an out-of-range mWays has already been
        // corrected to 0 when it is passed as the adapter's selected item.
        setData(mWays, mInterval);

        mRadioButtonsAdapter = new RadioButtonsAdapter(getActivity(), mWays, ArrayResourcesHelper.Type.AutomaticAcquisition);
        // The radio list uses one column in portrait and two columns otherwise.
        if (SystemHelper.isOrientationPortrait(getContext())) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        mRadioButtonsAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setAdapter(mRadioButtonsAdapter);

        mFileNameTextView.setText(mFileName);

        setSwitchButtonStatus(mSbAutoStatus, mIsAutoCollectDtl);
    }

    /**
     * Keeps the switch, the parameter row and the collection-type list in step. The parameter row
     * and the type list are shown only while auto-collection is on. It is used both at start-up
     * and on every toggle.
     */
    private void setSwitchButtonStatus(SwitchButton sbAutoStatus, boolean autoStatus) {
        sbAutoStatus.setChecked(autoStatus);
        mLayoutRipple.setVisibility(autoStatus ? View.VISIBLE : View.GONE);
        mLlAutoCollectType.setVisibility(autoStatus ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.lr_dtl_pick_parameter) {
                showInputDialog();
            } else if (v.getId() == R.id.lr_dtl_pick_file_name) {
                showFileNameInputDialog();
            } else if (v.getId() == R.id.lr_dtl_pick_auto_status) {
                // Tapping the row flips the field and then redraws the switch from it, so
                // mIsAutoCollectDtl, not the switch widget, is the value that saveSettings()
                // stores.
                mIsAutoCollectDtl = !mIsAutoCollectDtl;
                setSwitchButtonStatus(mSbAutoStatus, mIsAutoCollectDtl);
            } else if (v.getId() == R.id.btn_select_dtl_file) {//dtl文件选择
                // The picker is rebuilt on each tap and registered with FilePickHelper before
                // FileManagerActivity is shown. It is set to single selection of .dtl files,
                // starting in the Dtl folder under the main path's HiQSystem directory.
                DirectoryManager directoryManager = new DirectoryManager(getContext());
                FilePickTool filePickTool = new FilePickTool(directoryManager);
                FilePickHelper.setFilePickTool(filePickTool);
                filePickTool.setParentPath(directoryManager.getMainPath() + File.separator + "HiQSystem" + File.separator + "Dtl");
                filePickTool.setMode(FilePickTool.SINGLE_SELECT);
                filePickTool.setExtensions("dtl");
                filePickTool.setFilePickedListener(new FilePickTool.onFilePickedListener() {
                    @Override
                    public void onFilePicked(File[] files) {

                        // A cancelled or empty pick leaves the current name untouched.
                        if (null == files || 0 == files.length) {
                            return;
                        }
                        // Single-select mode means only the first entry is used. A directory is
                        // rejected with a toast instead of being copied.
                        File file = files[0];
                        if (file.isDirectory()) {
                            ToastHelper.showShortToast(R.string.toast_null_file);
                        } else {
                            // The name is cut at the last dot, so "road.dtl" becomes "road".
                            // saveSettings() later adds ".dtl" back.
                            String filename = file.getName().substring(0, file.getName().lastIndexOf(".")); //去掉后缀名
                            //把文件拷贝到工程目录dtl文件夹里
                            String prjDirPath = ProjectEntity.getInstance().getPrjDir();
                            // The picked file is copied into the project's dtl folder under its
                            // full name, and mFileName and the label take the name without the
                            // extension, which saveSettings() reads.
                            DirectoryManager.copyFile(file, new File(prjDirPath + "/dtl/" + file.getName()));
                            mFileName = filename;
                            mFileNameTextView.setText(filename);
                        }
                    }
                });

                filePickTool.showFilePick(getContext(), FileManagerActivity.class);
            }
        }
    };

    /**
     * Formats the interval into the label string for the chosen mode. For example, ways 1 with
     * interval 20 shows the distance text with 20. An unknown mode sets mWays to 0 and recurses
     * with mInterval rather than the passed interval, so ways 3 ends up showing the time text with
     * the stored interval.
     */
    private void setData(int ways, int interval) {

        switch (ways) {
            case 0: //按照时间间隔
                mTextView.setText(String.format(getString(R.string.activity_automatic_acquisition_time_interval), interval));
                break;
            case 1: //按照距离间隔
                mTextView.setText(String.format(getString(R.string.activity_automatic_acquisition_distance_interval), interval));
                break;
            default:
                mWays = 0;
                setData(mWays, mInterval);
        }
    }

    /**
     * Relabels with a new interval while keeping the current mode.
     */
    private void setInterval(int interval) {
        setData(mWays, interval);
    }

    /**
     * A new dialog is created on every tap. On accept, an empty field restores 5. Text that is not
     * a number, a value of 0 or below, or a value above 1000 raises a toast and keeps the old
     * interval. Otherwise the value is stored and the label redrawn; for example, "250" sets
     * mInterval to 250.
     */
    private void showInputDialog() { //点击参数弹出对话框
        mInputDialog = new InputDialog(getActivity(), getString(R.string.activity_system_settings_item_automatic_acquisition));
        mInputDialog.addAcceptButton(getString(R.string.activity_system_settings_confirm));
        mInputDialog.addCancelButton(getString(R.string.activity_system_settings_cancel));

        mInputDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = mInputDialog.getInputText().getText().toString();
                if (TextUtils.isEmpty(inputText)) {
                    mInterval = 5;
                } else {
                    int heightValue;
                    try {
                        heightValue = Integer.valueOf(inputText);
                    } catch (NumberFormatException e) {
                        ToastHelper.showShortToast(String.format(getString(R.string.activity_system_settings_parameter_value_error_less_than), "1000"));
                        return;
                    }
                    if (heightValue <= 0) {
                        ToastHelper.showShortToast(getString(R.string.activity_system_settings_parameter_value_error));
                        return;
                    }

                    if (heightValue > 1000) {
                        ToastHelper.showShortToast(String.format(getString(R.string.activity_system_settings_parameter_value_error_less_than), "1000"));
                        return;
                    }
                    mInterval = heightValue;
                }
                setInterval(mInterval);
            }
        });

        mInputDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputDialog.dismiss();
            }
        });

        // After the dialog is shown, its field is restricted to integers and prefilled with the
        // current interval.
        mInputDialog.show();


        EditTextHelper editTextHelperPa = new EditTextHelper(mInputDialog.getInputText());
        editTextHelperPa.setInput(EditTextHelper.InputType.intNumber);
        editTextHelperPa.setText(String.valueOf(mInterval));
    }

    /**
     * 点击dtl文件名称弹出对话框
     */
    private void showFileNameInputDialog() {
        // On accept, an empty field falls back to the project name and any other text is stored
        // exactly as typed, without an extension, because saveSettings() appends ".dtl".
        mFileNameInputDialog = new InputDialog(getActivity(), getString(R.string.activity_system_settings_item_dtl_file_name));
        mFileNameInputDialog.addAcceptButton(getString(R.string.activity_system_settings_confirm));
        mFileNameInputDialog.addCancelButton(getString(R.string.activity_system_settings_cancel));

        mFileNameInputDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = mFileNameInputDialog.getInputText().getText().toString();
                if (TextUtils.isEmpty(inputText)) {
                    mFileName = ProjectEntity.getInstance().getProjectName(); //默认是当前工程名称
                } else {
                    mFileName = inputText;
                }
                mFileNameTextView.setText(mFileName);
            }
        });

        mFileNameInputDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFileNameInputDialog.dismiss();
            }
        });

        mFileNameInputDialog.show();


        // After showing, the field gets the field input type and is prefilled with the current
        // file name.
        EditTextHelper editTextHelperPa = new EditTextHelper(mFileNameInputDialog.getInputText());
        editTextHelperPa.setInput(EditTextHelper.InputType.field);
        editTextHelperPa.setText(mFileName);
    }

    /**
     * The tapped label text is mapped back to its numeric mode through ArrayResourcesHelper. The
     * adapter records the new position and is notified so that the radio marks redraw, and the
     * interval label switches to the matching wording.
     */
    private BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = new BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String data) {
            mWays = mArrayResourcesHelper.getValue(ArrayResourcesHelper.Type.AutomaticAcquisition, data);
            mRadioButtonsAdapter.setSelectedItemRecord(position);
            setData(mWays, mInterval);
            mRadioButtonsAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dtl_pick_set;
    }

    /**
     * The view-interface callbacks below are empty, and the presenter passed to setPresenter is
     * not kept.
     */
    @Override
    public void showChanges() {

    }

    @Override
    public void showDetails() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {

    }

    private void showSnackBarMessage(String message) {
    }

    /**
     * Dialog style shows the title and button bar, and fragment style hides them, through
     * setDialogFeatureSate.
     */
    @Override
    protected void showDialogStyle() {
        super.showDialogStyle();
        setDialogFeatureSate(true);
    }

    @Override
    protected void showFragmentStyle() {
        super.showFragmentStyle();
        setDialogFeatureSate(false);
    }

    /**
     * 显示或者隐藏标题、按钮
     */
    private void setDialogFeatureSate(boolean value) {
        // The null checks let this run safely before, or without, those views being bound.
        int visible = value ? View.VISIBLE : View.GONE;
        if (null != mLinearLayoutBtn) {
            mLinearLayoutBtn.setVisibility(visible);
        }
        if (null != mTextViewTitle) {
            mTextViewTitle.setVisibility(visible);
        }
    }

    /**
     * 保存设置，由当前界面数据更新配置
     */
    public void saveSettings() {
        // Without a setting manager, nothing is saved and no file is created.
        if (null != SystemSettingManager.getInstance()) {
            String prjDirPath = ProjectEntity.getInstance().getPrjDir();
            // The target file is the project's dtl folder plus the name and ".dtl", so "road" maps
            // to prjDir/dtl/road.dtl.
            File file = new File(prjDirPath + File.separator + "dtl" + File.separator + mFileName + ".dtl");
            // A missing file is created empty, along with its folder if needed. An IOException is
            // only logged, and the settings are still written below.
            if (!file.exists()) {
                try {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    LogUtil.addError(e, TAG, "saveSettings()");
                }
            }

            // The four working fields are copied into the manager's current info object, which is
            // then handed back through setDtlCollectSettingInfo.
            DtlCollectSettingInfo info = SystemSettingManager.getInstance().getDtlCollectSettingInfo();
            info.setAutoCollectType(mWays);
            info.setFileName(mFileName);
            info.setAutoCollectInterval(mInterval);
            info.setAutoCollect(mIsAutoCollectDtl);
            SystemSettingManager.getInstance().setDtlCollectSettingInfo(info);
        }
    }
}
