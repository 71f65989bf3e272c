/*
 * Wraps an AlertDialog holding three cyclic wheels for hours, minutes and seconds. The wheels are
 * built from the time_pick layout in initAlertDialog, and set() positions them. OK passes the
 * selected values to the OnTimeSettingListener and dismisses. Cancel only cancels the dialog, so
 * the listener is not called.
 */
package com.meldara.controlset.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.meldara.controlset.R;

public class TimePickDialog implements DialogInterface {
	private AlertDialog alert;
	private WheelView wh_hour, wh_mins, wh_second;
	private Button bt_ok, bt_cancel;
	private OnTimeSettingListener listener;

	/**
	 * initAlertDialog must run before set(), because set() uses the wheels it creates.
	 */
	public TimePickDialog(Activity activity, OnTimeSettingListener onTimeSetting, int hours, int mins, int s) {
		initAlertDialog(activity);
		this.listener = onTimeSetting;
		set(hours, mins, s);
	}

	/**
	 * Each adapter starts at 0, so an item index equals the time value; for example set(7, 5, 30)
	 * shows 07, 05 and 30.
	 */
	public void set(int hours, int mins, int s) {
		wh_hour.setCurrentItem(hours);
		wh_mins.setCurrentItem(mins);
		wh_second.setCurrentItem(s);
	}

	private void initAlertDialog(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.msg_box_title_time);

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_pick, null);

		wh_hour = (WheelView) view.findViewById(R.id.time_hours);
		// Hours run from 0 to 23 and are shown with two digits, so 7 is displayed as "07".
		wh_hour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		wh_hour.setLabel(activity.getResources().getString(R.string.string_hour));
		// A cyclic wheel wraps around, so scrolling past 23 continues at 00.
		wh_hour.setCyclic(true);

		wh_mins = (WheelView) view.findViewById(R.id.time_mins);
		wh_mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		wh_mins.setLabel(activity.getResources().getString(R.string.string_minute));
		wh_mins.setCyclic(true);

		wh_second = (WheelView) view.findViewById(R.id.time_seconds);
		wh_second.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		wh_second.setLabel(activity.getResources().getString(R.string.string_second));
		wh_second.setCyclic(true);

		bt_ok = (Button) view.findViewById(R.id.time_ok);
		bt_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The values read back here are item indices, which equal the hour, minute and
				// second because every range starts at 0.
				listener.onTimeSetting(wh_hour.getCurrentItem(), wh_mins.getCurrentItem(), wh_second.getCurrentItem());
				dismiss();
			}
		});
		bt_cancel = (Button) view.findViewById(R.id.time_cancel);
		bt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike OK, this goes through cancel(), so the listener gets no values.
				cancel();
			}
		});

		builder.setView(view);
		alert = builder.create();
	}

	public void show() {
		alert.show();
	}

	@Override
	public void cancel() {
		alert.cancel();
	}

	@Override
	public void dismiss() {
		alert.dismiss();
	}

	public interface OnTimeSettingListener {
		void onTimeSetting(int hours, int mins, int s);
	}
}
