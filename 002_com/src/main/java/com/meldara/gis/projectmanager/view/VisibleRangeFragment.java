/*
 * Edits a maximum and minimum map scale through two decimal fields and two lists of preset scales,
 * reading and saving the values through the presenter given to setPresenter. initView wires the
 * fields, lists and buttons, then calls updateData, which loads the presenter's current range into
 * the fields and keeps it as the defaults. Picking a list row fills the matching field with the
 * scale getScale derives for that row. OK saves the typed pair through setScale only when max is
 * below min, and Clear saves the stored defaults again. setPresenter must run before initView,
 * because updateData calls the presenter.
 */
package com.meldara.gis.projectmanager.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.gis.projectmanager.R;
import com.meldara.gis.projectmanager.presenter.IVisibleRangePresenter;
import com.meldara.utils.U;
import com.meldara.utils.file.Helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VisibleRangeFragment extends BaseFragment implements BaseView {
    private ListView lvMax;
    private ListView lvMin;
    private EditTextHelper etMax;
    private EditTextHelper etMin;
    private LayoutRipple btVisibleOk;
    private LayoutRipple btVisibleClear;
    private IVisibleRangePresenter mVisibleRangePresenter;
    /**
     * Range last read from the presenter in updateData. Clear writes exactly these values back, so
     * after a save they equal the values just saved.
     */
    private double maxDefault,minDefault;//默认
    private double mPxInCM;
    /**
     * Single instance handed out by newInstance. onDestroy resets it so that the next call builds
     * a fresh fragment.
     */
    private static VisibleRangeFragment mInStance;

    public VisibleRangeFragment() {
    }

    /**
     * The same fragment object is returned on every call until it is destroyed, so its fields and
     * presenter persist between uses.
     */
    public static synchronized VisibleRangeFragment newInstance() {
        if (mInStance == null) {
            mInStance = new VisibleRangeFragment();
        }
        return mInStance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visible_range_layout;
    }

    @Override
    public void setPresenter(Object presenter) {
        mVisibleRangePresenter = (IVisibleRangePresenter) presenter;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        etMax = new EditTextHelper((EditText) view.findViewById(R.id.et_visible_max));
        etMax.setInput(EditTextHelper.InputType.doubleNumber);
        etMax.setReplaceMinus(true);
        etMin = new EditTextHelper((EditText) view.findViewById(R.id.et_visible_min));
        etMin.setInput(EditTextHelper.InputType.doubleNumber);
        etMin.setReplaceMinus(true);
        lvMax = (ListView) view.findViewById(R.id.lv_visible_max);
        lvMin = (ListView) view.findViewById(R.id.lv_visible_min);
        btVisibleOk = (LayoutRipple) view.findViewById(R.id.bt_visible_ok);
        btVisibleClear = (LayoutRipple) view.findViewById(R.id.bt_visible_clear);
        // Both lists share one adapter over the visibleRange array, so a row position means the
        // same entry in either list. getScale reads that same array by position.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.layer_item, getResources().getStringArray(R.array.visibleRange));
        lvMax.setAdapter(arrayAdapter);
        lvMin.setAdapter(arrayAdapter);
        lvMin.setOnItemClickListener(mItemClick);
        lvMax.setOnItemClickListener(mItemClick);
        btVisibleOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double max = etMax.getDoubleValue();
                double min = etMin.getDoubleValue();
                // Only max below min is saved. For example, max 500 with min 2000 is saved, while
                // 2000 with 500, or two equal values, only shows the hint toast and changes
                // nothing.
                if (max >= min)
                    ToastHelper.showShortToast(getString(R.string.fragment_layer_manager_visible_hint));
                else {
                    setScale(max, min);
                    ToastHelper.showShortToast(getString(R.string.fragment_layer_manager_menu_save));
                    Helper.hideSoftInput(getActivity());
                }
            }
        });
        btVisibleClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes back the range captured at the last updateData, without the max-below-min
                // check that OK applies.
                setScale(maxDefault,minDefault);
            }
        });
        updateData(getResources().getDisplayMetrics());
    }

    /**
     * 更新数据
     */
    public void updateData(DisplayMetrics dm) {
        maxDefault = mVisibleRangePresenter.getMaxScale();
        minDefault = mVisibleRangePresenter.getMinScale();
        etMax.setDefaultText(U.replaceSymbol(String.format("%.2f", maxDefault)));
        etMin.setDefaultText(U.replaceSymbol(String.format("%.2f", minDefault)));
    }

    /**
     * Shared by both lists; the parent's id picks which field receives the value. The text comes
     * from String.valueOf, so 5000 shows as "5000.0", not in updateData's two-decimal form. When a
     * picked max is above the min field, or a picked min is below the max field, that field's new
     * text turns red; otherwise spans are cleared from the other field.
     */
    private AdapterView.OnItemClickListener mItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            double result = getScale(position);
            String temp = String.valueOf(result);
            if (parent.getId() == R.id.lv_visible_max) {
                etMax.setDefaultText(temp);
                if (etMin.getDoubleValue()<result)
                    etMax.getEditText().getText().setSpan(new ForegroundColorSpan(Color.RED), 0 , temp.length(), Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
                else
                    etMin.getEditText().getText().clearSpans();
            } else if (parent.getId() == R.id.lv_visible_min) {
                etMin.setDefaultText(temp);
                if(etMax.getDoubleValue()>result)
                    etMin.getEditText().getText().setSpan(new ForegroundColorSpan(Color.RED), 0 , temp.length(), Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
                else
                    etMax.getEditText().getText().clearSpans();
            }
        }
    };

    /**
     * 获取选中项比例尺
     */
    private double getScale(int position) {
        double result = 0.0;
        if (position == 0) {
            result = mVisibleRangePresenter.getCurrentScale();
        } else {
            String patternStr = "(?<=1:)\\d+";
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(getResources().getStringArray(R.array.visibleRange)[position]);
            if (matcher.find()) {
                result = Double.parseDouble(matcher.group());
            }
        }
        return result;
    }

    /**
     * 保存比例尺范围
     * @param maxScale 最大比例尺
     * @param minScale 最小比例尺
     */
    private void setScale(double maxScale, double minScale) {
        if (maxScale == 0)
            mVisibleRangePresenter.setMaxScale(1);//比例尺不可为零
        else
            mVisibleRangePresenter.setMaxScale(maxScale);
        if (minScale == 0)
            mVisibleRangePresenter.setMinScale(0);
        else
            mVisibleRangePresenter.setMinScale(minScale);
        updateData(getResources().getDisplayMetrics());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        etMax.setReplaceMinus(false);
        synchronized (VisibleRangeFragment.class) {
            if (mInStance == this) {
                mInStance = null;
            }
        }
    }
}
