/*
 * Wraps each GpsStatus.NmeaListener and registers it for the main looper, while the platform
 * overload on recent SDKs returns false and registers nothing.
 */
package shadows.android;

import android.location.GpsStatus;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Robolectric's LocationManager, plus the hidden GpsStatus.NmeaListener registration (a no-op in
 * SDK 35): such a listener gets the NMEA sentences sent with simulateNmeaMessage, on the main
 * thread, like an OnNmeaMessageListener.
 */
@Implements(LocationManager.class)
public class ShadowNmeaLocationManager extends ShadowLocationManager {
	private final Map<GpsStatus.NmeaListener, OnNmeaMessageListener> nmeaListeners = new HashMap<>();

	@Implementation
	protected boolean addNmeaListener(final GpsStatus.NmeaListener listener) {
		OnNmeaMessageListener adapter = new OnNmeaMessageListener() {
			@Override
			public void onNmeaMessage(String message, long timestamp) {
				listener.onNmeaReceived(timestamp, message);
			}
		};
		nmeaListeners.put(listener, adapter);
		Executor main = new Executor() {
			private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

			@Override
			public void execute(Runnable r) {
				handler.post(r);
			}
		};
		return addNmeaListener(main, adapter);
	}

	@Implementation
	protected void removeNmeaListener(GpsStatus.NmeaListener listener) {
		OnNmeaMessageListener adapter = nmeaListeners.remove(listener);
		if (adapter != null) removeNmeaListener(adapter);
	}
}
