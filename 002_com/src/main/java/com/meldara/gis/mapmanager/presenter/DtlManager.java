/*
 * Drives automatic and single-point track collection by talking to TrackService through Messenger
 * messages and passing each point it builds to registered callbacks. start() stores the path, mode
 * and interval, then sends a start message if the service is bound; if the connection arrives
 * later, onServiceConnected sends it then, because the started flag is still set. The service's
 * MSG_RE_START reply, handled on the main thread, either arms a GPS time or distance listener
 * through switchMode or clears the started flag. Each fix from that listener becomes a
 * DtlPointInfo that is sent as MSG_ADD_POINT and broadcast. end() removes the listeners, sends
 * MSG_END and broadcasts null.
 */
package com.meldara.gis.mapmanager.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.meldara.communication.object.GpsPoint;
import com.meldara.database.PointCheckInfo;
import com.meldara.database.ProjectEntity;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.IGpsListener;
import com.meldara.gpsmanager.helper.SolTypeHelper;
import com.meldara.gpsmanager.rio.U;
import com.meldara.trackmanager.model.model.DTLBusiness;
import com.meldara.trackmanager.model.model.DtlPointInfo;
import com.meldara.trackmanager.model.model.TrackService;
import com.meldara.utils.DDMMSS;

import java.util.HashMap;
import java.util.Map;

public class DtlManager {

    public static final int MODE_NONE = 0;
    public static final int MODE_TIME = 1;
    public static final int MODE_DISTANCE = 2;
    /**
     * Set by the constructor, so getInstance returns the most recently constructed manager, and
     * null before any is built.
     */
    private static DtlManager mInstance;
    private Context mContext;
    private String path;
    /**
     * True from start() until end() or a failed start reply; onServiceConnected reads it to send
     * the start message after a late connection.
     */
    private boolean isStart = false;
    private Messenger mService;
    /**
     * Holds the bindService result and is cleared only by unBind, not when the service
     * disconnects, so unBind still unbinds after a disconnect.
     */
    private boolean mBound = false;
    /**
     * After any switchMode call at most one of these two listeners is non-null; each is the object
     * registered with GpsManager for the current mode.
     */
    private IGpsListener.ITimeListener timeLocation;
    private IGpsListener.IDistanceListener distanceLocation;
    private PointCheckInfo mPointCheckInfo;
    private OnDtlPickStateChangeListener sateChangeListener;


    //单次采点转换用
    private boolean mIsSinglePick = false;
    //广播
    private Map<String, OnDtlPickUpdate> mOnDtlPickUpdateCallback;
    /**
     * Mode and interval saved by start() and applied only when the service confirms the start,
     * through switchMode in the reply handler.
     */
    private int mode;
    private int param;

    public DtlManager(Context context) {
        this.mContext = context;
        mOnDtlPickUpdateCallback = new HashMap<>();
        mInstance = this;
    }

    public static DtlManager getInstance() {
        return mInstance;
    }

    //绑定
    public void bind(Context context, String logPath) {
        // Skips binding while a connection exists; a false bindService result is reported as
        // TRACK_STATE_BIND_ERROR, and the logPath extra reaches the service through the bind
        // intent.
        if (mService == null) {
            Intent intent = new Intent(context, TrackService.class);
            intent.putExtra("logPath", logPath);
            boolean isSuccess = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            mBound = isSuccess;
            if (!isSuccess && sateChangeListener != null) {
                sateChangeListener.onDtlPickStateChanged(OnDtlPickStateChangeListener.TRACK_STATE_BIND_ERROR);
            }
        }
    }

    public void unBind(Context context) {
        if (mBound) {
            // Ending first matters: end() sends MSG_END through mService, which is nulled just
            // below, and after that sendMessage would drop the message without notice.
            if (isStart) {
                end();
            }
            context.unbindService(serviceConnection);
            mBound = false;
            mService = null;
        }
    }

