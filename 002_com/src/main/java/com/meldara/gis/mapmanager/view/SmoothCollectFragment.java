/*
 * Runs a batch-smoothing collection: it stores a chosen number of GPS fixes in the fixed-size
 * array gpsPoints, averages them into resultPoint, shows one list row per stored fix, and shows
 * the averaged coordinates in three labels. The Start button checks the count, then calls
 * CollectLimitCheckHelper.checkGpsLimit. Its callback addPoint either begins a run through
 * startPick or stores the next fix. isSkipNotSatisfyPoint decides whether each later location
 * update goes through that check or fills a slot straight from onLocationChange. mRowSlots keeps
 * list rows tied to array slots for selection, deletion and saving, and Save hands the earliest
 * and latest fixes plus the average to the presenter.
 */
package com.meldara.gis.mapmanager.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldara.communication.object.GpsPoint;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerView;
import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.gis.mapmanager.Entity.GpsInfo;
import com.meldara.gis.mapmanager.Entity.ScreenGPSPoint;
import com.meldara.gis.mapmanager.Helper.CollectLimitCheckHelper;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.ISmoothCollectPresenter;
import com.meldara.gis.mapmanager.view.customview.RelativePositionView;
import com.meldara.gis.systemsetting.presenter.UnitsFormatHelper;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.U;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * @类名 SmoothCollectFragment
 * @描述 批量平滑采点Fragment
 */
public class SmoothCollectFragment extends BaseFragment implements BaseView, ISmoothCollectView {
    private static final String TAG = SmoothCollectFragment.class.getSimpleName();
    /**
     * 采集数
     **/
    private int pointCount;
    /**
     * 采集的点
     **/
    private ScreenGPSPoint[] gpsPoints;
    /**
     * 采集的结果保存
     **/
    private ScreenGPSPoint resultPoint;
    /**
     * 是否已保存
     **/
    private boolean isSave;
    /**
     * 是否跳过筛选
     */
    private boolean isSkipNotSatisfyPoint;
    /**
     * 采集次数输入框
     **/
    private EditText mEtSmoothCount;
    /**
     * These three labels show the averaged result, the placeholders written by startPick, or a
     * bare title after a delete. The save check compares the X text with mapout[0].
     */
    private TextView mTvSmoothResultX;
    private TextView mTvSmoothResultY;
    private TextView mTvSmoothResultH;

    private ImageButton mBtnZoomIn;
    private ImageButton mBtnZoomOut;
    private TextView mTvStart;
    private TextView mTvSave;
    private ISmoothCollectPresenter mSmoothCollectPresenter;
    private RelativePositionView mRlPositionView;
    private AnimalRecyclerView mRvCoordInfo;
    private SmoothCollectPositionInfoAdapter mSmoothCollectPositionInfoAdapter;
    /**
     * 当前语言环境
     **/
    private String mCurrentLocale;
    /**
     * 采集次数输入框辅助类
     **/
    private EditTextHelper mEtSmoothCountHelper;
    // 开始采集标记
    private boolean isStart = false;
    /**
     * DecimalFormat的高精度类型
     **/
    private DecimalFormat valueFormat = new DecimalFormat("#.0000");
    /**
     * Height in the averaged result is shown with at most four decimals, for example 9.5 becomes
     * "9.5" and 9.123456 becomes "9.1235".
     */
    private DecimalFormat mNumberFormat = new DecimalFormat("#.####");
    /**
     * Latitude and longitude in degrees are shown with at most five decimals. A zero angle formats
     * as "0", which setSmoothResultValue treats as a point with no coordinates.
     */
    private DecimalFormat mNumberFormat2 = new DecimalFormat("#.#####");
    /**
     * Backs the list adapter with one row per stored fix, in the order the fixes were stored. It
     * is appended to and removed from together with mRowSlots, so a row position is valid in both
     * lists.
     */
    private ArrayList<GpsInfo> mGpsInfos;
    /**
     * Slot index in gpsPoints of each list row, in row order.
     */
    private ArrayList<Integer> mRowSlots = new ArrayList<>();
    public static final String CURRENT_EDIT_LAYER_TYPE_TAG = "CURRENT_EDIT_LAYER_TYPE_TAG";

