/*
 * Shows and edits the length, area and coordinate-format unit settings. onCreate copies the three
 * current codes from SystemSettingManager into fields, or uses fallbacks when no manager instance
 * exists. initView binds the views and the metric/imperial tab toggles. Once the views exist,
 * onResume fills the value labels, builds one radio-button adapter per list and shows the metric
 * or imperial panel for each quantity. Item clicks only change the fields and labels. The values
 * reach SystemSettingManager only when saveSettings or onStatusChanged runs. newInstance shares
 * one static instance, which onDestroy clears.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.controlset.adapter.BaseRadioButtonRecyclerViewAdapter;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.adapter.RadioButtonsAdapter;
import com.meldara.gis.systemsetting.model.ArrayResourcesHelper;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;
import com.meldara.utils.SystemHelper;

/**
 * 描    述:
 * <p>
 *     面积单位等的View层，初始化后进行管理其单位的改变，用来设置相应的数据值
 * </p>
 */

public class UnitsFragment extends BaseFragment implements ISystemSettingsView {

    /**
     * Single shared instance: newInstance() returns this same fragment until it is destroyed, so
     * its fields persist across uses.
     */
    private static UnitsFragment mInStance;

    /**
     * Length and area each have a metric and an imperial list. After onResume or a tab click, one
     * list of each pair is visible and the other is gone.
     */
    private RecyclerView mRVLength;
    private RecyclerView mRVArea;
    private RecyclerView mRVCoordinate;
    private RecyclerView mRVLengthImperial;
    private RecyclerView mRVAreaImperial;

    /**
     * Show the name of the chosen length, area and coordinate value. onResume also checks them to
     * tell whether initView has run yet.
     */
    private TextView mTVLength;
    private TextView mTVArea;
    private TextView mTVCoordinate;

    /**
     * Kept as fields because each click listener clears the selection in the sibling adapter of
     * the same quantity. The coordinate adapter has no sibling, so it stays a local variable in
     * onResume.
     */
    private RadioButtonsAdapter lengthRadioButtonsAdapter;
    private RadioButtonsAdapter areaRadioButtonsAdapter;
    private RadioButtonsAdapter lengthImperialRadioButtonsAdapter;
    private RadioButtonsAdapter areaImperialRadioButtonsAdapter;

    /**
     * Current unit codes edited through the lists. Length codes above 4 and area codes above 6
     * belong to the imperial lists. These three fields are the only state that saveSettings
     * writes.
     */
    private int mLength;
    private int mArea;
    private int mCoordinate;

    /**
     * Recreated in every onResume. It converts between a type's numeric code and its display name
     * in both directions.
     */
    private ArrayResourcesHelper mArrayResourcesHelper;
    private String semicolon = ";";

    /**
     * Tab labels and their ripple containers. Tapping one switches between the metric and imperial
     * list of a quantity.
     */
    private TextView mTxLengthMeter;
    private TextView mTxLengthImperial;
    private TextView mTxAreaMeter;
    private TextView mTxAreaImperial;
    private LayoutRipple mLrLengthMeter;
    private LayoutRipple mLrLengthImperial;
    private LayoutRipple mLrAreaMeter;
    private LayoutRipple mLrAreaImperial;

    /**
     * Synchronized on the class, the same lock that onDestroy takes, so creating and clearing the
     * shared instance cannot interleave.
     */
    public static synchronized UnitsFragment newInstance() {
        if (mInStance == null) {
            mInStance = new UnitsFragment();
        }
        return mInStance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (UnitsFragment.class) {
            // Clears the static reference only while it still points at this fragment, so
            // destroying an older instance cannot drop a newer one.
            if (mInStance == this) {
                mInStance = null;
            }
        }
    }

