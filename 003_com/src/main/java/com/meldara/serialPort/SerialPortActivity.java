/*
 * An Android screen for a serial port: the user picks a device and a baud rate, opens the port,
 * sends text commands and watches the incoming text. The views are wired, and the saved choices
 * restored, only when the default GNSS device reports the supported model. The connect button
 * calls connectCom and, the first time a port opens, starts one background loop. The click
 * handlers and that loop share the work_state field: a send click switches it to the send state,
 * the loop writes the command once and then keeps polling reads, and a negative value ends the
 * loop. The device path and the baud spinner position are saved on pause and restored in initData.
 */
package com.meldara.serialPort;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.meldara.code.dev.SerialPort;
import com.meldara.lib.dev.GNSSDevice;
import com.meldara.lib.dev.SerialPortFinder;
import com.meldara.utils.file.BackgroundWork;

import java.io.File;
import java.io.IOException;

public class SerialPortActivity extends Activity {

	/**
	 * Null whenever no port is open, because connectCom and disConnectCom both close it and clear
	 * it; the worker checks it before each write or read.
	 */
	private SerialPort serialPort;
	/**
	 * Runs in step with the names shown in sp_device, so a spinner position is also an index into
	 * this array.
	 */
	private String[] devicePaths;
	private Spinner sp_device;
	private Spinner sp_baudrate;
	private Spinner sp_command;
	private EditText et_command;
	private Button bt_connect;
	private Button bt_send;
	private ImageView iv_display;
	private ImageView iv_clear;
	private ScrollView scroll;
	/**
	 * The message view's buffer: the progress listener appends to it and the clear icon empties
	 * it.
	 */
	private Editable editable;
	/**
	 * Set by the send click and written out by the worker's sendMsg, with work_state passing the
	 * hand-off.
	 */
	private String command;

	private boolean isDisplay = true;
	/**
	 * Views exist only when this is true, so onPause and onDestroy test it before touching them.
	 */
	private boolean isSupport = false;

