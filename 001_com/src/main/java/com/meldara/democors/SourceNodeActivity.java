/*
 * Lets the user pick a source node from the server whose ip and port arrive as intent extras, and
 * returns that node's Mountpoint to the caller. When the window first gains focus, a
 * BackgroundWork task calls NetHelper.GetSourceNode while a modal progress dialog shows. A
 * non-null result fills the spinner with the Mountpoint of each node. A null result opens a dialog
 * for typing one mountpoint by hand. The nodes field holds the list the spinner was built from, so
 * a spinner position indexes straight into it for the details view and the OK button.
 */
package com.meldara.democors;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.meldara.zhdcorsnet.NetHelper;
import com.meldara.corsmanager.model.SourceNode;
import com.meldara.utils.file.BackgroundWork;

import java.util.ArrayList;
import java.util.List;

public class SourceNodeActivity extends Activity {

	private String ip;// 连接服务器ip
	private String port;// 连接服务器端口
	private List<SourceNode> nodes;// 节点列表
	/**
	 * Lets onWindowFocusChanged start the fetch once only, even though focus can be gained many
	 * times.
	 */
	private boolean isFirstRun = true;// 控件是否第一次加载
	private TextView tv_detail;// 节点详细信息
	// 节点列表
	private Spinner sp_node;
	/**
	 * Title-bar OK button, wired to ok_click in onCreate.
	 */
	private ImageView iv_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.source_node_layout);
		// Either extra may be missing; both are passed to NetHelper.GetSourceNode unchanged.
		ip = getIntent().getStringExtra("ip");
		port = getIntent().getStringExtra("port");
		iv_ok = (ImageView) findViewById(R.id.title_ok);
		// ok_click is a field initializer, so it is already set when onCreate runs.
		iv_ok.setOnClickListener(ok_click);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		sp_node = (Spinner) findViewById(R.id.sp_node);
		sp_node.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapter, View view,
									   int position, long id) {
				// position matches the index in nodes because each adapter is built from nodes in
				// the same order.
				showDetail(tv_detail, position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The fetch waits until the window has focus. The flag is cleared first so later focus
		// changes do nothing.
		if (hasFocus && isFirstRun) {
			isFirstRun = false;
			showNetProgressDialog();
		}
	}

	/** 显示进度条,连接网络 */
	private void showNetProgressDialog() {
		// The dialog is final so the completion listener can dismiss it.
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage(getString(R.string.progress_wait));
		dialog.setTitle(R.string.option);
		BackgroundWork backwork = new BackgroundWork();
		backwork.setDowork(new BackgroundWork.IDoWork() {

			@Override
			public void doWork(BackgroundWork.WorkHandler handler, Object arg) {
				List<SourceNode> nodes = NetHelper.GetSourceNode(ip, port);
				// Only the node list is reported: the cancel flag is false and there is no
				// exception, so a failed fetch shows up as a null result.
				handler.complete(false, null, nodes);
			}
		});
		backwork.setWorkListener(new BackgroundWork.RunWorkListener() {

			@Override
			public void started(Object arg) {
			}

			@Override
			public void complete(boolean isCancel, Exception ex, Object result) {
				dialog.dismiss();
				// Any non-null list, even an empty one, replaces nodes and rebuilds the spinner.
				// Only null falls back to manual entry.
				if (result != null) {
					nodes = (List<SourceNode>) result;
					final String[] data = new String[nodes.size()];
					for (int i = 0; i < data.length; i++) {
						data[i] = nodes.get(i).Mountpoint;
					}
					ArrayAdapter<String> aspinneradapter = new ArrayAdapter<String>(
							getApplication(),
							android.R.layout.simple_spinner_item, data);
					aspinneradapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_node.setAdapter(aspinneradapter);
				} else {
					showInputSourceDialog();
				}
			}
		});
		backwork.run();
		// Not cancelable, so the user cannot dismiss the dialog; only the completion listener
		// closes it.
		dialog.setCancelable(false);
		dialog.show();
	}

	/** 手动输入节点对话框 */
	private void showInputSourceDialog() {
		View view = getLayoutInflater().inflate(R.layout.intputsourcenode, null);
		final EditText et = (EditText) view
				.findViewById(R.id.et_inputsourcenode);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.inputSourcenode);
		builder.setView(view);
		builder.setPositiveButton(R.string.btn_submit,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String txt = et.getText().toString();
						// Blank input leaves nodes and the spinner as they were, so nodes stays
						// null after a failed fetch and OK then reports that there is no node.
						if (txt == null || txt.length() == 0) {
							return;
						}
						// Replaces nodes with a one-element list holding only the typed
						// Mountpoint, so the spinner has exactly one entry.
						nodes = new ArrayList<SourceNode>();
						SourceNode node = new SourceNode();
						node.Mountpoint = txt;
						nodes.add(node);
						final String[] data = new String[nodes.size()];
						for (int i = 0; i < data.length; i++) {
							data[i] = nodes.get(i).Mountpoint;
						}
						ArrayAdapter<String> aspinneradapter = new ArrayAdapter<String>(
								getApplication(),
								android.R.layout.simple_spinner_item, data);
						aspinneradapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_node.setAdapter(aspinneradapter);
					}
				});
		builder.show();
	}

	/** 显示节点详细 */
	private void showDetail(TextView tv, int position) {
		// Selection events can arrive before any list exists; without this guard, get would throw.
		if (nodes == null) {
			return;
		}
		// Clears the previous node's text; each non-null field below then appends one labelled
		// line.
		tv.setText("");
		SourceNode node = nodes.get(position);
		if (node.Identifier != null) {

			String text = String.format("%s%s\n",
					getString(R.string.source_node_identifier), node.Identifier);
			tv.append(text);
		}
		if (node.Format != null) {
			String text = String.format("%s%s\n",
					getString(R.string.source_node_fomat), node.Format);
			tv.append(text);
		}
		if (node.RTCMDetail != null) {
			String text = String.format("%s%s\n",
					getString(R.string.source_node_detail1), node.RTCMDetail);
			tv.append(text);
		}
		// Codes map onto string-array indexes: "1" gives 1, "2" gives 2, anything else gives 0, so
		// the array needs at least three entries.
		if (node.Carrier != null) {
			String[] carriers = getResources().getStringArray(
					R.array.source_node_carrier);
			String carrier = null;
			if (node.Carrier.equals("1")) {
				carrier = carriers[1];
			} else if (node.Carrier.equals("2")) {
				carrier = carriers[2];
			} else {
				carrier = carriers[0];
			}
			String text = String.format("%s%s\n",
					getString(R.string.source_node_carrier), carrier);
			tv.append(text);
		}
		if (node.GNSS != null) {
			String text = String.format("%s%s\n",
					getString(R.string.source_node_gnss), node.GNSS);
			tv.append(text);
		}
		if (node.NetWork != null) {
			String text = String.format("%s%s\n",
					getString(R.string.source_node_network), node.NetWork);
			tv.append(text);
		}
		if (node.Country != null) {
			String text = String.format("%s%s\n",
					getString(R.string.source_node_country), node.Country);
			tv.append(text);
		}
		// Printed only when both coordinates exist. A leading minus becomes a hemisphere letter:
		// "-31.5" gives "S:31.5", and "120.1" gives "E:120.1".
		if (node.Latitude != null && node.Longitude != null) {
			String lat, lon;
			if (node.Latitude.charAt(0) == '-') {
				lat = String.format("S:%s", node.Latitude.substring(1));
			} else {
				lat = String.format("N:%s", node.Latitude);
			}
			if (node.Longitude.charAt(0) == '-') {
				lon = String.format("W:%s", node.Longitude.substring(1));
			} else {
				lon = String.format("E:%s", node.Longitude);
			}

			String text = String.format("%s%s %s\n",
					getString(R.string.source_node_location), lat, lon);
			tv.append(text);
		}
		if (node.NMEASent != null) {
			String[] sent = getResources().getStringArray(
					R.array.source_node_sent);
			String nmeaSent;
			// "0" picks index 1 and any other value picks index 0, the reverse of the order in the
			// code.
			if (node.NMEASent.equals("0")) {
				nmeaSent = sent[1];
			} else {
				nmeaSent = sent[0];
			}
			String text = String.format("%s%s\n",
					getString(R.string.source_node_nmea), nmeaSent);
			tv.append(text);
		}
		if (node.Solution != null) {
			String[] solution = getResources().getStringArray(
					R.array.source_node_solution);
			String solu;
			if (node.Solution.equals("1")) {
				solu = solution[1];
			} else {
				solu = solution[0];
			}
			String text = String.format("%s%s\n",
					getString(R.string.source_node_solution), solu);
			tv.append(text);
		}
		if (node.Generator != null) {
			String text = String.format("%s%s\n",
					getString(R.string.source_node_generator), node.Generator);
			tv.append(text);
		}
		if (node.Authentication != null) {
			String[] authenticaitons = getResources().getStringArray(
					R.array.source_node_authentication);
			String authencaiton;
			// "D" maps to index 2, "N" to index 0, and every other value to index 1.
			if (node.Authentication.equals("D")) {
				authencaiton = authenticaitons[2];
			} else if (node.Authentication.equals("N")) {
				authencaiton = authenticaitons[0];
			} else {
				authencaiton = authenticaitons[1];
			}
			String text = String.format("%s%s\n",
					getString(R.string.source_node_authenticaiton), authencaiton);
			tv.append(text);
		}
		if (node.Fee != null) {
			String[] fees = getResources().getStringArray(
					R.array.source_node_fee);
			String fee;
			// Only the exact value "Y" picks index 0; any other non-null value picks index 1.
			if ("Y".equals(node.Fee)) {
				fee = fees[0];
			} else {
				fee = fees[1];
			}
			String text = String.format("%s%s\n",
					getString(R.string.source_node_fee), fee);
			tv.append(text);
		}
		if (node.BitRate != null) {
			// No trailing newline, since this is the last line appended.
			String text = String.format("%s%s",
					getString(R.string.source_node_rate), node.BitRate);
			tv.append(text);
		}
	}

	private View.OnClickListener ok_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Null or empty when neither the fetch nor manual entry produced a node.
			if (nodes == null || nodes.isEmpty()) {
				Toast.makeText(getApplicationContext(),
						R.string.source_node_no, Toast.LENGTH_SHORT).show();
				return;
			}
			// The selected position comes from the adapter built from nodes, so it indexes the
			// same list.
			SourceNode node = nodes.get(sp_node.getSelectedItemPosition());
			if (node == null) {
				Toast.makeText(getApplicationContext(),
						R.string.source_node_no_check, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			Intent data = new Intent();
			// The caller reads the chosen mountpoint from the "nodeName" extra.
			data.putExtra("nodeName", node.Mountpoint);
			setResult(RESULT_OK, data);
			finish();
		}
	};
}
