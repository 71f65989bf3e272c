/*
 * Builds an alert dialog with year, month and day wheels and reports the chosen date to an
 * OnDateSettingListener when OK is pressed. The constructor runs initAlertDialog before set(),
 * because set() needs the wheel fields that initAlertDialog fills in. show(), cancel() and
 * dismiss() all forward to the single AlertDialog built there.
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

public class DatePickDialog implements DialogInterface {
	private WheelView wh_year;
	private WheelView wh_month;
	private WheelView wh_day;
	private Button bt_ok, bt_cancel;
	private AlertDialog alert;
	private OnDateSettingListener listener;

	public DatePickDialog(Activity context, OnDateSettingListener onDateListener, int year, int month, int day) {
		super();
		initAlertDialog(context);
		listener = onDateListener;
		set(year, month, day);
	}

	/**
	 * Turns a date into wheel indexes. The year counts from the adapter's first value, 1980, so
	 * 1995 becomes 15. The month is used as a zero-based index as it stands, and day 1 becomes
	 * index 0.
	 */
	public void set(int year, int month, int day) {
		wh_year.setCurrentItem(year - 1980);
		wh_month.setCurrentItem(month);
		wh_day.setCurrentItem(day - 1);
	}

	private void initAlertDialog(Activity context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.msg_box_title_date);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_pick, null);
		// The year, month and day wheels reuse the hour, minute and second slots of the time_pick
		// layout.
		wh_year = (WheelView) view.findViewById(R.id.time_hours);
		wh_year.setAdapter(new NumericWheelAdapter(1980, 2020, "%04d"));
		wh_year.setLabel(context.getResources().getString(R.string.string_year));
		wh_month = (WheelView) view.findViewById(R.id.time_mins);
		wh_month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		wh_month.setLabel(context.getResources().getString(R.string.string_month));
		wh_month.setCyclic(true);
		wh_day = (WheelView) view.findViewById(R.id.time_seconds);
		wh_day.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
		wh_day.setLabel(context.getResources().getString(R.string.string_day));
		wh_day.setCyclic(true);
		bt_ok = (Button) view.findViewById(R.id.time_ok);
		bt_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Undoes the offsets applied in set(), so the listener gets a full year, the
				// zero-based month index and a one-based day. The dialog closes only after the
				// listener returns.
				listener.onDateSetting(wh_year.getCurrentItem() + 1980, wh_month.getCurrentItem(), wh_day.getCurrentItem() + 1);
				dismiss();
			}
		});
		bt_cancel = (Button) view.findViewById(R.id.time_cancel);
		bt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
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

	public interface OnDateSettingListener {
		void onDateSetting(int year, int month, int day);
	}

}
