/*
 * Registers, removes and clears callbacks for device events by editing listener collections held
 * as static fields on CommHub, where the rest of the module reads them to dispatch data. Power and
 * signal listeners are instead handed to the PowerCheckManager and SignalListenerHolder
 * singletons. Every add method on the CommHub path ignores null and skips a listener already
 * present, so registering twice does not double its callbacks. Some adds also push the current
 * state at once, so a late subscriber sees the latest connection status, speed, fix or satellites
 * without waiting for the next event. The class keeps no state of its own.
 */
package com.meldara.communication;

import com.meldara.communication.listener.IBubbleDataListener;
import com.meldara.communication.listener.IConnectStatusListener;
import com.meldara.communication.listener.IDataListener;
import com.meldara.communication.listener.IDataTransSpeedListener;
import com.meldara.communication.listener.INmeaListener;
import com.meldara.communication.listener.IPositionListener;
import com.meldara.communication.listener.IPowerListener;
import com.meldara.communication.listener.IReconnectListener;
import com.meldara.communication.listener.ISatelliteListener;
import com.meldara.communication.listener.ISignalListener;
import com.meldara.communication.object.GpsPoint;
import com.meldara.communication.object.Satellite;

import java.util.concurrent.ConcurrentHashMap;

public class ListenerManager {
    /**
     * Private constructor so the class is used only through its static methods.
     */
    private ListenerManager() {
    }

    public static void addBubbleListener(IBubbleDataListener iBubbleDataListener) {
        if (iBubbleDataListener == null) {
            return;
        }
        // A null or already registered listener leaves CommHub.bubbleListeners unchanged.
        if (!CommHub.bubbleListeners.contains(iBubbleDataListener))
            CommHub.bubbleListeners.add(iBubbleDataListener);
    }

    public static void addDataListener(IDataListener iDataListener) {
        if (iDataListener == null) {
            return;
        }
        // The contains check keeps one entry per listener, so a repeated add does not make it
        // receive each dispatched message twice.
        if (!CommHub.rtcmListeners.contains(iDataListener))
            CommHub.rtcmListeners.add(iDataListener);
    }

    public static void addDeviceConnectStatusListener(IConnectStatusListener iConnectStatusListener) {
        if (iConnectStatusListener == null) {
            return;
        }
        if (!CommHub.connectStatusListeners.contains(iConnectStatusListener))
            CommHub.connectStatusListeners.add(iConnectStatusListener);
    }

    public static void addDevicePowerListener(IPowerListener iPowerListener) {
        // Delegates with no null check here, so how null and duplicates are handled is up to
        // PowerCheckManager.
        PowerCheckManager.getInstance().addListener(iPowerListener);
    }

    public static void addDeviceReconnectListener(IReconnectListener iReconnectListener) {
        if (iReconnectListener == null) {
            return;
        }
        if (!CommHub.reconnectListeners.contains(iReconnectListener))
            CommHub.reconnectListeners.add(iReconnectListener);
    }

    public static void addDeviceSignalListener(ISignalListener iSignalLisntener) {
        // Delegated the same way, so null and duplicate handling rests with SignalListenerHolder.
        SignalListenerHolder.getInstance().addListener(iSignalLisntener);
    }

    public static void addDiastimeterConnectStatusListener(IConnectStatusListener iConnectStatusListener) {
        if (iConnectStatusListener == null) {
            return;
        }
        // Status for this link is kept in its own collection, separate from
        // connectStatusListeners, so a listener must be added through the matching method to hear
        // it.
        if (!CommHub.secondaryStatusListeners.contains(iConnectStatusListener))
            CommHub.secondaryStatusListeners.add(iConnectStatusListener);
    }

    public static void addDiastimeterDataListener(IDataListener iDataListener) {
        if (iDataListener == null) {
            return;
        }
        if (!CommHub.cmdDataListeners.contains(iDataListener))
            CommHub.cmdDataListeners.add(iDataListener);
    }

    public static void addDiastimeterReconnectListener(IReconnectListener iReconnectListener) {
        if (iReconnectListener == null) {
            return;
        }
        if (!CommHub.secondaryReconnectListeners.contains(iReconnectListener))
            CommHub.secondaryReconnectListeners.add(iReconnectListener);
    }

