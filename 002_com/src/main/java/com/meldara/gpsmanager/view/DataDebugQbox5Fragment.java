/*
 * Shows data received from the connected receiver in a scrolling console, filtered by message-type
 * checkboxes, and can also save every received buffer to a text file. After onCreateView warns
 * about unsupported device types, initialize chooses between the QBOX5 and SYSTEM checkbox panels
 * and registers ByteReceiveListener. Each onReceived call hands the buffer to append, which may
 * drop it or add it as text or hex, and then writes it raw to mOutput when saving is on. The
 * refresh box adds or removes the listener, the save box opens or closes mOutput, and
 * onDestroyView removes the listener and closes the stream.
 */
package com.meldara.gpsmanager.view;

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
import com.meldara.gpsmanager.R;
import com.meldara.gpsmanager.helper.GPSUtilHelper;
import com.meldara.gpsmanager.helper.HexConverter;
import com.meldara.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class DataDebugQbox5Fragment extends BaseFragment {
    /* TextView最大容量，大于则只保留末尾2048个字符 */
    private static final int MAX_LENGTH = 3 * 1024;
    private static final String TAG = DataDebugQbox5Fragment.class.getSimpleName();
    /**
     * Registered with ListenerManager in initialize; the same instance is added and removed by the
     * refresh box and removed again in onDestroyView.
     */
    private ByteReceiveListener mByteListener;
    private TextView console;
    private CheckBox checkXyz;
    private CheckBox checkVb;
    private CheckBox checkGga;
    private CheckBox checkZda;
    private CheckBox checkGsv;
    private CheckBox checkFc;
    private CheckBox checkHex;

    private LinearLayout layoutQbox5;
    private LinearLayout layoutSystem;
    private CheckBox checkSystemGga;
    private CheckBox checkSystemZda;
    private CheckBox checkSystemGsv;
    private CheckBox checkSystemGsa;
    private CheckBox checkSystemRmc;
    private CheckBox checkSystemGst;
    private CheckBox checkSystemGll;
    private CheckBox checkSystemOther;
    private Button mBtnClearText;
    private CheckBox mCheckRefresh;
    private CheckBox checkSave;
    /**
     * Open only between a successful check of the save box and its uncheck or onDestroyView, and
     * null at other times; onReceived writes only while it is non-null.
     */
    private FileOutputStream mOutput;

    public static synchronized DataDebugQbox5Fragment newInstance() {
        return new DataDebugQbox5Fragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_debug_qbox5;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // An unsupported device type only raises a toast; the view is still built and returned.
        if (GPSUtilHelper.getInstance(getActivity()).checkDevice()) {
            EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();
            if (deviceType != EnumDeviceType.QBOX5 && deviceType != EnumDeviceType.QBOX6
                    && deviceType != EnumDeviceType.SYSTEM) {
                ToastHelper.showShortToast(getString(R.string.app_not_support_device));
            }
        }

        // Runs after super.onCreateView because it reads the console, panels and checkboxes that
        // initView looks up.
        initialize(view);

        return view;
    }
    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        console = (TextView) v.findViewById(R.id.console);
        checkHex = (CheckBox) v.findViewById(R.id.check_hex);
        checkSave = (CheckBox) v.findViewById(R.id.check_save);

        layoutQbox5 = (LinearLayout) v.findViewById(R.id.layout_qbox5_data);
        checkGga = (CheckBox) v.findViewById(R.id.check_gga);
        checkZda = (CheckBox) v.findViewById(R.id.check_zda);
        checkXyz = (CheckBox) v.findViewById(R.id.check_xyz);
        checkGsv = (CheckBox) v.findViewById(R.id.check_gsv);
        checkVb = (CheckBox) v.findViewById(R.id.check_vb);
        checkFc = (CheckBox) v.findViewById(R.id.check_fc);

        layoutSystem = (LinearLayout) v.findViewById(R.id.layout_system_data);
        checkSystemGga = (CheckBox) v.findViewById(R.id.check_system_gga);
        checkSystemZda = (CheckBox) v.findViewById(R.id.check_system_zda);
        checkSystemGsv = (CheckBox) v.findViewById(R.id.check_system_gsv);
        checkSystemGsa = (CheckBox) v.findViewById(R.id.check_system_gsa);
        checkSystemRmc = (CheckBox) v.findViewById(R.id.check_system_rmc);
        checkSystemGst = (CheckBox) v.findViewById(R.id.check_system_gst);
        checkSystemGll = (CheckBox) v.findViewById(R.id.check_system_gll);
        checkSystemOther = (CheckBox) v.findViewById(R.id.check_system_other);

        mBtnClearText = (Button) v.findViewById(R.id.btn_clear_text);
        mCheckRefresh = (CheckBox) v.findViewById(R.id.check_refresh);

        checkSave = (CheckBox) v.findViewById(R.id.check_save);
        // Clearing only empties the console; a file being saved is not touched.
        mBtnClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                console.setText("");
            }
        });
        mCheckRefresh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // While disconnected the toggle leaves the listener as it is, even though the
                // box's checked state still changes.
                if (!DeviceManager.getInstance().isConnected()) {
                    return;
                }
                if (isChecked) {
                    // 添加监听
                    ListenerManager.addDataListener(mByteListener);
                } else {
                    // 移除监听
                    ListenerManager.removeDataListener(mByteListener);
                }
            }
        });
        checkSave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking while disconnected returns with the box checked but mOutput still null,
                // so onReceived writes nothing; unchecking always goes on to close.
                if (isChecked && !DeviceManager.getInstance().isConnected()) {
                    return;
                }
                if (isChecked) {
                    // mkdir creates only the last directory level, so if the root path is missing
                    // it fails and the FileOutputStream below throws into the catch; a newly made
                    // folder is passed to notifySystemToScan.
                    File dataPath = new File(GPSUtilHelper.getInstance(getActivity()).getRootPath(), "data");
                    if (!dataPath.exists()) {
                        dataPath.mkdir();
                        NotifySystemScanFile.notifySystemToScan(dataPath);
                    }
                    Date dt = new Date();
                    String sn = DeviceManager.getInstance().getDeviceId();
                    // Name is the device id, a hyphen, the start time to the second as
                    // yyyyMMddHHmmss, and .txt, so each save session normally gets its own file.
                    String file = sn + "-" + GPSUtilHelper.getInstance(getActivity()).getTime("yyyyMMddHHmmss", dt) + ".txt";
                    File f = new File(dataPath, file);
                    try {
                        // A file of the same name, from a session started in the same second, is
                        // appended to rather than truncated; only a newly created file is sent to
                        // the scanner.
                        if (f.exists()) {
                            mOutput = new FileOutputStream(f, true);
                        } else {
                            mOutput = new FileOutputStream(f);
                            NotifySystemScanFile.notifySystemToScan(f);
                        }
                    } catch (Exception e) {
                        // Unchecking the box fires this listener again with false, which runs the
                        // close branch and leaves mOutput null.
                        checkSave.setChecked(false);
                        ToastHelper.showShortToast(getString(R.string.app_fail_try_again));
                        LogUtil.addError(e, TAG, "DataDebugQbox5Fragment -> cbSaveOnCheckedChanged");
                    }
                } else {
                    try {
                        if (mOutput != null) {
                            mOutput.close();
                        }
                    } catch (Exception e) {
                        LogUtil.addError(e, TAG, "DataDebugQbox5Fragment -> cbSaveOnCheckedChanged");
                    } finally {
                        // Nulling in finally, even when close threw, stops onReceived from writing
                        // to a closed stream.
                        mOutput = null;
                    }
                }
            }
        });
    }
    private void initialize(View v) {
        // A connected SYSTEM device gets the system panel; every other case, including no
        // connection, gets the QBOX5 panel with the FC box hidden. Hiding checkFc keeps its
        // checked state, which append still reads.
        if (DeviceManager.getInstance().isConnected()
                && DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM) {
            layoutSystem.setVisibility(View.VISIBLE);
            layoutQbox5.setVisibility(View.GONE);
        } else {
            layoutSystem.setVisibility(View.GONE);
            layoutQbox5.setVisibility(View.VISIBLE);
            checkFc.setVisibility(View.GONE);
        }

        console.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Registered here whatever the refresh box's state is.
        mByteListener = new ByteReceiveListener();
        ListenerManager.addDataListener(mByteListener);
    }
    @Override
    public void onResume() {
        super.onResume();
        // On return while disconnected the old console text is dropped.
        if (!DeviceManager.getInstance().isConnected()) {
            console.setText("");
            console.setOnTouchListener(null);
        }
    }
    @Override
    public void onDestroyView() {
        // The listener is removed first so no new buffers reach this view, then any open save file
        // is closed and nulled.
        ListenerManager.removeDataListener(mByteListener);
        if (mOutput != null) {
            try {
                mOutput.close();
            } catch (IOException e) {
                LogUtil.addError(e, TAG, "DataDebugQbox5Fragment -> onDestroyView");
            }
            mOutput = null;
        }
        super.onDestroyView();
    }
    private void append(byte[] buffer) {
        // Received data is never marked outgoing, so it gets no --> prefix.
        append(buffer, false);
    }
    private void append(final byte[] buffer, boolean out) {
        // 系统定位没有数据类型校验
        if (DeviceManager.getInstance().getDeviceType() != EnumDeviceType.SYSTEM) {
            // Sentences with 'G' at index 1 are keyed by index 4: for $GPGGA, buffer[4] is 'G' and
            // the GGA box decides; 'D', 'Y' and 'S' go to the ZDA, XYZ and GSV boxes, and any
            // other byte there is shown unfiltered.
            if (buffer != null && buffer.length > 4 && buffer[1] == 'G') {
                if (!checkGga.isChecked() && buffer[4] == 'G') {
                    return;
                }
                if (!checkZda.isChecked() && buffer[4] == 'D') {
                    return;
                }
                if (!checkXyz.isChecked() && buffer[4] == 'Y') {
                    return;
                }
                if (!checkGsv.isChecked() && buffer[4] == 'S') {
                    return;
                }
            } else {
                // Other buffers are keyed by index 2: 'V' goes to the VB box, and 'F' then 'C' at
                // indexes 2 and 3 to the FC box; anything else passes.
                if (buffer != null && buffer.length > 2 && !checkVb.isChecked() && buffer[2] == 'V') {
                    return;
                }
                if (buffer != null && buffer.length > 3 && !checkFc.isChecked() && buffer[2] == 'F' && buffer[3] == 'C') {
                    return;
                }
            }
        }
        // Decoded with the platform default charset; the raw bytes stay in buffer for hex display
        // and saving.
        String text = new String(buffer);
        // 系统定位的数据类型校验
        if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM) {
            // A buffer naming any of the seven sentence types is dropped if any type it contains
            // is unchecked, so one holding both GGA and RMC needs both boxes; buffers naming none
            // of them depend only on the Other box.
            if ((text.contains("GGA") || text.contains("ZDA") || text.contains("GSV") || text.contains("GSA")
                    || text.contains("RMC") || text.contains("GST") || text.contains("GLL"))) {
                if (!checkSystemGga.isChecked() && text.contains("GGA")) {
                    return;
                }
                if (!checkSystemZda.isChecked() && text.contains("ZDA")) {
                    return;
                }
                if (!checkSystemGsv.isChecked() && text.contains("GSV")) {
                    return;
                }
                if (!checkSystemGsa.isChecked() && text.contains("GSA")) {
                    return;
                }
                if (!checkSystemRmc.isChecked() && text.contains("RMC")) {
                    return;
                }
                if (!checkSystemGst.isChecked() && text.contains("GST")) {
                    return;
                }
                if (!checkSystemGll.isChecked() && text.contains("GLL")) {
                    return;
                }
            } else {
                if (!checkSystemOther.isChecked()){
                    return;
                }
            }
        }
        // Each entry is preceded by a blank line; with the hex box checked the raw bytes are shown
        // through HexConverter instead of the decoded text.
        text = "\r\n\r\n" + (checkHex.isChecked() ? HexConverter.byte2HexStr(buffer) : text);
        if (out) {
            text = "--> " + text;
        }
        synchronized (console) {
            // Trimming comes before appending: at 3100 characters, subSequence(1052, 3100) keeps
            // the last 2048, the new text is added, and the console grows again until it reaches
            // MAX_LENGTH (3072).
            int len = console.getText().length();
            if (len >= MAX_LENGTH) {
                CharSequence spn = console.getText().subSequence(len - 2048, len);
                console.setText(spn);
            }
            console.append(text);
        }
    }
    // Listener实现
    private class ByteReceiveListener implements IDataListener {
        @Override
        public void onReceived(byte[] buffer) {
            append(buffer);
            // The file gets every received buffer plus CRLF whether or not append displayed it, so
            // the display filters never apply to saving.
            if (checkSave.isChecked() && mOutput != null) {
                try {
                    mOutput.write(buffer, 0, buffer.length);
                    mOutput.write("\r\n".getBytes());
                } catch (IOException e) {
                    LogUtil.addError(e, TAG, "DataDebugQbox5Fragment -> ByteReceiveListener");
                }
            }
        }
    }
}