    /**
     * These titles are kept in fields because deletePoint and startPick build label text from the
     * titles chosen by the last setSmoothResultValue call.
     */
    private String mTitleX, mTitleY, mTitleH;

    /**
     * 获取新实例对象方法
     *
     * @return SmoothCollectFragment实例
     */
    public static synchronized SmoothCollectFragment newInstance() {
        return new SmoothCollectFragment();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // initData runs after every view is looked up, because it wires listeners to these views
        // and sizes gpsPoints for mRlPositionView.
        mRlPositionView = (RelativePositionView) view.findViewById(R.id.pick_smooth_relativePositionView);
        mTvSmoothResultX = (TextView) view.findViewById(R.id.pick_smooth_value_x);
        mTvSmoothResultY = (TextView) view.findViewById(R.id.pick_smooth_value_y);
        mTvSmoothResultH = (TextView) view.findViewById(R.id.pick_smooth_value_z);
        mBtnZoomIn = (ImageButton) view.findViewById(R.id.pick_smooth_zoomIn);
        mBtnZoomOut = (ImageButton) view.findViewById(R.id.pick_smooth_zoomOut);
        mRvCoordInfo = (AnimalRecyclerView) view.findViewById(R.id.rv_coord_info);
        mEtSmoothCount = (EditText) view.findViewById(R.id.pick_smooth_et_count);
        mTvStart = (TextView) view.findViewById(R.id.pick_smooth_start);
        mTvSave = (TextView) view.findViewById(R.id.pick_smooth_save);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is paired with the unregister call in onPause, so location updates reach
        // onLocationChange only while the fragment is resumed.
        mSmoothCollectPresenter.registerGpsLocationListener();
        CollectLimitCheckHelper.setCollectLimitCheckCallback(mCollectLimitCheckCallback);
        // 第一次进入界面 需要判断当前是否满足采点条件
        if (pointCount < 2) {
            // A stored count below 2 cannot start a run, so the count box is unlocked for the user
            // to correct it and no GPS check is made.
            mEtSmoothCountHelper.setEnabled(true);
            ToastHelper.showShortToast(String.format(getString(R.string.activity_system_settings_parameter_large_than_value), "1"));
        } else {
            // The collect-limit callback is registered just above, so it is already in place when
            // this check runs.
            CollectLimitCheckHelper.checkGpsLimit(mActivity, GpsManager.getInstance().getCurrentLocation(), true);
        }
    }

    /***
     * 初始化获取采集次数数量
     */
    private void initData() {
        mGpsInfos = new ArrayList<>();
        // The stored count sizes gpsPoints below. This reads mSmoothCollectPresenter without a
        // null check, so setPresenter must have been called first.
        pointCount = mSmoothCollectPresenter.getSmoothCount();
        mSmoothCollectPositionInfoAdapter = new SmoothCollectPositionInfoAdapter(getActivity(), mGpsInfos);
        mSmoothCollectPositionInfoAdapter.setOnItemClickListener(mOnItemClickListener);
        mRvCoordInfo.setAdapter(mSmoothCollectPositionInfoAdapter);
        mCurrentLocale = getActivity().getResources().getConfiguration().locale.getLanguage();
        mEtSmoothCountHelper = new EditTextHelper(mEtSmoothCount);
        //采集次数默认不可编辑
        mEtSmoothCountHelper.setEnabled(false);
        // The count box takes only whole numbers from 0 to 65535. The Start button additionally
        // rejects values below 2.
        mEtSmoothCountHelper.setInput(EditTextHelper.InputType.intNumber);
        mEtSmoothCountHelper.setMaxValue(65535.0);
        mEtSmoothCountHelper.setMinValue(0.0);
        mEtSmoothCountHelper.setText(String.valueOf(pointCount));
        mTvStart.setOnClickListener(mOnClickListener);
        mTvSave.setOnClickListener(mOnClickListener);
        mBtnZoomOut.setOnClickListener(mOnClickListener);
        mBtnZoomIn.setOnClickListener(mOnClickListener);
        // The array starts with every slot null. A null slot is free, and the last slot being
        // non-null means the run is complete.
        gpsPoints = new ScreenGPSPoint[pointCount];
        mRlPositionView.setGpsPoints(gpsPoints);
        // Until the first addPoint callback sets this from isCanCollect, every location update
        // during a run goes through the limit check instead of being stored directly.
        isSkipNotSatisfyPoint = true;
    }

