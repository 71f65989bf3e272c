/*
 * Lets the user edit a layer's label size, color and font with a live preview, turn labels on or
 * off, and pick layer attribute names whose selection flags are saved, all through an
 * ILabelSettingPresenter. initView loads the stored style into the widgets through setUiFormLayer.
 * After that, each change to the size text, the color or the font spinner redraws the LabelPreView
 * through setPreviewFromUi, and only the OK button writes the style back through setLabelFormUi.
 * The field fontColor is shared: the loaded style and the color picker set it, and the preview and
 * the save read it.
 */
package com.meldara.gis.projectmanager.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.gc.materialdesign.views.ButtonFloatSmall;
import com.gc.materialdesign.views.LayoutRipple;
import com.gc.materialdesign.widgets.ColorSelector;
import com.kyleduo.switchbutton.SwitchButton;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.ColorPickerDialog;
import com.meldara.gis.projectmanager.R;
import com.meldara.gis.projectmanager.model.LayerLabel;
import com.meldara.gis.projectmanager.model.LayerLabelInfo;
import com.meldara.gis.projectmanager.presenter.ILabelSettingPresenter;
import com.meldara.utils.file.Helper;

import java.util.List;

public class LabelSettingFragment extends BaseFragment implements BaseView {
    /**
     * Set only by setPresenter, yet initView and every listener call it, so setPresenter must run
     * before the view is built.
     */
    private ILabelSettingPresenter mLabelSettingPresenter;
    private EditText txtPenSize;
    private ButtonFloatSmall btnColor;
    private LabelPreView labelPreViewControl;
    private Spinner spnFont;
    /**
     * Shown in the spinner, and also used as the font names when the locale language does not end
     * in zh.
     */
    private String[] fontNames;
    /**
     * Read at the same spinner position as fontNames, so it needs at least as many entries; used
     * for typefaces and saved names when the language ends in zh.
     */
    private String[] fontEngNames;
    private String mLanguage;

    private LayoutRipple btLabelOk;
    private LayoutRipple mLrSymboSetting;

    private SwitchButton ivLabelSwitch;
    private static LabelSettingFragment mInStance;
    /**
     * Current label color, loaded from the layer style and replaced by the color picker; both the
     * preview and the save read it.
     */
    private int fontColor;
    private ColorPickerDialog dialog;

