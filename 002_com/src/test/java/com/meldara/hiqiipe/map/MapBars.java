package com.meldara.hiqiipe.map;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.meldara.hiqiipe.ElementDetailActivity;
import com.meldara.hiqiipe.FromStart;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.meldara.communication.DeviceManager;
import com.meldara.gis.mapmanager.view.BdMapFragment;
import com.meldara.gis.mapmanager.view.HMapFragment;
import com.meldara.gis.mapmanager.view.MapFragment;
import com.meldara.gis.mapmanager.view.plugin.MapPluginToolAdapter;
import com.meldara.hiqiipe.R;

import EMap.OV_MapView.OV_MapView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The map page's toolbars and shown map, as the map tests reach them. */
final class MapBars {
    private MapBars() {
    }

    /** The toolbar's button at a position, as its own adapter makes and binds it. */
    static MapPluginToolAdapter.MapToolViewHolder button(MapFragment map, int barId, int position) {
        RecyclerView bar = (RecyclerView) map.getView().findViewById(barId);
        RecyclerView.Adapter adapter = bar.getAdapter();
        RecyclerView.ViewHolder h = adapter.createViewHolder(bar, adapter.getItemViewType(position));
        adapter.bindViewHolder(h, position);
        return (MapPluginToolAdapter.MapToolViewHolder) h;
    }

    /** A finger's tap on the toolbar's button at a position, where the bar shows it; Collect (Stake out) first opens the collection (stake-out) bars. */
    static void press(MapFragment map, int barId, int position) {
        boolean collecting = barId == R.id.mapToolbar_collect || barId == R.id.mapToolbar_collect_ways || barId == R.id.mapToolbar_collect_action;
        if (collecting && !map.getView().findViewById(barId).isShown()) collect(map);
        if (barId == R.id.mapToolbar_loft && !map.getView().findViewById(barId).isShown()) loft(map);
        FromStart.tap(((MapPluginToolAdapter.MapToolViewHolder) row((RecyclerView) map.getView().findViewById(barId), position)).mRelativeLayout);
    }

    /** A finger's tap on Collect of the control bar shown. */
    static void collect(MapFragment map) {
        View port = map.getView().findViewById(R.id.layoutRipple_Collect_port);
        FromStart.tap(port.isShown() ? port : map.getView().findViewById(R.id.layoutRipple_Collect_land));
    }

    /** A finger's tap on Stake out of the control bar shown. */
    static void loft(MapFragment map) {
        View port = map.getView().findViewById(R.id.layoutRipple_Loft_port);
        FromStart.tap(port.isShown() ? port : map.getView().findViewById(R.id.layoutRipple_Loft_land));
    }

    /** The holder of a shown list's row at a position, scrolled into the list. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        assertTrue(list.isShown());
        return list.getChildViewHolder(FromStart.row(list, position));
    }

    /** The toolbar's button names, each followed by '|'. */
    static String names(MapFragment map, int barId) {
        StringBuilder s = new StringBuilder();
        int n = ((RecyclerView) map.getView().findViewById(barId)).getAdapter().getItemCount();
        for (int i = 0; i < n; i++) {
            s.append(button(map, barId, i).mTextViewPlugName.getText()).append('|');
        }
        return s.toString();
    }

    /** The map page's child of this type that is shown, or null. */
    static <T> T shown(MapFragment map, Class<T> type) {
        for (Fragment f : map.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) return type.cast(f);
        }
        return null;
    }

    static BaiduMap baiduMap(MapFragment map) {
        BdMapFragment bd = shown(map, BdMapFragment.class);
        return bd == null ? null : ((MapView) bd.getMapView()).getMap();
    }

    /** The overlays of the shown Baidu map that show saved features. */
    static List<Overlay> features(MapFragment map) throws Exception {
        Field f = BaiduMap.class.getDeclaredField("mOverlays");
        f.setAccessible(true);
        List<Overlay> found = new ArrayList<>();
        for (Object o : new ArrayList<>((List<?>) f.get(baiduMap(map)))) {
            if (((Overlay) o).getExtraInfo() != null) found.add((Overlay) o);
        }
        return found;
    }

    /** The base-map dialog's third entry: the engine map, shown; returns its view. */
    static OV_MapView engineMap(MapFragment map) {
        baseMap(map, 2);
        HMapFragment hd = shown(map, HMapFragment.class);
        return hd == null ? null : (OV_MapView) hd.getMapView();
    }

    /** The base-map dialog's entry at a position (0 Baidu, 2 the engine map), picked. */
    static void baseMap(MapFragment map, int position) {
        press(map, R.id.mapToolbar_other, 0);
        RecyclerView list = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.animal_recycler_toggle_map);
        FromStart.tap(row(list, position).itemView.findViewById(R.id.relativeLayout_content));
    }

    /** Collect type (first button of the collect bar), then the type at a position in its dialog. */
    static void chooseCollectType(MapFragment map, int position) {
        press(map, R.id.mapToolbar_collect_ways, 0);
        RecyclerView list = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.animal_recycler_toggle_collect_type);
        FromStart.tap(row(list, position).itemView.findViewById(R.id.layoutRipple_collect_type));
    }

    /** The phone's own receiver reports an RTK-fixed position (GGA) at the given degrees, at FromStart.fixTime(s). */
    static void phoneAt(double lat, double lon, int s) {
        phoneSays(String.format(Locale.US, "$GPGGA,%s,%02d%07.4f,N,%03d%07.4f,E,4,12,0.8,10.0,M,-3.0,M,1.0,0001*",
                FromStart.fixTime(s), (int) lat, (lat - (int) lat) * 60, (int) lon, (lon - (int) lon) * 60));
    }

    /** The phone's own receiver sends one NMEA sentence, given up to its '*'. */
    static void phoneSays(String body) {
        Application app = RuntimeEnvironment.getApplication();
        if (!DeviceManager.getInstance().isConnected()) assertTrue(DeviceManager.getInstance().connect(app));
        int cs = 0;
        for (int i = 1; i < body.length() - 1; i++) cs ^= body.charAt(i);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateNmeaMessage(body + String.format("%02X", cs), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Save on the collect-ways bar, then Save on the attribute form it opens; its result goes back to the map and the form is closed. */
    static void saveThroughForm(MapFragment map, Activity main) {
        press(map, R.id.mapToolbar_collect_ways, 3);
        ShadowActivity.IntentForResult form = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity();
        ActivityController<ElementDetailActivity> c = Robolectric.buildActivity(ElementDetailActivity.class, new Intent(form.intent)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        c.get().onOptionsItemSelected(new RoboMenuItem(R.id.menu_element_detail_save));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        shadowOf(main).receiveResult(form.intent, Activity.RESULT_OK, shadowOf(c.get()).getResultIntent());
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.awaitMapLoad();
    }
}