    /**
     * Row clicks select the matching fix in the position view. Long clicks ask for confirmation
     * before deleting it.
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, Object item) {
            // The list position is mapped to its slot index in gpsPoints.
            mRlPositionView.setSelectedPoint(gpsPoints[mRowSlots.get(position)]);
            mRlPositionView.invalidate();
        }

        @Override
        public void onItemLongClick(final int position, Object item) {
            // The point is deleted only when OK is pressed, and position is captured as it was
            // when the long click happened.
            DialogUtils.showHintDialog(mActivity, getString(R.string.msg_box_title),
                    getString(R.string.msg_box_msg_sureto_delpt),
                    getString(R.string.string_ok),
                    getString(R.string.string_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.hideHintDialog();
                            deletePoint(position);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.hideHintDialog();
                        }
                    });
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.pick_smooth_zoomOut) {
                // Zoom-out moves the scale to the next larger value in the ladder 1, 2, 5, 8, 10,
                // 20. At 20 it only shows a toast, and a scale outside the ladder is left
                // unchanged.
                switch (mRlPositionView.getScale()) {
                    case 1:
                        mRlPositionView.setScale(2);
                        break;
                    case 2:
                        mRlPositionView.setScale(5);
                        break;
                    case 5:
                        mRlPositionView.setScale(8);
                        break;
                    case 8:
                        mRlPositionView.setScale(10);
                        break;
                    case 10:
                        mRlPositionView.setScale(20);
                        break;
                    case 20:
                        ToastHelper.showShortToast(getString(R.string.msg_box_msg_minmum_scale));
                        break;
                    default:
                        break;
                }
            } else if (id == R.id.pick_smooth_zoomIn) {
                // Zoom-in walks the same ladder downward, for example 8 becomes 5. At 1 it only
                // shows a toast.
                switch (mRlPositionView.getScale()) {
                    case 1:
                        ToastHelper.showShortToast(getString(R.string.msg_box_msg_max_scale));
                        break;
                    case 2:
                        mRlPositionView.setScale(1);
                        break;
                    case 5:
                        mRlPositionView.setScale(2);
                        break;
                    case 8:
                        mRlPositionView.setScale(5);
                        break;
                    case 10:
                        mRlPositionView.setScale(8);
                        break;
                    case 20:
                        mRlPositionView.setScale(10);
                        break;
                    default:
                        break;
                }
            } else if (id == R.id.pick_smooth_start) {
                // 如果地质点处于采点状态，再点击时，结束刺点(直接结束平滑刺点)
                if (isStart) {
                    // Stopping keeps the stored fixes, list rows and result, so they can still be
                    // saved.
                    endPick();
                } else {
                    // A count that is empty or below 2 is rejected with the "greater than 1"
                    // message. For example, "1" shows the toast and nothing starts.
                    if (TextUtils.isEmpty(mEtSmoothCountHelper.getText())
                            || Integer.valueOf(mEtSmoothCountHelper.getText()) < 2) {
                        ToastHelper.showShortToast(String.format(getString(R.string.activity_system_settings_parameter_large_than_value), "1"));
                    } else if (!TextUtils.isEmpty(mEtSmoothCountHelper.getText()) && Integer.valueOf(mEtSmoothCountHelper.getText()) <= 65535) {
                        // Collection does not begin here. The run is started by addPoint in
                        // mCollectLimitCheckCallback, which the shown code registers with the
                        // helper in onResume.
                        GpsLocation location = GpsManager.getInstance().getCurrentLocation();
                        CollectLimitCheckHelper.checkGpsLimit(getContext(), location, true);
                    } else {
                        // This branch is reached only for counts above 65535.
                        ToastHelper.showShortToast(String.format(getString(R.string.activity_system_settings_parameter_value_error_less_than), "65535"));
                    }
                }
            } else if (id == R.id.pick_smooth_save) {
                // isSave blocks a second save of the same result until startPick clears it for a
                // new run.
                if (isSave) {
                    ToastHelper.showShortToast(getString(R.string.msg_box_msg_data_saved));
                } else {
                    // Any running collection is stopped before saving, so no fix is added after
                    // the saved result.
                    endPick();
                    // Nothing is saved when no average exists, every row has been deleted, or the
                    // X label still shows the placeholder that startPick wrote.
                    if (resultPoint == null || mGpsInfos.size() < 1 || mTvSmoothResultX.getText().toString().equals(mapout[0])) {
                        ToastHelper.showShortToast(getString(R.string.msg_box_msg_saveafter_collec));
                    } else {
                        // mRowSlots holds the slot of each row in order, so its first and last
                        // entries are the slots of the earliest and latest points.
                        mSmoothCollectPresenter.saveRspPoint(gpsPoints[mRowSlots.get(0)], gpsPoints[mRowSlots.get(mRowSlots.size() - 1)]);
                        // The averaged point is saved after the first and last collected fixes are
                        // passed to saveRspPoint.
                        mSmoothCollectPresenter.addPoint(resultPoint);
                        ToastHelper.showShortToast(getString(R.string.savepickaveragesuccess));
                        isSave = true;
                    }
                }
            }
        }
    };

    /**
     * Fills the three result labels from gpsInfo. The label titles are chosen by the presenter's
     * coordinate format and by the locale, and formats 4 and 5 first convert the latitude,
     * longitude and height to projected values with MathTool.latLngToXyz.
     */
    private void setSmoothResultValue(GpsInfo gpsInfo) {

        if (mSmoothCollectPresenter != null) {
            // Formats 0–2 get geographic titles and 3–5 get projected titles, which depend on
            // whether the language is "zh". Format 6 gets its own set, and any other format leaves
            // all three titles empty.
            int coordFormat = mSmoothCollectPresenter.getCoordFormat();
            mTitleX = "";
            mTitleY = "";
            mTitleH = "";
            switch (coordFormat) {
                case 0:
                case 1:
                case 2:
                    mTitleX = getString(R.string.fragment_gpsInfoBar_b);
                    mTitleY = getString(R.string.fragment_gpsInfoBar_l);
                    mTitleH = getString(R.string.fragment_gpsInfoBar_H);
                    break;
                case 3:
                case 4:
                case 5:
                    // 简体语言环境北坐标使用X、东坐标使用Y、高程使用h表示
                    if (mCurrentLocale.equals("zh")) {
                        mTitleX = getString(R.string.fragment_gpsInfoBar_x);
                        mTitleY = getString(R.string.fragment_gpsInfoBar_y);
                        mTitleH = getString(R.string.fragment_gpsInfoBar_h);
                    } else {
                        // 非简体语言环境北坐标使用N、东坐标使用E、高程使用Z表示
                        mTitleX = getString(R.string.fragment_gpsInfoBar_n);
                        mTitleY = getString(R.string.fragment_gpsInfoBar_e);
                        mTitleH = getString(R.string.fragment_gpsInfoBar_Z);
                    }
                    break;
                case 6:
                    mTitleX = getString(R.string.fragment_gpsInfoBar_E);
                    mTitleY = getString(R.string.fragment_gpsInfoBar_B);
                    mTitleH = getString(R.string.fragment_gpsInfoBar_Z);
                    break;
                default:
                    break;
            }
            // Except for formats 4 and 5, X and Y are shown as given through getLngLatFormat. A
            // height that parses to zero is shown as "0", and any other height is shown with
            // exactly four decimals.
            if (coordFormat != 4 && coordFormat != 5) {
                mTvSmoothResultX.setText(mTitleX
                        + UnitsFormatHelper.getInstance().getLngLatFormat(gpsInfo.getX()));
                mTvSmoothResultY.setText(mTitleY
                        + UnitsFormatHelper.getInstance().getLngLatFormat(gpsInfo.getY()));
                if (Double.parseDouble(U.replaceSymbol(gpsInfo.getH())) == 0) {
                    mTvSmoothResultH.setText(mTitleH + "0");
                } else {
                    mTvSmoothResultH.setText(mTitleH
                            + valueFormat.format(Double.parseDouble(U.replaceSymbol(gpsInfo.getH()))));
                }

            } else {
                // Under the "tr" language, only the height title is replaced. The X and Y titles
                // stay as chosen above.
                if (mCurrentLocale.equals("tr")) {
                    mTitleH = getString(R.string.fragment_gpsInfoBar_z);
                }
                double[] doubles = new double[3];
                // If either coordinate text is exactly "0", the conversion is skipped and all
                // three values show as zero. mNumberFormat2 produces that text for a zero angle.
                if (gpsInfo.getX().equals("0") || gpsInfo.getY().equals("0")) {
                    doubles[0] = 0.0;
                    doubles[1] = 0.0;
                    doubles[2] = 0.0;
                } else {
                    // The converted values come back in doubles. Element 1 fills the X label
                    // through getLatFormat, and element 0 fills the Y label through getLngFormat.
                    MathTool.latLngToXyz(U.toDouble(U.replaceSymbol(gpsInfo.getX())),
                            U.toDouble(U.replaceSymbol(gpsInfo.getY())),
                            U.toDouble(U.replaceSymbol(gpsInfo.getH())), doubles);
                }
                mTvSmoothResultX.setText(mTitleX + UnitsFormatHelper.getInstance().getLatFormat(doubles[1]));
                mTvSmoothResultY.setText(mTitleY + UnitsFormatHelper.getInstance().getLngFormat(doubles[0]));
                if (doubles[2] == 0) {
                    mTvSmoothResultH.setText(mTitleH + "0");
                } else {
                    mTvSmoothResultH.setText(mTitleH + valueFormat.format(doubles[2]));
                }

            }
        } else {
            // Without a presenter there is no format to choose from, so fixed x/y/h titles are
            // prefixed to the raw texts.
            mTvSmoothResultX.setText(getString(R.string.fragment_gpsInfoBar_x)
                    + gpsInfo.getX());
            mTvSmoothResultY.setText(getString(R.string.fragment_gpsInfoBar_y)
                    + gpsInfo.getY());
            if (Double.parseDouble(U.replaceSymbol(gpsInfo.getH())) == 0) {
                mTvSmoothResultH.setText(getString(R.string.fragment_gpsInfoBar_h) + "0");
            } else {
                mTvSmoothResultH.setText(getString(R.string.fragment_gpsInfoBar_h)
                        + valueFormat.format(Double.parseDouble(U.replaceSymbol(gpsInfo.getH()))));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smooth_collect;
    }

    @Override
    public void setPresenter(Object presenter) {
        // initData and onResume use mSmoothCollectPresenter without a null check, so this must run
        // before the view is initialised.
        mSmoothCollectPresenter = (ISmoothCollectPresenter) presenter;
    }

    /**
     * 记录采集次数
     */
    private void recordCount() {
        // Persists the count used for this run, so the next initData starts with it in the count
        // box.
        mSmoothCollectPresenter.setSmoothCount(mEtSmoothCountHelper.getIntValue());
    }

    /**
     * 批量平滑采集的采集停止显示状态
     */
    private void endPick() {
        // This only switches the UI back to the idle state and clears isStart. gpsPoints, the rows
        // and resultPoint are kept.
        mTvStart.setText(getString(R.string.pick_smooth_btn_start));
        isStart = false;
        mEtSmoothCountHelper.setEnabled(true);
    }

    /**
     * 删除单个位置点
     *
     * @param position 列表中删除位置点的位置
     */
    private void deletePoint(int position) {

        // The slot is cleared before the view refresh, and the refresh also drops the selection,
        // which may have pointed at this fix.
        gpsPoints[mRowSlots.get(position)] = null;
        refreshPositionView();
        // The deleted point's row is dropped and the average is recomputed over all pointCount
        // slots, skipping the nulls.
        mGpsInfos.remove(position);
        mRowSlots.remove(position);
        // The labels are reset to bare titles. If fixes remain, getResult overwrites them with the
        // new average. If none remain, count is 0 and they stay bare.
        mTvSmoothResultX.setText(mTitleX + ":");
        mTvSmoothResultY.setText(mTitleY + ":");
        mTvSmoothResultH.setText(mTitleH + ":");
        mSmoothCollectPositionInfoAdapter.notifyDataSetChanged();
        // Example: fixes in slots 0, 1 and 2, then row 2 is deleted. Slot 2 becomes null,
        // mRowSlots is [0, 1] and length is 2. The average covers slots 0 and 1, and its Utc and
        // quality come from slot 1.
        getResult(gpsPoints, mRowSlots.isEmpty() ? pointCount : mRowSlots.get(mRowSlots.size() - 1) + 1);
    }

    /**
     * 开始批量平滑刺点事件
     */
    private boolean startPick() {
        // A new run produces a new, unsaved result.
        isSave = false;
        String countEditText = mEtSmoothCountHelper.getText().toString();
        // Returning false leaves isStart and the UI untouched.
        if (TextUtils.isEmpty(countEditText)) {
            ToastHelper.showShortToast(getString(R.string.msg_box_msg_toinput_value));
            return false;
        }
        // 开始采集时
        isStart = true;
        // Clearing the old average, together with the placeholders below, makes Save refuse until
        // this run produces a result.
        resultPoint = null;
        mEtSmoothCountHelper.setEnabled(false);
        mTvStart.setText(getString(R.string.pick_smooth_btn_end));
        //采集的次数
        pointCount = Integer.parseInt(countEditText);
        //储存的位置
        gpsPoints = new ScreenGPSPoint[pointCount];

        // 置空值,避免开始显示为上次状态
        mapout[0] = mTitleX + ":-1";
        mapout[1] = mTitleY + ":-1";
        mapout[2] = mTitleH + ":-1";
        // These placeholder strings are the values the save check compares the X label with.
        updateResult(mapout);
        // Rows and slot indices are cleared together so they stay parallel for the new gpsPoints
        // array.
        mGpsInfos.clear();
        mRowSlots.clear();
        mRlPositionView.setSelectedPoint(null);
        // The position view gets the new array, because gpsPoints was replaced with a new, empty
        // one above.
        mRlPositionView.setGpsPoints(gpsPoints);
        mRlPositionView.invalidate();
        return true;
    }

    @Override
    public void onLocationChange(GpsLocation gpsLocation) {
        // Updates outside a run are ignored.
        if (isStart) {
            if (isSkipNotSatisfyPoint) {
                // In this mode the fix is stored only by addPoint, which the limit check's
                // callback provides. Passing false here differs from the true passed when
                // starting.
                CollectLimitCheckHelper.checkGpsLimit(mActivity, gpsLocation, false);
            } else {
                // Completion is seen on the update after the one that filled the final slot. That
                // update's fix is not stored.
                if (gpsPoints[gpsPoints.length - 1] != null) {
                    // 采集完成
                    endPick();
                } else {
                    // 还需要继续采集
                    int i = 0;
                    // The last slot is null in this branch, so a free slot is always found. The
                    // earliest free slot is used, which can be a slot emptied by a delete.
                    for (i = 0; i < gpsPoints.length; i++) {
                        if (gpsPoints[i] == null) {
                            ScreenGPSPoint point = new ScreenGPSPoint(gpsLocation);
                            xyzout[0] = point.E;
                            xyzout[1] = point.N;
                            xyzout[2] = point.Z;
                            gpsPoints[i] = point;
                            // Recording the slot before getResult keeps mRowSlots in storing
                            // order. Its first and last entries are then the oldest and newest
                            // remaining fixes.
                            mRowSlots.add(i);
                            // length is i + 1, so the result's Utc, Quality, Undulation and HDop
                            // come from the fix just stored.
                            getResult(gpsPoints, i + 1);
                            mRlPositionView.invalidate();
                            break;
                        }
                    }
                    // The row for this fix is appended after the slot is filled, matching the
                    // mRowSlots entry added above.
                    formatCurrentLocation(gpsLocation);
                }
            }
        }
    }

    /**
     * Holds E, N and Z of the most recently stored fix.
     */
    private double[] xyzout = new double[3];

    /**
     * 更新计算结果
     *
     * @param values 要更新的坐标
     */
    private void updateResult(String[] values) {
        mTvSmoothResultX.setText(values[0]);
        mTvSmoothResultY.setText(values[1]);
        mTvSmoothResultH.setText(values[2]);
    }

    /**
     * Placeholder texts for the three result labels. They are written by startPick and compared by
     * the save check.
     */
    private String[] mapout = new String[3];

    /**
     * 更新点图
     */
    private void refreshPositionView() {
        // The selection is dropped on every refresh, so no stale highlight remains after a point
        // disappears.
        mRlPositionView.setGpsPoints(gpsPoints);
        mRlPositionView.setSelectedPoint(null);
        mRlPositionView.invalidate();
    }

    /**
     * 求平滑刺点的坐标
     *
     * @param screenGPSPoints 采集的所有点
     * @param length          采集点的数目
     */
    private void getResult(GpsPoint[] screenGPSPoints, int length) {
        // Averages the stored points into resultPoint and refreshes the list and the result
        // labels. The scan walks every slot from the last down to slot 0. During collection length
        // is the just-filled slot plus one (i + 1); after a delete it is the latest row's slot plus one.
        if (screenGPSPoints.length > 0) {
            int count = 0;
            double sumX = 0.0, sumY = 0.0, sumH = 0.0, sumE = 0.0, sumN = 0.0, sumZ = 0.0;
            // A new point is built on every call, so a previous average never leaks into the sums.
            // It is kept even when count ends up 0.
            resultPoint = new ScreenGPSPoint();
            // Null slots are skipped, so only stored fixes count. For example, with points in
            // slots 0 and 2 of three, count is 2.
            for (int i = screenGPSPoints.length - 1; i >= 0; i--) {
                if (screenGPSPoints[i] != null) {
                    count++;
                    sumE += screenGPSPoints[i].E;
                    sumN += screenGPSPoints[i].N;
                    sumZ += screenGPSPoints[i].Z;
                    sumX += screenGPSPoints[i].B;
                    sumY += screenGPSPoints[i].L;
                    sumH += screenGPSPoints[i].H;
                    // Utc, Quality, Undulation and HDop are copied only from slot length - 1. If
                    // no row is left after a delete, they keep their defaults.
                    if (i == length - 1) {
                        // 结果点记录一些基本信息(有最后一个点决定)
                        resultPoint.Utc = screenGPSPoints[i].Utc;
                        resultPoint.Quality = screenGPSPoints[i].Quality;
                        resultPoint.Undulation = screenGPSPoints[i].Undulation;
                        resultPoint.HDop = screenGPSPoints[i].HDop;
                    }
                }
            }
            // With no stored fixes, the labels and the list are left as they were, and resultPoint
            // keeps its default coordinates.
            if (count != 0) {
                resultPoint.E = sumE / count;
                resultPoint.N = sumN / count;
                resultPoint.Z = sumZ / count;
                resultPoint.B = sumX / count;
                resultPoint.L = sumY / count;
                resultPoint.H = sumH / count;
                GpsInfo gpsInfo = new GpsInfo();
                // B and L are converted with Math.toDegrees for display. For example, B = 0.5
                // gives 28.647889… and is shown as "28.64789".
                gpsInfo.setX(mNumberFormat2.format(Math.toDegrees(resultPoint.B)));
                gpsInfo.setY(mNumberFormat2.format(Math.toDegrees(resultPoint.L)));
                double height = resultPoint.H;
                // Antenna height is subtracted only from the displayed height. resultPoint.H keeps
                // the plain average. Example: averages of 10 and 12 give 11, and an antenna height
                // of 1.5 displays 9.5.
                if (mSmoothCollectPresenter.isEnableAntennaHeight()) {
                    // 杆高补偿形成的新高度
                    height = height - mSmoothCollectPresenter.getAntennaHeight();
                }
                // mNumberFormat keeps at most four decimals and drops trailing zeros.
                gpsInfo.setH(mNumberFormat.format(height));
                // 更新列表信息
                mSmoothCollectPositionInfoAdapter.notifyDataSetChanged();
                // The labels are rebuilt from the formatted text, so they pass through
                // setSmoothResultValue's format and locale rules.
                setSmoothResultValue(gpsInfo);
            }
        }
    }

    /**
     * 格式化点坐标信息
     *
     * @param location GPS位置信息
     */
    private void formatCurrentLocation(GpsLocation location) {
        // Builds the list row for a newly stored fix, formatted the same way as the result labels
        // for the current coordinate format.
        int coordFormat = mSmoothCollectPresenter.getCoordFormat();
        GpsInfo gpsInfo = new GpsInfo();
        // Formats other than 4 and 5 show latitude and longitude in degrees, rounded to five
        // decimals before unit formatting.
        if (coordFormat != 4 && coordFormat != 5) {
            gpsInfo.setX(
                    UnitsFormatHelper.getInstance().getLngLatFormat(
                            mNumberFormat2.format(Math.toDegrees(location.B))));
            gpsInfo.setY(
                    UnitsFormatHelper.getInstance().getLngLatFormat(
                            mNumberFormat2.format(Math.toDegrees(location.L))));
        } else {
            // Formats 4 and 5 show the fix's own N and E values without any conversion.
            gpsInfo.setX(
                    UnitsFormatHelper.getInstance().getLatFormat(location.N));
            gpsInfo.setY(
                    UnitsFormatHelper.getInstance().getLngFormat(location.E));
        }
        // Height is shown with three decimals. For example, 12.34567 becomes "12.346". No antenna
        // height is subtracted here.
        gpsInfo.setH(String.format("%.3f", location.H));
        // Appending here keeps mGpsInfos the same length as mRowSlots, which the callers extended
        // just before.
        mGpsInfos.add(gpsInfo);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the callback stops helper results from reaching this fragment until onResume
        // registers it again.
        mSmoothCollectPresenter.unRegisterGpsLocationListener();
        CollectLimitCheckHelper.setCollectLimitCheckCallback(null);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Receives the outcome of checkGpsLimit. When no run is active, the outcome starts one. During
     * a run, the location passed in is stored.
     */
    private CollectLimitCheckHelper.CollectLimitCheckCallback mCollectLimitCheckCallback = new CollectLimitCheckHelper.CollectLimitCheckCallback() {
        @Override
        public void addPoint(boolean isCanCollect, GpsLocation location) {
            if (!isStart) {// 开始采集
                mEtSmoothCountHelper.setEnabled(false);
                mTvStart.setText(R.string.pick_smooth_btn_end);
                // If the starting check reports that collecting is allowed, later fixes skip the
                // limit check and are stored straight from onLocationChange. Otherwise each fix is
                // checked first. The location that started the run is not stored.
                isSkipNotSatisfyPoint = !isCanCollect;
                isStart = true;
                // startPick reads the count box, sizes gpsPoints and clears the old rows and
                // result. recordCount then saves the count that was used.
                startPick();
                recordCount();
            } else {// 停止采集
                // This mirrors onLocationChange. The run ends on the call after the final slot is
                // filled, and that call's location is dropped.
                if (gpsPoints[gpsPoints.length - 1] != null) {
                    // 采集完成
                    endPick();
                } else {
                    // 还需要继续采集
                    for (int i = 0; i < gpsPoints.length; i++) {
                        if (gpsPoints[i] == null) {
                            ScreenGPSPoint point = new ScreenGPSPoint(location);
                            xyzout[0] = point.E;
                            xyzout[1] = point.N;
                            xyzout[2] = point.Z;
                            gpsPoints[i] = point;
                            // The slot is recorded before the average is computed, and the row is
                            // added after the loop, keeping mRowSlots and mGpsInfos parallel.
                            mRowSlots.add(i);

                            getResult(gpsPoints, i + 1);//计算坐标
                            mRlPositionView.invalidate();
                            break;
                        }
                    }
                    // The last slot was null on entry, so exactly one slot was filled above before
                    // this row is added.
                    formatCurrentLocation(location);
                }
            }
        }

        @Override
        public void cancelCollect() {
            //取消采集
            isStart = false;
            // Cancelling only returns the UI to idle. Fixes already stored and their rows remain
            // and can still be saved.
            mEtSmoothCountHelper.setEnabled(true);
            mTvStart.setText(R.string.pick_smooth_btn_start);
            endPick();
        }
    };
}
