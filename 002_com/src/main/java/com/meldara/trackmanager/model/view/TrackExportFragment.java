/*
 * Builds the track export screen: the user picks a time range, a point coordinate type, a file
 * type, a target path and whether to write points, lines or both, and the export button hands all
 * of these to the IExportTrackPresenter. The presenter arrives through setPresenter into a static
 * field and is already used in onActivityCreated, so it must be set before then; the host context
 * must implement both ITrackActivityCallBack and ITrackRecordStateCallBack. Range times are held
 * as UTC strings from the presenter and shown converted to local time. The coordinate and
 * file-type lists constrain each other: the KML and GPX entries are enabled only for coordinate
 * value 0, and file types 1, 2 and 4 lock the coordinate list or force line-only output.
 */
package com.meldara.trackmanager.model.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.controlset.adapter.BaseRadioButtonRecyclerViewAdapter;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.DateTimeDialog;
import com.meldara.gis.systemsetting.model.ArrayResourcesHelper;
import com.meldara.gis.systemsetting.presenter.ITrackRecordStateCallBack;
import com.meldara.gis.systemsetting.view.ItemViews.TrackFragment;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.R;
import com.meldara.trackmanager.model.presenter.ICreateFileCallBack;
import com.meldara.trackmanager.model.presenter.IExportTrackPresenter;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.file.DirectoryManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 轨迹导出
 */
public class TrackExportFragment extends BaseFragment implements BaseView, ICreateFileCallBack, ITrackExportView {
    private static final String ARG_SYSTEM_SETTING_INFO = "SystemSettingInfo";

    private RecyclerView mTrackCoordRecyclerView;       //点类型（即轨迹坐标类型）RecyclerView

    private RecyclerView mTrackFileTypeRecyclerView;    //文件类型 RecyclerView

    private TextView mTvStartTime, mTvEndTime, mTvPath; //开始时间，结束时间，路径text

    private int mRecordInterval;                        //轨迹记录间隔

    private RecyclerView mRecordWayRecyclerView;        //轨迹记录点类型RecyclerView

    private ArrayResourcesHelper mArrayResourcesHelper; //资源文件通用

    /**
     * Selected coordinate value and file-type value as returned by ArrayResourcesHelper.getValue,
     * not list positions; the file type stays 0 until the user clicks one.
     */
    private int mTrackRecordCood, mTrackRecordTypeFile;//点类型值,文件类型值

    private Calendar mCalendar;                         //日历类 用于获取当前时间

    private SimpleDateFormat dateFormat;                //用于格式化日期时间

    /**
     * UTC strings set by refreshTime or by the date dialogs; saved passes these, not the displayed
     * local text, to exportTrack.
     */
    private String startTime;                           //轨迹记录起始时间
    private String endTime;                             //轨迹记录结束时间

    private ArrayList<String> mFileTypeNames;           //文件类型名称列表

    private LayoutRipple mLrExportTrack;                //导出按钮

    private int mWays;

    private DirectoryManager mDirectoryManager;          //文件目录管理

    private String semicolon = ";";                     //间隔字符符号

    private FrameLayout mFrameLayout;

    private String mEndTime;

    private String mStartTime;

    private String mPrjName;

    private ImageView mIvRefresh;                       //刷新按钮

    private ImageView mIvNew;                           //新建按钮

    /**
     * Static, so one presenter is shared by every instance of this fragment, and each setPresenter
     * call replaces it for all of them.
     */
    private static IExportTrackPresenter mIExportTrackPresenter;

    private ITrackRecordStateCallBack mITrackRecordStateCallBack;

    private LinearLayout mLlExportType;                 //导出类型布局

    private LinearLayout mLlExportPoint;                //轨迹导出-点

    private LinearLayout mLlExportLine;                 //轨迹导出-线

    private CheckBox mCbExportPoint;                    //复选框-点

    private CheckBox mCbExportLine;                     //复选框-线

    RadioButtonsAdapter fileTypeButtonsAdapter;

    private RadioButtonsAdapter coodButtonsAdapter;


