/*
 * Runs the external GPS screen. It lists bonded and newly found Bluetooth receivers whose names
 * DeviceManager supports, pairs and unpairs them by calling hidden BluetoothDevice methods through
 * reflection, and connects the chosen one through the GPSUtilHelper singleton. BTBroadcastReceiver
 * turns Bluetooth power, discovery and bond broadcasts into the shared status integer, which
 * decides which prompts, toasts and list clicks take effect. After connect results, disconnects
 * and reconnect failures, updateUI reads the DeviceManager singleton, switches the pairing lists
 * and connection controls, and passes three flags to the host activity's callback. When no
 * external device is connected, the fragment connects the built-in SYSTEM type, both at start-up
 * and after a disconnect.
 */
package com.meldara.gpsmanager.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.ListenerManager;
import com.meldara.communication.listener.IPowerListener;
import com.meldara.communication.listener.IReconnectListener;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.database.ProjectEntity;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.R;
import com.meldara.gpsmanager.adapter.DeviceListAdapter;
import com.meldara.gpsmanager.helper.GPSUtilHelper;
import com.meldara.gpsmanager.helper.TaskManager;
import com.meldara.gpsmanager.presenter.IExternalGpsPresenter;
import com.meldara.gpsmanager.rio.SimpleTask;
import com.meldara.gpsmanager.view.widget.NameValueLayout;
import com.meldara.gpsmanager.view.widget.ScrollListView;
import com.meldara.log.LogUtil;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.file.DirectoryManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @describe: 外部GPS Fragment
 *
 */
public class ExternalGpsFragment extends BaseFragment implements BaseView, IExternalGpsView {

    /**
     * Request code for the device registration activity. onActivityResult matches it and refreshes
     * only the expiration date when the result is RESULT_OK.
     */
    private final static int REQUEST_CODE_REGIEST = 3;

    /**
     * Message code that BubbleCheckHandler accepts. Any other what value is ignored.
     */
    private static final int MSG_BUBBLE_CHECK_OVERDUE = 268413441;


    private final static String PREF_CONN_MODE = "zhd_gis_conn_mode";
    private final static String PREF_MANUFACTURER = "zhd_gis_manufacturer";
    private final static String PREF_DEVICE_TYPE = "zhd_gis_device_type";

    private final static String TAG = ExternalGpsFragment.class.getSimpleName();
    public final static String PREF_LAST_DEVICE = "zhd_gis_last_device";

    private int connectTime = 0;
    /**
     * Device type passed to performConnect by connDevice. Each click handler sets it before
     * connecting or pairing, so a bond that finishes later in the BOND_BONDED broadcast connects
     * with the type chosen at click time.
     */
    private EnumDeviceType currentdeviceType = EnumDeviceType.UNKNOWN;

    /**
     * The Bluetooth-enable prompt, kept in a field so onDestroy can dismiss it if it is still
     * showing.
     */
    private AlertDialog dialog;

    private static final String CURRENT_DEVICE_TYPE = "current_device_type";

    private BluetoothAdapter bluetoothAdapter = null;
    /**
     * Created together with the fragment but registered only once Bluetooth is on, either in
     * initData or in the enable prompt. onDestroy has to cope with the case where it was never
     * registered.
     */
    private BTBroadcastReceiver receiver = new BTBroadcastReceiver();

    // 已配对设备列表
    private List<Map<String, Object>> pairedDeviceList = null;
    /**
     * Backs the paired list. Each entry is a map holding the BluetoothDevice under ADAPTER_DEVICE
     * and an integer type under ADAPTER_DEVICE_TYPE, and getPairedDevices rebuilds it completely.
     */
    private DeviceListAdapter pairedAdapter = null;

    // 未舷配对设备列表
    private List<Map<String, Object>> unpairedDeviceList = null;
    /**
     * Backs the discovered list, with the same map layout as the paired list. ACTION_FOUND
     * broadcasts fill it and each new scan empties it.
     */
    private DeviceListAdapter unpairedAdapter = null;

    private final static String ADAPTER_DEVICE = "adapter_device";
    private final static String ADAPTER_DEVICE_TYPE = "adapter_device_type";

    /**
     * Simple state machine for Bluetooth actions. updateBluetoothLayout sets SEARCHING, the click
     * handlers set BANDING and UNBANDING, and the receiver sets OPENING, CLOSING, OPENED and
     * UNOPENED from broadcasts. The enable prompt ignores its OK button while OPENING or CLOSING,
     * and BOND_NONE uses BANDING and UNBANDING to pick a failure or success toast.
     */
    private int status = STATUS_UNOPENED;
    private final static int STATUS_UNOPENED = 0;
    private final static int STATUS_OPENING = 1;
    private final static int STATUS_OPENED = 2;
    private final static int STATUS_SEARCHING = 3;
    private final static int STATUS_CLOSING = 4;
    private final static int STATUS_BANDING = 5;
    private final static int STATUS_UNBANDING = 6;

    private SharedPreferences prefs;

    // 控件
    private LinearLayout mLSelectMode, mLlDevice_pair, mLlUnpaired, mLlDevice_pair_parent;
    private ScrollListView mRvPairedDevice, mRvUnpairedDevice;
    private TextView mTvSearch;
    private ProgressBar mProgressBarUnPaired;

    private static boolean mIsDisConnSys;
    /**
     * Static fields written by newInstance. They hold the values from the latest call for every
     * instance and are forwarded as extras to the activities this screen starts.
     */
    private static int mOrientation;
    private static boolean mIsScreenOn;

    /**
     * Puts the arguments into static fields instead of the fragment's argument bundle, so they do
     * not follow the fragment through recreation; they only reflect the latest call.
     */
    public synchronized static ExternalGpsFragment
    newInstance(int orientation, boolean isScreenOn) {
        mOrientation = orientation;
        mIsScreenOn = isScreenOn;
        return new ExternalGpsFragment();
    }

    // 基中层的单例类
    private GPSUtilHelper mGPSUtilHelper;

    // 内部存储目录管理者
    private static DirectoryManager mInternalDirectoryManager;