    public static void addDiffConnectStatusListener(IConnectStatusListener iConnectStatusListener) {
        if (iConnectStatusListener == null) {
            return;
        }
        if (!CommHub.bleStatusListeners.contains(iConnectStatusListener))
            CommHub.bleStatusListeners.add(iConnectStatusListener);

        // The current CommHub.bleConnectStatus is delivered even when the listener was already
        // registered, because this call sits outside the contains check; each call of this method
        // triggers one onChanged.
        iConnectStatusListener.onChanged(CommHub.bleConnectStatus);
    }

    public static void addDiffDataStatusListener(IDataTransSpeedListener iDataStatusListener) {
        if (iDataStatusListener == null) {
            return;
        }
        if (!CommHub.speedListeners.contains(iDataStatusListener))
            CommHub.speedListeners.add(iDataStatusListener);

        // Likewise replays CommHub.transSpeed on every call, repeat registrations included.
        iDataStatusListener.onUpdated(CommHub.transSpeed);
    }

    public static void addGGAListener(IDataListener iDataListener) {
        if (iDataListener == null) {
            return;
        }
        // GGA listeners go into CommHub.rawDataListeners, distinct from the rtcmListeners used by
        // addDataListener, though both take IDataListener.
        if (!CommHub.rawDataListeners.contains(iDataListener))
            CommHub.rawDataListeners.add(iDataListener);
    }

    public static void addNmeaListener(INmeaListener iNmeaListener) {
        if (iNmeaListener == null) {
            return;
        }
        if (!CommHub.nmeaListeners.contains(iNmeaListener))
            CommHub.nmeaListeners.add(iNmeaListener);
    }

    public static void addPositionListener(IPositionListener iPositioListener) {
        if (iPositioListener == null) {
            return;
        }
        if (!CommHub.positionListeners.contains(iPositioListener)) {
            CommHub.positionListeners.add(iPositioListener);
            // Reads the shared CommHub.position once into a local so the null check, the fix check
            // and the callback all use the same object even if another thread replaces the field.
            GpsPoint gpsPoint = CommHub.position;
            // The last point is replayed only when one exists and reports a fix; unlike the status
            // and speed replays, this happens only on first registration.
            if (gpsPoint != null && gpsPoint.isPositioned()) {
                iPositioListener.onReceived(gpsPoint);
            }
        }
    }

    public static void addSatelliteListener(ISatelliteListener iSatelliteListener) {
        if (iSatelliteListener == null) {
            return;
        }
        if (!CommHub.satelliteListeners.contains(iSatelliteListener)) {
            CommHub.satelliteListeners.add(iSatelliteListener);
            // The snapshot comes from DeviceManager rather than CommHub; the listener gets the map
            // keyed by Integer, and nothing when getSatellites returns null.
            ConcurrentHashMap<Integer, Satellite> satelliteMap = DeviceManager.getInstance().getSatellites();
            if (satelliteMap != null)
                iSatelliteListener.onReceived(satelliteMap);
        }
    }

    public static void clearBubbleListener() {
        // Clearing empties the shared collection for every caller, not only for listeners this
        // caller added.
        CommHub.bubbleListeners.clear();
    }

    public static void clearDataListener() {
        CommHub.rtcmListeners.clear();
    }

    public static void clearDeviceConnectStatusListeners() {
        CommHub.connectStatusListeners.clear();
    }

    public static void clearDevicePowerListener() {
        // Power and signal listeners are cleared by the singletons that own them.
        PowerCheckManager.getInstance().clearListeners();
    }

    public static void clearDeviceReconnectListener() {
        CommHub.reconnectListeners.clear();
    }

    public static void clearDeviceSignalListener() {
        SignalListenerHolder.getInstance().clearListeners();
    }

    public static void clearDiastimeterConnectStatusListeners() {
        CommHub.secondaryStatusListeners.clear();
    }

    public static void clearDiastimeterDataListener() {
        CommHub.cmdDataListeners.clear();
    }

    public static void clearDiastimeterReconnectListener() {
        CommHub.secondaryReconnectListeners.clear();
    }

    public static void clearDiffConnectStatusListener() {
        CommHub.bleStatusListeners.clear();
    }

    public static void clearDiffDataStatusListener() {
        CommHub.speedListeners.clear();
    }

    public static void clearGGAListener() {
        CommHub.rawDataListeners.clear();
    }

    public static void clearNmeaListeners() {
        CommHub.nmeaListeners.clear();
    }

    public static void clearPositionListener() {
        CommHub.positionListeners.clear();
    }

