/*
 * A settings page that holds one on/off flag for the buffer hint line. onCreate reads the flag
 * from SystemSettingManager into mIsBufferHintLineEnable. onResume shows it on the switch. Tapping
 * the row or the switch changes the local copy, and saveSettings writes it back, either from
 * onStatusChanged or on detach. newInstance always returns one shared fragment. A radius dialog
 * keeps a positive whole number in mRadius, using 5 when the input is empty.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.kyleduo.switchbutton.SwitchButton;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.controlset.view.MaterialDesign.InputDialog;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;

/**
 * 缓冲提示线设置
 */

public class BufferHintLineFragment extends BaseFragment implements ISystemSettingsView{

    /**
     * The one shared fragment returned by newInstance. It is created on the first call and reused
     * after that.
     */
    private static BufferHintLineFragment mInStance;

    /**
     * 分号，标识参数
     */
    private String semicolon = ";";

    /**
     * 传递参数
     */
    private static final String ARG_SYSTEM_SETTING_INFO = "SystemSettingInfo";

    private LayoutRipple mBufferHintLineRadiusLayoutRipple;

    private LayoutRipple mBufferHintLineLayoutRipple;

    private SwitchButton mBufferHintLineSwitchButton;

    /**
     * 缓冲提示线半径
     */
    private int mRadius;

    /**
     * A working copy of the flag. It reaches SystemSettingManager only when saveSettings runs.
     */
    private boolean mIsBufferHintLineEnable;

    private TextView mRadiusTextView;

    private InputDialog mInputDialog;

    public BufferHintLineFragment(){}

    /**
     * Synchronized so that two threads calling at the same time cannot each create their own
     * instance.
     */
    public static synchronized BufferHintLineFragment newInstance(){
        if (null == mInStance){
            mInStance = new BufferHintLineFragment();
        }
        return mInStance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no manager exists, the switch starts in the off state.
        if (null != SystemSettingManager.getInstance()){
            mIsBufferHintLineEnable = SystemSettingManager.getInstance().isBufferHintLineOpen();
        }else {
            mIsBufferHintLineEnable = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The views exist only between initView and onDestroyView, so this check skips the wiring
        // while no view is present. On the first resume the switch listener is attached after
        // setChecked, so restoring the stored value does not call mOnCheckedChangeListener.
        if (null != mBufferHintLineSwitchButton){
            setSwitchStatus(mBufferHintLineSwitchButton, mIsBufferHintLineEnable);
            mBufferHintLineLayoutRipple.setOnClickListener(mOnClickListener);
            mBufferHintLineSwitchButton.setOnCheckedChangeListener(mOnCheckedChangeListener);
        }
    }

    /**
     * 点击事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the row inverts the local flag, for example from true to false, and moves
            // the switch to match.
            if (v.getId() == R.id.lr_buffer_hint_line){
                mIsBufferHintLineEnable = !mIsBufferHintLineEnable;
                setSwitchStatus(mBufferHintLineSwitchButton, mIsBufferHintLineEnable);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Mirrors isChecked back onto the switch and into mIsBufferHintLineEnable.
            if (buttonView.getId() == R.id.sb_buffer_hint_line_switchView){
                mIsBufferHintLineEnable = isChecked;
                setSwitchStatus(mBufferHintLineSwitchButton, isChecked);
            }
        }
    };

    /**
     * The single place where the local flag is applied to the switch widget.
     */
    private void setSwitchStatus(SwitchButton switchButton, boolean isChecked){
        switchButton.setChecked(isChecked);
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

    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {

    }

    /**
     * 保存设置参数
     */
    public void saveSettings(){
        // Expects SystemSettingManager.getInstance() to be non-null here, while onCreate allows it
        // to be null.
        SystemSettingManager.getInstance().setIsBufferHintLineOpen(mIsBufferHintLineEnable);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mBufferHintLineSwitchButton = (SwitchButton)rootView.findViewById(R.id.sb_buffer_hint_line_switchView);
        mBufferHintLineLayoutRipple = (LayoutRipple)rootView.findViewById(R.id.lr_buffer_hint_line);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buffer_hint_line;
    }

    /**
     * Saves right away instead of waiting for onDetach.
     */
    public void onStatusChanged() {
        saveSettings();
    }


    /**
     * 显示输入对话框
     */
    private void showInputDialog() {
        // A new dialog is built on each call. The reference is kept so that onDestroyView can
        // dismiss it.
        mInputDialog = new InputDialog(getActivity(), getString(R.string.fragment_buffer_hint_line_radius_title));
        mInputDialog.addAcceptButton(getString(R.string.activity_system_settings_confirm));
        mInputDialog.addCancelButton(getString(R.string.activity_system_settings_cancel));

        // 设置确定按钮
        mInputDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String text = mInputDialog.getInputText().getText().toString();
                // Empty input gives 5. Zero or a negative number returns without changing mRadius.
                // For example, "12" sets mRadius to 12, while "-3" changes nothing.
                int value = 5; // 默认值
                if (text == null || text.equals("")) {
                    // 文本为空，使用默认值
                    value = 5;
                } else {
                    value = Integer.valueOf(text);
                    if (value <= 0){
                        // 不合法参数
                        return;
                    }
                }
                mRadius = value;
                setRadius(mRadius);
            }
        });

        // 设置取消按钮
        mInputDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputDialog.dismiss();
            }
        });

        // 显示
        mInputDialog.show();
        // Limits the field to whole numbers and fills it with the current radius, so accepting
        // without editing keeps the same value.
        EditTextHelper editTextHelper = new EditTextHelper(mInputDialog.getInputText());
        editTextHelper.setInput(EditTextHelper.InputType.intNumber);
        editTextHelper.setText(String.valueOf(mRadius));
    }

    private void setRadius(int radius){
        mRadius = radius;
    }


    @Override
    public void onDestroyView() {
        // Dismisses any open dialog together with the view. Clearing the widget fields makes the
        // null check in onResume skip the wiring until initView runs again.
        if (null != mInputDialog){
            mInputDialog.dismiss();
            mInputDialog = null;
        }
        mBufferHintLineSwitchButton = null;
        mBufferHintLineLayoutRipple = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Saves before super.onDetach, so the flag is written whenever the fragment leaves its
        // activity.
        saveSettings();
        super.onDetach();
    }
}