    /**
     * 首先视图没有初始化，先不用初始化其中的元素
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved settings are read once per creation. Later edits live only in the fields until
        // saveSettings runs.
        if (SystemSettingManager.getInstance() != null) {
            mLength = SystemSettingManager.getInstance().getLength();
            mArea = SystemSettingManager.getInstance().getArea();
            mCoordinate = SystemSettingManager.getInstance().getCoordinateFormat();
        } else {
            // Fallback codes for when SystemSettingManager has no instance. Both lie within the
            // metric range of the length and area thresholds.
            mLength = 1;
            mArea = 1;
            mCoordinate = 2;
        }
    }

    /**
     * The blue label marks the visible list. The length panel switches on mLength: 4 and below
     * show metric, otherwise imperial. The area panel switches on mArea: 6 and below show metric.
     */
    private void setLengthLayoutVisibility() {
        // Example: mLength 4 keeps the metric length list shown and mLength 5 switches to
        // imperial. mArea 6 stays metric and 7 switches.
        if (mLength <= 4) {
            mTxLengthMeter.setTextColor(getResources().getColor(R.color.blue));
            mTxLengthImperial.setTextColor(getResources().getColor(R.color.grey));
            mRVLength.setVisibility(View.VISIBLE);
            mRVLengthImperial.setVisibility(View.GONE);
        } else {
            mTxLengthMeter.setTextColor(getResources().getColor(R.color.grey));
            mTxLengthImperial.setTextColor(getResources().getColor(R.color.blue));
            mRVLength.setVisibility(View.GONE);
            mRVLengthImperial.setVisibility(View.VISIBLE);
        }
        if (mArea <= 6) {
            mTxAreaMeter.setTextColor(getResources().getColor(R.color.blue));
            mTxAreaImperial.setTextColor(getResources().getColor(R.color.grey));
            mRVArea.setVisibility(View.VISIBLE);
            mRVAreaImperial.setVisibility(View.GONE);
        } else {
            mTxAreaMeter.setTextColor(getResources().getColor(R.color.grey));
            mTxAreaImperial.setTextColor(getResources().getColor(R.color.blue));
            mRVArea.setVisibility(View.GONE);
            mRVAreaImperial.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 这里需要初始化当前对应的值
     *
     */
    @Override
    public void onResume() {
        super.onResume();
        // Built before the view check so that the item listeners, which call getValue on it, find
        // a helper once the adapters are installed.
        mArrayResourcesHelper = new ArrayResourcesHelper(getContext());
        //视图尚未初始化时不做处理
        if (mTVLength == null || mTVArea == null || mTVCoordinate == null) {
            return;
        }

        // The coordinate label comes first because it does not depend on the metric/imperial
        // split.
        setData(ArrayResourcesHelper.Type.CoordinateFormat, mCoordinate);
        // Only the list on the side of the current code receives it as the selected entry, and the
        // other list is given -1. Example: mLength 5 labels the length with its imperial name,
        // passes 5 to the imperial adapter and -1 to the metric one.
        if (mLength > 4) {
            setData(ArrayResourcesHelper.Type.LengthImperial, mLength);
            lengthRadioButtonsAdapter = new RadioButtonsAdapter(getActivity(), -1, ArrayResourcesHelper.Type.Length);
            lengthImperialRadioButtonsAdapter = new RadioButtonsAdapter(getActivity(), mLength, ArrayResourcesHelper.Type.LengthImperial);

        } else {
            setData(ArrayResourcesHelper.Type.Length, mLength);
            lengthRadioButtonsAdapter = new RadioButtonsAdapter(getActivity(), mLength, ArrayResourcesHelper.Type.Length);
            lengthImperialRadioButtonsAdapter = new RadioButtonsAdapter(getActivity(), -1, ArrayResourcesHelper.Type.LengthImperial);

        }
        // The area split works the same way with a threshold of 6. For example, mArea 3 goes to
        // the metric adapter and the imperial area adapter receives -1.
        if (mArea > 6) {
            setData(ArrayResourcesHelper.Type.AreaImperial, mArea);
            areaRadioButtonsAdapter = new RadioButtonsAdapter(getActivity(), -1, ArrayResourcesHelper.Type.Area);
            areaImperialRadioButtonsAdapter = new RadioButtonsAdapter(getActivity(), mArea, ArrayResourcesHelper.Type.AreaImperial);

        } else {
            setData(ArrayResourcesHelper.Type.Area, mArea);
            areaRadioButtonsAdapter = new RadioButtonsAdapter(getActivity(), mArea, ArrayResourcesHelper.Type.Area);
            areaImperialRadioButtonsAdapter = new RadioButtonsAdapter(getActivity(), -1, ArrayResourcesHelper.Type.AreaImperial);

        }

        // The coordinate format has a single list, so its adapter always gets the current code.
        RadioButtonsAdapter areaRadioButtonsAdapter4Coordinate = new RadioButtonsAdapter(getActivity(), mCoordinate, ArrayResourcesHelper.Type.CoordinateFormat);

        // Portrait lays each list out in one column. Any other orientation uses a two-column grid.
        if (SystemHelper.isOrientationPortrait(getContext())) {
            mRVLength.setLayoutManager(new LinearLayoutManager(getContext()));
            mRVLengthImperial.setLayoutManager(new LinearLayoutManager(getContext()));
            mRVArea.setLayoutManager(new LinearLayoutManager(getContext()));
            mRVAreaImperial.setLayoutManager(new LinearLayoutManager(getContext()));
            mRVCoordinate.setLayoutManager(new LinearLayoutManager(getContext()));

        } else {
            mRVLength.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mRVLengthImperial.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mRVArea.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mRVAreaImperial.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mRVCoordinate.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }

        // Each list gets its own listener, so a click updates the matching field and clears the
        // sibling list.
        lengthRadioButtonsAdapter.setOnItemClickListener(mOnLengthItemClickListener);
        lengthImperialRadioButtonsAdapter.setOnItemClickListener(mOnLengthImperialItemClickListener);
        areaRadioButtonsAdapter.setOnItemClickListener(mOnAreaItemClickListener);
        areaImperialRadioButtonsAdapter.setOnItemClickListener(mOnAreaImperialItemClickListener);
        areaRadioButtonsAdapter4Coordinate.setOnItemClickListener(mOnCoordinateItemClickListener);

        mRVLength.setAdapter(lengthRadioButtonsAdapter);
        mRVLengthImperial.setAdapter(lengthImperialRadioButtonsAdapter);
        mRVArea.setAdapter(areaRadioButtonsAdapter);
        mRVAreaImperial.setAdapter(areaImperialRadioButtonsAdapter);
        mRVCoordinate.setAdapter(areaRadioButtonsAdapter4Coordinate);

        // Runs last because it needs the views and the final mLength and mArea to pick which
        // panels are visible.
        setLengthLayoutVisibility();
    }

    /**
     * 根据不同Type设置类型的显示名称，先判断类型，设置具体名称
     *
     * @param type
     * @param value
     */
    private void setData(ArrayResourcesHelper.Type type, int value) {
        // Length and LengthImperial share one label, as do Area and AreaImperial. The type picks
        // which name table the helper looks the code up in, and the resulting name is placed into
        // the shared format string.
        switch (type) {
            case Length:
            case LengthImperial:
                mTVLength.setText(String.format(getString(R.string.activity_units_parameter_value), mArrayResourcesHelper.getName(type, value)));
                break;
            case  Area:
            case  AreaImperial:
                mTVArea.setText(String.format(getString(R.string.activity_units_parameter_value), mArrayResourcesHelper.getName(type, value)));
                break;
            case  CoordinateFormat:
                mTVCoordinate.setText(String.format(getString(R.string.activity_units_parameter_value), mArrayResourcesHelper.getName(type, value)));
                break;
            // Any other type leaves all three labels unchanged.
            default:
                break;
        }
    }

    /**
     * 初始化View，并添加自定义属性
     *
     * @param view               fragment View
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Until these three labels are assigned, onResume returns before filling anything.
        mTVLength = (TextView) view.findViewById(R.id.tv_units_length_parameter_value);
        mTVArea = (TextView) view.findViewById(R.id.tv_units_area_parameter_value);
        mTVCoordinate = (TextView) view.findViewById(R.id.tv_units_coordinate_format_parameter_value);

        mRVLength = (RecyclerView) view.findViewById(R.id.rv_units_length_value);
        mRVLengthImperial = (RecyclerView) view.findViewById(R.id.rv_units_length_value_imperial);
        mRVArea = (RecyclerView) view.findViewById(R.id.rv_units_area_value);
        mRVAreaImperial = (RecyclerView) view.findViewById(R.id.rv_units_area_value_imperial);
        mRVCoordinate = (RecyclerView) view.findViewById(R.id.rv_units_coordinate_format_value);
        mLrLengthMeter = (LayoutRipple) view.findViewById(R.id.lr_length_meter);
        mLrLengthImperial = (LayoutRipple) view.findViewById(R.id.lr_length_imperial);
        mTxLengthMeter = (TextView) view.findViewById(R.id.tx_length_meter);
        mTxLengthImperial = (TextView) view.findViewById(R.id.tx_length_imperial);
        mLrAreaMeter = (LayoutRipple) view.findViewById(R.id.lr_area_meter);
        mLrAreaImperial = (LayoutRipple) view.findViewById(R.id.lr_area_imperial);
        mTxAreaMeter = (TextView) view.findViewById(R.id.tx_area_meter);
        mTxAreaImperial = (TextView) view.findViewById(R.id.tx_area_imperial);
        // The tab clicks change only which list is visible and the tab colours. They leave mLength
        // and mArea untouched, so the stored value and its label stay as they were until an item
        // in the shown list is picked.
        mLrLengthMeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    mRVLength.setVisibility(View.VISIBLE);
                    mRVLengthImperial.setVisibility(View.GONE);
                    mTxLengthMeter.setTextColor(getResources().getColor(R.color.blue));
                    mTxLengthImperial.setTextColor(getResources().getColor(R.color.grey));
                    // The tapped tab is made focusable, also in touch mode, and then given focus.
                    mLrLengthMeter.setFocusable(true);
                    mLrLengthMeter.setFocusableInTouchMode(true);
                    mLrLengthMeter.requestFocus();
                    mLrLengthMeter.requestFocusFromTouch();
            }
        });
        mLrLengthImperial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRVLength.setVisibility(View.GONE);
                mRVLengthImperial.setVisibility(View.VISIBLE);
                mTxLengthMeter.setTextColor(getResources().getColor(R.color.grey));
                mTxLengthImperial.setTextColor(getResources().getColor(R.color.blue));
                mLrLengthImperial.setFocusable(true);
                mLrLengthImperial.setFocusableInTouchMode(true);
                mLrLengthImperial.requestFocus();
                mLrLengthImperial.requestFocusFromTouch();
            }
        });
        mLrAreaMeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRVArea.setVisibility(View.VISIBLE);
                mRVAreaImperial.setVisibility(View.GONE);
                mTxAreaMeter.setTextColor(getResources().getColor(R.color.blue));
                mTxAreaImperial.setTextColor(getResources().getColor(R.color.grey));
                mLrAreaMeter.setFocusable(true);
                mLrAreaMeter.setFocusableInTouchMode(true);
                mLrAreaMeter.requestFocus();
                mLrAreaMeter.requestFocusFromTouch();
            }
        });
        mLrAreaImperial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRVArea.setVisibility(View.GONE);
                mRVAreaImperial.setVisibility(View.VISIBLE);
                mTxAreaMeter.setTextColor(getResources().getColor(R.color.grey));
                mTxAreaImperial.setTextColor(getResources().getColor(R.color.blue));
                mLrAreaImperial.setFocusable(true);
                mLrAreaImperial.setFocusableInTouchMode(true);
                mLrAreaImperial.requestFocus();
                mLrAreaImperial.requestFocusFromTouch();
            }
        });
    }

    /**
     * 保存具体的参数值
     */
    public void saveSettings() {
        // Writes the three fields as they are now, including codes that were never changed since
        // onCreate.
        SystemSettingManager.getInstance().setLength(mLength);
        SystemSettingManager.getInstance().setArea(mArea);
        SystemSettingManager.getInstance().setCoordinateFormat(mCoordinate);
    }

    /**
     * Left empty, like showDetails and refresh. The fragment updates its labels itself in the item
     * listeners.
     */
    @Override
    public void showChanges() {

    }

    @Override
    public void showDetails() {

    }

    /**
     * The presenter is not stored. Settings are read and written through SystemSettingManager
     * directly.
     */
    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {
    }

    @Override
    public void refresh() {
    }
    /**
     * item的焦点选中监听
     */
    private BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener mOnLengthItemClickListener = new BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String selectItem) {
            // Maps the clicked item's text back to its numeric code and updates the label. It then
            // clears the imperial length list's selection and redraws it, so only one length list
            // shows a chosen entry.
            mLength = mArrayResourcesHelper.getValue(ArrayResourcesHelper.Type.Length, selectItem);
            setData(ArrayResourcesHelper.Type.Length, mLength);
            lengthImperialRadioButtonsAdapter.setSelectedItemRecord(-1);
            lengthImperialRadioButtonsAdapter.notifyDataSetChanged();

        }
    };
    /**
     * item的焦点选中监听
     */
    private BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener mOnLengthImperialItemClickListener = new BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String selectItem) {
            // Mirrors the metric length listener. It stores the imperial code in mLength and
            // clears the metric list's selection.
            mLength = mArrayResourcesHelper.getValue(ArrayResourcesHelper.Type.LengthImperial, selectItem);
            setData(ArrayResourcesHelper.Type.LengthImperial, mLength);
            lengthRadioButtonsAdapter.setSelectedItemRecord(-1);
            lengthRadioButtonsAdapter.notifyDataSetChanged();
        }
    };
    /**
     * item的焦点选中监听
     */
    private BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener mOnAreaItemClickListener = new BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String selectItem) {
            // Same pattern for area. The chosen metric code replaces mArea, and the imperial area
            // list loses its selection.
            mArea = mArrayResourcesHelper.getValue(ArrayResourcesHelper.Type.Area, selectItem);
            setData(ArrayResourcesHelper.Type.Area, mArea);
            areaImperialRadioButtonsAdapter.setSelectedItemRecord(-1);
            areaImperialRadioButtonsAdapter.notifyDataSetChanged();

        }
    };
    /**
     * item的焦点选中监听
     */
    private BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener mOnAreaImperialItemClickListener = new BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String selectItem) {
            // An imperial area pick stores its code and clears the metric area list's selection.
            mArea = mArrayResourcesHelper.getValue(ArrayResourcesHelper.Type.AreaImperial, selectItem);
            setData(ArrayResourcesHelper.Type.AreaImperial, mArea);
            areaRadioButtonsAdapter.setSelectedItemRecord(-1);
            areaRadioButtonsAdapter.notifyDataSetChanged();
        }
    };

    private BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener mOnCoordinateItemClickListener = new BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String selectItem) {
            // The coordinate format has no sibling list, so only the field and its label change.
            mCoordinate = mArrayResourcesHelper.getValue(ArrayResourcesHelper.Type.CoordinateFormat, selectItem);
            setData(ArrayResourcesHelper.Type.CoordinateFormat, mCoordinate);
        }
    };

    /**
     * Layout resource whose views initView looks up by id.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_units;
    }

    /**
     * Saves the current choices to SystemSettingManager each time this is called.
     */
    public void onStatusChanged() {
        saveSettings();
    }
}
