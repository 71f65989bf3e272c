package com.meldara.hiqiipe.map;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.meldara.gis.mapmanager.view.BdMapFragment;
import com.meldara.gpsmanager.GpsManager;
import android.widget.TextView;

import com.meldara.application.ZhdGisApplication;
import com.meldara.gis.mapmanager.view.MapFragment;
import com.meldara.gis.systemsetting.view.ItemViews.GPSFragment;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.R;
import com.meldara.hiqiipe.settings.GPSActivity;
import com.meldara.hiqiipe.settings.ChangeMapActivity;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.mapmanager.view.GoogleMapFragment;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MapFragment's jobs, from the start: splash, trial, MainActivity with the map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZhdGisApplication.class, qualifiers = "w360dp-h640dp")
public class MapFragmentJobsTest {
    private MainActivity main;
    private MapFragment map;

    @Before
    public void trialToMap() throws Exception {
        // the GPS settings page is a kept singleton: a new process has none
        FromStart.set(GPSFragment.class, "mInStance", null);
        main = FromStart.main();
        map = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
    }

    private void press(int barId, int position) {
        MapBars.press(map, barId, position);
    }

    private String names(int barId) {
        return MapBars.names(map, barId);
    }

    private <T> T shownMap(Class<T> type) {
        return MapBars.shown(map, type);
    }

    /** The toolbars built from R.xml.map_toolbar_* show their plugins' buttons on the Baidu map. */
    @Test
    public void toolbarsShowTheirPluginButtons() {
        assertEquals("Zoom in|Zoom out|Full extent|Centre on position|", names(R.id.mapToolbar_zoom));
        assertEquals("Import stake points|Stake coordinate|Stake map point|Capture at stake point|", names(R.id.mapToolbar_loft));
        assertEquals("Base map|Edit layer|Measure|Identify|", names(R.id.mapToolbar_other));
        assertEquals("Collect type|Undo|Redo|Save|", names(R.id.mapToolbar_collect_ways));
    }

    /** Zoom in and out step the map one level each. */
    @Test
    public void zoomInAndOutStepTheMap() {
        BaiduMap bd = ((MapView) shownMap(BdMapFragment.class).getMapView()).getMap();
        float zoom = bd.getMapStatus().zoom;
        press(R.id.mapToolbar_zoom, 0);
        assertEquals(zoom + 1, bd.getMapStatus().zoom, 1e-6);
        press(R.id.mapToolbar_zoom, 1);
        assertEquals(zoom, bd.getMapStatus().zoom, 1e-6);
    }