    /**
     * Returns one shared instance held in a static field, so every call after the first returns
     * the same fragment until that fragment is destroyed.
     */
    public static synchronized LabelSettingFragment newInstance() {
        if (mInStance == null) {
            mInStance = new LabelSettingFragment();
        }
        return mInStance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared instance only if it is this fragment, so destroying any other instance
        // leaves the held one in place.
        synchronized (LabelSettingFragment.class) {
            if (mInStance == this) {
                mInStance = null;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_label_setting_layout;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // Language code of the current locale; the code below only checks whether it ends in zh.
        mLanguage = getResources().getConfiguration().locale.getLanguage();
        fontNames = getResources().getStringArray(R.array.labelFont);
        fontEngNames = getResources().getStringArray(R.array.labelFont2);
        txtPenSize = (EditText) root.findViewById(R.id.et_pensize_label);
        btnColor = (ButtonFloatSmall) root.findViewById(R.id.bt_label_color);
        labelPreViewControl = (LabelPreView) root.findViewById(R.id.lpv_label);
        spnFont = (Spinner) root.findViewById(R.id.spinner_label);
        btLabelOk = (LayoutRipple) root.findViewById(R.id.bt_label_ok);
        mLrSymboSetting = (LayoutRipple) root.findViewById(R.id.lr_symbol_setting);
        ivLabelSwitch = (SwitchButton) root.findViewById(R.id.iv_label_switch);
        btnColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at gray, not at the current color; a pick updates the button,
                // fontColor and the preview, but nothing is saved until OK is pressed.
                new ColorSelector(LabelSettingFragment.this.getActivity(), Color.GRAY, new ColorSelector.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        btnColor.setBackgroundColor(color);
                        fontColor=color;
                        setPreviewFromUi();
                    }
                }).show();
            }
        });

        txtPenSize.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each keystroke and also when setUiFormLayer fills the field; text such
                // as "1." still parses as 1.0.
                setPreviewFromUi();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The spinner always lists fontNames whatever the locale, and its position also indexes
        // fontEngNames.
        ArrayAdapter<String> fontAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, fontNames);
        fontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnFont.setAdapter(fontAdapter);
        spnFont.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setPreviewFromUi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        ivLabelSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle goes straight to the presenter, unlike the style fields, which wait
                // for OK.
                if (isChecked) {
                    mLabelSettingPresenter.openLabel();
                } else {
                    mLabelSettingPresenter.closeLabel();
                }
            }
        });
        // 保存标注字体样式配置
        btLabelOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast is shown for any entered size, since setLabelFormUi falls back to 16
                // when the text is empty or not a number.
                setLabelFormUi();
                ToastHelper.showShortToast(getString(R.string.fragment_layer_manager_menu_save));
                Helper.hideSoftInput(getActivity());
            }
        });
        mLrSymboSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds two arrays parallel to the presenter's list: the names shown in the
                // dialog and their current selection flags; an empty list gives a dialog with no
                // items.
                final List<LayerLabelInfo> mLayerLabelInfos = mLabelSettingPresenter.getLayerAttrNames(getActivity());
                String[] attrNames = new String[mLayerLabelInfos.size()];
                final boolean[] checkedItems = new boolean[mLayerLabelInfos.size()];
                for (int i = 0; i < mLayerLabelInfos.size(); i++) {
                    attrNames[i] = mLayerLabelInfos.get(i).getName();
                    checkedItems[i] = mLayerLabelInfos.get(i).isSelect();
                }

                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.fragment_layer_manager_edit_label))
                        .setNegativeButton(getString(R.string.msg_btn_cancel), null)
                        .setPositiveButton(getString(R.string.msg_btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The flags are copied back into the LayerLabelInfo objects and
                                // saved only on OK; Cancel leaves them as they were, because
                                // clicks only change checkedItems.
                                for (int i = 0; i < checkedItems.length; i++) {
                                    mLayerLabelInfos.get(i).setSelect(checkedItems[i]);
                                }
                                mLabelSettingPresenter.saveLabelState(mLayerLabelInfos);
                            }
                        }).setMultiChoiceItems(attrNames, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                // The dialog writes ticks into this same array, which the OK
                                // handler reads later.
                                checkedItems[which] = isChecked;
                            }
                        }).create();
                alertDialog.show();
                // After this, touching outside the dialog no longer dismisses it.
                alertDialog.setCanceledOnTouchOutside(false);
            }
        });
        setUiFormLayer();
        // Redraws the preview now that size, color and font all come from the layer; the refresh
        // fired by setText inside setUiFormLayer ran before the color and font were loaded.
        setPreviewFromUi();
    }


    /**
     * Entries at positions 0 to 2 are created as bold system families by name; later entries load
     * font/<name>.ttf from the app assets, so a name Abc at position 3 needs the file
     * font/Abc.ttf.
     */
    private Typeface getTypeface() {
        int position = spnFont.getSelectedItemPosition();
        String typeFaceName;
        if (mLanguage.endsWith("zh")) {
            typeFaceName = fontEngNames[position];
        } else {
            typeFaceName = fontNames[position];
        }
        if (position <= 2) {
            return Typeface.create(typeFaceName, Typeface.BOLD);
        } else {
            return Typeface.createFromAsset(getActivity().getAssets(), "font/" + typeFaceName
                    + ".ttf");
        }
    }

    //根据图层标注样式设置界面
    private void setUiFormLayer() {
        // The cast requires getStyle to return a LayerLabel.
        LayerLabel layerLabel = (LayerLabel) mLabelSettingPresenter.getStyle();
        ivLabelSwitch.setChecked(mLabelSettingPresenter.initLabelSwich());
        // Rounds the stored size for display, so 15.6 shows as 16, and the next line puts the
        // cursor after it.
        txtPenSize.setText(String.valueOf(Math.round(layerLabel.getFontSize())));
        txtPenSize.setSelection(String.valueOf(Math.round(layerLabel.getFontSize())).length());
        btnColor.setBackgroundColor(layerLabel.getFontColor());
        fontColor = layerLabel.getFontColor();
        // A font name that is not found selects the first entry.
        spnFont.setSelection(getPosition(layerLabel.getFontName()));
    }

    //显示最新设置的标注样式
    private void setPreviewFromUi() {
        String fontSizeStr = txtPenSize.getText().toString();
        // Empty or unparsable text leaves the preview as it was.
        if (fontSizeStr == null || fontSizeStr.length() <= 0) {
            return;
        }
        float fontSize;
        try {
            fontSize = Float.valueOf(fontSizeStr);
        } catch (NumberFormatException e) {
            return;
        }
        labelPreViewControl.setColor(fontColor);
        labelPreViewControl.setSize(fontSize);
        labelPreViewControl.setTypeface(getTypeface());
    }

    private void setLabelFormUi() {
        String fontSize = txtPenSize.getText().toString();
        // An empty field saves as 16, while text such as 12.5 saves as 12.5.
        if (fontSize == null || fontSize.length() <= 0) {
            fontSize = "16";
        }
        double size;
        try {
            size = Double.valueOf(fontSize);
        } catch (NumberFormatException e) {
            // Text that is no number, such as a lone ".", falls back to 16 as an empty field does.
            size = 16;
        }
        // Uses the same array that getPosition searches for this locale, so a save and a later
        // load under one locale agree on the entry.
        if (mLanguage.endsWith("zh")) {
            mLabelSettingPresenter.setStyle(size,fontColor,fontEngNames[spnFont.getSelectedItemPosition()]);
        } else {
            mLabelSettingPresenter.setStyle(size, fontColor, fontNames[spnFont.getSelectedItemPosition()]);
        }
    }


    /**
     * Returns the index of value in the array chosen by the locale, or 0 when none matches; value
     * must not be null, since equals is called on it.
     */
    private int getPosition(String value) {
        if (mLanguage.endsWith("zh")) {
            for (int i = 0; i < fontEngNames.length; i++) {
                if (value.equals(fontEngNames[i])) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < fontNames.length; i++) {
                if (value.equals(fontNames[i])) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void setPresenter(Object presenter) {
        // Any object other than an ILabelSettingPresenter throws ClassCastException here.
        mLabelSettingPresenter = (ILabelSettingPresenter) presenter;
    }
}
