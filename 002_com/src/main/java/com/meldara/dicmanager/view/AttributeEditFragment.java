/*
 * Edits one attribute definition: its name, type, default value, description, flags and the
 * settings that belong to its type. newInstance puts the attribute into the fragment arguments.
 * initView reads it back, wires the widgets, and builds three ViewFlipper panels in initFlipper:
 * numbers, menu items, and a length or empty panel. Each onResume runs initData, which copies the
 * attribute into the widgets and calls switchType, and the type spinner calls switchType too.
 * finishEdit checks the input with isCanSaved, then writes the widgets back with save and returns
 * the attribute as the activity result. onPause also calls save, with no checks.
 */
package com.meldara.dicmanager.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.dicmanager.R;
import com.meldara.dicmanager.adapter.MenuAdapter;
import com.meldara.dicmanager.model.AttributeInfo;
import com.meldara.dicmanager.model.AttributeType;
import com.meldara.gpsmanager.rio.U;

import java.util.Date;

/**
 * 字段编辑
 */
public class AttributeEditFragment extends BaseFragment implements BaseView {

    /**
     * Arguments key: newInstance stores the attribute under it and initView reads it back.
     */
    public final static String ATTRIBUTE_INFO = "attributeInfo";
    /**
     * Extra key of the result Intent that finishEdit hands to the host activity, carrying the
     * edited attribute.
     */
    public final static String TAG_EDIT_ATTRIBUTE = "editAttribute";
    // 请求码
    public final static int REQUEST_CODE = 100;
    private Context mContext;

    private EditTextHelper mEtFieldName;
    /**
     * Upper bound of the number panel. Its changes become the default field's maximum, and
     * isCanSaved checks it against the lower bound whatever the selected type.
     */
    private EditTextHelper mEtMinLength;
    /**
     * Lower bound of the number panel, mirrored into the default field's minimum in the same way
     * as the upper bound.
     */
    private EditTextHelper mEtMaxLength;
    /**
     * Holds the step for Int and the precision for Float; switchType swaps its label to match.
     */
    private EditTextHelper mEtStep;
    private EditTextHelper mEtDefault;
    private EditTextHelper mEtDescription;
    private EditTextHelper mEtMenuItem;
    /**
     * Maximum length for menu values, capped at 32768 and shown as 8192 when the stored length is
     * 0.
     */
    private EditTextHelper mEtMenuLength;
    /**
     * Maximum length for Text attributes, shown only in the third flipper panel.
     */
    private EditTextHelper mEtLength;
    private CheckBox mCheckBoxRequire;
    private CheckBox mCheckBoxEditable;
    private CheckBox mCheckBoxLabel;
    private CheckBox mCheckBoxVisible;
    private ListView mLvMenuItems;
    private Button btnMenuItem;
    private Spinner mSpinnerFieldType;
    private TextView mTvStep;
    private TextView mTvLength;
    /**
     * Owns the menu items and their selection. Its tab-joined selection becomes the default value,
     * and its tab-joined items become the attribute's Tag on save.
     */
    private MenuAdapter mMenuAdapter;
    /**
     * Children are added in order by initFlipper: 0 is the number panel, 1 the menu panel, 2 the
     * length or empty panel, the indexes switchType displays.
     */
    private ViewFlipper mVFlipper;

    /**
     * The attribute being edited, shared by every method here. initData and switchType load the
     * widgets from it, and save writes them back into this same object.
     */
    private AttributeInfo mAttributeInfo;

    /**
     * Puts the attribute into a Bundle as a Parcelable, so initView can read it from getArguments
     * once the fragment's view is built.
     */
    public static synchronized AttributeEditFragment newInstance(Context context, AttributeInfo attributeInfo) {
        AttributeEditFragment fragment = new AttributeEditFragment();
        fragment.mContext = context;
        Bundle arg = new Bundle();
        arg.putParcelable(ATTRIBUTE_INFO, attributeInfo);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attribute_edit;
    }

