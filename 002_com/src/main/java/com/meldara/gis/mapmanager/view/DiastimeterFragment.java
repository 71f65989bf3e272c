/*
 * Lets the user pick a rangefinder type and then a paired Bluetooth device, and hands both to the
 * DiastimeterManager singleton to connect. initView fills both lists, and each is backed by two
 * parallel lists: the display strings for the adapter and the matching type or device objects kept
 * in fields, so one clicked position indexes both. A device click connects only after a type has
 * been chosen. Without a type, and after a failed connect, the status line shows a prompt, while
 * showStatus reports the manager's connection state.
 */
package com.meldara.gis.mapmanager.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.meldara.communication.DiastimeterManager;
import com.meldara.communication.object.EnumDiastimeterType;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.view.AnimalRecyclerView.AnimalRecyclerView;
import com.meldara.controlset.view.AnimalRecyclerView.OnItemClickListener;
import com.meldara.gis.mapmanager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rangefinder settings: choose the rangefinder type, then one of the paired Bluetooth devices to
 * connect it through DiastimeterManager. The status line shows the connected rangefinder.
 */
public class DiastimeterFragment extends BaseFragment {
    private TextView mTvStatus;
    /**
     * UNKNOWN means no type has been chosen yet, and connect refuses to go on while it stays so.
     */
    private EnumDiastimeterType mType = EnumDiastimeterType.UNKNOWN;
    private final List<EnumDiastimeterType> mTypes = new ArrayList<>();
    private final List<BluetoothDevice> mDevices = new ArrayList<>();

    public static DiastimeterFragment newInstance() {
        return new DiastimeterFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diastimeter;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mTvStatus = view.findViewById(R.id.tv_diastimeter_status);
        AnimalRecyclerView typeList = view.findViewById(R.id.rv_diastimeter_type);
        AnimalRecyclerView deviceList = view.findViewById(R.id.rv_diastimeter_device);

        ArrayList<String> typeNames = new ArrayList<>();
        for (EnumDiastimeterType type : EnumDiastimeterType.values()) {
            // UNKNOWN is left out of both lists, so each position in the type list maps to a real
            // type in mTypes.
            if (type != EnumDiastimeterType.UNKNOWN) {
                mTypes.add(type);
                typeNames.add(type.toString());
            }
        }
        DiastmeterAdapter typeAdapter = new DiastmeterAdapter(getContext(), typeNames);
        typeAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String data) {
                mType = mTypes.get(position);
                showStatus();
            }

            @Override
            public void onItemLongClick(int position, String data) {
            }
        });
        typeList.setLayoutManager(new LinearLayoutManager(getContext()));
        typeList.setAdapter(typeAdapter);

        ArrayList<String> deviceNames = new ArrayList<>();
        // Cleared before filling, so that positions match deviceNames, which is built fresh here.
        mDevices.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth adapter the device list stays empty.
        if (adapter != null && adapter.getBondedDevices() != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                mDevices.add(device);
                // A device without a name is listed by its hardware address.
                deviceNames.add(device.getName() != null ? device.getName() : device.getAddress());
            }
        }
        DiastmeterAdapter deviceAdapter = new DiastmeterAdapter(getContext(), deviceNames);
        deviceAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String data) {
                connect(mDevices.get(position));
            }

            @Override
            public void onItemLongClick(int position, String data) {
            }
        });
        deviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        deviceList.setAdapter(deviceAdapter);
        showStatus();
    }

    private void connect(BluetoothDevice device) {
        if (mType == EnumDiastimeterType.UNKNOWN) {
            mTvStatus.setText(R.string.fragment_diastimeter_select_type);
            return;
        }
        // A false return leaves the failure text in place of the status, so the user sees why
        // nothing changed.
        if (!DiastimeterManager.getInstance().connect(getContext(), mType, device)) {
            mTvStatus.setText(R.string.fragment_diastimeter_connect_failed);
            return;
        }
        showStatus();
    }

    private void showStatus() {
        DiastimeterManager manager = DiastimeterManager.getInstance();
        if (manager.isConnected()) {
            mTvStatus.setText(getString(R.string.fragment_diastimeter_connected, manager.getDiastimeterName()));
        } else {
            // While not connected, the chosen type is named, or UNKNOWN before any choice, so the
            // user sees what a device click would connect as.
            mTvStatus.setText(getString(R.string.fragment_diastimeter_not_connected, mType.toString()));
        }
    }
}
