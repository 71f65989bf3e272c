/*
 * Lets the user choose a time window for replaying a track and passes it to a listener. initTime
 * sets a default window that ends at the given end time and starts three hours earlier, and
 * onResume shows it through the presenter's UTC-to-display conversion. Tapping either time opens a
 * date-time dialog, and choosing one edge moves the other so the window stays three hours long.
 * The play button checks the displayed times and then hands the stored values to the callback.
 * setPresenter must run before onResume or any tap, because each of these paths uses the
 * presenter.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFloat;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.DateTimeDialog;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.presenter.ITrackReplayPresenter;
import com.meldara.log.LogUtil;
import com.meldara.utils.SystemHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TrackReplayFragment extends BaseFragment implements BaseView {

    private ButtonFloat mBtnTrackPlay;
    private ITrackReplayPresenter mTrackReplayPresenter;
    private Calendar mCalendar;
    private TextView mTvTrackEndTime;
    private ImageView mIvTrackRefresh;
    /**
     * Current window edges in the form the presenter's changeUtcToTime accepts; the two text views
     * hold the display form of the same values.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * End time given to initTime, kept so the refresh button can restore the default window after
     * edits.
     */
    private String mEndTimeInit;
    /**
     * Regex for a literal dot, used by addTime to cut off any fractional-seconds suffix.
     */
    private static String mSplit = "\\.";
    private static SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private TextView mTvTrackStartTime;

    public static synchronized TrackReplayFragment newInstance() {
        TrackReplayFragment trackReplayFragment = new TrackReplayFragment();
        return trackReplayFragment;
    }

    /**
     * Receives the chosen window as the stored start and end values, not the displayed text.
     */
    public interface OnTrackReplayTimeCallBack {
        void onTrackReplayTimeCallBack(String replayStartTime, String replayEndTime);
    }

    private OnTrackReplayTimeCallBack mOnTrackReplayItemCallBack;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mTvTrackStartTime = (TextView) view.findViewById(R.id.tv_start);
        mTvTrackStartTime.setOnClickListener(mClickListener);
        mTvTrackEndTime = (TextView) view.findViewById(R.id.tv_end);
        mTvTrackEndTime.setOnClickListener(mClickListener);
        mIvTrackRefresh = (ImageView) view.findViewById(R.id.iv_track_refresh);
        mIvTrackRefresh.setOnClickListener(mClickListener);
        mBtnTrackPlay=(ButtonFloat) view.findViewById(R.id.btn_track_play);
        mBtnTrackPlay.setOnClickListener(mClickListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mCalendar is shared by both dialogs; this formatter belongs to the instance, while
        // addTime uses the static mDateFormat.
        mCalendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the view is redrawn from the stored values rather than from
        // earlier text.
        mTvTrackStartTime.setText(mTrackReplayPresenter.changeUtcToTime(mStartTime));
        mTvTrackEndTime.setText(mTrackReplayPresenter.changeUtcToTime(mEndTime));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_track_replay;
    }

    private SimpleDateFormat dateFormat;

    public void initTime(String beginTime,String endTime){
        // Only the end time is used, and the start is set three hours before it. If either
        // argument is null, nothing changes.
        if (beginTime!=null&&endTime!=null){
            mStartTime =addTime(endTime,-3);
            mEndTime =endTime;
            mEndTimeInit=endTime;
        }
    }

    /***
     * 跳转打开GPS页面
     */
    private void showOpenGPSMessage() {
        SystemHelper.openGPSHint(getContext(), getContext().getString(R.string.msg_dialog_hint), getContext().getString(R.string.open_gps),
                getContext().getString(R.string.msg_dialog_confirm), getContext().getString(R.string.msg_dialog_cancel));
    }

    /***
     * 显示开始时间对话框
     */
    private void showStartTime() {
        // Does nothing until a start time is set, so no dialog opens before initTime.
        if (!TextUtils.isEmpty(mStartTime)) {
            try {
                // Opens the dialog at the current start; on a parse error the calendar keeps its
                // previous value and the dialog opens there.
                Date date = dateFormat.parse(mTrackReplayPresenter.changeUtcToTime(mStartTime));
                mCalendar.setTime(date);
            } catch (ParseException e) {
                LogUtil.addError(e, "TrackReplayFragment.class", "showStartTime()");
            }
            new DateTimeDialog(getActivity(), new DateTimeDialog.OnDateTimeListener() {
                @Override
                public void onDateTime(Calendar calendar) {
                    Date date = calendar.getTime();
                    String startTime = dateFormat.format(date);
                    mTvTrackStartTime.setText(startTime);
                    // Picking a start moves the end to exactly three hours later, which is the
                    // largest span the play check accepts.
                    mTvTrackEndTime.setText(addTime(startTime, 3));
                    mStartTime = mTrackReplayPresenter.changeTimeToUtc(startTime);
                    mEndTime = mTrackReplayPresenter.changeTimeToUtc(mTvTrackEndTime.getText().toString());
                }
            }, mCalendar).show();
        }
    }

    private void showEndTime() {
        if (!TextUtils.isEmpty(mEndTime)) {
            try {
                Date date = dateFormat.parse(mTrackReplayPresenter.changeUtcToTime(mEndTime));
                mCalendar.setTime(date);
            } catch (ParseException e) {
                LogUtil.addError(e, "TrackReplayFragment.class", "showEndTime()");
            }
            new DateTimeDialog(getActivity(), new DateTimeDialog.OnDateTimeListener() {
                @Override
                public void onDateTime(Calendar calendar) {
                    Date date = calendar.getTime();
                    String endTime = dateFormat.format(date);
                    mTvTrackEndTime.setText(endTime);
                    // Works like the start dialog in reverse: the start is moved to three hours
                    // before the chosen end.
                    mTvTrackStartTime.setText(addTime(endTime, -3));
                    mEndTime = mTrackReplayPresenter.changeTimeToUtc(endTime);
                    mStartTime = mTrackReplayPresenter.changeTimeToUtc(mTvTrackStartTime.getText().toString());

                }
            }, mCalendar).show();
        }
    }


    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_track_refresh) {
                if (!TextUtils.isEmpty(mStartTime) || !TextUtils.isEmpty(mEndTime)) {
                    // Restores the window from initTime. If mEndTimeInit is null, addTime returns
                    // null and mStartTime becomes null.
                    mStartTime = addTime(mEndTimeInit, -3);
                    mEndTime = mEndTimeInit;
                    mTvTrackStartTime.setText(mTrackReplayPresenter.changeUtcToTime(mStartTime));
                    mTvTrackEndTime.setText(mTrackReplayPresenter.changeUtcToTime(mEndTime));
                }
            } else if (v.getId() == R.id.tv_start) {
                showStartTime();
            } else if (v.getId() == R.id.tv_end) {
                showEndTime();
            } else if (v.getId() == R.id.btn_track_play) {
                try {
                    // The check reads the displayed text, which both dialog handlers and refresh
                    // keep in step with the stored values.
                    Date startDate = dateFormat.parse(mTvTrackStartTime.getText().toString());
                    Date endDate = dateFormat.parse(mTvTrackEndTime.getText().toString());

                    if ((startDate.getTime() - endDate.getTime()) > 0) {
                        ToastHelper.showShortToast(R.string.fragment_track_replay_time_end_start);
                    } else if ((endDate.getTime() - startDate.getTime()) > (3 * 60 * 60 * 1000)) {
                        ToastHelper.showShortToast(R.string.fragment_track_replay_time_out);
                    } else {
                        if (mOnTrackReplayItemCallBack != null) {
                            mOnTrackReplayItemCallBack.onTrackReplayTimeCallBack(mStartTime, mEndTime);
                        }
                    }
                } catch (Exception ex) {
                    // Parse failures, including empty text, are only logged, and no callback is
                    // made.
                    LogUtil.addError(ex, "TrackReplayFragment.class", "onClick()");
                }
            }
        }
    };


    @Override
    public void setPresenter(Object presenter) {
        mTrackReplayPresenter = (ITrackReplayPresenter) presenter;
    }

    public void setOnTrackReplayTimeCallBack(OnTrackReplayTimeCallBack onTrackReplayTimeCallBack) {
        mOnTrackReplayItemCallBack = onTrackReplayTimeCallBack;
    }


    /**
     * Returns the input shifted by addHour hours in yyyy-MM-dd HH:mm:ss form, or null for null
     * input or a parse failure. Text after the first dot is removed first, so an input ending in
     * 12:30:00.250 becomes 12:30:00, and addHour -3 gives 09:30:00; Calendar.add moves the date
     * back a day when the shift crosses midnight.
     */
    private String addTime(String timeStr, int addHour) {
        if (timeStr != null) {
            String[] sub = timeStr.split(mSplit);
            String sTime = sub[0];
            Date date = null;
            try {
                date = mDateFormat.parse(sTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.HOUR_OF_DAY, addHour);
                date = calendar.getTime();
                return mDateFormat.format(date);
            } catch (ParseException e) {
                LogUtil.addError(e, TAG, "AddTime");
            }
        }

        return null;
    }

}