    /**
     * Builds every widget only when arguments exist. A missing attribute is replaced by a new one
     * typed Int, so later code can read mAttributeInfo without a null check.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mAttributeInfo = getArguments().getParcelable(ATTRIBUTE_INFO);

            if (mAttributeInfo == null) {
                mAttributeInfo = new AttributeInfo();
                mAttributeInfo.setType(AttributeType.Int);
            }

            // 属性名
            mEtFieldName = new EditTextHelper((EditText) view.findViewById(R.id.edit_attr_name));
            mEtFieldName.setInput(EditTextHelper.InputType.field);

            // 属性类型
            mSpinnerFieldType = (Spinner) view.findViewById(R.id.edit_attr_type);
            // The spinner position is turned into an AttributeType with formInt, while initData
            // selects by enum ordinal, so the fieldType array must list types in enum order.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_display_style, R.id.tv_spinner, getResources().getStringArray(R.array.fieldType));
            adapter.setDropDownViewResource(R.layout.spinner_display_item);
            mSpinnerFieldType.setAdapter(adapter);
            mSpinnerFieldType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Re-lays out the form whenever the user picks a type, reading the position
                    // through the same mapping that save uses.
                    AttributeType type = AttributeType.formInt(position);
                    switchType(type);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                    // With no selection the form falls back to the Int layout.
                    switchType(AttributeType.Int);
                }
            });

            // 默认值
            mEtDefault = new EditTextHelper((EditText) view.findViewById(R.id.edit_attr_default));
            // Starts as integer input; switchType changes the input type each time the attribute
            // type changes.
            mEtDefault.setInput(EditTextHelper.InputType.intNumber);
            mEtDefault.setOnInputErrorListener(new EditTextHelper.OnInputErrorListener() {
                @Override
                public void onInputErrorOccur(EditText editText, EditTextHelper.InputType inputType) {
                    // Builds the toast from the current bounds, read as int or double to match the
                    // rejected input type; any other input type is rejected without a toast.
                    String info = "";
                    if (inputType == EditTextHelper.InputType.intNumber) {
                        info = getString(R.string.toast_fragment_field_edit_num_input_error_int,
                                mEtMinLength.getIntValue(), mEtMaxLength.getIntValue());
                    } else if (inputType == EditTextHelper.InputType.doubleNumber) {
                        info = getString(R.string.toast_fragment_field_edit_num_input_error_double,
                                mEtMinLength.getDoubleValue(), mEtMaxLength.getDoubleValue());
                    } else {
                        return;
                    }
                    ToastHelper.showShortToast(info);
                }
            });

            // 描述
            mEtDescription = new EditTextHelper((EditText) view.findViewById(R.id.edit_attr_description));
            mEtDescription.setInput(EditTextHelper.InputType.text);

            // 是否可见
            mCheckBoxVisible = (CheckBox) view.findViewById(R.id.edit_attr_visible);
            // 必填
            mCheckBoxRequire = (CheckBox) view.findViewById(R.id.edit_attr_required);
            // 可编辑
            mCheckBoxEditable = (CheckBox) view.findViewById(R.id.edit_attr_edit);
            // 标签
            mCheckBoxLabel = (CheckBox) view.findViewById(R.id.edit_attr_Label);
            // Only the editable box is watched, so it can be forced back on for Image, Audio and
            // Video.
            mCheckBoxEditable.setOnCheckedChangeListener(mOnCheckedChangeListener);

            // 字段类型展示区域切换
            mVFlipper = (ViewFlipper) view.findViewById(R.id.attribute_flipper);
            // Must run before initData, because switchType shows flipper children and sets fields
            // that only exist once these panels are inflated.
            initFlipper();
        }
    }

    /**
     * Reloads the widgets from mAttributeInfo each time the fragment resumes, after onPause has
     * written the current widget values into it.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        if (mAttributeInfo == null) {
            mAttributeInfo = new AttributeInfo();
        } else {
            mEtFieldName.setDefaultText(mAttributeInfo.Name);
            mCheckBoxEditable.setChecked(mAttributeInfo.CanEdit);
            mCheckBoxLabel.setChecked(mAttributeInfo.IsLabel);
            // The required box is checked for IsRequire -1 or 0 and unchecked for 1, the reverse
            // of the 0 or 1 that save writes back.
            if (mAttributeInfo.IsRequire == -1) {
                mCheckBoxRequire.setChecked(true);
            } else {
                mCheckBoxRequire.setChecked(!(mAttributeInfo.IsRequire == 1));
            }

            mCheckBoxVisible.setChecked(mAttributeInfo.IsVisibile);
            if (mAttributeInfo.getType() != null) {
                // Selects the stored type by ordinal, then calls switchType directly so the panels
                // match the stored type without waiting for the spinner callback.
                mSpinnerFieldType.setSelection(mAttributeInfo.getType().ordinal(), true);
            } else {
                mSpinnerFieldType.setSelection(0, true);
            }
            switchType(mAttributeInfo.getType() != null ? mAttributeInfo.getType() : AttributeType.formInt(0));
        }
    }

    /**
     * Refuses to clear the editable box while Image, Audio or Video is selected. It shows a toast
     * naming the type and re-checks the box.
     */
    CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (!b && (AttributeType.formInt(mSpinnerFieldType.getSelectedItemPosition()) == AttributeType.Image
                    || AttributeType.formInt(mSpinnerFieldType.getSelectedItemPosition()) == AttributeType.Audio
                    || AttributeType.formInt(mSpinnerFieldType.getSelectedItemPosition()) == AttributeType.Video)) {
                ToastHelper.showShortToast(String.format(getString(R.string.fragmnet_attribute_edit_must_be_edit), mSpinnerFieldType.getSelectedItem().toString()));
                // Re-checking calls this listener again with true, which the first condition
                // ignores, so it does not loop.
                mCheckBoxEditable.setChecked(true);
            }
        }
    };

    // 初始化字段类型展示区域
    private void initFlipper() {
        // Inflates the three panels into the flipper in the fixed order switchType depends on. The
        // lines here also create the bound, step, menu and length fields and their listeners.
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // 初始化number布局
        View numberView = inflater.inflate(R.layout.attribute_edit_int_character, null);
        mVFlipper.addView(numberView);
        // 数值型字段最大值与最小值
        mEtMaxLength = new EditTextHelper((EditText) numberView.findViewById(R.id.edit_attr_Maxlength));
        mEtMaxLength.setInput(EditTextHelper.InputType.intNumber);
        // Passes a new maximum to the default field as an int or a double, depending on whether
        // Int or Float is selected. For other types nothing changes.
        mEtMaxLength.setOnValueChangedListener(new EditTextHelper.OnValueChangedListener() {
            @Override
            public void OnValueChanged(EditTextHelper.Value value, EditText editText) {
                if (AttributeType.formInt(mSpinnerFieldType.getSelectedItemPosition()) == AttributeType.Int) {
                    mEtDefault.setMaxValue(value.intValue);
                } else if (AttributeType.formInt(mSpinnerFieldType.getSelectedItemPosition()) == AttributeType.Float) {
                    mEtDefault.setMaxValue(value.doubleValue);
                }
            }
        });
        mEtMinLength = new EditTextHelper((EditText) numberView.findViewById(R.id.edit_attr_minlength));
        mEtMinLength.setInput(EditTextHelper.InputType.intNumber);
        mEtMinLength.setOnValueChangedListener(new EditTextHelper.OnValueChangedListener() {
            @Override
            public void OnValueChanged(EditTextHelper.Value value, EditText editText) {
                if (AttributeType.formInt(mSpinnerFieldType.getSelectedItemPosition()) == AttributeType.Int) {
                    mEtDefault.setMinValue(value.intValue);
                } else if (AttributeType.formInt(mSpinnerFieldType.getSelectedItemPosition()) == AttributeType.Float) {
                    mEtDefault.setMinValue(value.doubleValue);
                }
            }
        });
        // 步长
        mEtStep = new EditTextHelper((EditText) numberView.findViewById(R.id.edit_attr_step));
        mEtStep.setInput(EditTextHelper.InputType.intNumber);
        mTvStep = (TextView) numberView.findViewById(R.id.edit_attr_tv_step);
        // 菜单布局
        View menuView = inflater.inflate(R.layout.attribute_edit_menu_character, null);
        mVFlipper.addView(menuView);

        mEtMenuItem = new EditTextHelper((EditText) menuView.findViewById(R.id.character_munu_et));
        mEtMenuItem.setInput(EditTextHelper.InputType.text);
        mEtMenuLength = new EditTextHelper((EditText) menuView.findViewById(R.id.character_munu_length));
        mEtMenuLength.setInput(EditTextHelper.InputType.intNumber);
        // Limits the menu length to at most 2^15.
        mEtMenuLength.setMaxValue(32768.0);//字符最大长度最多2^15

        mLvMenuItems = (ListView) menuView.findViewById(R.id.character_menu_lv);
        mMenuAdapter = new MenuAdapter(getActivity(), mAttributeInfo);
        mLvMenuItems.setAdapter(mMenuAdapter);

        mLvMenuItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the row index in the field that the delete dialog reads later.
                mMenuSelectedIndex = i;
                // Each row view is a CheckBox. Its state is toggled by hand here, then handed to
                // the adapter with the current type, so menu and multi-menu selections can be
                // handled differently.
                CheckBox cb = (CheckBox) view;
                if (cb.isChecked()) {
                    cb.setChecked(false);
                } else {
                    cb.setChecked(true);
                }
                mMenuAdapter.setItemChecked(cb, i, AttributeType.formInt(mSpinnerFieldType.getSelectedItemPosition()));
                // The default value is always rebuilt from the adapter's tab-joined selection, so
                // it stays in step with the checked rows.
                mEtDefault.setText(mMenuAdapter.toseletedString("\t"));
                mMenuAdapter.notifyDataSetChanged();
            }
        });

        mLvMenuItems.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            // The dialog is built on the first long press and reused after that.
            private AlertDialog alert;

            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                mMenuSelectedIndex = i;
                if (alert != null) {
                    alert.show();
                } else {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                    alertBuilder.setTitle(R.string.msg_title);
                    alertBuilder.setMessage(R.string.toast_fragment_field_edit_message_item);
                    alertBuilder.setPositiveButton(R.string.msg_box_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the field that each long press updates, so the reused dialog
                            // deletes the row pressed most recently rather than the first one.
                            mMenuAdapter.deleteItem(mMenuSelectedIndex);
                            mEtDefault.setText(mMenuAdapter.toseletedString("\t"));
                        }
                    });
                    alertBuilder.setNegativeButton(R.string.msg_box_cancel, null);
                    alert = alertBuilder.create();
                    alert.show();
                }
                return true;
            }
        });

        btnMenuItem = (Button) menuView.findViewById(R.id.character_menu_bt_add);
        btnMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String item = mEtMenuItem.getText().toString();
                if (!TextUtils.isEmpty(item)) {
                    // Empty text is ignored. If addItem returns false the input is kept and a
                    // toast is shown; otherwise the input is cleared for the next item.
                    if (!mMenuAdapter.addItem(item)) {
                        ToastHelper.showShortToast(R.string.toast_fragment_field_edit_item_name);
                    } else {
                        mEtMenuItem.setText("");
                    }
                }
            }
        });

        // 特殊类型长度
        View nullView = inflater.inflate(R.layout.attribute_edit_null_character, null);
        mVFlipper.addView(nullView);
        mTvLength = (TextView) nullView.findViewById(R.id.edit_attr_tv_lenght);
        mEtLength = new EditTextHelper((EditText) nullView.findViewById(R.id.edit_attr_lenght));
        mEtLength.setInput(EditTextHelper.InputType.intNumber);
        // Same 2^15 cap as the menu length.
        mEtLength.setMaxValue(32768.0);//字符最大长度最多2^15
    }

    /**
     * -1 until a menu row is clicked or long-pressed.
     */
    private int mMenuSelectedIndex = -1;

    // 根据类型切换字段表合
    private void switchType(AttributeType type) {
        // Restores the required box from IsRequire before each switch. Numeric types then force it
        // off and hide it, while the other cases show it again.
        mCheckBoxRequire.setEnabled(true);
        if (mAttributeInfo.IsRequire == -1) {
            mCheckBoxRequire.setChecked(true);
        } else {
            mCheckBoxRequire.setChecked(!(mAttributeInfo.IsRequire == 1));
        }
        switch (type) {
            case Int:
                mVFlipper.setDisplayedChild(0);
                mTvStep.setText(R.string.fragment_field_edit_edit_atrr_step);
                mEtStep.setDefaultText(String.valueOf((int) mAttributeInfo.Step));
                mEtDefault.setEnabled(true);
                mEtDefault.setInput(EditTextHelper.InputType.intNumber);
                mEtDefault.setMaxValue(mAttributeInfo.getMaxValue());
                mEtDefault.setMinValue(mAttributeInfo.getMinValue());
                mEtMaxLength.setInput(EditTextHelper.InputType.intNumber);
                mEtMinLength.setInput(EditTextHelper.InputType.intNumber);
                mEtMaxLength.setDefaultText(String.valueOf(mAttributeInfo.getMaxValue()));
                mEtMinLength.setDefaultText(String.valueOf(mAttributeInfo.getMinValue()));
                // Preset default for a type change. The block at the end of this method replaces
                // it with the stored value when the type equals the stored one.
                mEtDefault.setText("0");
                mCheckBoxRequire.setChecked(false);
                mCheckBoxRequire.setEnabled(false);
                mCheckBoxRequire.setVisibility(View.GONE);
                break;
            case Float:
                mVFlipper.setDisplayedChild(0);
                mTvStep.setText(R.string.fragment_field_edit_edit_atrr_precision);
                // For Float the step field shows Precision under the precision label.
                mEtStep.setDefaultText(String.valueOf(mAttributeInfo.Precision));
                mEtDefault.setEnabled(true);
                mEtDefault.setInput(EditTextHelper.InputType.doubleNumber);
                mEtDefault.setMaxValue(mAttributeInfo.getMaxValue());
                mEtDefault.setMinValue(mAttributeInfo.getMinValue());
                mEtDefault.setText("0.0");
                mEtMaxLength.setInput(EditTextHelper.InputType.doubleNumber);
                mEtMinLength.setInput(EditTextHelper.InputType.doubleNumber);
                mEtMaxLength.setDefaultText(String.valueOf(mAttributeInfo.getMaxValue()));
                mEtMinLength.setDefaultText(String.valueOf(mAttributeInfo.getMinValue()));
                mCheckBoxRequire.setChecked(false);
                mCheckBoxRequire.setEnabled(false);
                mCheckBoxRequire.setVisibility(View.GONE);
                break;
            case Menu:
            case MultiMenu:
                // Shows the menu panel. The default field is disabled because the checked menu
                // rows fill it.
                mVFlipper.setDisplayedChild(1);
                mEtDefault.setEnabled(false);
                mEtDefault.setInput(EditTextHelper.InputType.text);
                mCheckBoxRequire.setVisibility(View.VISIBLE);

                if (mAttributeInfo.Tag != null) {
                    // Tag holds the items joined by tabs, for example "a\tb" becomes a and b, each
                    // passed to addItem. Saved default values are split the same way to mark rows
                    // selected.
                    String[] items = mAttributeInfo.Tag.split("\t");
                    for (int i = 0; i < items.length; i++) {
                        mMenuAdapter.addItem(items[i]);
                    }
                    if (mAttributeInfo.maxLength == 0) {
                        mEtMenuLength.setDefaultText(String.valueOf(8192));
                    } else {
                        mEtMenuLength.setDefaultText(String.valueOf(mAttributeInfo.maxLength));
                    }
                    if (mAttributeInfo.DefaultValue != null && !mAttributeInfo.DefaultValue.isEmpty()) {
                        String[] selectedItems = mAttributeInfo.DefaultValue.split("\t");
                        mMenuAdapter.setDefaultSelect(selectedItems);
                    }
                    mMenuAdapter.notifyDataSetChanged();
                }
                break;
            case Date:
                mEtDefault.setEnabled(true);
                mEtDefault.setInput(EditTextHelper.InputType.date);
                mVFlipper.setDisplayedChild(2);
                mTvLength.setVisibility(View.INVISIBLE);
                mEtLength.setVisibility(View.INVISIBLE);
                mCheckBoxRequire.setVisibility(View.VISIBLE);
                break;
            case DateTime:
                mEtDefault.setEnabled(true);
                mEtDefault.setInput(EditTextHelper.InputType.dateTime);
                // A new DateTime default gets the current time in the shown pattern, unless the
                // stored value replaces it below.
                mEtDefault.setText(U.getTime("yyyy-MM-dd HH:mm:ss", new Date()));
                mVFlipper.setDisplayedChild(2);
                mTvLength.setVisibility(View.INVISIBLE);
                mEtLength.setVisibility(View.INVISIBLE);
                mCheckBoxRequire.setVisibility(View.VISIBLE);
                break;
            case Time:
                mEtDefault.setEnabled(true);
                mEtDefault.setInput(EditTextHelper.InputType.time);
                mVFlipper.setDisplayedChild(2);
                mTvLength.setVisibility(View.INVISIBLE);
                mEtLength.setVisibility(View.INVISIBLE);
                mCheckBoxRequire.setVisibility(View.VISIBLE);
                break;
            case Text:
                mVFlipper.setDisplayedChild(2);
                mTvStep.setText(R.string.fragment_field_edit_edit_atrr_lenght);
                mTvLength.setVisibility(View.VISIBLE);
                mEtLength.setVisibility(View.VISIBLE);
                mEtLength.setDefaultText(String.valueOf(mAttributeInfo.maxLength));
                mEtDefault.setEnabled(true);
                mEtDefault.setInput(EditTextHelper.InputType.text);

                mCheckBoxRequire.setVisibility(View.VISIBLE);
                break;
            default:
                // Any type without its own case, including Image, Audio and Video, gets no default
                // value or description and always stays editable.
                mEtDefault.setEnabled(false);
                mEtDefault.setDefaultText("");
                mEtDescription.setDefaultText("");
                mVFlipper.setDisplayedChild(2);
                mTvLength.setVisibility(View.INVISIBLE);
                mEtLength.setVisibility(View.INVISIBLE);
                mCheckBoxRequire.setVisibility(View.VISIBLE);
                mCheckBoxEditable.setChecked(true);
                break;
        }

        // Only when the shown type is the stored type are the stored default and description
        // loaded. Switching to another type keeps the presets set above.
        if (mAttributeInfo.getType() == type) {
            if (mAttributeInfo.getType() == AttributeType.Date) {
                String strDate = mAttributeInfo.DefaultValue;
                // Stored dates may carry a time in the yyyy-MM-dd HH:mm:ss layout. Characters 0 to
                // 9 are the date, the part this field shows.
                if (strDate != null && strDate.length() >= 19) {
                    mEtDefault.setDefaultText(strDate.substring(0, 10));
                } else {
                    mEtDefault.setDefaultText(strDate);
                }
            } else if (mAttributeInfo.getType() == AttributeType.Time) {
                String strDate = mAttributeInfo.DefaultValue;
                if (strDate != null && strDate.length() >= 19) {
                    // Characters 11 to 18 of that layout are HH:mm:ss, the part the Time field
                    // shows.
                    mEtDefault.setDefaultText(strDate.substring(11, 19));
                } else {
                    mEtDefault.setDefaultText(strDate);
                }
            } else if (mAttributeInfo.getType() == AttributeType.Int) {
                mEtDefault.setDefaultText(mAttributeInfo.DefaultValue);
            } else {
                mEtDefault.setDefaultText(mAttributeInfo.DefaultValue);
            }
            mEtDescription.setDefaultText(mAttributeInfo.Description);
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * Returns false, after a toast from isCanSaved, when validation fails. Otherwise it saves and
     * puts the attribute into an OK result for the host activity; it does not close the activity.
     */
    public boolean finishEdit() {
        boolean isok = isCanSaved();
        if (isok) {
            save();
            getActivity().setResult(getActivity().RESULT_OK, new Intent().putExtra(TAG_EDIT_ATTRIBUTE, mAttributeInfo));
            return true;
        }
        return false;
    }

    // 值有效判断
    private boolean isCanSaved() {
        // 字段名不为空判断
        boolean fieldNameOk = mEtFieldName.getText().length() > 0;
        // Checks run in this order and stop at the first failure, with one toast for each failure:
        // name, bounds, numeric default range, menu count, lengths, menu item minimums, and the
        // required default.
        if (!fieldNameOk) {
            ToastHelper.showShortToast(R.string.toast_fragment_field_edit_attribute_nullname);
            return false;
        }

        // A bound whose text does not parse keeps these limits. A blank maximum, for example,
        // becomes Integer.MAX_VALUE, so a minimum of 5 still passes.
        double maxValue = Integer.MAX_VALUE;
        double minValue = Integer.MIN_VALUE;
        // 最大值与最小值验证
        try {
            maxValue = Double.parseDouble(mEtMaxLength.getText());
        } catch (Exception ex) {
        }
        try {
            minValue = Double.parseDouble(mEtMinLength.getText());
        } catch (Exception ex) {
        }
        // Equal bounds fail too: 3 and 3 are rejected, because the maximum must be strictly
        // greater.
        if (maxValue <= minValue) {
            ToastHelper.showShortToast(R.string.toast_fragment_field_edit_error_max_min);
            return false;
        }
        // 默认值验证
        AttributeType type = AttributeType.formInt(mSpinnerFieldType.getSelectedItemPosition());
        if (type == AttributeType.Float) {
            double value = mEtDefault.getDoubleValue();
            if (value < minValue || value > maxValue) {
                ToastHelper.showShortToast(R.string.toast_fragment_field_edit_default_error);
                return false;
            }
        }
        if (type == AttributeType.Int) {
            // The int default is widened to double for the comparison, so a default of 7 against
            // bounds 0.0 and 10.0 passes.
            int value = mEtDefault.getIntValue();
            if (value < minValue || value > maxValue) {
                ToastHelper.showShortToast(R.string.toast_fragment_field_edit_default_error);
                return false;
            }
        }
        if (type == AttributeType.Menu || type == AttributeType.MultiMenu) {
            int count = mMenuAdapter.getCount();
            if (count <= 0) {
                ToastHelper.showShortToast(R.string.toast_fragment_field_edit_menu_item_error);
                return false;
            }
        }
        // 字符长度值验证
        if (mEtLength.getIntValue() < 0) {
            ToastHelper.showShortToast(R.string.toast_fragment_field_edit_length);
            return false;
        }

        // 菜单项长度验证
        if (mEtMenuLength.getIntValue() < 0) {
            ToastHelper.showShortToast(R.string.toast_fragment_field_edit_menu_length);
            return false;
        }

        //校验菜单至少存在的数目
        boolean isCanContinue = checkMenuItemCount();
        if (!isCanContinue) {
            return false;
        }
        //校验默认值
        if (mCheckBoxRequire.isChecked() == false
                && mCheckBoxEditable.isChecked() == false
                && TextUtils.isEmpty(mEtDefault.getText().toString())) {
            //菜单类型
            if (AttributeType.formInt(mSpinnerFieldType.getSelectedItemPosition()) == AttributeType.Menu
                    || AttributeType.formInt(mSpinnerFieldType.getSelectedItemPosition()) == AttributeType.MultiMenu) {
                // Reached when the attribute is neither required nor editable and its default is
                // empty. Menus are asked for a selected item, other types for a default value.
                ToastHelper.showShortToast(R.string.fragment_attribute_edit_menu_select_item);
            } else {
                ToastHelper.showShortToast(getString(R.string.fragment_attribute_edit_default_value_not_null));
            }
            return false;
        }

        return true;
    }

    // 保存数据
    private void save() {
        // Overwrites the common fields of the shared attribute from the widgets, then applies
        // type-specific values, without any validation.
        mAttributeInfo.Name = mEtFieldName.getText().toString();
        mAttributeInfo.setType(AttributeType.formInt(mSpinnerFieldType.getSelectedItemPosition()));
        mAttributeInfo.setTypeId(mSpinnerFieldType.getSelectedItemPosition());
        // The default is re-read from the widget on every call, so the Date and Time changes below
        // never pile up when finishEdit and then onPause both call save.
        mAttributeInfo.DefaultValue = mEtDefault.getText().toString();
        mAttributeInfo.Description = mEtDescription.getText().toString();
        mAttributeInfo.CanEdit = mCheckBoxEditable.isChecked();
        // Checked is stored as 0 and unchecked as 1, which initData reads back with the same
        // inversion.
        mAttributeInfo.IsRequire = mCheckBoxRequire.isChecked() ? 0 : 1;
        mAttributeInfo.IsVisibile = mCheckBoxVisible.isChecked();
        mAttributeInfo.IsLabel = mCheckBoxLabel.isChecked();

        switch (mAttributeInfo.getType()) {
            case Int:
                // An untouched bound keeps the field's stored value; a new field's is the full
                // int range. Float does the same.
                if (mEtMaxLength.isModify()) {
                    mAttributeInfo.setMaxValue(mEtMaxLength.getIntValue());
                }
                if (mEtMinLength.isModify()) {
                    mAttributeInfo.setMinValue(mEtMinLength.getIntValue());
                }
                mAttributeInfo.Step = mEtStep.getIntValue();
                break;
            case Float:
                if (mEtMaxLength.isModify()) {
                    mAttributeInfo.setMaxValue(mEtMaxLength.getDoubleValue());
                }
                if (mEtMinLength.isModify()) {
                    mAttributeInfo.setMinValue(mEtMinLength.getDoubleValue());
                }
                mAttributeInfo.Precision = mEtStep.getIntValue();
                break;
            case Date:
                // A date-only default such as yyyy-MM-dd gets a fixed time appended, giving the
                // full date-time layout that switchType later cuts back to ten characters.
                mAttributeInfo.DefaultValue += " 12:12:12";
                break;
            case Time:
                // A time-only default gets a fixed date prefix, so characters 11 to 18 hold the
                // time switchType shows.
                mAttributeInfo.DefaultValue = "2018-01-01 " + mAttributeInfo.DefaultValue;
                break;
            case Text:
                mAttributeInfo.maxLength = mEtLength.getIntValue();
                break;
            case Menu:
            case MultiMenu:
                // Menu items are stored joined by tabs, the same separator switchType splits on.
                mAttributeInfo.Tag = mMenuAdapter.toString("\t");
                mAttributeInfo.maxLength = mEtMenuLength.getIntValue();
                break;
            default:
                break;
        }
    }

    /**
     * 校验菜单项数目：单选菜单至少1项，多选菜单至少2项
     *
     * @return 数目是否满足
     */
    private boolean checkMenuItemCount() {
        // Called from isCanSaved after the general menu check. Types other than Menu and MultiMenu
        // always pass.
        if (AttributeType.formInt(mSpinnerFieldType.getSelectedItemPosition()) == AttributeType.Menu) {
            if (mLvMenuItems.getCount() < 1) {
                ToastHelper.showShortToast(R.string.fragment_attribute_edit_single_menu_item_count_toast);
                return false;
            }
        } else if (AttributeType.formInt(mSpinnerFieldType.getSelectedItemPosition()) == AttributeType.MultiMenu) {
            if (mLvMenuItems.getCount() < 2) {
                ToastHelper.showShortToast(R.string.fragment_attribute_edit_multi_menu_item_count_toast);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writes the current widgets into mAttributeInfo on every pause, even when validation
        // would fail, and onResume then reloads the widgets from it.
        save();
    }
}
