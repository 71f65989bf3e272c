package com.meldara.dic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import EMap.IO_Map.IELayer;
import EMap.IO_Map.IEMap;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.dicmanager.helper.DicManagerHelper;
import com.meldara.dicmanager.model.AttributeInfo;
import com.meldara.dicmanager.model.AttributeType;
import com.meldara.dicmanager.model.DictionaryToMapConvert;
import com.meldara.dicmanager.model.FeatureInfo;
import com.meldara.dicmanager.view.NewLayerFragment;
import com.meldara.hiqiipe.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Job 9: a new layer definition, and the rules of turning a layer into a map layer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SymbolLibraryShadow.class, SymbolTypeShadow.class})
public class NewLayerActivityTest {

    @Before
    public void setUp() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ToastHelper.init(RuntimeEnvironment.getApplication());
        DicManagerActivityTest.startOnTrial();
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void definesANewLayerWithTypeSymbolAndAttributes() throws Exception {
        File dir = DicManagerActivityTest.dicDir("Roads.dic");
        File msf = new File(dir, "system.msf");
        msf.createNewFile();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewLayerActivity.class)
                .putExtra(DicEditActivity.SELECT_DIC_PATH_FLAG, new File(dir, "Roads.dic").getAbsolutePath())
                .putExtra(DicEditActivity.SELECT_FEATURE_POSITION, -1)
                .putExtra("msfPath", msf.getAbsolutePath())
                .putExtra("fontPath", dir.getAbsolutePath())
                .putStringArrayListExtra("allLayerNames", new ArrayList<String>(Arrays.asList("Well")));
        NewLayerActivity a = Robolectric.buildActivity(NewLayerActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(a).clickMenuItem(R.id.menu_new_layer);
        assertEquals(a.getString(R.string.toast_fragment_layer_create_layer_nullname), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_feature_name)).setText("Well");
        shadowOf(a).clickMenuItem(R.id.menu_new_layer);
        assertEquals(a.getString(R.string.toast_fragment_layer_create_feauture_name), ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.edit_feature_name)).setText("Pipe");
        ((Spinner) a.findViewById(R.id.edit_feature_type)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // symbol: the choice dialog offers the line symbols
        a.findViewById(R.id.edit_feature_style).performClick();
        android.app.Dialog symbols = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.GridView grid = (android.widget.GridView) symbols.findViewById(R.id.symbol_selete_table);
        assertEquals(3, grid.getAdapter().getCount());
        symbols.findViewById(R.id.symbol_selete_ok).performClick();
        // attributes: the field screen hands back a field
        a.findViewById(R.id.edit_image_attr).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(AttributeEditActivity.class.getName(), edit.getComponent().getClassName());
        AttributeInfo diameter = new AttributeInfo();
        diameter.Name = "Diameter";
        diameter.setType(AttributeType.Float);
        diameter.setTypeId(AttributeType.Float.ordinal());
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("editAttribute", diameter));

        shadowOf(a).clickMenuItem(R.id.menu_new_layer);
        assertTrue(a.isFinishing());
        assertEquals(NewLayerFragment.EDIT_FRATURE_RESULT, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra(NewLayerFragment.IS_NEW_LAEYER, false));
        FeatureInfo made = DicManagerHelper.getInstance().getmFeatureInfo();
        assertEquals("Pipe", made.Name);
        assertEquals(FeatureInfo.FeatureType.GeometryTypeLin, made.Type);
        assertEquals(1, made.getAttrCount());
        assertEquals("Diameter", made.getAttribute(0).Name);
    }

    /** A map whose folder and layers the conversion looks at. */
    private static class MapWith extends IEMap {
        final String path;
        final String layer;

        MapWith(String path, String layer) {
            this.path = path;
            this.layer = layer;
        }

        @Override
        public String GetMapPath() {
            return path;
        }

        @Override
        public IELayer GetLayerByName(String name, boolean recur) {
            return name.equals(layer) ? new IELayer() : null;
        }

        @Override
        public IELayer AddLayer(String layerPath, int[] created) {
            return null;
        }
    }

    @Test
    public void dictionaryToMapConversionRules() {
        String map = new File(RuntimeEnvironment.getApplication().getFilesDir(), "prj/map.emp").getAbsolutePath();
        FeatureInfo f = new FeatureInfo();
        f.Type = FeatureInfo.FeatureType.GeometryTypePnt;
        // a layer of that name is already in the map
        f.Name = "Well";
        assertEquals(-1, DictionaryToMapConvert.Convert(f, new MapWith(map, "Well")));
        // a name that leads out of the map's folder is refused
        f.Name = "../../Well";
        assertEquals(0, DictionaryToMapConvert.Convert(f, new MapWith(map, "")));
        // the map engine refusing the layer file gives 0 as well
        f.Name = "Pipe";
        assertEquals(0, DictionaryToMapConvert.Convert(f, new MapWith(map, "")));
    }
}
