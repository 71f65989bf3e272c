/*
 * Feeds rows into a list view, where each row is a map holding a Bluetooth device and an integer
 * type. getView reuses a row's holder through the view tag and picks the label from the device's
 * name, type and address. It then wires the row's button to whichever click and long-click
 * listeners were set, passing the device along.
 */
package com.meldara.gpsmanager.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldara.gpsmanager.R;

import java.util.List;
import java.util.Map;

public class DeviceListAdapter extends BaseAdapter {


	private Context ctx;
	private LayoutInflater inflater;
	/**
	 * Each map must hold a BluetoothDevice under ADAPTER_DEVICE and an Integer under
	 * ADAPTER_DEVICE_TYPE, and getView reads both without checks.
	 */
	private List<Map<String, Object>> deviceList;
	private static final String ADAPTER_DEVICE = "adapter_device";
	private static final String ADAPTER_DEVICE_TYPE = "adapter_device_type";

	private OnItemClickListener onItemClickListener = null;
	private OnItemLongClickListener onItemLongClickListener = null;

	public DeviceListAdapter(Context ctx, List<Map<String, Object>> deviceList){
		this.ctx = ctx;
		this.deviceList = deviceList;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return deviceList.size();
	}

	@Override
	public Object getItem(int position) {
		return deviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated only when no recycled view is given; its holder goes into the tag so
		// later binds skip the id lookups.
		if (null == view) {
			view = inflater.inflate(R.layout.layout_button_with_underline, parent, false);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}


		Map<String, Object> map = deviceList.get(position);
		final BluetoothDevice device = (BluetoothDevice) map.get(ADAPTER_DEVICE);
		// This unboxes the stored Integer, so a row with no type entry throws here.
		final int deviceType = (int)map.get(ADAPTER_DEVICE_TYPE);
		String deviceName = device.getName();
		if(deviceName != null && !deviceName.isEmpty()) {
			if(deviceType > 0) {
				// Typed devices show only the last 8 characters, e.g. a 16-character name keeps
				// characters 8 through 15.
				if (deviceName.length() > 8) {
					viewHolder.tvText.setText(deviceName.substring(deviceName.length() - 8, deviceName.length()));
				} else {
					viewHolder.tvText.setText(deviceName);
				}
			}else{
				viewHolder.tvText.setText(deviceName);
			}
		} else {
			// Without a usable name, typed devices show a fixed unknown label and others fall back
			// to the hardware address.
			if(deviceType > 0) {
				viewHolder.tvText.setText(ctx.getString(R.string.layout_bluetooth_connection_unknown));
			}else{
				viewHolder.tvText.setText(device.getAddress());
			}
		}


		// Listeners are set again on every bind, so a recycled row reports its current position
		// and device, not those of an earlier row.
		viewHolder.btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(position, device, deviceType);
				}
			}
		});

		viewHolder.btn.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				boolean isExectuted = false;
				if(onItemLongClickListener != null){
					isExectuted = true;
					onItemLongClickListener.onItemLongClick(position, device);
				}

				// Returning false when no long-click listener is set leaves the event unconsumed,
				// so the normal click can still follow.
				return isExectuted;
			}
		});

		return view;
	}


	public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnItemLongClickListener(final OnItemLongClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}


	static class ViewHolder {
		@BindView(R.id.fl_item_parent)
		FrameLayout btn;  //点击的按钮
		@BindView(R.id.tv_text)
		TextView tvText; //下方的文字

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}


	public interface OnItemLongClickListener {
		void onItemLongClick(int position, BluetoothDevice device);
	}

	/**
	 *
	 * @param position 位置，device 设备
	 * @param deviceType 设备类型，大于0时名称只显示最后8个字符
	 */
	public interface OnItemClickListener {
		void onItemClick(int position, BluetoothDevice device, int deviceType);
	}
}
