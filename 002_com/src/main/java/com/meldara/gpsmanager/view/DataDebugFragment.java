/*
 * Shows a live console of the raw data a connected GNSS receiver sends, and lets the user send
 * commands or ask it to output standard sentences. A ByteReceiveListener registered with
 * ListenerManager receives each incoming byte chunk, appends it to the console as text or hex, and
 * also writes the raw bytes to a timestamped file while the save box is checked and a stream is
 * open. The fragment shares mOutput between the save checkbox, the listener and onDestroy, which
 * together open, write and close it. Typed commands go to the device through SendTask on a
 * background thread and are added to a command history that the input's right-hand icon offers in
 * a picker dialog.
 */
package com.meldara.gpsmanager.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.ListenerManager;
import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.R;
import com.meldara.gpsmanager.helper.GPSUtilHelper;
import com.meldara.gpsmanager.helper.HexConverter;
import com.meldara.gpsmanager.helper.TaskManager;
import com.meldara.gpsmanager.rio.SimpleTask;
import com.meldara.gpsmanager.view.widget.EditTextWithRightIcon;
import com.meldara.log.LogUtil;
import com.meldara.utils.U;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

public class DataDebugFragment extends BaseFragment {
    private static final String TAG = DataDebugFragment.class.getSimpleName();

    private ByteReceiveListener mByteListener;

    /**
     * Character cap for the console; once reached, append trims the text down to its last two
     * thirds (2048 characters).
     */
    private static final int MAX_LENGTH = 3072;
    private TextView console;
    private CheckBox checkHex;
    private CheckBox checkSave;
    private LinearLayout layoutEditCommand;
    private EditTextWithRightIcon command;

    private Button mBtnClearText;
    private CheckBox mCheckRefresh;
    private Button mBtnUnlog;
    private Button mBtnGga;
    private Button mBtnVtg;
    private Button mBtnRmc;
    private Button mBtnGsv;
    private Button mBtnGst;
    private Button mBtnGsa;
    private TextView mTvSend;

    /**
     * Open only while saving is on; null means received bytes are not written anywhere.
     */
    private FileOutputStream mOutput;
    /**
     * Saved command history in stored order, oldest first; loaded lazily by send or loadCommand.
     */
    private List<String> listCommand = null;
    /**
     * The history reversed for the picker dialog, so index 0 is the newest command.
     */
    private CharSequence[] commands = null;