    /** The panel follows the GPS demo position; the map centres on it. */
    @Test
    public void livePanelShowsTheDemoPosition() throws Exception {
        TextView x = (TextView) map.getView().findViewById(R.id.textView_X_port);
        String before = x.getText().toString();
        GpsManager.getInstance().toggleGpsDemo(true, 113.5, 22.5, 10);
        try {
            for (int i = 0; i < 50 && x.getText().toString().equals(before); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            press(R.id.mapToolbar_zoom, 3);
        } finally {
            GpsManager.getInstance().toggleGpsDemo(false, 0, 0, 0);
        }
        assertTrue(x.getText().toString(), x.getText().toString().startsWith("B:22.50"));
        assertTrue(((TextView) map.getView().findViewById(R.id.textView_Y_port)).getText().toString().startsWith("L:113.50"));
        assertEquals("HDOP:0.5", ((TextView) map.getView().findViewById(R.id.textView_hdop_port)).getText().toString());
        BaiduMap bd = ((MapView) shownMap(BdMapFragment.class).getMapView()).getMap();
        assertEquals(22.5, bd.getMapStatus().target.latitude, 0.01);
        assertEquals(113.5, bd.getMapStatus().target.longitude, 0.01);
    }

    /** The base-map dialog offers the online maps and the engine map; picking one switches. */
    @Test
    public void baseMapDialogSwitchesToSatellite() {
        BaiduMap bd = ((MapView) shownMap(BdMapFragment.class).getMapView()).getMap();
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, bd.getMapType());
        MapBars.baseMap(map, 1);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(3, ((RecyclerView) dialog.findViewById(R.id.animal_recycler_toggle_map)).getAdapter().getItemCount());
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, bd.getMapType());
        assertFalse(dialog.isShowing());
    }

    /** The phone's own receiver reports an RTK fix (GGA) at 22°32' N 113°56' E; returns the panel's first line once it changes. */
    private String receiverFix() throws Exception {
        String before = panel();
        String body = "$GPGGA," + FromStart.fixTime(0) + ",2232.0000,N,11356.0000,E,4,12,0.8,10.0,M,-3.0,M,1.0,0001*";
        int cs = 0;
        for (int i = 1; i < body.length() - 1; i++) cs ^= body.charAt(i);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateNmeaMessage(body + String.format("%02X", cs), 0);
        return panelAfter(before);
    }

    private String panel() {
        return ((TextView) map.getView().findViewById(R.id.textView_X_port)).getText().toString();
    }

    private String panelAfter(String before) throws Exception {
        for (int i = 0; i < 50 && panel().equals(before); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return panel();
    }

    /** Main menu, Settings, GPS: the demo switch is tapped and the page left; back to the map. */
    private void toggleDemoInSettings() {
        GPSActivity gps = FromStart.setting(main, R.string.system_setting_key_spsc_gps, GPSActivity.class);
        FromStart.tap(gps.findViewById(R.id.sb_gps_presentation_mode_switchView));
        gps.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        FromStart.close(gps);
        FromStart.backTo(main);
    }

    /** The hub connects the last receiver (the phone's own) at start; its fix reaches the panel. */
    @Test
    public void receiverConnectedAtStartFillsThePanel() throws Exception {
        String panel = receiverFix();
        assertTrue(panel, panel.startsWith("B:22.53"));
    }

    /** The demo switched on in the settings puts its position on the panel; switched off, the receiver's is back. */
    @Test
    public void settingsDemoReplacesTheReceiverOnThePanel() throws Exception {
        String before = panel();
        toggleDemoInSettings();
        String demo = panelAfter(before);
        assertTrue(demo, demo.startsWith("B:22.98"));
        toggleDemoInSettings();
        String panel = receiverFix();
        assertTrue(panel, panel.startsWith("B:22.53"));
    }

    /**
     * Base map, Google: Settings, Change map, Google map; the base-map dialog then offers Google map and
     * Google satellite. Picking Google map shows its map view, which on a host without Google Play
     * services shows the library's notice in place of tiles.
     */
    @Test
    public void googleMapPickedInTheSettingsShowsInThePlaceOfTiles() {
        int mapSetting = SystemSettingManager.getInstance().getChangeMapInfo().getCurrentMapType();
        try {
            pickGoogleMap();
        } finally {
            SystemSettingManager.getInstance().setChangMapInfo(mapSetting);
        }
    }

    /** On the Google map (no Google Play services here, so it never loads): Edit layer, a row picked by a finger becomes the edit layer. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aLayerPickedOnTheGoogleMapBecomesTheEditLayer() throws Exception {
        int mapSetting = SystemSettingManager.getInstance().getChangeMapInfo().getCurrentMapType();
        try {
            FromStart.project("survey", "wells", "roads");
            pickGoogleMap();
            press(R.id.mapToolbar_other, 1);
            org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
            com.meldara.hiqiipe.LayerManagerActivity manager = FromStart.open(pick.intent, com.meldara.hiqiipe.LayerManagerActivity.class);
            FromStart.tap(FromStart.row((RecyclerView) manager.findViewById(R.id.rv_layers), 0));
            String picked = shadowOf(manager).getResultIntent().getStringExtra(com.meldara.hiqiipe.LayerManagerActivity.EDIT_LAYER_NAME);
            shadowOf(main).receiveResult(pick.intent, android.app.Activity.RESULT_OK, shadowOf(manager).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(picked, map.getEditLayerName());
        } finally {
            SystemSettingManager.getInstance().setChangMapInfo(mapSetting);
        }
    }

    private void pickGoogleMap() {
        ChangeMapActivity change = FromStart.setting(main, R.string.system_setting_key_spsc_change_map, ChangeMapActivity.class);
        RecyclerView maps = change.findViewById(R.id.rv_change_map_parameter);
        for (int i = 0; i < maps.getChildCount(); i++) {
            View row = maps.getChildAt(i).findViewById(R.id.rv_layout_ripple_item);
            if (main.getString(R.string.activity_change_map_google).equals(row.getTag(R.id.RadioButtonName))) {
                FromStart.tap(row);
                break;
            }
        }
        change.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        FromStart.backTo(main);
        press(R.id.mapToolbar_other, 0);
        RecyclerView list = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.animal_recycler_toggle_map);
        StringBuilder offered = new StringBuilder();
        int google = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            String name = texts(MapBars.row(list, i).itemView);
            offered.append(name).append('|');
            if (name.equals(main.getString(R.string.support_gg_map))) google = i;
        }
        assertTrue(offered.toString(), offered.indexOf(main.getString(R.string.support_gg_map_satellite)) >= 0);
        FromStart.tap(MapBars.row(list, google).itemView.findViewById(R.id.relativeLayout_content));
        GoogleMapFragment shown = shownMap(GoogleMapFragment.class);
        String notice = texts((View) shown.getMapView());
        assertTrue(notice, notice.contains("Google Play services"));
    }

    /** The texts shown in a view and its children. */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }
}
