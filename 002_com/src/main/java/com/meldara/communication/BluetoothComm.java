/*
 * Connects to a Bluetooth Low Energy device over GATT and moves bytes both ways through bounded
 * queues. open() starts a connection and polls once a second while a callback chain runs:
 * connecting leads to service discovery, notifications are enabled on the control characteristic,
 * and two seconds later on the data characteristic, whose descriptor write marks the channel open.
 * Incoming notifications go to registered listeners and into the read queue that read() drains.
 * write() fills the write queue, which is sent in chunks of up to maxWriteChunk bytes, each next
 * chunk started from the write-completion callback. close() and abort() end a session, and
 * release() drops the GATT and both queues.
 */
package com.meldara.communication;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.meldara.communication.listener.IDataListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 连接蓝牙设备并收发数据
 */
@TargetApi(18)
class BluetoothComm extends BaseCommunication implements Serializable {
    /**
     * 最大读取缓冲区。最大蓝牙包长度为10，缓存1000包
     */
    public static int readBufferSize = 10000;
    /**
     * 最大写缓冲区。最大蓝牙包长度为10，缓存1000包
     */
    public static int writeBufferSize = 10000;
    /**
     * 蓝牙包最大长度为10
     */
    public static int maxWriteChunk = 10;
    /**
     * 数据特征 notify里的确认值 0x05
     */
    private final static UUID CHAR_CONTROL_UUID = UUID.fromString("0000FFB1-0000-1000-8000-00805f9b34fb");
    /**
     * 数据特征值
     */
    private final static UUID CHAR_DATA_UUID = UUID.fromString("0000FFB2-0000-1000-8000-00805f9b34fb");
    /**
     * Standard Client Characteristic Configuration descriptor; writing ENABLE_NOTIFICATION_VALUE
     * to it asks the peripheral to send notifications, in addition to the local
     * setCharacteristicNotification call.
     */
    private final static UUID DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * 主服务UUID
     */
    private final static UUID SERVICE_UUID = UUID.fromString("0000FFB0-0000-1000-8000-00805f9b34fb");
    /**
     * 是否使用autoConnect
     */
    private boolean autoConnect;
    /**
     * 蓝牙设备对象
     */
    private BluetoothDevice bluetoothDevice;
    /**
     * Passed to connectGatt in open(); while it is null, open() makes no attempt.
     */
    private Context context;
    /**
     * Set by abort() on another thread and reset by open(); volatile so the sleeping loops in
     * open() see the change at their next check.
     */
    private volatile boolean cancelled;
    /**
     * Posts the delayed subscription to the data characteristic, so connection setup needs it
     * non-null.
     */
    private Handler handler;
    /**
     * 蓝牙gatt
     */
    private BluetoothGatt gatt;
    /**
     * Found in the delayed setup step; writeNext sends chunks to it and returns early while it is
     * null, leaving queued bytes in place.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * 接收蓝牙传来的数据监听器
     */
    private List<IDataListener> listeners;
    /**
     * 串口读缓冲区
     */
    private BlockingQueue<Byte> readBuffer;
    /**
     * Cleared on entry to writeNext and set again once the stack refuses or fails a chunk or the
     * queue is empty; it stays false while a chunk is in flight or if writeNext returns early for lack
     * of gatt or characteristic.
     */
    private boolean writeReady;
    /**
     * 写数据等待
     */
    private int writeSkipCount;
    /**
     * 串口写缓冲区
     */
    private BlockingQueue<Byte> writeBuffer;

    /**
     * 构造函数
     *
     * @param contextIn         上下文
     * @param bluetoothDeviceIn 蓝牙对象
     * @param handlerIn         用于在指定时间延迟才调用相应代长代码
     */
    public BluetoothComm(@NonNull Context contextIn, @NonNull BluetoothDevice bluetoothDeviceIn, Handler handlerIn) {
        // Fields get their defaults first and then the arguments; the queues take the static
        // buffer sizes as they stand now, so later changes to readBufferSize or writeBufferSize
        // only affect new instances.
        gatt = null;
        writeCharacteristic = null;
        autoConnect = false;
        context = null;
        bluetoothDevice = null;
        readBuffer = new LinkedBlockingQueue(readBufferSize);
        writeBuffer = new LinkedBlockingQueue(writeBufferSize);
        // Starts true so the first write() sends at once instead of waiting for a completion
        // callback.
        writeReady = true;
        writeSkipCount = 0;
        // Copy-on-write so the callback thread can iterate listeners while other threads add or
        // remove them.
        listeners = new CopyOnWriteArrayList<>();
        cancelled = false;

        context = contextIn;
        bluetoothDevice = bluetoothDeviceIn;
        handler = handlerIn;
    }