	private BackgroundWork backWork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serial_port);

		// 判断是否支持串口
		GNSSDevice gnssDev = GNSSDevice.getDefualtDevice();
		if (gnssDev != null) {
			isSupport = gnssDev.isQpadX3();
			if (isSupport) {
				initView();
				initData();
			}
		}
	}

	private void initView() {
		sp_device = (Spinner) findViewById(R.id.sp_device);
		sp_baudrate = (Spinner) findViewById(R.id.sp_baudrate);
		sp_command = (Spinner) findViewById(R.id.sp_commands);
		sp_command
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// Copies the chosen preset command into the edit box and puts the cursor
						// at its end.
						String el = sp_command.getAdapter().getItem(pos)
								.toString();
						et_command.setText(el);
						et_command.setSelection(el.length());
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});
		et_command = (EditText) findViewById(R.id.et_command);
		bt_connect = (Button) findViewById(R.id.bt_connection);
		bt_connect.setOnClickListener(click_lisener);
		bt_send = (Button) findViewById(R.id.bt_send);
		bt_send.setOnClickListener(click_lisener);

		iv_display = (ImageView) findViewById(R.id.iv_display);
		iv_display.setOnClickListener(click_lisener);
		iv_clear = (ImageView) findViewById(R.id.iv_clear);
		iv_clear.setOnClickListener(click_lisener);

		scroll = (ScrollView) findViewById(R.id.scroll);
		TextView tv_msg = (TextView) findViewById(R.id.tv_msg);
		// The EDITABLE buffer type makes getEditableText return a buffer that later text can be
		// appended to.
		tv_msg.setText("", TextView.BufferType.EDITABLE);
		editable = tv_msg.getEditableText();
	}

	private void initData() {
		SerialPortFinder serialPortFinder = new SerialPortFinder();

		String[] entries = serialPortFinder.getAllDevices();// 串口列表名称
		devicePaths = serialPortFinder.getAllDevicesPath();// 串口列表地址
		ArrayAdapter<String> entryAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, entries);
		entryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_device.setAdapter(entryAdapter);

		String[] commands = getResources().getStringArray(R.array.mb100_cmd);
		ArrayAdapter<String> cmdAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, commands);
		cmdAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_command.setAdapter(cmdAdapter);

		SharedPreferences pre = getSharedPreferences("serial_port", MODE_PRIVATE);
		String device = pre.getString("device", "");
		// Matches the saved path against paths, not names. With no match the default selection
		// stays; with duplicate paths the last one wins.
		for (int i = 0; i < devicePaths.length; i++) {
			if (devicePaths[i].equals(device)) {
				sp_device.setSelection(i);
			}
		}
		// Holds the spinner position, not the rate. The default 0 selects the first baud entry.
		int buadrate = pre.getInt("buadrate", 0);
		sp_baudrate.setSelection(buadrate);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isSupport) {
			SharedPreferences pre = getSharedPreferences("serial_port", MODE_PRIVATE);
			SharedPreferences.Editor edit = pre.edit();
			// The path from the last connect attempt.
			edit.putString("device", device);
			edit.putInt("buadrate", sp_baudrate.getSelectedItemPosition());
			edit.commit();
		}
	}

	private String device;
	private int buadrate;

	/**
	 * 打开串口
	 */
	private void connectCom() {
		// 关闭上次打开的串口
		if (serialPort != null) {
			serialPort.close();
			serialPort = null;
		}

		// The spinner position indexes devicePaths directly, so the name list and the path list
		// must stay in the same order. With no device listed the position is -1 and nothing opens.
		if (sp_device.getSelectedItemPosition() < 0) {
			Toast.makeText(getApplicationContext(), R.string.com_open_fail, Toast.LENGTH_SHORT).show();
			return;
		}
		device = devicePaths[sp_device.getSelectedItemPosition()];
		String buadrate_str = sp_baudrate.getSelectedItem().toString();
		// The baud entry must be a plain decimal string; for example "9600" parses to 9600.
		buadrate = Integer.parseInt(buadrate_str);
		// If construction fails, the error is only printed and serialPort stays null, which shows
		// the failure toast below.
		try {
			serialPort = new SerialPort(new File(device), buadrate, 0);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (serialPort == null) {
			Toast.makeText(getApplicationContext(), R.string.com_open_fail, Toast.LENGTH_SHORT).show();
		} else if (serialPort.isConnected()) {
			bt_connect.setText(R.string.connection_close);
			bt_connect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.disconnect, 0, 0, 0);
			work_state = READ_MSG_STATE;
		}
	}

	/**
	 * 关闭串口
	 */
	private void disConnectCom() {
		if (serialPort != null) {
			serialPort.close();
			serialPort = null;
		}
		bt_connect.setText(R.string.connection_open);
		bt_connect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.connect,0, 0, 0);
		// This state keeps the worker loop alive but idle; only a negative state stops it.
		work_state = DISCONNECT_STATE;
	}

	@Override
	public void onDestroy() {
		// 视图仅在支持串口时初始化
		if (isSupport) {
			disConnectCom();
		}
		// The negative state makes the worker loop exit and call handler.complete.
		work_state = -1;
		if (backWork != null) {
			backWork = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			work_state = -1;
			if (backWork != null) {
				backWork = null;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private static final int DISCONNECT_STATE = 0;
	private static final int CONNECT_STATE = 1;
	private static final int SEND_MSG_STATE = 2;
	private static final int READ_MSG_STATE = 3;

	/**
	 * Written by the click handlers and the lifecycle methods, and both read and written by the
	 * doWork loop.
	 */
	private int work_state = DISCONNECT_STATE;

	private void initThread() {
		backWork = new BackgroundWork();
		backWork.setDowork(new BackgroundWork.IDoWork() {
			@Override
			public void doWork(BackgroundWork.WorkHandler handler, Object obj) {
				// Every pass sleeps 30 ms, so the read state polls the port roughly 33 times a
				// second.
				while (work_state >= 0) {
					switch (work_state) {
					case DISCONNECT_STATE:
						break;
					case SEND_MSG_STATE:
						sendMsg();
						// Switching to the read state right away means each send click writes the
						// command exactly once.
						work_state = READ_MSG_STATE;
						break;
					case READ_MSG_STATE:
						readMsg(handler);
						break;
					}
					handler.sleep(30);
				}
				handler.complete(false, null, null);
			}

			private void sendMsg() {
				if (serialPort != null) {
					try {
						serialPort.writeLine(command);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e1) {
						e1.printStackTrace();
					}
				}
			}

			private void readMsg(BackgroundWork.WorkHandler handler) {
				if (serialPort != null) {
					try {
						// Text is decoded with the platform default charset, and a read returning
						// 0 or less reports nothing.
						byte[] bytes = new byte[4095];
						int bRead;
						if ((bRead = serialPort.read(bytes, 0, bytes.length)) > 0) {
							String msg = new String(bytes, 0, bRead);
							handler.onProgress(READ_MSG_STATE, msg, null);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});

		backWork.setReport(new BackgroundWork.ProgressReportListener() {
			// Counts appends. It starts at 50 and counts down to 0, so every 51st append cuts the
			// text instead of counting.
			int max_count = 50;

			@Override
			public void onProgress(int opt, String msg, Object obj) {
				switch (opt) {
				case READ_MSG_STATE:
					if (isDisplay) {
						editable.append(msg);// 向TextView尾部添加内容
						scroll.fullScroll(ScrollView.FOCUS_DOWN);// 让系统自动滚动或条向下
						if (max_count > 0) {
							max_count--;
						} else {
							int len = editable.length();
							// Keeps the newer half of the text; for example, 10000 characters
							// become the last 5000.
							editable.delete(0, len / 2);
							max_count = 50;
						}
					}
					break;
				}
			}
		});
		backWork.run();
	}

	private View.OnClickListener click_lisener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.bt_connection:
				if (work_state == DISCONNECT_STATE) {
					connectCom();
					// The loop starts only while backWork is null. disConnectCom leaves backWork
					// set, so a reconnect reuses the loop that is still running.
					if (serialPort != null && serialPort.isConnected()&& backWork == null) {
						initThread();
					}
				} else {
					disConnectCom();
				}
				break;
			case R.id.bt_send:
				command = et_command.getText().toString();
				if (command != null && command.length() != 0) {
					work_state = SEND_MSG_STATE;
				}
				break;
			case R.id.iv_display:
				// While display is off, incoming text is dropped rather than held back.
				if (isDisplay) {
					iv_display.setImageResource(R.drawable.display);
					isDisplay = false;
				} else {
					iv_display.setImageResource(R.drawable.no_display);
					isDisplay = true;
				}
				break;
			case R.id.iv_clear:
				editable.clear();
				break;
			}
		}
	};
}