    /**
     * Builds a fresh fragment with no arguments; there is no shared state for the lock to protect.
     */
    public static synchronized DataDebugFragment newInstance() {
        DataDebugFragment fragment = new DataDebugFragment();
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        console = (TextView) view.findViewById(R.id.console);
        checkHex = (CheckBox) view.findViewById(R.id.check_hex);
        checkSave = (CheckBox) view.findViewById(R.id.check_save);
        layoutEditCommand = (LinearLayout) view.findViewById(R.id.layout_edit_command);
        command = (EditTextWithRightIcon) view.findViewById(R.id.command);

        mBtnClearText = (Button) view.findViewById(R.id.btn_clear_text);
        mCheckRefresh = (CheckBox) view.findViewById(R.id.check_refresh);
        mBtnUnlog = (Button) view.findViewById(R.id.btn_unlog);
        mBtnGga = (Button) view.findViewById(R.id.btn_gga);
        mBtnVtg = (Button) view.findViewById(R.id.btn_vtg);
        mBtnRmc = (Button) view.findViewById(R.id.btn_rmc);
        mBtnGsv = (Button) view.findViewById(R.id.btn_gsv);
        mBtnGst = (Button) view.findViewById(R.id.btn_gst);
        mBtnGsa = (Button) view.findViewById(R.id.btn_gsa);
        mTvSend = (TextView) view.findViewById(R.id.btn_send);

        mBtnClearText.setOnClickListener(mOnClickListener);
        mBtnUnlog.setOnClickListener(mOnClickListener);
        mBtnGga.setOnClickListener(mOnClickListener);
        mBtnVtg.setOnClickListener(mOnClickListener);
        mBtnRmc.setOnClickListener(mOnClickListener);
        mBtnGsv.setOnClickListener(mOnClickListener);
        mBtnGst.setOnClickListener(mOnClickListener);
        mBtnGsa.setOnClickListener(mOnClickListener);
        mTvSend.setOnClickListener(mOnClickListener);

        // Subscribes or unsubscribes the data listener only while a device is connected; toggling
        // it while disconnected leaves the registration unchanged.
        mCheckRefresh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (DeviceManager.getInstance().isConnected()) {
                    if (isChecked) {
                        ListenerManager.addDataListener(mByteListener);
                    } else {
                        ListenerManager.removeDataListener(mByteListener);
                    }
                }
            }
        });

        checkSave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking always closes the file, but checking while disconnected does nothing,
                // so the box stays ticked with no open stream and incoming bytes are not saved.
                if (!isChecked || DeviceManager.getInstance().isConnected()) {
                    if (isChecked) {
                        try {
                            File dir = new File(GPSUtilHelper.getInstance(getActivity()).getRootPath(), "data");
                            if (!dir.exists()) {
                                dir.mkdir();
                                NotifySystemScanFile.notifySystemToScan(dir);
                            }
                            // The file name uses the receiver's GPS time, not the phone clock,
                            // e.g. device id 123 at 2:05:09 pm on 3 March 2024 gives
                            // "123-20240303140509.txt".
                            String date = new SimpleDateFormat("yyyyMMddHHmmss").format(GpsManager.getInstance().getGPSTime());
                            File src = new File(dir, DeviceManager.getInstance().getDeviceId() + "-" + date + ".txt");
                            if (src.exists()) { // 如果文件存在，覆盖原有数据。
                                mOutput = new FileOutputStream(src, false);
                            } else { // 如果文件不存在，创建文件并通知系统扫描
                                mOutput = new FileOutputStream(src);
                                NotifySystemScanFile.notifySystemToScan(src);
                            }
                        } catch (Exception e) {
                            // Unticks the box so the UI does not show saving as active when no
                            // stream was opened.
                            checkSave.setChecked(false);
                            ToastHelper.showShortToast(getString(R.string.app_fail_try_again));
                            LogUtil.addError(e, TAG, "DataDebugFragment -> cbSaveOnCheckedChanged");
                        }
                    } else {
                        try {
                            if (mOutput != null) {
                                mOutput.close();
                            }
                        } catch (Exception e) {
                            LogUtil.addError(e, TAG, "DataDebugFragment -> cbSaveOnCheckedChanged");
                        } finally {
                            // Cleared even if close fails, so the listener stops writing to a
                            // stream that may be half-closed.
                            mOutput = null;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in initialize, so a destroyed view never receives console
        // updates.
        ListenerManager.removeDataListener(mByteListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the log file if saving was still on when the fragment went away, since the
        // checkbox handler no longer runs.
        if (mOutput != null) {
            try {
                mOutput.close();
            } catch (IOException e) {
                LogUtil.addError(e, TAG, "DataDebugFragment -> onDestroy");
            }
            mOutput = null;
        }
        DeviceManager.getInstance().requestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_debug;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The device check below only warns with a toast; the screen still opens for an
        // unsupported device type.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (GPSUtilHelper.getInstance(getActivity()).checkDevice()
                && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.QBOX8
                && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.QBOX8_U
                && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.V100
                && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.V90
                && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.V90_PLUS
                && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.A12
                && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.A20
                && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.IRTK2
                && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.IRTK3) {
            ToastHelper.showShortToast(getString(R.string.app_not_support_device));
        }
        // initialize uses console, which only initView assigns, so it must run after the base view
        // is created.
        initialize(view);
        return view;
    }

    private void initialize(View view) {
        // Lets the user scroll the console by touch even though it is a plain TextView.
        console.setMovementMethod(ScrollingMovementMethod.getInstance());
        mByteListener = new ByteReceiveListener();
        ListenerManager.addDataListener(mByteListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no connection the console and command box are cleared and the history picker is
        // detached; the command row stays visible.
        if (!DeviceManager.getInstance().isConnected()) {
            console.setText("");
            console.setOnTouchListener(null);
            layoutEditCommand.setVisibility(View.VISIBLE);
            command.setText("");
            command.setOnClickImageListener(null);
        } else {
            // Only QBOX8 and QBOX8_U device types get the free-form command row and its history;
            // for every other type it is hidden.
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOX8 || DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOX8_U) {
                layoutEditCommand.setVisibility(View.VISIBLE);
                // 加载指令列表
                loadCommand();
            } else {
                layoutEditCommand.setVisibility(View.GONE);
                // 去掉输入框右边的点击事件
                command.setOnClickImageListener(null);
            }
        }
    }

    private void loadCommand() {
        listCommand = GPSUtilHelper.getInstance(getActivity()).getCommands();
        // Example: a stored history [a, b, c] gives commands [c, b, a], so the newest entry shows
        // first.
        int size = listCommand.size();
        commands = new CharSequence[size];
        for (int i = 0; i < size; i++) {
            commands[i] = listCommand.get(size - 1 - i);// 最新的命令显示在最前面
        }
        command.setOnClickImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.layout_data_debug_select_command);
                // The dialog preselects item 0, the newest command; picking an item copies it into
                // the input and closes the dialog.
                builder.setSingleChoiceItems(commands, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        command.setText(commands[which]);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    private void append(byte[] bytes) {
        int length = console.getText().length();
        // Example: at 3100 characters the console keeps the last 3072*2/3 = 2048, so it never
        // holds much more than 3K plus one chunk.
        if (length >= MAX_LENGTH) { // 超过3K字符时，只保留最后2K字符
            CharSequence subSequence = console.getText().subSequence(length - MAX_LENGTH * 2 / 3, length);
            console.setText(subSequence);
        }
        StringBuilder builder = new StringBuilder();
        builder.append("\r\n");
        // Every chunk starts on a new line; without hex mode the bytes are decoded with the
        // platform default charset, so binary data may show as unreadable characters.
        builder.append(checkHex.isChecked() ? HexConverter.byte2HexStr(bytes) : new String(bytes));
        console.append(builder.toString());
    }

    private void send() {
        if (GPSUtilHelper.getInstance(getActivity()).checkDeviceConnect()) {
            // Lowercasing makes history lookup case-insensitive, so "LOG GGA" and "log gga" are
            // stored once.
            String cmd = command.getText().toString().toLowerCase(); // 不区分大小写。
            if (cmd != null && !cmd.isEmpty()) {
                // Input that U.isHex accepts is sent as raw bytes, and is dropped when conversion
                // returns null; anything else is sent as a text line.
                if (U.isHex(cmd)) {
                    byte[] bytes = HexConverter.hexStr2BytesWithBlank(cmd);
                    if (bytes != null) {
                        DeviceManager.getInstance().write(bytes);
                    }
                } else {
                    DeviceManager.getInstance().writeLine(cmd);
                }
                if (listCommand == null) {
                    listCommand = GPSUtilHelper.getInstance(getActivity()).getCommands();
                }
                // New commands are saved and loadCommand rebuilds the reversed array so the picker
                // shows them at once.
                if (!listCommand.contains(cmd)) { // 如果没有这个命令，则把当前的命令加入命令列表
                    GPSUtilHelper.getInstance(getActivity()).appendCommand(cmd);
                    loadCommand();
                }
            }
        }
    }

    private void request() {
        if (GPSUtilHelper.getInstance(getActivity()).checkDeviceConnect()) {
            DeviceManager.getInstance().requestData();
        }
    }

    /**
     * Runs send off the UI thread so the device write does not block it; errors in the base task
     * steps are logged and a null result is returned.
     */
    private class SendTask extends SimpleTask {
        @Override
        public Object onBGThread(Object... params) {
            send();
            try {
                return super.onBGThread(params);
            } catch (Exception e) {
                LogUtil.addError(e, TAG, "onBGThread");
            }
            return null;
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            try {
                super.onUIThread(result, params);
            } catch (Exception e) {
                LogUtil.addError(e, TAG, "onUIThread");
            }
        }
    }

    private class ByteReceiveListener implements IDataListener {
        @Override
        public void onReceived(byte[] bytes) {
            // Guards against chunks that arrive before initView has bound the views.
            if (console != null) {
                append(bytes);
                if (checkSave.isChecked()) {
                    if (mOutput != null) {
                        try {
                            // The file always gets the raw bytes, whatever the hex display
                            // setting.
                            mOutput.write(bytes, 0, bytes.length);
                        } catch (IOException e) {
                            LogUtil.addError(e, TAG, "DataDebugFragment -> ByteReceiveListener");
                        }
                    }
                }
            }
        }
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each request button first checks for a connection, so pressing one while
            // disconnected sends nothing.
            if (view.getId() == R.id.btn_clear_text) {
                console.setText("");
            } else if (view.getId() == R.id.btn_unlog) {
                if (GPSUtilHelper.getInstance(getActivity()).checkDeviceConnect()) {
                    DeviceManager.getInstance().requestUnlogAll();
                }
            } else if (view.getId() == R.id.btn_gga) {
                if (GPSUtilHelper.getInstance(getActivity()).checkDeviceConnect()) {
                    DeviceManager.getInstance().requestGGA(1.0F);
                }
            } else if (view.getId() == R.id.btn_vtg) {
                if (GPSUtilHelper.getInstance(getActivity()).checkDeviceConnect()) {
                    DeviceManager.getInstance().requestVTG(1);
                }
            } else if (view.getId() == R.id.btn_rmc) {
                if (GPSUtilHelper.getInstance(getActivity()).checkDeviceConnect()) {
                    DeviceManager.getInstance().requestRMC(1);
                }
            } else if (view.getId() == R.id.btn_gsv) {
                if (GPSUtilHelper.getInstance(getActivity()).checkDeviceConnect()) {
                    DeviceManager.getInstance().requestGSV(1);
                }
            } else if (view.getId() == R.id.btn_gst) {
                if (GPSUtilHelper.getInstance(getActivity()).checkDeviceConnect()) {
                    DeviceManager.getInstance().requestGST(1);
                }
            } else if (view.getId() == R.id.btn_gsa) {
                if (GPSUtilHelper.getInstance(getActivity()).checkDeviceConnect()) {
                    DeviceManager.getInstance().requestGSA(1);
                }
            } else if (view.getId() == R.id.btn_send) {
                if (GPSUtilHelper.getInstance(getActivity()).checkDeviceConnect()) {
                    // Sending is handed to TaskManager so send runs in the background through
                    // SendTask.
                    TaskManager.getInstance().async(new SendTask());
                }
            }
        }
    };
}