    //serviceConnection
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A start requested before the connection completed is sent now, using the path, mode
            // and param already stored.
            mService = new Messenger(service);
            if (isStart) {
                sendStartMsg();
            }
        }
    };

    /**
     * Replies from the service arrive on the main thread because the handler uses the main looper,
     * so switchMode and listener registration run there.
     */
    private Messenger mClient = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case DTLBusiness.MSG_RE_START:
                    if (sateChangeListener != null) {
                        // arg2 greater than zero means the service accepted the start; zero or a
                        // negative value is reported as a start error.
                        if (msg.arg2 > 0) {
                            sateChangeListener.onDtlPickStateChanged(OnDtlPickStateChangeListener.TRACK_STATE_START_SUSSCESS);
                        } else {
                            sateChangeListener.onDtlPickStateChanged(OnDtlPickStateChangeListener.TRACK_STATE_START_ERROR);
                        }
                    }
                    if (msg.arg2 > 0) {
                        // Only a confirmed start arms the GPS listener, with the mode and param
                        // saved by start(); a failure clears isStart so a later reconnection does
                        // not send the start again.
                        switchMode(mode, param);
                    } else {
                        isStart = false;
                    }
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    });

    /**
     * Every outgoing message is stamped with the DTL message type and this manager's reply
     * messenger; with no connection the message is dropped without notice, and a RemoteException
     * is only printed.
     */
    public void sendMessage(Message msg) {
        try {
            if (mService != null) {
                msg.what = TrackService.MSG_TYPE_DTL;
                msg.replyTo = mClient;
                mService.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public OnDtlPickStateChangeListener getOnDtlPickStateChangeListener() {
        return this.sateChangeListener;
    }

    public void setOnDtlPickStateChangeListener(OnDtlPickStateChangeListener listener) {
        this.sateChangeListener = listener;

    }

    public boolean isEnable() {
        return mService != null;
    }

    /**
     * For example start(path, MODE_TIME, 5) stores the values and sends MSG_START if bound;
     * time-based recording with param 5 begins only after the service replies with a positive
     * arg2.
     */
    public void start(String road_path, int _mode, int _param) {
        mode = _mode;
        param = _param;
        path = road_path;
        isStart = true;
        if (isEnable()) {
            sendStartMsg();
        }
    }

    /**
     * Single manual pick: builds the same record as automatic collection but sends
     * MSG_SINGLE_ADD_POINT and adds the given path under the "path" key, so it does not need a
     * started collection.
     */
    public void addPoint(GpsPoint point, String path) {
        DtlPointInfo dtlPointInfo = new DtlPointInfo();
        // 读取改正参数
        mPointCheckInfo = ProjectEntity.getInstance().getProjectInfo().getPointCheckInfo();
        dtlPointInfo.setAltitude(point.H); // 读取大地高
        // B and L are converted from radians to degrees before being formatted as latitude and
        // longitude text.
        dtlPointInfo.setLatitude(DDMMSS.coordFormat(Math.toDegrees(point.B), DDMMSS.latitude)); // 读取大地坐标
        dtlPointInfo.setLongitude(DDMMSS.coordFormat(Math.toDegrees(point.L), DDMMSS.longitude)); // 读取大地坐标
        dtlPointInfo.setPickTime(U.getTime("yyyy-MM-dd HH:mm:ss", point.getLocaleTime()));
        dtlPointInfo.setSolutionType(SolTypeHelper.getSolTypeName(mContext, point.Quality));
        dtlPointInfo.set_x(point.N); // 读取北坐标
        dtlPointInfo.set_y(point.E); // 读取东坐标
        dtlPointInfo.set_z(point.Z); // 读取投影面高（正常高）
        dtlPointInfo.setNote("well"); // 备注
        dtlPointInfo.setHDOP(point.HDop); // hdop
        // 改正参数
        if (mPointCheckInfo != null && mPointCheckInfo.isUsing()) {
            dtlPointInfo.setRegulateDeltaB(mPointCheckInfo.getCheckDeltaB());
            dtlPointInfo.setRegulateDeltaL(mPointCheckInfo.getCheckDeltaL());
            dtlPointInfo.setRegulateDeltaH(mPointCheckInfo.getCheckDeltaH());
            dtlPointInfo.setShiftDeltaN(mPointCheckInfo.getCheckDeltaN());
            dtlPointInfo.setShiftDeltaE(mPointCheckInfo.getCheckDeltaE());
            dtlPointInfo.setShiftDeltaZ(mPointCheckInfo.getCheckDeltaZ());
        } else {
            dtlPointInfo.setRegulateDeltaB(0);
            dtlPointInfo.setRegulateDeltaL(0);
            dtlPointInfo.setRegulateDeltaH(0);
            dtlPointInfo.setShiftDeltaN(0);
            dtlPointInfo.setShiftDeltaE(0);
            dtlPointInfo.setShiftDeltaZ(0);
        }
        Bundle bundle = dtlPointInfo.toBundle();
        bundle.putString("path", path);
        Message msg = new Message();
        msg.arg1 = DTLBusiness.MSG_SINGLE_ADD_POINT;
        msg.setData(bundle);
        sendMessage(msg);
        // 广播数据改变
        broadcastDtlPoint(dtlPointInfo);
    }


    /**
     * Carries only the path stored by start(); mode and interval stay in this class and are
     * applied after the reply.
     */
    private void sendStartMsg() {
        Message msg = Message.obtain();
        msg.arg1 = DTLBusiness.MSG_START;
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        msg.setData(bundle);
        sendMessage(msg);
    }

    /**
     * Clears the flag and removes both GPS listeners before sending MSG_END, so no listener of
     * this class is still registered when the end message goes out; callbacks then receive null.
     */
    public void end() {
        isStart = false;
        switchMode(MODE_NONE, 0);
        Message msg = Message.obtain();
        msg.arg1 = DTLBusiness.MSG_END;
        sendMessage(msg);
        //广播
        broadcastDtlPoint(null);
    }


    /**
     * Any mode other than MODE_TIME or MODE_DISTANCE, MODE_NONE included, removes both listeners.
     * For a mode already active, the existing listener is ended and restarted with the new param:
     * going from time 5 to time 10 reuses the same listener object, while switching to the other
     * mode first ends and nulls the opposite listener.
     */
    public void switchMode(int _mode, int _param) {
        switch (_mode) {
            case MODE_TIME:
                if (distanceLocation != null) {
                    GpsManager.getInstance().endDistanceLocation(distanceLocation);
                    distanceLocation = null;
                }

                if (timeLocation == null) {
                    timeLocation = getTimeLocation();
                } else {
                    GpsManager.getInstance().endTimeLocation(timeLocation);
                }
                GpsManager.getInstance().startTimeLocation(_param, timeLocation);
                break;
            case MODE_DISTANCE:
                if (timeLocation != null) {
                    GpsManager.getInstance().endTimeLocation(timeLocation);
                    timeLocation = null;
                }

                if (distanceLocation == null) {
                    distanceLocation = getDistanceLocation();
                } else {
                    GpsManager.getInstance().endDistanceLocation(distanceLocation);
                }
                GpsManager.getInstance().startDistanceLocation(_param, distanceLocation);
                break;
            default:
                if (distanceLocation != null) {
                    GpsManager.getInstance().endDistanceLocation(distanceLocation);
                    distanceLocation = null;
                }
                if (timeLocation != null) {
                    GpsManager.getInstance().endTimeLocation(timeLocation);
                    timeLocation = null;
                }
                break;
        }
    }

    /**
     * Records a point only for a non-null, positioned fix, and records GpsManager's current
     * location rather than the location passed in.
     */
    private IGpsListener.ITimeListener getTimeLocation() {

        return new IGpsListener.ITimeListener() {
            @Override
            public void onLocationChanged(GpsLocation location) {
                if (location != null) {
                    if (location.isPositioned()) {
                        addPoint(GpsManager.getInstance().getCurrentLocation());
                    }
                }
            }
        };
    }

    /**
     * Same rule as the time listener, but registered through the distance API.
     */
    private IGpsListener.IDistanceListener getDistanceLocation() {
        return new IGpsListener.IDistanceListener() {
            @Override
            public void onLocationChanged(GpsLocation location) {
                if (location != null) {
                    if (location.isPositioned()) {
                        addPoint(GpsManager.getInstance().getCurrentLocation());
                    }
                }
            }

        };
    }

    /**
     * Automatic-collection variant: same fields and corrections as the public addPoint, but sent
     * as MSG_ADD_POINT with no path in the bundle; the only path this class sends for automatic
     * collection is the one in the start message.
     */
    private void addPoint(GpsPoint point) {
        DtlPointInfo dtlPointInfo = new DtlPointInfo();
        // 读取改正参数
        mPointCheckInfo = ProjectEntity.getInstance().getProjectInfo().getPointCheckInfo();
        dtlPointInfo.setAltitude(point.H); // 读取大地高
        dtlPointInfo.setLatitude(DDMMSS.coordFormat(Math.toDegrees(point.B), DDMMSS.latitude)); // 读取大地坐标
        dtlPointInfo.setLongitude(DDMMSS.coordFormat(Math.toDegrees(point.L), DDMMSS.longitude)); // 读取大地坐标
        dtlPointInfo.setPickTime(U.getTime("yyyy-MM-dd HH:mm:ss", point.getLocaleTime()));
        dtlPointInfo.setSolutionType(SolTypeHelper.getSolTypeName(mContext, point.Quality));
        dtlPointInfo.set_x(point.N); // 读取北坐标
        dtlPointInfo.set_y(point.E); // 读取东坐标
        dtlPointInfo.set_z(point.Z); // 读取投影面高（正常高）
        dtlPointInfo.setNote("well"); // 备注
        dtlPointInfo.setHDOP(point.HDop); // hdop
        // 改正参数
        if (mPointCheckInfo != null && mPointCheckInfo.isUsing()) {
            dtlPointInfo.setRegulateDeltaB(mPointCheckInfo.getCheckDeltaB());
            dtlPointInfo.setRegulateDeltaL(mPointCheckInfo.getCheckDeltaL());
            dtlPointInfo.setRegulateDeltaH(mPointCheckInfo.getCheckDeltaH());
            dtlPointInfo.setShiftDeltaN(mPointCheckInfo.getCheckDeltaN());
            dtlPointInfo.setShiftDeltaE(mPointCheckInfo.getCheckDeltaE());
            dtlPointInfo.setShiftDeltaZ(mPointCheckInfo.getCheckDeltaZ());
        } else {
            dtlPointInfo.setRegulateDeltaB(0);
            dtlPointInfo.setRegulateDeltaL(0);
            dtlPointInfo.setRegulateDeltaH(0);
            dtlPointInfo.setShiftDeltaN(0);
            dtlPointInfo.setShiftDeltaE(0);
            dtlPointInfo.setShiftDeltaZ(0);
        }
        Message msg = new Message();
        msg.arg1 = DTLBusiness.MSG_ADD_POINT;
        msg.setData(dtlPointInfo.toBundle());
        sendMessage(msg);
        broadcastDtlPoint(dtlPointInfo);
    }


    /**
     * 是否自动采集中
     *
     * @return true : 自动采集中， false : 未开始自动采集
     */
    public boolean isAutoCollecting() {
        return isStart;
    }

    public void setIsSinglePick(boolean isSinglePick) {
        mIsSinglePick = isSinglePick;
    }

    /**
     * True while a single pick is flagged or automatic collection is running.
     */
    public boolean isDoDtlCollect() {
        return mIsSinglePick || isAutoCollecting();
    }

    /**
     * 注册数据广播
     */
    public void registerDtlPickListener(String mKey, OnDtlPickUpdate mData) {
        // Empty keys and null callbacks are ignored; registering an existing key replaces its
        // callback.
        if (!TextUtils.isEmpty(mKey) && mData != null) {
            mOnDtlPickUpdateCallback.put(mKey, mData);
        }
    }

    /***
     * 取消广播
     */
    public void unRegisterDtlPickListener(String mKey) {
        if (!TextUtils.isEmpty(mKey)) {
            mOnDtlPickUpdateCallback.remove(mKey);
        }
    }

    /**
     * Calls every registered callback in HashMap iteration order, which is unspecified; end()
     * passes null through here.
     */
    private void broadcastDtlPoint(DtlPointInfo inputPntData) {
        for (Map.Entry<String, OnDtlPickUpdate> entry : mOnDtlPickUpdateCallback.entrySet()) {
            OnDtlPickUpdate onDtlPickUpdate = entry.getValue();
            onDtlPickUpdate.onAddPoint(inputPntData);
        }
    }

    public interface OnDtlPickUpdate {

        void onAddPoint(DtlPointInfo inputPntData);
    }

    /**
     * Negative codes are failures, bind at -2 and start at -1, and 1 is a confirmed start.
     */
    public interface OnDtlPickStateChangeListener {
        int TRACK_STATE_BIND_ERROR = -2;
        int TRACK_STATE_START_ERROR = -1;
        int TRACK_STATE_START_SUSSCESS = 1;

        void onDtlPickStateChanged(int state);
    }
}