    /**
     * gatt回调
     */
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        /**
         * 当相关的特性值发生变化，并且远端支持notify或者indicate能力时调用
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);

            // Runs on the Bluetooth callback thread for each notification from either subscribed
            // characteristic.
            byte[] values = characteristic.getValue();
            UUID auuid = characteristic.getUuid();

            // A control notification whose first byte is 5 is answered by writing the single byte
            // 5 back to the same characteristic; it still falls through to the listeners and the
            // read queue like any other data.
            if (auuid.equals(CHAR_CONTROL_UUID) && values != null && values.length > 0 && values[0] == 5) {
                characteristic.setValue(new byte[]{5});
                BluetoothComm.this.gatt.writeCharacteristic(characteristic);
            }

            if (values == null || values.length <= 0) {
                return;
            }

            // Each listener gets the whole notification as the same array object, before its bytes
            // are queued.
            for (IDataListener listener2 : listeners) {
                listener2.onReceived(values);
            }
            for (byte value : values) {
                // Once readBufferSize bytes are waiting, the oldest byte is dropped for each new
                // one, so a slow reader loses the start of the stream rather than the newest data.
                if (!readBuffer.offer(value)) {
                    readBuffer.poll();
                    readBuffer.offer(value);
                }
            }
        }

        /**
         * 当用"writeCharacteristic(BluetoothGattCharacteristic)"函数发起的写操作,回调该函数
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // After a successful chunk it waits writeDelayMs (20 ms by default) on the callback
            // thread and sends the next chunk, so the queue drains without more write() calls;
            // e.g. 25 queued bytes go out as 10, 10 and 5, and the call after the last chunk finds
            // the queue empty and sets writeReady.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    Thread.sleep(writeDelayMs);
                } catch (InterruptedException e) {
                    CommLogger.logException(e);
                }
                writeNext();
            } else {
                // Setting writeReady lets the next write() call restart sending from whatever is
                // still queued.
                writeReady = true;
            }
        }

        /**
         * 连接状态改变时回调
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            // Connected leads to service discovery; any disconnect releases GATT and buffers,
            // which clears mIsOpen and ends the wait in close().
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // 连接成功
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // 去发现服务
                    BluetoothComm.this.gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // 断开连接
                    BluetoothComm.this.release();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A failed status with a disconnected state also releases; a failed status with
                // any other state is ignored.
                BluetoothComm.this.release();
            }
        }

        /**
         * 远程设备的描述值改变后回调
         */
        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);

            // Which characteristic's descriptor write completed decides the setup step: the
            // control one first, then the data one.
            UUID uuid = descriptor.getCharacteristic().getUuid();
            if (uuid.equals(CHAR_DATA_UUID)) {
                // 初始化完毕 这里要发送数据
                mIsOpen = true;
            } else if (uuid.equals(CHAR_CONTROL_UUID)) {
                // 配置接收数据
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the step when release() or a new attempt has replaced the GATT
                        // since it was posted, so a stale connection never subscribes.
                        if (BluetoothComm.this.gatt != gatt) {
                            return;
                        }
                        // The data characteristic becomes both the write target and a notification
                        // source, and its descriptor write completing is what sets mIsOpen.
                        BluetoothGattService dataService = gatt.getService(SERVICE_UUID);
                        if (dataService != null) {
                            writeCharacteristic = dataService.getCharacteristic(CHAR_DATA_UUID);
                            if (writeCharacteristic != null) {
                                gatt.setCharacteristicNotification(writeCharacteristic, true);
                                BluetoothGattDescriptor descriptor = writeCharacteristic.getDescriptor(DESCRIPTOR_UUID);
                                if (descriptor != null) {
                                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                    gatt.writeDescriptor(descriptor);
                                }
                            }
                        }
                    }
                }, 2000L);
            }
        }

        /**
         * 蓝牙服务已经被发现
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);

            // Skipped once open, so a repeated discovery does not redo the subscription.
            if (!mIsOpen && gatt != null) {
                // 获取主服务
                BluetoothGattService controlService = gatt.getService(SERVICE_UUID);
                if (controlService != null) {
                    // 获取数据（notify）特征
                    BluetoothGattCharacteristic characteristic = controlService.getCharacteristic(CHAR_CONTROL_UUID);
                    if (characteristic != null) {
                        BluetoothComm.this.gatt.setCharacteristicNotification(characteristic, true);
                        // 获取描述（应该是写）
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DESCRIPTOR_UUID);
                        if (descriptor != null) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            gatt.writeDescriptor(descriptor);
                            // An abort during discovery closes the GATT here, after the descriptor
                            // write was issued; open() then sees cancelled and returns false.
                            if (cancelled) {
                                release();
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * 资源释放 关闭GATT
     */
    private void release() {
        // Teardown shared by disconnects, failed or cancelled opens and close(); clearing both
        // queues discards unread and unsent bytes, and clearing mIsOpen ends the waits in open()
        // and close().
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        readBuffer.clear();
        writeBuffer.clear();
        mIsOpen = false;
    }

    /**
     * 数据发送（写入buffer）
     */
    private void writeNext() {
        // Cleared first so a write() arriving meanwhile counts a skip instead of starting a second
        // send; the branches below decide when it turns true again.
        writeReady = false;

        // Nothing is taken from the queue here; sending resumes once a write() call passes the
        // skip limit.
        if (writeCharacteristic == null || gatt == null) {
            return;
        } else {
            try {
                if (!writeBuffer.isEmpty()) {
                    int chunkLen = 0;

                    List<Byte> lst = new ArrayList();

                    // Takes at most maxWriteChunk bytes, 10 by default; the null check covers the
                    // queue emptying between isEmpty and poll.
                    while (chunkLen < maxWriteChunk && !writeBuffer.isEmpty()) {
                        Byte b = writeBuffer.poll();
                        if (b == null) {
                            break;
                        }
                        lst.add(b);
                        ++chunkLen;
                    }

                    if (lst.size() < 1) {
                        // 什么都不干
                    } else {
                        byte[] buf = new byte[lst.size()];

                        for (int i = 0; i < lst.size(); ++i) {
                            buf[i] = lst.get(i).byteValue();
                        }

                        if (writeCharacteristic != null && gatt != null) {
                            writeCharacteristic.setValue(buf);
                            // A true result means the stack accepted the chunk and
                            // onCharacteristicWrite is expected, so writeReady stays false until
                            // then; false means nothing is in flight.
                            writeReady = !gatt.writeCharacteristic(writeCharacteristic);
                        }
                    }
                } else {
                    writeReady = true;
                }
            } catch (Exception e) {
                // An exception is logged and leaves writeReady false.
                CommLogger.logErrorWithMessage(e, "BluetoothSDWComm -> doNextWrite");
            }
        }
    }

    /**
     * 添加数据监听器
     *
     * @param listenerIn 监听器
     */
    public void addListener(IDataListener listenerIn) {
        // Null and already registered listeners are ignored, so each listener gets each
        // notification at most once.
        if (listenerIn == null || listeners.contains(listenerIn)) {
            return;
        }
        listeners.add(listenerIn);
    }

    /**
     * 移除数据监听器
     *
     * @param listenerIn 监听器
     */
    public void removeListener(IDataListener listenerIn) {
        if (listenerIn == null || !listeners.contains(listenerIn)) {
            return;
        }
        listeners.remove(listenerIn);
    }

    /**
     * 关闭GPS（断开蓝牙连接）
     */
    @Override
    public void close() {
        // Disconnects only when open; the disconnect callback then calls release(), which clears
        // mIsOpen.
        if (gatt != null && mIsOpen) {
            gatt.disconnect();
        }

        // 10秒后都没成功退出则强行关闭连接
        for (int i = 10; mIsOpen && i > 0; --i) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                CommLogger.logException(e);
            }
        }

        if (mIsOpen) {
            release();
        }
    }

    @Override
    public String getDeviceSetting() {
        // Device settings are not supported here: this returns null and setDeviceSetting returns
        // false.
        return null;
    }

    @Override
    public InputStream getInputStream() {
        // No stream access; data moves only through read, write and the listeners.
        return null;
    }

    @Override
    public OutputStream getOutputStream() {
        return null;
    }

    /**
     * 获取当前连接状态
     */
    @Override
    public boolean isOpen() {
        return this.mIsOpen;
    }

    /**
     * 打开通道 (执行这个函数前，要先获取蓝牙)
     */
    @Override
    public boolean open() {
        // A new open clears any earlier abort, so abort() stops an open only once it has started.
        cancelled = false;

        // Without a context or device no attempt is made and the current state is returned.
        if (context == null || bluetoothDevice == null) {
            return mIsOpen;
        } else {
            if (!mIsOpen) {
                int retry;
                // Up to retryCount attempts, 4 by default, each releasing the previous GATT,
                // connecting anew and waiting up to 10 seconds; a device that never completes
                // setup blocks the caller about 40 seconds.
                for (retry = retryCount; !mIsOpen && retry > 0; --retry) {
                    release();

                    if (cancelled) {
                        return false;
                    }

                    // autoConnect is only ever false here, so each attempt is a direct connection.
                    gatt = bluetoothDevice.connectGatt(context, autoConnect, gattCallback);
                    // A null GATT ends open() at once with no further retries.
                    if (gatt == null) {
                        return false;
                    }

                    if (cancelled) {
                        release();
                        return false;
                    }

                    // Checks cancelled after each one-second sleep, so abort() takes effect within
                    // about a second.
                    for (int i = 10; !mIsOpen && i > 0; --i) {
                        try {
                            Thread.sleep(1000L);

                            if (cancelled) {
                                release();
                                return false;
                            }
                        } catch (InterruptedException e) {
                            CommLogger.logException(e);
                        }
                    }
                }
                // After the last failed attempt the pending GATT is closed, so the failure leaves
                // no connection behind.
                if (!mIsOpen) {
                    release();
                }
            }

            return mIsOpen;
        }
    }

    @Override
    public int read(byte[] buf) {
        // buf must be non-null here, because its length is read before the range check in the
        // three-argument read.
        return this.read(buf, 0, buf.length);
    }

    @Override
    public int read(byte[] buf, int offset, int len) {
        // Returns -1 when nothing is queued, even for len 0; -2 for a null or too short buf;
        // otherwise the count copied, which falls short of len when the queue runs dry, e.g. 3
        // queued bytes and len 8 give 3.
        if (readBuffer.isEmpty()) {
            return -1;
        }

        try {
            if (buf != null && buf.length >= (offset + len)) {
                for (int i = 0; i < len; ++i) {
                    if (readBuffer.isEmpty()) {
                        return i;
                    }
                    Byte b = readBuffer.poll();
                    if (b == null) {
                        return i;
                    }
                    buf[offset + i] = (byte) b;
                }
            } else {
                return -2;
            }
        } catch (Exception e) {
            // A negative offset passes the length check but fails on the array store, and ends
            // here as -2.
            return -2;
        }
        return len;
    }

    /**
     * 重新连接
     */
    @Override
    public boolean reconnect() {
        CommLogger.writeOperatorLog("ble : begin reconnect");
        // Honours an abort made before this call, which open() alone would not since it resets
        // cancelled.
        if (cancelled) {
            release();
            return false;
        }
        return open();
    }

    /**
     * Stops a running open() or reconnect() at its next check.
     */
    public void abort() {
        cancelled = true;
    }

    @Override
    public boolean setDeviceSetting(String setting) {
        return false;
    }

    @Override
    public boolean write(byte[] buf, int offset, int len) {
        try {
            // Each byte is queued, the oldest dropped once writeBufferSize is reached; true means
            // queued, not sent.
            if (buf != null && buf.length >= (offset + len)) {
                for (int i = 0; i < len; ++i) {
                    Byte b = buf[offset + i];
                    if (!writeBuffer.offer(b)) {
                        writeBuffer.poll();
                        writeBuffer.offer(b);
                    }
                }

                // While a send is running the bytes just wait; on the 11th such call in a row
                // writeNext is forced, which restarts sending when no completion callback arrives.
                if (writeReady) {
                    writeSkipCount = 0;
                    writeNext();
                } else {
                    ++writeSkipCount;
                    if (writeSkipCount > 10) {
                        writeSkipCount = 0;
                        writeNext();
                    }
                }
                return true;
            }
        } catch (Exception e) {
        }
        // Reached for a null or too short buf and for any exception, such as one from a negative
        // offset.
        return false;
    }

    /**
     * 蓝牙重新连接次数
     */
    public static int retryCount = 4;
    /**
     * Pause between chunk writes, applied in onCharacteristicWrite.
     */
    public static int writeDelayMs = 20;
    public static int reconnectCount = 10;
    public static int notifyDelayMs = 2000;
    private static boolean scanning = false;
    private static boolean deviceNotFound = false;
    private static String targetAddress = null;
    private static BluetoothDevice foundDevice = null;
    /**
     * Compares each scan result's address with targetAddress; a match clears deviceNotFound and
     * keeps the device in foundDevice, and while targetAddress is null nothing matches.
     */
    private static BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            String str = device.getAddress();
            if (!str.equals(targetAddress)) {
                return;
            }
            deviceNotFound = false;
            foundDevice = device;
        }
    };
}
