/*
 * Builds a tabbed dialog that edits one Calendar object: the date tab holds year, month and day
 * wheels, and the time tab holds hour, minute and second wheels. The constructor stores the
 * Calendar, and show() copies its fields into the wheels on every call. OK writes the wheel
 * positions back into that same Calendar and then hands it to the OnDateTimeListener. setCalendar
 * changes which object the next show() reads and OK writes. Cancel only dismisses, so the listener
 * is not called and the Calendar is left unchanged.
 */
package com.meldara.controlset.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

import com.meldara.controlset.R;

import java.util.Calendar;

public class DateTimeDialog implements DialogInterface {
	private WheelView wh_year;
	private WheelView wh_month;
	private WheelView wh_day;
	private WheelView wh_hour;
	private WheelView wh_mins;
	private WheelView wh_second;
	private Button bt_ok, bt_cancel;
	private AlertDialog alert;
	private OnDateTimeListener listener;
	/**
	 * show() reads this object and the OK handler changes it in place, so the caller's own
	 * instance is the one that gets modified.
	 */
	private Calendar calendar;
	/**
	 * Key taken from this object's toString() and passed to every TabIndicator call, which groups
	 * this dialog's indicators together.
	 */
	private String tag;

	public DateTimeDialog(Activity context, OnDateTimeListener onDateListener, Calendar calendar) {
		super();
		initAlertDialog(context);
		listener = onDateListener;
		this.calendar = calendar;
	}

	private void fillupValue(Calendar calendar) {
		// Calendar.MONTH is zero-based like the wheel index, so January maps straight to index 0.
		// The year is offset from 1980 and the day from 1, so 2005-03-07 gives indexes 25, 2 and
		// 6.
		wh_year.setCurrentItem(calendar.get(Calendar.YEAR) - 1980);
		wh_month.setCurrentItem(calendar.get(Calendar.MONTH));
		wh_day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		wh_hour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
		wh_mins.setCurrentItem(calendar.get(Calendar.MINUTE));
		wh_second.setCurrentItem(calendar.get(Calendar.SECOND));
	}

	private void initAlertDialog(Activity context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.msg_box_title_datetime);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.date_time_pick, null);
		TabHost tabhost = (TabHost) view.findViewById(R.id.tabhost);
		tabhost.setup();
		// Clears any indicator state held under this dialog's key before two new indicators are
		// made with it. Index 0 is then marked selected to match the first tab.
		TabIndicator.clear(this.toString());
		tag = this.toString();
		int on_color = context.getResources().getColor(R.color.selected);
		TabIndicator tbi = new TabIndicator(tag, context);
		tbi.setText(R.string.string_date);
		tbi.setOn_color(on_color);
		tabhost.addTab(tabhost.newTabSpec("date").setIndicator(tbi.getView()).setContent(R.id.date));
		tbi = new TabIndicator(tag, context);
		tbi.setText(R.string.string_time);
		tbi.setOn_color(on_color);
		tabhost.addTab(tabhost.newTabSpec("time").setIndicator(tbi.getView()).setContent(R.id.time));
		TabIndicator.setSelected(tag, 0);
		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Tab ids map to indicator positions in the order the tabs were added: "date" is 0
				// and "time" is 1.
				if (tabId.equals("date"))
					TabIndicator.setSelected(tag, 0);
				else if (tabId.equals("time"))
					TabIndicator.setSelected(tag, 1);
			}
		});
		wh_year = (WheelView) view.findViewById(R.id.date_years);
		wh_year.setAdapter(new NumericWheelAdapter(1980, 2030, "%04d"));
		wh_year.setLabel(context.getResources().getString(R.string.string_year));
		wh_month = (WheelView) view.findViewById(R.id.date_monthes);
		wh_month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		wh_month.setLabel(context.getResources().getString(R.string.string_month));
		wh_day = (WheelView) view.findViewById(R.id.date_days);
		wh_day.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
		wh_day.setLabel(context.getResources().getString(R.string.string_day));
		// time tabpage
		wh_hour = (WheelView) view.findViewById(R.id.time_hours);
		// The hour, minute and second wheels start at 0, so their indexes equal the Calendar
		// values with no offset.
		wh_hour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		wh_hour.setLabel(context.getResources().getString(R.string.string_hour));
		wh_mins = (WheelView) view.findViewById(R.id.time_mins);
		wh_mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		wh_mins.setLabel(context.getResources().getString(R.string.string_minute));
		wh_mins.setCyclic(true);
		wh_second = (WheelView) view.findViewById(R.id.time_seconds);
		wh_second.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		wh_second.setLabel(context.getResources().getString(R.string.string_second));
		wh_second.setCyclic(true);
		// button
		bt_ok = (Button) view.findViewById(R.id.time_ok);
		bt_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				calendar.set(Calendar.YEAR, wh_year.getCurrentItem() + 1980);
				calendar.set(Calendar.MONTH, wh_month.getCurrentItem());
				calendar.set(Calendar.DAY_OF_MONTH, wh_day.getCurrentItem() + 1);
				calendar.set(Calendar.HOUR_OF_DAY, wh_hour.getCurrentItem());
				calendar.set(Calendar.MINUTE, wh_mins.getCurrentItem());
				calendar.set(Calendar.SECOND, wh_second.getCurrentItem());
				// The fields are set on the existing Calendar before the callback runs, so the
				// listener receives the same object the dialog was given.
				listener.onDateTime(calendar);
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

	public void cancel() {
		dismiss();
	}

	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}

	public void dismiss() {
		alert.dismiss();
	}

	public void show() {
		fillupValue(calendar);
		alert.show();
	}

	public interface OnDateTimeListener {
		void onDateTime(Calendar calendar);
	}

}