    private ImageView mIvPower;

    private TextView tvConnWay;
    private TextView tvConnStatus;
    private TextView tvConnDisconnect;
    private TextView tvDeviceRegist;
    private TextView tvMobileStationSettings;
    private NameValueLayout tvWorkPattern;
    private NameValueLayout tvExpirationTime;
    private NameValueLayout tvDeviceInfo;


    /**
     * The handler clears this field itself after it has shown the overdue dialog once.
     */
    private BubbleCheckHandler bubbleCheckHandler = null;


    /**
     * Created lazily by showProgressDialog and then reused for every later message.
     * hideProgressDialog only dismisses it.
     */
    private ProgressDialog progressDialog = null;


    /**
     * The host activity, cast in onAttach. updateUI and the disconnect button call show with three
     * boolean flags to tell it the current connection capabilities.
     */
    private IActivityResultCallBack mIActivityResultCallBack;

    /**
     * Starts a new scan unless one is already running according to status. Any discovery the
     * system is running is cancelled first, so startDiscovery begins fresh, and the discovered
     * list is emptied so only results from this scan appear. ACTION_FOUND broadcasts then fill the
     * list, and ACTION_DISCOVERY_FINISHED hides the spinner and sets status back to OPENED.
     */
    private void updateBluetoothLayout() {
        if (status != STATUS_SEARCHING) {
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            bluetoothAdapter.startDiscovery();
            unpairedDeviceList.clear();
            unpairedAdapter.notifyDataSetChanged();
            status = STATUS_SEARCHING;
            mLlDevice_pair.setVisibility(View.VISIBLE);
            mLlUnpaired.setVisibility(View.VISIBLE);
            mProgressBarUnPaired.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the view; it is wired here through the one-argument initView,
        // not through the Bundle overload below.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // 1 View的控制器
        initView(view);
        return view;
    }

    /**
     * Left empty; onCreateView calls the one-argument overload, which does all of the wiring.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * Finds the views, attaches the click listeners, then fills the data. initData must run last
     * because it needs the list views and mGPSUtilHelper assigned above.
     */
    protected void initView(View view) {
        mGPSUtilHelper = GPSUtilHelper.getInstance(getActivity());

        tvConnStatus = (TextView) view.findViewById(R.id.tv_conn_status); // 连接状态
        tvConnDisconnect = (TextView) view.findViewById(R.id.tv_conn_disconnect); // 断开连接的控件
        tvDeviceRegist = (TextView) view.findViewById(R.id.tv_device_regist);   // 设备注册的控件
        tvMobileStationSettings = (TextView) view.findViewById(R.id.tv_mobile_station_settings);
        tvWorkPattern = (NameValueLayout) view.findViewById(R.id.tv_work_pattern);  // 工作模式
        tvExpirationTime = (NameValueLayout) view.findViewById(R.id.tv_expiration_time); // 截止日期
        tvDeviceInfo = (NameValueLayout) view.findViewById(R.id.tv_device_info);    //设备信息
        mIvPower = (ImageView) view.findViewById(R.id.iv_device_electricity);//GPS 外部设备 电池信息
        mLlUnpaired = (LinearLayout) view.findViewById(R.id.ll_unpaired); // 搜索动画

        tvConnDisconnect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On confirmation, tells the host that all three capabilities are off, shows a
                // progress message, and runs CloseTask in the background. CloseTask waits until
                // the device reports disconnected and then falls back to the SYSTEM connection.
                DialogUtils.showWarnDialog(getActivity(), R.string.layout_device_disconnect_device, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mIActivityResultCallBack.show(false, false, false);//断开连接 发送回调信息
                        showProgressDialog(R.string.layout_device_disconnecting_device);
                        TaskManager.getInstance().async(new CloseTask());
                        dialog.dismiss();
                    }
                });

            }
        });

        tvDeviceRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration is offered only while a device is connected. The result returns to
                // onActivityResult under REQUEST_CODE_REGIEST.
                if (DeviceManager.getInstance().isConnected()) {

                    //跳转注册页面
                    Intent intent = new Intent(getActivity(), GpsDeviceRegistActivity.class);
                    intent.putExtra("Orientation_Tag", mOrientation);
                    intent.putExtra("ScreenOn_Tag", mIsScreenOn);
                    startActivityForResult(intent, REQUEST_CODE_REGIEST);
                } else {
                    ToastHelper.showShortToast(getString(R.string.app_no_connect));
                }

            }
        });
        // 设置
        tvMobileStationSettings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //判断有无网络
                if (!SystemHelper.hasNetWork(getContext())) {
                    // The network check comes first. When a network exists but no device is
                    // connected, the click does nothing and shows no message.
                    ToastHelper.showShortToast(R.string.cors_manager_check_network);

                } else {
                    try {
                        if (DeviceManager.getInstance().isConnected()
                                ) {
                            Intent intent = new Intent();
                            // The target activity class is read by name from a string resource and
                            // loaded by reflection. If no such class exists, the error is logged
                            // and nothing opens.
                            intent.setClass(
                                    getActivity(),
                                    Class.forName(getString(R.string.activity_system_settings_item_cors_manager_class_name)));
                            intent.putExtra("Orientation_Tag", mOrientation);
                            intent.putExtra("ScreenOn_Tag", mIsScreenOn);

                            startActivity(intent);
                        }
                    } catch (ClassNotFoundException e) {
                        LogUtil.addError(e, "SystemSettingClassifyAdapter.java", "openSettingDetails()");
                    }
                }
            }
        });

        // 蓝牙部分
        mTvSearch = (TextView) view.findViewById(R.id.tv_search);

        mLlDevice_pair = (LinearLayout) view.findViewById(R.id.ll_device_pair);
        mLlDevice_pair_parent = (LinearLayout) view.findViewById(R.id.ll_device_pair_parent);
        mProgressBarUnPaired = (ProgressBar) view.findViewById(R.id.pb_unpaired);

        mRvPairedDevice = (ScrollListView) view.findViewById(R.id.rv_paired_device);
        mRvUnpairedDevice = (ScrollListView) view.findViewById(R.id.rv_unpaired_device);

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the adapter is missing, the click is ignored. When Bluetooth is off, the user
                // is asked to turn it on; otherwise a scan starts.
                if (bluetoothAdapter != null) {
                    if (!bluetoothAdapter.isEnabled()) {
                        checkBlueToothStateDialog();
                    } else {
                        updateBluetoothLayout();
                    }
                }
            }
        });

        // GPS 部分
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // 获取连接状态
        String connStatus = mGPSUtilHelper.getConnectStatusStr(getActivity());
        // Keeps only the text before the first colon, or the whole string if there is no colon.
        // For example, "Name:Connected" becomes "Name Android " followed by the platform version.
        String[] str = connStatus.split(":");
        tvDeviceInfo.setValue(str[0] + " Android " + DeviceManager.getAndroidVersion());

        // 初始化数据
        initData();

    }

    @Override
    public void onResume() {
        super.onResume();
        GPSUtilHelper.getInstance(getActivity());
        // The connection may have changed while another screen was in front, so the whole panel is
        // redrawn from DeviceManager each time the fragment resumes.
        updateUI(DeviceManager.getInstance().isConnected());
    }

    /**
     * Builds both list adapters before the Bluetooth check so the list views always have an
     * adapter. With no Bluetooth hardware, the host activity is finished and nothing after the
     * check runs. When Bluetooth is already on, the receiver and item listeners are attached and
     * the paired list is loaded; when it is off, they wait for the enable prompt.
     */
    private void initData() {
        // 蓝牙部分
        // 搜索部分
        pairedDeviceList = new ArrayList<Map<String, Object>>();
        pairedAdapter = new DeviceListAdapter(getActivity(), pairedDeviceList);
        mRvPairedDevice.setAdapter(pairedAdapter);

        unpairedDeviceList = new ArrayList<Map<String, Object>>();
        unpairedAdapter = new DeviceListAdapter(getActivity(), unpairedDeviceList);
        mRvUnpairedDevice.setAdapter(unpairedAdapter);

        // 初始化蓝牙适配器
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter, bluetoothAdapter stays null. The search button and
        // onDestroy both check for that before using it.
        if (bluetoothAdapter == null) {
            ToastHelper.showShortToast((getString(R.string.layout_bluetooth_connection_no_support)));
            getActivity().finish();
            return;
        }
        // Falls back to the built-in SYSTEM receiver when nothing is connected, so the panel has a
        // connection to show.
        if (!DeviceManager.getInstance().isConnected()) {
            mGPSUtilHelper.performConnect(getActivity(), EnumDeviceType.SYSTEM, null);
        }
        boolean enabled = bluetoothAdapter.isEnabled();
        updateLayoutByBluetooth(enabled);
        // 蓝牙已开启
        if (enabled) {
            registerBlueToothReceiver();
            getPairedDevices();
        }

        updateUI(DeviceManager.getInstance().isConnected());

    }

    /**
     * Asks the user to turn Bluetooth on. The OK button does nothing while status is OPENING or
     * CLOSING. Otherwise it calls enable, which turns Bluetooth on asynchronously, registers the
     * receiver and listeners only when the adapter was still off, and then starts a scan through
     * updateBluetoothLayout.
     */
    private void checkBlueToothStateDialog() {
        if (!bluetoothAdapter.isEnabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.activity_external_gps_ble_state_tittle));
            builder.setMessage(getString(R.string.activity_external_gps_ble_state_message));
            builder.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (status != STATUS_OPENING && status != STATUS_CLOSING) {
                        if (!bluetoothAdapter.isEnabled()) {
                            bluetoothAdapter.enable();
                            registerBlueToothReceiver();
                        }
                        updateBluetoothLayout();
                    }
                }
            });
            builder.setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Listens for power, discovery and bond changes. The bond action is given as its literal
     * string, which is the value of BluetoothDevice.ACTION_BOND_STATE_CHANGED. The list click
     * listeners are attached here as well, so list items respond only once this method has run.
     */
    private void registerBlueToothReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        filter.addAction(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        getActivity().registerReceiver(receiver, filter);
        addListener();
    }

    private void addListener() {
        // For actionType 1, the click is ignored while the list is disabled, and any running scan
        // is cancelled before connecting; other action types skip both steps. Devices whose names
        // start with "134" make the user pick a type from a list, and all other devices get their
        // type from the name through DeviceManager.
        pairedAdapter.setOnItemClickListener(new DeviceListAdapter.OnItemClickListener() {
            public void onItemClick(int position, final BluetoothDevice device, int actionType) {
                if (actionType == 1) {
                    if (!mRvPairedDevice.isEnabled()) {
                        return;
                    }
                    if (bluetoothAdapter.isDiscovering()) {
                        bluetoothAdapter.cancelDiscovery();
                    }
                }
                if (device.getName().startsWith("134")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.layout_device_connection_device_type_dialog_title));
                    builder.setItems(getResources().getStringArray(R.array.device_type), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The chooser's index is converted by getDeviceTypeByWhich, so the
                            // order of the device_type array must match that switch.
                            currentdeviceType = getDeviceTypeByWhich(which);
                            connDevice(device);
                        }
                    });

                    builder.show();
                } else {
                    currentdeviceType = DeviceManager.getDeviceTypeByBluetoothDeviceName(getDeviceName(device));
                    connDevice(device);
                }
            }
        });

        // A long press offers to remove the bond. Setting status to UNBANDING makes the later
        // BOND_NONE broadcast reload the paired list and show a success toast instead of a failure
        // toast.
        pairedAdapter.setOnItemLongClickListener(new DeviceListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, final BluetoothDevice device) {
                if (!mRvPairedDevice.isEnabled()) {
                    return;
                }
                if (device != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.layout_bluetooth_connection_title);
                    builder.setMessage(getString(R.string.layout_bluetooth_connection_remove_bond, getDeviceName(device)));
                    builder.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removeBond(device);
                            status = STATUS_UNBANDING;
                            pairedAdapter.notifyDataSetChanged();
                        }

                    });
                    builder.setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.create().show();
                }
            }
        });

        // For actionType 1, the device is paired first. Both lists are disabled, status becomes
        // BANDING and a progress message is shown; the BOND_BONDED broadcast then connects using
        // currentdeviceType, while BOND_NONE reports failure and enables the lists again. For
        // actionType 2, the device is connected directly without pairing. The receiver stores type
        // 2 for names with the three listed prefixes and type 1 for all others.
        unpairedAdapter.setOnItemClickListener(new DeviceListAdapter.OnItemClickListener() {
            public void onItemClick(int position, final BluetoothDevice device, int actionType) {
                if (actionType == 1) {
                    if (!mRvUnpairedDevice.isEnabled()) {
                        return;
                    }
                    if (bluetoothAdapter.isDiscovering()) {
                        bluetoothAdapter.cancelDiscovery();
                        hideProgressDialog();
                    }

                    if (device != null) {
                        if (device.getName().startsWith("134")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(getString(R.string.layout_device_connection_device_type_dialog_title));
                            builder.setItems(getResources().getStringArray(R.array.device_type), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    currentdeviceType = getDeviceTypeByWhich(which);
                                    // Disabling both lists blocks further clicks until a broadcast
                                    // or a connect result calls enableUi(true).
                                    mRvPairedDevice.setEnabled(false);
                                    mRvUnpairedDevice.setEnabled(false);
                                    ExternalGpsFragment.createBond(device);
                                    String deviceName = getDeviceName(device);
                                    enableUi(false);
                                    status = STATUS_BANDING;
                                    showProgressDialog(
                                            getString(R.string.layout_bluetooth_connection_pairing, deviceName));
                                }
                            });
                            builder.show();
                        } else {
                            currentdeviceType = DeviceManager.getDeviceTypeByBluetoothDeviceName(getDeviceName(device));
                            mRvPairedDevice.setEnabled(false);
                            mRvUnpairedDevice.setEnabled(false);
                            ExternalGpsFragment.createBond(device);
                            String deviceName = getDeviceName(device);
                            enableUi(false);
                            status = STATUS_BANDING;
                            showProgressDialog(getString(R.string.layout_bluetooth_connection_pairing, deviceName));
                        }
                    }

                } else if (actionType == 2) {
                    if (device == null) {
                        return;
                    }
                    currentdeviceType = DeviceManager.getDeviceTypeByBluetoothDeviceName(getDeviceName(device));
                    connDevice((device));
                }
            }
        });

    }

    /**
     * Converts an index from the type chooser into a device type: 0 to 4 map to the five constants
     * in the order written, and any other index gives UNKNOWN. For example, index 3 gives V100.
     */
    private EnumDeviceType getDeviceTypeByWhich(int which) {
        EnumDeviceType enumDeviceType = EnumDeviceType.UNKNOWN;
        switch (which) {
            case 0:
                enumDeviceType = EnumDeviceType.QBOX8_U;
                break;
            case 1:
                enumDeviceType = EnumDeviceType.QBOX8;
                break;
            case 2:
                enumDeviceType = EnumDeviceType.QBOX5;
                break;
            case 3:
                enumDeviceType = EnumDeviceType.V100;
                break;
            case 4:
                enumDeviceType = EnumDeviceType.V90;
                break;
        }
        return enumDeviceType;
    }

    /**
     * Handles all five registered actions on the main thread and updates the status field and both
     * lists that the click handlers read.
     */
    private class BTBroadcastReceiver extends
            BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Bonded devices are skipped because the paired list shows them. A found device is
            // also dropped when its name is contained in a name already in the list: with "AB12"
            // listed, a later "AB1" is ignored. A device without a name skips this comparison and
            // goes straight to the support filter.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                BluetoothDevice btDevice = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (btDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                    return;
                }
                boolean isEqual = false;
                if (unpairedDeviceList != null && unpairedDeviceList.size() > 0) {
                    for (Map<String, Object> map : unpairedDeviceList) {
                        BluetoothDevice device = (BluetoothDevice) map
                                .get(ADAPTER_DEVICE);
                        if (btDevice.getName() != null) {
                            if (device.getName().contains(btDevice.getName())) {
                                isEqual = true;
                                break;
                            }
                        }
                    }
                }
                if (isEqual) {
                    return;
                }
                // Only names that DeviceManager supports are added. The stored type decides what
                // the unpaired click handler does: 2 means connect without pairing and 1 means
                // pair first.
                if (DeviceManager.isSupportDevice(btDevice.getName())) {// 过滤非指定厂家的设备
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put(ADAPTER_DEVICE, btDevice);
                    String name = btDevice.getName();
                    if (name.startsWith("hi-wear") || name.startsWith("Qbox5") || name.startsWith("Qbox6")) {
                        map.put(ADAPTER_DEVICE_TYPE, 2);
                    } else {
                        map.put(ADAPTER_DEVICE_TYPE, 1);
                    }
                    unpairedDeviceList.add(map);
                    unpairedAdapter.notifyDataSetChanged();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                    .equals(action)) {

                // The spinner is hidden on every finish. The "nothing found" toast appears only
                // when this fragment started the scan, nothing was found and the fragment is still
                // attached, since getString needs a context. Status then returns to OPENED.
                mProgressBarUnPaired.setVisibility(View.GONE);

                if (status == STATUS_SEARCHING && unpairedDeviceList.isEmpty() && isAdded())
                    ToastHelper.showShortToast((getString(R.string.layout_bluetooth_connection_discovery_none)));

                status = STATUS_OPENED;
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra gives -1, which matches no case, so the fragment is left
                // unchanged.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                switch (state) {
                    // While Bluetooth is turning on or off, a progress message is shown and the
                    // lists are disabled. The final OFF and ON states hide the message and enable
                    // the lists again, and ON also reloads the paired devices.
                    case BluetoothAdapter.STATE_OFF:
                        status = STATUS_UNOPENED;
                        updateLayoutByBluetooth(false);
                        hideProgressDialog();
                        enableUi(true);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        status = STATUS_CLOSING;
                        showProgressDialog(R.string.layout_bluetooth_connection_closing);
                        enableUi(false);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        status = STATUS_OPENED;
                        updateLayoutByBluetooth(true);
                        getPairedDevices();
                        hideProgressDialog();
                        enableUi(true);
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        status = STATUS_OPENING;
                        showProgressDialog(R.string.layout_bluetooth_connection_opening);
                        enableUi(false);
                        break;
                }
            } else if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(action)) {
                // BONDED reloads the paired list and connects the new device with the type chosen
                // when pairing began. NONE shows a toast that depends on whether a pairing or an
                // unpairing was in progress, then resets status and the UI. Any other value,
                // including -1 but not BONDING, only hides the progress message.
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                switch (state) {
                    case BluetoothDevice.BOND_BONDING:
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        hideProgressDialog();
                        getPairedDevices();
                        connDevice((btDevice));
                        break;
                    case BluetoothDevice.BOND_NONE:
                        if (status == STATUS_BANDING) {
                            ToastHelper.showShortToast(getString(R.string.layout_bluetooth_connection_bond_failed, getDeviceName(btDevice)));
                        }
                        if (status == STATUS_UNBANDING) {
                            getPairedDevices();
                            ToastHelper.showShortToast(getString(R.string.layout_bluetooth_connection_remove_bond_success, getDeviceName(btDevice)));
                        }
                        status = STATUS_OPENED;
                        hideProgressDialog();
                        enableUi(true);
                        break;
                    default:
                        hideProgressDialog();
                }
            }
        }
    }

    /**
     * Rebuilds the paired list from the adapter's current bond set, keeping only supported names
     * and always storing type 1. The paired section is hidden when no supported device remains.
     */
    private void getPairedDevices() {
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        pairedDeviceList.clear();
        for (BluetoothDevice device : devices) {
            if (DeviceManager.isSupportDevice(device.getName())) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put(ADAPTER_DEVICE, device);
                map.put(ADAPTER_DEVICE_TYPE, 1);
                pairedDeviceList.add(map);
            }
        }
        pairedAdapter.notifyDataSetChanged();
        if (pairedDeviceList.size() < 1) {
            mLlDevice_pair.setVisibility(View.GONE);
        } else {
            mLlDevice_pair.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts pairing through BluetoothDevice's createBond method, which is looked up by
     * reflection. A null device, or any reflection failure (which is logged), gives false;
     * otherwise the method's own boolean is returned.
     */
    public static boolean createBond(BluetoothDevice btDevice) {
        Boolean result = false;
        if (btDevice != null) {
            try {
                Method createBondMethod = btDevice.getClass().getMethod(
                        "createBond");
                result = (Boolean) createBondMethod.invoke(btDevice);
            } catch (SecurityException e) {
                LogUtil.e(TAG, "BluetoothConnectActivity -> createBond");
            } catch (NoSuchMethodException e) {
                LogUtil.e(TAG, "BluetoothConnectActivity -> createBond");
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "BluetoothConnectActivity -> createBond");
            } catch (IllegalAccessException e) {
                LogUtil.e(TAG, "BluetoothConnectActivity -> createBond");
            } catch (InvocationTargetException e) {
                LogUtil.e(TAG, "BluetoothConnectActivity -> createBond");
            }
        }
        return result;
    }

    /**
     * Removes an existing bond through the removeBond method found by reflection. If that lookup
     * or call fails, the error is logged and false is returned. Callers find out the result from
     * the BOND_NONE broadcast.
     */
    public static boolean removeBond(BluetoothDevice btDevice) {
        Boolean returnValue = false;
        try {
            Method removeBondMethod = btDevice.getClass().getMethod(
                    "removeBond");
            returnValue = (Boolean) removeBondMethod.invoke(btDevice);
        } catch (SecurityException e) {
            LogUtil.e(TAG, "BluetoothConnectActivity -> removeBond");
        } catch (NoSuchMethodException e) {
            LogUtil.e(TAG, "BluetoothConnectActivity -> removeBond");
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "BluetoothConnectActivity -> removeBond");
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG, "BluetoothConnectActivity -> removeBond");
        } catch (InvocationTargetException e) {
            LogUtil.e(TAG, "BluetoothConnectActivity -> removeBond");
        }
        return returnValue;
    }

    /**
     * Calls cancelPairingUserInput through reflection to dismiss a pairing prompt that is waiting.
     * Returns false when reflection fails.
     */
    public static boolean cancelPairingUserInput(BluetoothDevice btDevice) {
        Boolean returnValue = false;
        try {
            Method cancelPairingUserInputMethod = btDevice.getClass().getMethod(
                    "cancelPairingUserInput");
            returnValue = (Boolean) cancelPairingUserInputMethod.invoke(btDevice);
        } catch (SecurityException e) {
            LogUtil.e(TAG,
                    "BluetoothConnectActivity -> cancelPairingUserInput");
        } catch (NoSuchMethodException e) {
            LogUtil.e(TAG,
                    "BluetoothConnectActivity -> cancelPairingUserInput");
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG,
                    "BluetoothConnectActivity -> cancelPairingUserInput");
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG,
                    "BluetoothConnectActivity -> cancelPairingUserInput");
        } catch (InvocationTargetException e) {
            LogUtil.e(TAG,
                    "BluetoothConnectActivity -> cancelPairingUserInput");
        }
        return returnValue;
    }

    /**
     * The PIN is passed as the bytes of pin in the platform default charset.
     */
    public static boolean setPin(BluetoothDevice btDevice, String pin) {
        // The PIN bytes are wrapped in an Object array so invoke passes them as the method's
        // single byte[] argument instead of spreading them.
        Boolean returnValue = false;
        try {
            Method setPinMethod = btDevice.getClass().getMethod("setPin",
                    new Class[]{byte[].class});
            returnValue = (Boolean) setPinMethod.invoke(btDevice,
                    new Object[]{pin.getBytes()});
        } catch (SecurityException e) {
            LogUtil.e(TAG, "BluetoothConnectActivity -> setPin");
        } catch (NoSuchMethodException e) {
            LogUtil.e(TAG, "BluetoothConnectActivity -> setPin");
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "BluetoothConnectActivity -> setPin");
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG, "BluetoothConnectActivity -> setPin");
        } catch (InvocationTargetException e) {
            LogUtil.e(TAG, "BluetoothConnectActivity -> setPin");
        }
        return returnValue;
    }

    /**
     * Calls cancelBondProcess through reflection to stop a bond attempt in progress. Returns false
     * when reflection fails.
     */
    public static boolean cancelBondProcess(BluetoothDevice btDevice) {
        Boolean returnValue = false;
        try {
            Method cancelBondProcessMethod = btDevice.getClass().getMethod(
                    "cancelBondProcess");
            returnValue = (Boolean) cancelBondProcessMethod.invoke(btDevice);
        } catch (SecurityException e) {
            LogUtil.e(TAG, "BluetoothConnectActivity -> cancelBondProcess");
        } catch (NoSuchMethodException e) {
            LogUtil.e(TAG, "BluetoothConnectActivity -> cancelBondProcess");
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "BluetoothConnectActivity -> cancelBondProcess");
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG, "BluetoothConnectActivity -> cancelBondProcess");
        } catch (InvocationTargetException e) {
            LogUtil.e(TAG, "BluetoothConnectActivity -> cancelBondProcess");
        }
        return returnValue;
    }

    /**
     * Pairs in a fixed order: stop any scan, turn the adapter on, and, only for devices not yet
     * bonded, clear pending input and any bond in progress, set the PIN, and start a new bond.
     * Returns false when there is no adapter or the device is already bonded; otherwise it returns
     * createBond's result.
     */
    public static boolean pair(BluetoothDevice btDevice, String strPin) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean result = false;
        if (adapter != null) {
            if (adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
            if (!adapter.isEnabled()) {
                adapter.enable();
            }
            if (btDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                cancelPairingUserInput(btDevice);
                cancelBondProcess(btDevice);
                setPin(btDevice, strPin);
                result = createBond(btDevice);
            }
        }
        return result;
    }

    /**
     * A device can report a null or empty name before its name is resolved, so a localized
     * "unknown" label is used in messages instead.
     */
    private String getDeviceName(BluetoothDevice btDevice) {
        String result = btDevice.getName();
        if (result == null || result.isEmpty()) {
            result = getString(R.string.layout_bluetooth_connection_unknown);
        }
        return result;
    }

    /**
     * Shows the paired-device section when the argument is true and hides it when false.
     */
    private void updateLayoutByBluetooth(boolean taggle) {

        if (taggle) {
            mLlDevice_pair.setVisibility(View.VISIBLE);
        } else {
            mLlDevice_pair.setVisibility(View.GONE);
        }

    }

    /**
     * The click handlers check these enabled flags, so disabling the lists also makes the item
     * callbacks return early.
     */
    private void enableUi(boolean enable) {
        mRvPairedDevice.setEnabled(enable);
        mRvUnpairedDevice.setEnabled(enable);
    }

    /**
     * The listener is set before performConnect so it receives that call's results. A Boolean
     * result redraws the panel, enables the lists again and, on success, registers the reconnect
     * listener, while leaving this listener in place. Any other result is treated as an
     * EnumCommResult: OK marks the newest correction-service record as in use, and the listener is
     * then removed.
     */
    private void connDevice(BluetoothDevice device) {
        mGPSUtilHelper.setOperatorListener(new GPSUtilHelper.IOperatorListener() {

            @Override
            public void onFinished(Object result) {
                if (result.getClass().getName().equals("java.lang.Boolean")) {
                    boolean bool = (boolean) result;
                    updateUI(DeviceManager.getInstance().isConnected());
                    enableUi(true);
                    if (bool) {
                        ListenerManager.addDeviceReconnectListener(mReconnect);
                    }
                } else {
                    EnumCommResult ecr = (EnumCommResult) result;
                    if (ecr == EnumCommResult.OK) {
                        // 更新本地CORS 信息文件
                        updateCorsInfo();
                    }
                    mGPSUtilHelper.setOperatorListener(null);
                }
            }
        });
        mGPSUtilHelper.performConnect(getActivity(), currentdeviceType, device);
    }

    /**
     * Goes from the project directory up two levels to the app folder, for example /x/app/proj/p
     * to /x/app, then opens sysdb.ini in a fixed system folder there as a SQLite database. If any
     * folder or the file is missing, the method returns without changes. Exceptions are logged,
     * not rethrown.
     */
    private void updateCorsInfo() {
        try {
            SQLiteDatabase database = null;

            File prjFolder = new File(ProjectEntity.getInstance().getPrjDir());
            if (!prjFolder.exists() || !prjFolder.isDirectory()) return;
            File appFolder = prjFolder.getParentFile().getParentFile();
            if (!appFolder.exists() || !appFolder.isDirectory()) return;
            File systemFolder = new File(appFolder, "HiQSystem");
            if (!systemFolder.exists() || !systemFolder.isDirectory()) return;
            File systemFile = new File(systemFolder, "sysdb.ini");
            if (!systemFile.exists()) return;

            String sytr = "";
            database = SQLiteDatabase.openOrCreateDatabase(systemFile, null);

            // Sorts by the date part and then the time part of UpdateTime, newest first. "limit
            // 0,1" means offset 0 and one row, so only the most recent CorsInfo row is marked as
            // in use.
            sytr = "SELECT Id, UpdateTime FROM [CorsInfo] order by date(UpdateTime) desc,time(UpdateTime) desc limit 0,1";
            Cursor cursorUpdateCommon = database.rawQuery(sytr, null);
            int resultUpdate = 0;
            if (cursorUpdateCommon.moveToNext()) {
                int index = cursorUpdateCommon.getColumnIndex("Id");
                int id = cursorUpdateCommon.getInt(index);
                ContentValues cv = new ContentValues();
                cv.put("IsUsing", true);
                resultUpdate = database.update("CorsInfo", cv, "Id=?",
                        new String[]{String.valueOf(id)});
                LogUtil.d("Error update_database_update", resultUpdate + "");
            }
            cursorUpdateCommon.close();
            database.close();


        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("Error update_database_update", e.toString());
        }
    }

    /**
     * Undoes what the fragment set up: the broadcast receiver, any scan still running, the
     * reconnect listener and a prompt still on screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销监听
        if (bluetoothAdapter != null) {
            if (receiver != null) {
                try {
                    getActivity().unregisterReceiver(receiver);
                } catch (IllegalArgumentException e) {
                    // Receiver was not registered (Bluetooth never switched on here).
                }
            }
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
        }
        ListenerManager.removeDeviceReconnectListener(mReconnect);
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Maps a battery percentage to five icons: above 80 gives power_5, 61 to 80 gives power_4, 41
     * to 60 gives power_3, 21 to 40 gives power_2, and 1 to 20 gives power_1. For example, 80
     * shows power_4. At 0 or below, the icon stays as it is.
     */
    private IPowerListener mIPowerListener = new IPowerListener() {

        @Override
        public void onUpdated(int power) {
            if (power > 80) {
                mIvPower.setImageResource(R.drawable.power_5);
            } else if (power > 60 && power < 80 || power == 80) {
                mIvPower.setImageResource(R.drawable.power_4);
            } else if (power > 40 && power < 60 || power == 60) {
                mIvPower.setImageResource(R.drawable.power_3);
            } else if (power > 20 && power < 40 || power == 40) {
                mIvPower.setImageResource(R.drawable.power_2);
            } else if (power > 0 && power < 20 || power == 20) {
                mIvPower.setImageResource(R.drawable.power_1);
            }
        }
    };

    /**
     * A failed reconnect makes the fragment fall back to the SYSTEM receiver and redraw the panel.
     * Results that arrive after the fragment is detached are ignored, because updateUI and
     * getActivity need it to be attached.
     */
    private IReconnectListener mReconnect = new IReconnectListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onResult(boolean connected) {
            if (!isAdded()) {
                return;
            }
            if (!connected) {
                GPSUtilHelper.getInstance(getActivity()).performConnect(getActivity(), EnumDeviceType.SYSTEM, null);
                updateUI(DeviceManager.getInstance().isConnected());
            }
        }
    };

    /**
     * Draws the panel from the DeviceManager state. For the built-in SYSTEM type, the pairing
     * section stays visible, the scan results, status text, battery icon, disconnect and register
     * controls are hidden, and settings appear only while connected. For an external device, a
     * connection hides the pairing section and shows the status, disconnect, settings, register
     * and battery controls, and registers the power listener. Without a connection those controls
     * are hidden. In both branches the three callback flags follow the connection, and the device
     * details are refreshed at the end.
     */
    private void updateUI(boolean connected) {
        if (!isAdded()) {
            return;
        }
        tvConnStatus.setText(mGPSUtilHelper.getConnectStatusStr(getActivity()));
        if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM) {
            mLlDevice_pair.setVisibility(View.VISIBLE);
            mLlUnpaired.setVisibility(View.GONE);

            tvConnStatus.setVisibility(View.GONE);
            mIvPower.setVisibility(View.GONE); // 电池图标
            if (!connected) {
                tvMobileStationSettings.setVisibility(View.GONE); //CORS 设置
            } else {

                tvMobileStationSettings.setVisibility(View.VISIBLE);
                tvMobileStationSettings.setText(getString(R.string.layout_diffsettool_tittle)); // CORS 设置

                String connStatus = mGPSUtilHelper.getConnectStatusStr(getActivity());
                String[] str = connStatus.split(":");
                tvDeviceInfo.setValue(str[0] + " Android " + DeviceManager.getAndroidVersion());
            }


            if (connected) {
                // The middle flag is true only when the device supports both PPK and static
                // collection: PPK and static collection give (false, true, true), and PPK without
                // static collection gives (false, false, true).
                if (DeviceManager.getInstance().isSupportPPK()) {
                    if (DeviceManager.getInstance().isSupportStaticCollection()) {// 是否支持静置
                        mIActivityResultCallBack.show(false, true, true);
                    } else {
                        mIActivityResultCallBack.show(false, false, true);//连接
                    }
                } else {
                    mIActivityResultCallBack.show(false, false, true);
                }
            } else {
                mIActivityResultCallBack.show(false, false, false);
            }
            tvConnDisconnect.setVisibility(View.GONE);
            tvDeviceRegist.setVisibility(View.GONE);


        } else {
            mLlDevice_pair.setVisibility(View.VISIBLE);

            if (connected) {
                mLlDevice_pair.setVisibility(View.GONE);
                tvConnStatus.setVisibility(View.VISIBLE);
                tvConnDisconnect.setVisibility(View.VISIBLE); // 拖开连接控件
                tvMobileStationSettings.setVisibility(View.VISIBLE);
                tvMobileStationSettings.setText(getString(R.string.layout_diffsettool_tittle)); // 设置移动站

                if (DeviceManager.getInstance().isSupportPPK()) {
                    mIActivityResultCallBack.show(false, true, true);//连接
                } else {
                    mIActivityResultCallBack.show(false, true, true);//连接 发送回调信息
                }
                tvDeviceRegist.setVisibility(View.VISIBLE); // 设备注册
                mIvPower.setVisibility(View.VISIBLE); // 电池图标
                ListenerManager.addDevicePowerListener(mIPowerListener);
            } else {
                mIActivityResultCallBack.show(false, false, false);//断开连接 发送回调信息
                tvConnDisconnect.setVisibility(View.GONE);
                tvDeviceRegist.setVisibility(View.GONE);
                tvMobileStationSettings.setVisibility(View.GONE);

            }
        }

        updateDeviceInfo(connected);
    }

    /**
     * Without a connection all three values are cleared. With one, the expiration date is always
     * refreshed. A SYSTEM connection shows the GPS mode and keeps the device info set earlier,
     * while an external device shows its work mode and firmware version; a work mode not listed in
     * the switch leaves the previous text in place.
     */
    private void updateDeviceInfo(boolean connected) {
        if (!connected) {
            tvExpirationTime.setValue("");
            tvWorkPattern.setValue("");
            tvDeviceInfo.setValue("");
        } else {
            updateExpirationTime();
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM) {
                tvWorkPattern.setValue(R.string.layout_device_connection_gps_mode);
            } else {
                switch (DeviceManager.getInstance().getWorkMode()) {
                    case BaseStation:
                        tvWorkPattern.setValue(R.string.layout_device_connection_base_mode);
                        break;
                    case RoverStation:
                        tvWorkPattern.setValue(R.string.layout_device_connection_rover_mode);
                        break;
                    case StaticStation:
                        tvWorkPattern.setValue(R.string.layout_device_connection_static_mode);
                        break;
                }
                tvDeviceInfo.setValue(DeviceManager.getInstance().getFirmwareVersionString());
            }
        }
    }

    /**
     * The date comes from GpsManager for the SYSTEM type and from DeviceManager for external
     * devices, formatted as yyyy-MM-dd. It turns the exception color when GpsManager reports that
     * the date has passed, and black otherwise.
     */
    private void updateExpirationTime() {
        if (tvExpirationTime == null) {
            return;
        }
        String date = "";
        if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM) {
            date = mGPSUtilHelper.getTime("yyyy-MM-dd", GpsManager.getInstance().getExpiredDate());
        } else {
            date = mGPSUtilHelper.getTime("yyyy-MM-dd",
                    DeviceManager.getInstance().getExpiredDate());
        }
        tvExpirationTime.setValue(date);

        // 过期日期的颜色
        if (GpsManager.getInstance().isOverday()) {
            // 已过期
            tvExpirationTime.setValueColor(getResources().getColor(R.color.app_exception_textColor));
        } else {
            if (DeviceManager.getInstance().getDeviceType() != EnumDeviceType.QBOX8
                    && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.QBOX8_U
                    && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.V100
                    && DeviceManager.getInstance().getDeviceType() != EnumDeviceType.IRTK3
                    && DeviceManager.getInstance().getDeviceType() == EnumDeviceType.A20) {
            }
            tvExpirationTime.setValueColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Only an OK result from the registration screen matters: registering can change the
     * expiration date, so that date is read again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_REGIEST:
                if (resultCode == Activity.RESULT_OK) {
                    updateExpirationTime();
                }
                break;
        }
    }

    /**
     * Shows the overdue-calibration dialog when it receives MSG_BUBBLE_CHECK_OVERDUE while a
     * device is connected and the fragment is attached. It then clears the fragment's field so the
     * dialog is shown only once.
     */
    private class BubbleCheckHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_BUBBLE_CHECK_OVERDUE
                    && DeviceManager.getInstance().isConnected()) {
                if (isAdded()) {
                    DialogUtils.showToastDialog(getActivity(), R.string.layout_device_connection_calibration_expirted, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    bubbleCheckHandler = null;
                }
            }
        }
    }

    /**
     * Closes the receiver on a background thread, then waits 1 s and checks every second until
     * DeviceManager reports it is disconnected; there is no time limit. Back on the UI thread, it
     * reconnects the SYSTEM type if needed, redraws the panel and hides the progress message shown
     * by the disconnect button.
     */
    private class CloseTask extends SimpleTask {

        @Override
        public Object onBGThread(Object... params) {

            GPSUtilHelper.getInstance(getActivity()).closeGNSS();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                LogUtil.addError(e, TAG, "CloseTask()");
            }
            while (DeviceManager.getInstance().isConnected()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    LogUtil.addError(e, TAG, "CloseTask()-");
                }
            }
            return null;
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            if (!DeviceManager.getInstance().isConnected()) {
                mGPSUtilHelper.performConnect(getActivity(), EnumDeviceType.SYSTEM, null);
            }
            updateUI(DeviceManager.getInstance().isConnected());
            hideProgressDialog();
            try {
                super.onUIThread(result, params);
            } catch (Exception e) {
                LogUtil.addError(e, TAG, "onUIThread");
            }

        }

        /**
         * On failure the panel is redrawn before the SYSTEM fallback connect, so it shows the
         * state before the fallback; the progress message is still hidden.
         */
        @Override
        public void onException(Exception e, Object... params) {
            updateUI(DeviceManager.getInstance().isConnected());
            if (!DeviceManager.getInstance().isConnected()) {
                mGPSUtilHelper.performConnect(getActivity(), EnumDeviceType.SYSTEM, null);
            }
            hideProgressDialog();
            super.onException(e, params);
        }
    }

    /**
     * Reuses the single progress dialog: the first call creates and shows it, and later calls only
     * change the message and show it again if it was dismissed.
     */
    protected void showProgressDialog(@NonNull String content) {
        if (progressDialog == null) {
            progressDialog = DialogUtils.showProgressDialog(getActivity(), "", content);
        } else {
            progressDialog.setMessage(content);
        }
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void showProgressDialog(@StringRes int content) {
        showProgressDialog(getString(content));
    }

    /**
     * Only dismisses the dialog, keeping the instance so showProgressDialog can reuse it. Does
     * nothing if no dialog was ever created.
     */
    public void hideProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_external_gps;
    }

    private IExternalGpsPresenter mIExternalGpsPresenter;

    /**
     * Casts the presenter, so passing an object that does not implement IExternalGpsPresenter
     * throws ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        mIExternalGpsPresenter = (IExternalGpsPresenter) presenter;
    }

    /**
     * The host activity must implement IActivityResultCallBack, or this cast throws. It is stored
     * before super.onAttach, and updateUI and the disconnect button call it without checking for
     * null.
     */
    @Override
    public void onAttach(Activity activity) {
        mIActivityResultCallBack = (IActivityResultCallBack) activity;
        super.onAttach(activity);
    }

}