    public static void clearSatelliteListener() {
        CommHub.satelliteListeners.clear();
    }

    public static void removeBubbleListener(IBubbleDataListener iBubbleDataListener) {
        if (iBubbleDataListener == null) {
            return;
        }
        // Removal is skipped for null or unregistered listeners; since the add methods keep at
        // most one entry per listener, a single remove takes it out entirely.
        if (CommHub.bubbleListeners.contains(iBubbleDataListener))
            CommHub.bubbleListeners.remove(iBubbleDataListener);
    }

    public static void removeDataListener(IDataListener iDataListener) {
        if (iDataListener == null) {
            return;
        }
        if (CommHub.rtcmListeners.contains(iDataListener))
            CommHub.rtcmListeners.remove(iDataListener);
    }

    public static void removeDeviceConnectStatusListener(IConnectStatusListener iConnectStatusListener) {
        if (iConnectStatusListener == null) {
            return;
        }
        if (CommHub.connectStatusListeners.contains(iConnectStatusListener))
            CommHub.connectStatusListeners.remove(iConnectStatusListener);
    }

    public static void removeDevicePowerListener(IPowerListener iPowerListener) {
        // Removal is delegated as registration is, so null handling rests with PowerCheckManager.
        PowerCheckManager.getInstance().removeListener(iPowerListener);
    }

    public static void removeDeviceReconnectListener(IReconnectListener iReconnectListener) {
        if (iReconnectListener == null) {
            return;
        }
        if (CommHub.reconnectListeners.contains(iReconnectListener))
            CommHub.reconnectListeners.remove(iReconnectListener);
    }

    public static void removeDeviceSignalListener(ISignalListener iSignalLisntener) {
        SignalListenerHolder.getInstance().removeListener(iSignalLisntener);
    }

    public static void removeDiastimeterConnectStatusListener(IConnectStatusListener iConnectStatusListener) {
        if (iConnectStatusListener == null) {
            return;
        }
        if (CommHub.secondaryStatusListeners.contains(iConnectStatusListener))
            CommHub.secondaryStatusListeners.remove(iConnectStatusListener);
    }

    public static void removeDiastimeterDataListener(IDataListener iDataListener) {
        if (iDataListener == null) {
            return;
        }
        if (CommHub.cmdDataListeners.contains(iDataListener))
            CommHub.cmdDataListeners.remove(iDataListener);
    }

    public static void removeDiastimeterReconnectListener(IReconnectListener iReconnectListener) {
        if (iReconnectListener == null) {
            return;
        }
        if (CommHub.secondaryReconnectListeners.contains(iReconnectListener))
            CommHub.secondaryReconnectListeners.remove(iReconnectListener);
    }

    public static void removeDiffConnectStatusListener(IConnectStatusListener iConnectStatusListener) {
        if (iConnectStatusListener == null) {
            return;
        }
        // Removing does not undo the status replay done at registration; it only stops later
        // callbacks.
        if (CommHub.bleStatusListeners.contains(iConnectStatusListener))
            CommHub.bleStatusListeners.remove(iConnectStatusListener);
    }

    public static void removeDiffDataStatusListener(IDataTransSpeedListener iDataStatusListener) {
        if (iDataStatusListener == null) {
            return;
        }
        if (CommHub.speedListeners.contains(iDataStatusListener))
            CommHub.speedListeners.remove(iDataStatusListener);
    }

    public static void removeGGAListener(IDataListener iDataListener) {
        if (iDataListener == null) {
            return;
        }
        if (CommHub.rawDataListeners.contains(iDataListener))
            CommHub.rawDataListeners.remove(iDataListener);
    }

    public static void removeNmeaListener(INmeaListener iNmeaListener) {
        if (iNmeaListener == null) {
            return;
        }
        if (CommHub.nmeaListeners.contains(iNmeaListener))
            CommHub.nmeaListeners.remove(iNmeaListener);
    }

    public static void removePositionListener(IPositionListener iPositioListener) {
        if (iPositioListener == null) {
            return;
        }
        if (CommHub.positionListeners.contains(iPositioListener))
            CommHub.positionListeners.remove(iPositioListener);
    }

    public static void removeSatelliteListener(ISatelliteListener iSatelliteListener) {
        if (iSatelliteListener == null) {
            return;
        }
        if (CommHub.satelliteListeners.contains(iSatelliteListener))
            CommHub.satelliteListeners.remove(iSatelliteListener);
    }
}
