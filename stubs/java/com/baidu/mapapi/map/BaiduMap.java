// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): keeps the overlays, map status, type and "my location" point that the program sets.
// As the SDK's map, one that has never been moved is centred on Beijing (39.915 N, 116.404 E), not on 0/0.
// Nothing is drawn and no map data is fetched.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    private final List<Overlay> mOverlays = new ArrayList<Overlay>();
    private final MapView mView;
    int mWidth;
    int mHeight;
    private MapStatus mStatus = new MapStatus.Builder().target(new LatLng(39.915, 116.404)).build();
    private int mMapType = MAP_TYPE_NORMAL;
    private MyLocationData mLocationData;
    private MyLocationConfiguration mLocationConfiguration;
    private boolean mMyLocationEnabled;
    private boolean mTrafficEnabled;
    private final UiSettings mUiSettings = new UiSettings();
    private final android.graphics.Point mCompassPosition = new android.graphics.Point(40, 40);
    private OnMapClickListener mOnMapClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnPolylineClickListener mOnPolylineClickListener;

    BaiduMap(MapView view) {
        mView = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> result = new ArrayList<Overlay>();
        for (OverlayOptions o : options) {
            result.add(addOverlay(o));
        }
        return result;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
    }

    public void clear() {
        for (Overlay o : mOverlays) {
            o.mMap = null;
        }
        mOverlays.clear();
    }

    /**
     * Empty in this stub; the SDK hides the info window shown on the map.
     */
    public void hideInfoWindow() {
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null) {
            mStatus = update.mChange.apply(mStatus);
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /**
     * Applied at once in this stub with durationMs ignored, while the SDK animates the change over
     * that time.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    public Projection getProjection() {
        mWidth = mView == null ? 0 : mView.getWidth();
        mHeight = mView == null ? 0 : mView.getHeight();
        return new Projection(this);
    }

    public int getMapType() {
        return mMapType;
    }

    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public MyLocationData getLocationData() {
        return mLocationData;
    }

    public void setMyLocationData(MyLocationData data) {
        mLocationData = data;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        mLocationConfiguration = configuration;
    }

    public MyLocationConfiguration getLocationConfigeration() {
        return mLocationConfiguration;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setCompassEnable(boolean enabled) {
        mUiSettings.setCompassEnabled(enabled);
    }

    public android.graphics.Point getCompassPosition() {
        return mCompassPosition;
    }

    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return mTrafficEnabled;
    }

    /**
     * This stub only stores this listener and the two below and never calls them, whereas the SDK
     * calls them when the map, a marker or a polyline is tapped.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        mOnPolylineClickListener = listener;
    }

    /** The stand-in map is ready at once, so the callback runs right away. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    /** Draws the stand-in view (a plain background) into a bitmap. */
    public void snapshot(SnapshotReadyCallback callback) {
        int w = Math.max(1, mView == null ? 1 : mView.getWidth());
        int h = Math.max(1, mView == null ? 1 : mView.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (mView != null) {
            mView.draw(new android.graphics.Canvas(bitmap));
        }
        callback.onSnapshotReady(bitmap);
    }
}
