/*
 * Drives the CORS connection screen: it passes record edits straight to the model, turns the
 * user's connect toggle into a differential-server connection, and relays GPS fixes, link status
 * and data speed to the view. connect picks the net type, getPar turns the chosen record into a
 * DiffServerInfo, and connectMobileStation asks GPSUtilHelper to connect, with the result arriving
 * through a one-shot callback. The chosen record, net type and server info live in fields that the
 * status listener and later calls reuse. The three listeners registered in the constructor stay
 * attached to shared managers until removeLocationListener runs.
 */
package com.meldara.corsmanager.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.meldara.communication.HpcDiffManager;
import com.meldara.communication.ListenerManager;
import com.meldara.communication.listener.IConnectStatusListener;
import com.meldara.communication.listener.IDataTransSpeedListener;
import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.object.DiffServerInfo;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumConnectStatus;
import com.meldara.communication.object.EnumRtcmFormat;
import com.meldara.communication.object.GpsPoint;
import com.meldara.corsmanager.R;
import com.meldara.corsmanager.model.CorsManagerModelImpl;
import com.meldara.corsmanager.model.ICorsManagerModel;
import com.meldara.corsmanager.view.ICorsManagerView;
import com.meldara.gis.hiqiipe.entity.CorsTypeInfo;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.helper.GPSUtilHelper;
import com.meldara.log.LogUtil;

import java.util.ArrayList;
import java.util.Date;

public class CorsManagerPresenterImpl implements ICorsManagerPresenter {
    private String TAG = CorsManagerPresenterImpl.class.getSimpleName();

    private String TAG_ZHDNETTYPE = "ZHD";
    private String TAG_VRSNETTYPE = "VRS";

    private Context mContext;
    private ICorsManagerView mCorsManagerView;
    private ICorsManagerModel mCorsManagerModel;
    /**
     * Record of the current or last connection. It is set by getPar or, on disconnect, loaded as
     * the last-used record, and it is flagged in use by saveMobileStationConfig.
     */
    private CorsTypeZHDInfo mZhdInfo;
    private DiffServerInfo mDiffServerInfo;
    /**
     * Null until connect is called with the toggle on. Radio value 0 sets ZHD, 1 sets VRS, and any
     * other value keeps the previous type.
     */
    private String m_NetType;
    private String mIp;
    private String mPort;
    /**
     * For ZHD these three hold machine number, area id and group id; for VRS they hold user,
     * password and source node.
     */
    private String mFirst;
    private String mSecond;
    private String mThird;

    private GpsManager mGpsManager;


    /**
     * Registers listeners on shared managers. removeLocationListener() removes the position
     * listener and the two diff listeners.
     */
    public CorsManagerPresenterImpl(Context context, ICorsManagerView corsManagerView) {
        mContext = context;
        mCorsManagerView = corsManagerView;
        mCorsManagerModel = new CorsManagerModelImpl();
        mGpsManager = GpsManager.getInstance();
        mGpsManager.addLocationListener(mIPositionListener);
        ListenerManager.addDiffConnectStatusListener(diffConnectStatusListener);
        ListenerManager.addDiffDataStatusListener(diffDataStatusListener);
    }

    /**
     * Forwards every GPS fix unchanged to the view.
     */
    private IPositionListener mIPositionListener = new IPositionListener() {

        @Override
        public void onReceived(GpsPoint gpsPoint) {
            mCorsManagerView.refreshGpsInfo(gpsPoint);
        }
    };

    @Override
    public boolean addCorsLink(CorsTypeZHDInfo corsTypeZHDInfo) {
        return mCorsManagerModel.addCorsLink(corsTypeZHDInfo);
    }

    @Override
    public boolean updateCorsInfo(CorsTypeZHDInfo zhdInfo) {
        return mCorsManagerModel.updateCorsInfo(zhdInfo);
    }


    @Override
    public boolean deleteCorsInfo(CorsTypeZHDInfo zhdInfo) {
        return mCorsManagerModel.deleteCorsInfo(zhdInfo);
    }

    @Override
    public ArrayList<CorsTypeZHDInfo> queryCorsTypeZHDInfo() {
        return mCorsManagerModel.queryCorsTypeZHDInfo();
    }

    @Override
    public CorsTypeInfo queryCorsTypeInfo() {
        return mCorsManagerModel.queryCorsTypeInfo();
    }


    private IConnectStatusListener diffConnectStatusListener = new IConnectStatusListener() {
        @Override
        public void onChanged(EnumConnectStatus status) {

            LogUtil.d(TAG, "diffConnectStatusListener" + status.name());
            // Connecting and reconnecting are ignored. NO_CONNECT tears the link down, which
            // already reports not-connected, then reports it again. Any other status marks the
            // current record as in use.
            if (status == EnumConnectStatus.CONNECTING ||
                    status == EnumConnectStatus.RECONNECTING) {
                // 连接中，不处理
            } else if (status == EnumConnectStatus.NO_CONNECT) {
                disconnect();
                mCorsManagerView.connectResult(false, -1);
            } else {
                saveMobileStationConfig();
            }
        }
    };

    private IDataTransSpeedListener diffDataStatusListener = new IDataTransSpeedListener() {
        @Override
        public void onUpdated(long speed) {
            // A zero speed is only logged; the view still receives it like any other value.
            if (speed == 0) {
                LogUtil.d(TAG, "速度为0，连接断开" + speed);
            }
            mCorsManagerView.showSpeed(speed);

        }
    };

