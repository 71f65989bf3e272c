/*
 * Tests the parsing of the map and toolbar XML resources into MapTypeInfo and MapToolPlugin lists.
 * Every plugin type is checked by reflection, so a toolbar entry that names a class or constructor
 * the app lacks fails here rather than at runtime. The tests also pin the entry counts and the
 * collect-mode names that other code switches between.
 */
package com.meldara.gis.mapmanager.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;
import com.meldara.gis.mapmanager.Entity.PluginType;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Base maps and toolbars come from the xml configs, whose entries name the plugin classes. */
@RunWith(RobolectricTestRunner.class)
public class PluginXMLHelperTest {
    /**
     * Fully qualified class of the engine map fragment; every toolbar plugin needs at least one
     * type whose parent view is this class.
     */
    private static final String ENGINE_MAP_VIEW = "com.meldara.gis.mapmanager.view.HMapFragment";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void baseMapsInOnlineOrderThenEngineMap() {
        // Five base maps: entries 0 and 2 carry mType 0 and 1, and the last entry carries mType 2
        // with the engine view class and a non-zero icon.
        List<MapTypeInfo> types = PluginXMLHelper.getMapTypeFromXml(context, R.xml.support_map_config);
        assertEquals(5, types.size());
        assertEquals(0, types.get(0).getmType());
        assertEquals(context.getString(R.string.support_bd_map_normal), types.get(0).getName());
        assertEquals(1, types.get(2).getmType());
        assertEquals(context.getString(R.string.support_gg_map), types.get(2).getName());
        MapTypeInfo engine = types.get(4);
        assertEquals(2, engine.getmType());
        assertEquals(ENGINE_MAP_VIEW, engine.getViewClassName());
        assertTrue(engine.getIco() != 0);
    }

    @Test
    public void everyToolbarEntryNamesLoadablePluginsForTheEngineMap() throws Exception {
        // Eight toolbar configs, each of which must yield at least one plugin.
        int[] configs = {R.xml.map_toolbar_zoom, R.xml.map_toolbar_normal, R.xml.map_toolbar_collect,
                R.xml.map_toolbar_collect_ways, R.xml.map_toolbar_collect_action, R.xml.map_toolbar_loft,
                R.xml.shortcut_bar_tools, R.xml.collect_model_type};
        int plugins = 0;
        for (int config : configs) {
            ArrayList<MapToolPlugin> list = PluginXMLHelper.getMapToolPluginFromXml(context, config);
            assertTrue(list.size() > 0);
            for (MapToolPlugin plugin : list) {
                assertNotNull(plugin.getName());
                assertTrue(plugin.getIco() != 0);
                boolean engine = false;
                for (PluginType type : plugin.getPluginTypes()) {
                    // Class.forName throws if the named class is absent, and getConstructor throws
                    // NoSuchMethodException unless a public constructor has exactly these
                    // parameter types; either one fails the test through the throws clause.
                    Class.forName(type.getPluginViewClassName()).getConstructor(Context.class, ISupportMapView.class);
                    Class.forName(type.getPluginPresenterName()).getConstructor(Context.class,
                            ISupportMapPresenter.class, IPluginContract.IPluginView.class);
                    // The flag is OR-ed, so one matching type per plugin is enough.
                    engine |= ENGINE_MAP_VIEW.equals(type.getParentViewName());
                }
                // The plugin name is the failure message, so a failing run names the entry at
                // fault.
                assertTrue(plugin.getName(), engine);
                plugins++;
            }
        }
        // The total across all eight configs; adding or removing an entry in any of them changes
        // this count.
        assertEquals(31, plugins);
    }

    @Test
    public void collectTypesAreTheOnesThePluginHelperSwitchesBetween() {
        List<String> names = new ArrayList<>();
        for (MapToolPlugin p : PluginXMLHelper.getMapToolPluginFromXml(context, R.xml.collect_model_type)) {
            names.add(p.getName());
        }
        assertTrue(names.contains(context.getString(R.string.collect_model_type_gps)));
        assertTrue(names.contains(context.getString(R.string.collect_model_type_hand)));
        assertTrue(names.contains(context.getString(R.string.collect_model_type_smooth)));
        assertTrue(names.contains(context.getString(R.string.collect_model_type_center)));
        assertTrue(names.contains(context.getString(R.string.collect_model_type_distance)));
    }
}