    /**
     * Takes no arguments; the presenter has to be supplied separately through setPresenter.
     */
    public static synchronized TrackExportFragment newInstance() {
        TrackExportFragment fragment = new TrackExportFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //获取系统时间
        mCalendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mArrayResourcesHelper = new ArrayResourcesHelper(getContext());

        //初始化点类型
        mTrackRecordCood = 1;
        coodButtonsAdapter = new RadioButtonsAdapter(getActivity(), mTrackRecordCood, ArrayResourcesHelper.Type.TrackRecordCood);
        mTrackCoordRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        coodButtonsAdapter.setOnItemClickListener(mCoodOnItemClickListener);
        mTrackCoordRecyclerView.setAdapter(coodButtonsAdapter);

        //初始化文件类型
        fileTypeButtonsAdapter = new RadioButtonsAdapter(getActivity(), 0, ArrayResourcesHelper.Type.TrackRecordFileType);
        // One column in portrait, two columns otherwise.
        if (SystemHelper.isOrientationPortrait(getContext())) {
            mTrackFileTypeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            mTrackFileTypeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        fileTypeButtonsAdapter.setOnItemClickListener(mFileTypeOnItemClickListener);
        mTrackFileTypeRecyclerView.setAdapter(fileTypeButtonsAdapter);

        // Needs mIExportTrackPresenter to be set already, because refreshTime reads the stored
        // range from it straight away.
        refreshTime();

        // The names must be loaded before refreshFileTypeStatus runs, since it returns early while
        // the list is null or empty.
        mFileTypeNames = mArrayResourcesHelper.getAllNames(ArrayResourcesHelper.Type.TrackRecordFileType);
        refreshFileTypeStatus();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        //轨迹上传fragment 整个布局
        mFrameLayout = (FrameLayout) view.findViewById(R.id.fragment_upload_track);

        //轨迹导出按钮
        mLrExportTrack = (LayoutRipple) view.findViewById(R.id.lr_export_track);
        mLrExportTrack.setOnClickListener(mClickListener);

        //轨迹保存路径
        mTvPath = (TextView) view.findViewById(R.id.dtl_path);

        //起始时间显示
        mTvStartTime = (TextView) view.findViewById(R.id.tv_start);
        mTvStartTime.setOnClickListener(mClickListener);

        //结束时间显示
        mTvEndTime = (TextView) view.findViewById(R.id.tv_end);
        mTvEndTime.setOnClickListener(mClickListener);

        //时间刷新按钮
        mIvRefresh = (ImageView) view.findViewById(R.id.iv_track_refresh);
        mIvRefresh.setOnClickListener(mClickListener);

        //新建按钮
        mIvNew = (ImageView) view.findViewById(R.id.iv_new);
        mIvNew.setOnClickListener(mClickListener);

        //点类型
        mTrackCoordRecyclerView = (RecyclerView) view.findViewById(R.id.rv_track_record_coord);

        //文件类型
        mTrackFileTypeRecyclerView = (RecyclerView) view.findViewById(R.id.rv_track_record_fileType);

        //导出点-复选框
        mCbExportPoint = (CheckBox) view.findViewById(R.id.cb_export_point);

        //导出线-复选框
        mCbExportLine = (CheckBox) view.findViewById(R.id.cb_export_line);
        // Lines start checked, so an export with no changes to the checkboxes writes lines only.
        mCbExportLine.setChecked(true);

        //导出类型布局
        mLlExportType = (LinearLayout) view.findViewById(R.id.ll_export_type);

        //轨迹导出-点
        mLlExportPoint = (LinearLayout) view.findViewById(R.id.ll_export_point);

        //轨迹导出-线
        mLlExportLine = (LinearLayout) view.findViewById(R.id.ll_export_line);

        // A click anywhere on either row toggles its checkbox through mClickListener.
        mLlExportPoint.setOnClickListener(mClickListener);
        mLlExportLine.setOnClickListener(mClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports TrackFragment's static recording flag to the host.
        if (TrackFragment.mIsOpenTrackRecord) {
            mITrackRecordStateCallBack.trackRecordState(true);
        } else {
            mITrackRecordStateCallBack.trackRecordState(false);
        }
    }

    /**
     * RadioButtons Item点击事件监听
     * 此为file type类型，点击后 记下点击类型，更新点类型及导出类型的状态
     */
    private BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener mFileTypeOnItemClickListener = new BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String item) {
            // Converts the clicked label back to its stored value, so the branches below test
            // values, not positions.
            mTrackRecordTypeFile = mArrayResourcesHelper.getValue(ArrayResourcesHelper.Type.TrackRecordFileType, item);
            // Value 4 forces line output and hides the point/line choice; values 1 and 2 select
            // the first coordinate entry and show the choice; any other value shows the choice and
            // leaves the coordinate list free.
            if (mTrackRecordTypeFile == 1 || mTrackRecordTypeFile == 2 || mTrackRecordTypeFile == 4) {
                if (mTrackRecordTypeFile == 4) {
                    //只导出线，隐藏导出类型
                    ToastHelper.showShortToast(getString(R.string.activity_upload_track_export_line));
                    mCbExportLine.setChecked(true);
                    mLlExportType.setVisibility(View.GONE);
                } else {
                    //锁定点类型为第一项
                    ToastHelper.showShortToast(getString(R.string.activity_upload_track_export_hint));
                    coodButtonsAdapter.setItemClicked(true);
                    coodButtonsAdapter.setSelectedItemRecord(0);
                    coodButtonsAdapter.notifyDataSetChanged();
                    mLlExportType.setVisibility(View.VISIBLE);
                }
            } else {
                // Reverses the setItemClicked(true) call made for types 1 and 2.
                coodButtonsAdapter.setItemClicked(false);
                coodButtonsAdapter.notifyDataSetChanged();
                mLlExportType.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * RadioButtons Item点击事件监听
     * 此为coord类型，点击后 记下点击类型，刷新文件类型的可用状态
     */
    private BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener mCoodOnItemClickListener = new BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String item) {
            // After storing the new value, the enabled state of the file types is recomputed,
            // since KML and GPX depend on it.
            mTrackRecordCood = mArrayResourcesHelper.getValue(ArrayResourcesHelper.Type.TrackRecordCood, item);
            refreshFileTypeStatus();
        }
    };

    /**
     * 文件类型的可用状态刷新
     */
    private void refreshFileTypeStatus() {
        // Returns early before onActivityCreated has loaded the names.
        if (mFileTypeNames == null || mFileTypeNames.isEmpty()) {
            return;
        }
        ArrayList<Boolean> itemsEnable = new ArrayList<>();
        for (int i = 0; i < mFileTypeNames.size(); i++) {
            // Matches entries by display text. Example: with coordinate value 1 and labels KML,
            // GPX and another type, the flags become false, false, true; with value 0 all three
            // are true.
            if (mFileTypeNames.get(i).equals(getString(R.string.activity_upload_track_filetype_kml))
                    || mFileTypeNames.get(i).equals(getString(R.string.activity_upload_track_filetype_gpx))) {
                itemsEnable.add(mTrackRecordCood == 0);
            } else {
                itemsEnable.add(true);
            }
        }
        fileTypeButtonsAdapter.setItemEnable(itemsEnable);
        fileTypeButtonsAdapter.notifyDataSetChanged();
    }

    /**
     * 时间刷新按钮
     */

    private void refreshTime() {
        // Both values replace any range picked in the dialogs with the presenter's stored UTC
        // range.
        startTime = mIExportTrackPresenter.getExportTrackStartTime();
        endTime = mIExportTrackPresenter.getExportTrackEndTime();
        // A null or empty start shows the no-record toast; the text fields change only when both
        // values are non-null, so a null leaves the old text in place.
        if (TextUtils.isEmpty(startTime)) {
            ToastHelper.showShortToast(R.string.track_no_record);
        }
        if (startTime != null && endTime != null) {
            mTvStartTime.setText(mIExportTrackPresenter.changeUtcToTime(startTime));
            mTvEndTime.setText(mIExportTrackPresenter.changeUtcToTime(endTime));
        }
    }


    /**
     * 展示打开GPS的提示
     */
    private void showOpenGPSMessage() {
        SystemHelper.openGPSHint(getContext(),
                getContext().getString(R.string.msg_dialog_hint),
                getContext().getString(R.string.open_gps),
                getContext().getString(R.string.msg_dialog_confirm),
                getContext().getString(R.string.msg_dialog_cancel));
    }

    /**
     * 按钮的点击事件监听
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_track_refresh) {
                refreshTime();
            } else if (view.getId() == R.id.iv_new) {
                //新建路径
                setPath();
            } else if (view.getId() == R.id.tv_start) {
                //显示开始时间
                showStartTime();
            } else if (view.getId() == R.id.tv_end) {
                //显示结束时间
                showEndTime();
            } else if (view.getId() == R.id.lr_export_track) {
                //是否开启GPS
                if (SystemHelper.getIsGpsEnable(getContext())) {
                    // The export is attempted only while GPS is enabled; otherwise the user is
                    // prompted and has to tap the button again afterward.
                    saved();
                } else {
                    showOpenGPSMessage();
                }
            } else if (view.getId() == R.id.ll_export_point) {
                //是否勾选 点
                mCbExportPoint.setChecked(!mCbExportPoint.isChecked());
            } else if (view.getId() == R.id.ll_export_line) {
                //是否勾选 线
                mCbExportLine.setChecked(!mCbExportLine.isChecked());
            }
        }
    };

    /**
     * 设置开始时间
     */
    private void showStartTime() {
        // Without a start time the dialog does not open at all.
        if (startTime != null) {
            try {
                //转化为本地时间
                Date startDate = dateFormat.parse(mIExportTrackPresenter.changeUtcToTime(startTime));
                mCalendar.setTime(startDate);
            } catch (ParseException e) {
                LogUtil.addError(e, "TrackUploadFragment.class", "showStartTime()");
            }
            new DateTimeDialog(getActivity(), new DateTimeDialog.OnDateTimeListener() {
                @Override
                public void onDateTime(Calendar calendar) {
                    Date date = calendar.getTime();
                    // The picked local time is shown as is and converted back to UTC for
                    // startTime, which keeps the field in the same form that refreshTime sets.
                    mTvStartTime.setText(dateFormat.format(date));
                    //utc时间 为开始时间
                    startTime = mIExportTrackPresenter.changeTimeToUtc(dateFormat.format(date));
                }
            }, mCalendar).show();
        }
    }

    /**
     * 设置结束时间
     */
    private void showEndTime() {
        // Follows the same flow as showStartTime for the end of the range; a parse error here is
        // only printed to the stack trace.
        if (endTime != null) {
            try {
                //转化为本地时间
                Date endDate = dateFormat.parse(mIExportTrackPresenter.changeUtcToTime(endTime));
                mCalendar.setTime(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            new DateTimeDialog(getActivity(), new DateTimeDialog.OnDateTimeListener() {
                @Override
                public void onDateTime(Calendar calendar) {
                    Date date = calendar.getTime();
                    mTvEndTime.setText(dateFormat.format(date));
                    //utc时间 为结束时间
                    endTime = mIExportTrackPresenter.changeTimeToUtc(dateFormat.format(date));
                }
            }, mCalendar).show();
        }
    }

    /**
     * 新建-弹出文件配置页，设置文件名称
     * 按钮的颜色显示一定要等到文件配置页面出来之后，
     * 所以此处的逻辑是setPath.then(状态显示)
     */
    private void setPath() {
        // Passes this fragment as the ICreateFileCallBack; the chosen path comes back later
        // through getNewFileName.
        mIExportTrackPresenter.newExportTrackPath(mDirectoryManager, this);
    }

    /**
     * 显示新建的文件路径
     *
     * @param path
     */
    @Override
    public void getNewFileName(String path) {
        // saved reads the export path back from this TextView, so the view text is where the path
        // is held.
        mTvPath.setText(path);
        mTvPath.setVisibility(View.VISIBLE);
        mLrExportTrack.setVisibility(View.VISIBLE);
    }

    /**
     * 检查路径及导出类型后导出轨迹
     */
    private void saved() {
        // Stops with a toast if the trimmed path is empty, or if neither the point nor the line
        // box is checked, before the presenter is called.
        String path = mTvPath.getText().toString().trim();
        if (path == null || path.length() == 0) {
            ToastHelper.showShortToast(R.string.activity_upload_track_export_no_path);
        } else {
            if (!mCbExportPoint.isChecked() && !mCbExportLine.isChecked()) {
                ToastHelper.showShortToast(R.string.activity_upload_track_export_no_type);
            } else {
                // Sends the UTC range, the coordinate and file-type values and the two checkbox
                // states.
                mIExportTrackPresenter.exportTrack(getActivity(), startTime, endTime, mTrackRecordCood, mTrackRecordTypeFile, path, mCbExportPoint.isChecked(), mCbExportLine.isChecked());
            }
        }
    }

    /**
     * 隐藏上传轨迹和导出轨迹页面
     *
     * @param isTrackRecord 轨迹记录是否开启
     */
    public void hideExportTrack(boolean isTrackRecord) {
        // true shows the whole fragment layout and false hides it.
        if (isTrackRecord) {
            mFrameLayout.setVisibility(View.VISIBLE);
        } else {
            mFrameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_export_track;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The casts make a host that lacks either callback interface fail with ClassCastException
        // when the fragment attaches.
        mITrackActivityCallBack = (ITrackActivityCallBack) context;
        mITrackRecordStateCallBack = (ITrackRecordStateCallBack) context;
        // Fetched once at attach, then handed to the presenter on each setPath call.
        mDirectoryManager = mITrackActivityCallBack.getDirectoryManager();
    }

    private ITrackActivityCallBack mITrackActivityCallBack;

    @Override
    public void setPresenter(Object presenter) {
        // Throws ClassCastException for any object that is not an IExportTrackPresenter.
        mIExportTrackPresenter = (IExportTrackPresenter) presenter;
    }
}