    /**
     * With the toggle off, it reports disconnection, falls back to the model's last-used record if
     * none is held, clears that record's in-use flag, stops the link and clears the server info in
     * GPSUtilHelper. With the toggle on, any running link is stopped first so a new connection
     * never overlaps the old one.
     */
    @Override
    public void connect(boolean isStartChecked, int radioBtnStatus, Object object) {
        if (!isStartChecked) {
            mCorsManagerView.connectResult(false, R.string.toast_corsmanager_disconnect_success);
            if (mZhdInfo == null) {
                mZhdInfo = mCorsManagerModel.queryCorsTypeZHDLastUseInfo();
            }
            mZhdInfo.setIsUsing(false);
            mCorsManagerModel.updateCorsInfo(mZhdInfo);
            disconnect();
            GPSUtilHelper.getInstance(mContext).setDiffServerInfo(null);
            return;
        } else {
            disconnect();
        }

        if (radioBtnStatus == 0) {
            m_NetType = TAG_ZHDNETTYPE;
        } else if (radioBtnStatus == 1) {
            m_NetType = TAG_VRSNETTYPE;
        }
        // If object is null, getPar changes nothing and the previous mDiffServerInfo is used; if
        // that is also null, no connection is attempted.
        getPar(object);
        connectMobileStation(mContext, mDiffServerInfo);

    }

    @Override
    public void resetStatus() {
        mCorsManagerModel.resetStatus();
    }

    /**
     * Stops the shared differential manager, resets stored status flags through the model, sends
     * -1 in place of a message id, then asks the view to reload its list.
     */
    private void disconnect() {
        HpcDiffManager.getInstance().stop();
        mCorsManagerModel.resetStatus();
        mCorsManagerView.connectResult(false, -1);
        mCorsManagerView.refreshCorsInfoList();
    }

    /**
     * Both branches stamp the record with the current time and persist it before the chosen net
     * type is saved. Port and group id go through Integer.parseInt, so text such as 9000 becomes
     * 9000, while non-numeric text throws NumberFormatException.
     */
    private void getPar(Object object) {
        if (object != null) {
            if (m_NetType.equals(TAG_ZHDNETTYPE)) {
                mZhdInfo = (CorsTypeZHDInfo) object;
                mIp = mZhdInfo.getAddress();
                mPort = mZhdInfo.getPort();
                mFirst = mZhdInfo.getMachineNum();
                mSecond = mZhdInfo.getAreaId();
                mThird = mZhdInfo.getGroupId();
                mZhdInfo.setUpdateTime(new Date());
                int port = Integer.parseInt(mPort);
                int groupId = Integer.parseInt(mThird);
                // ZHD passes area id and group id; the machine number read above is not part of
                // the server info.
                mDiffServerInfo = new DiffServerInfo(mIp, port, mSecond, groupId, EnumRtcmFormat.fromInt(1));
                mCorsManagerModel.updateCorsInfo(mZhdInfo);
            } else if (m_NetType.equals(TAG_VRSNETTYPE)) {
                mZhdInfo = (CorsTypeZHDInfo) object;
                mIp = mZhdInfo.getAddress();
                mPort = mZhdInfo.getPort();
                mFirst = mZhdInfo.getUser();
                mSecond = mZhdInfo.getPassword();
                mThird = mZhdInfo.getSrcNode();
                mZhdInfo.setUpdateTime(new Date());
                int port = Integer.parseInt(mPort);
                mDiffServerInfo = new DiffServerInfo(mIp, port, mFirst, mSecond, mThird);
                mCorsManagerModel.updateCorsInfo(mZhdInfo);
            }
            mCorsManagerModel.updateCorsTypeInfo(m_NetType);
        }
    }

    @Override
    public void removeLocationListener() {
        GpsManager.getInstance().removeLocationListener(this.mIPositionListener);
        ListenerManager.removeDiffConnectStatusListener(diffConnectStatusListener);
        ListenerManager.removeDiffDataStatusListener(diffDataStatusListener);
    }

    /*
     * 连接流动站
     */
    public void connectMobileStation(final Context context, final DiffServerInfo diff) {
        // A null server info makes this a no-op. The callback is set before performConnect so that
        // a result delivered during that call is still caught, and it unregisters itself after any
        // result. Only OK marks the record in use, hands the server info to GPSUtilHelper and
        // reports success; other results produce no view message here.
        if (diff != null) {
            GPSUtilHelper.getInstance(context).setOperatorListener(new GPSUtilHelper.IOperatorListener() {
                @Override
                public void onFinished(Object parm) {
                    EnumCommResult result = (EnumCommResult) parm;
                    if (result == EnumCommResult.OK) {
                        saveMobileStationConfig();
                        mCorsManagerView.refreshCorsInfoList();
                        //押后设置操作项，待真正连上后再开始相关服务
                        GPSUtilHelper.getInstance(context).setDiffServerInfo(diff);
                        mCorsManagerView.connectResult(true, R.string.toast_corsmanager_connection_success);
                    }
                    GPSUtilHelper.getInstance(context).setOperatorListener(null);
                }
            });
            //连接差分
            GPSUtilHelper.getInstance(context).performConnect(context, diff);
        }
    }

    // 将当前差分配置标记为使用中
    private void saveMobileStationConfig() {
        // Skipped until a connect call has set the net type.
        if (!TextUtils.isEmpty(m_NetType)) {
            mZhdInfo.setIsUsing(true);
            mCorsManagerModel.updateCorsInfo(mZhdInfo);
        }
    }
}
