package com.meldara.gis.projectmanager.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import EMap.IO_Map.IELayer;
import EMap.IO_Map.IEMap_Base;

import com.gc.materialdesign.widgets.Dialog;
import ZHD.Coordlib.struct.ZHDDatumPar;

import com.meldara.application.ZhdGisApplication;
import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.database.ProjectEntity;
import com.meldara.database.MapIO;
import com.meldara.gis.projectmanager.model.PrjBuilder;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.R;
import com.meldara.hiqiipe.StartActivity;
import com.meldara.register.RegisterMainActivity;
import com.meldara.registermanager.RegisterState;
import com.meldara.utils.SystemHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/** Project jobs that need an open project, from the start: trial, MainActivity, a new project. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZhdGisApplication.class)
public class ProjectJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MainActivity main;

    private static void clear(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void trialToMainWithAProject() throws Exception {
        clear(ProjectEntity.class, "mInstance");
        clear(VisibleRangeFragment.class, "mInStance");
        RegisterState.reset(false);
        RegisterState.set(StartActivity.class, "isFirstTimeCallBack", true);
        Application app = RuntimeEnvironment.getApplication();
        SystemHelper.setVersion(app, SystemHelper.getCurrentVersionCode(app));
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowActivity.IntentForResult forResult = shadowOf(start).getNextStartedActivityForResult();
        shadowOf(start).getNextStartedActivity();
        RegisterMainActivity register = Robolectric.buildActivity(RegisterMainActivity.class, forResult.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        register.findViewById(R.id.lr_register_trial).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
        shadowOf(start).receiveResult(forResult.intent, shadowOf(register).getResultCode(), null);
        for (int i = 0; i < 300 && shadowOf(start).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(start).getNextStartedActivity();
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        DamInfo dam = new DamInfo();
        dam.setSpatialPath(tmp.getRoot() + "/dam/local.dam");
        dam.setDatumPar(new ZHDDatumPar());
        PrjBuilder builder = new PrjBuilder();
        builder.setRef(dam);
        File folder = new File(tmp.getRoot(), "roads");
        builder.createProject(folder.getPath(), "roads", "Li", "d.dic");
        ProjectManager.getInstance().openProject(new File(folder, "roads.prj").getPath());
        // One raster layer, added as the layer import adds it.
        File ortho = tmp.newFile("ortho.edt");
        assertEquals(MapIO.ERROR_NONE, ProjectManager.getInstance().getCurEntity().getMap().addLayer(ortho));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The open project ends with the test, as with the process. */
    @After
    public void endProcess() throws Exception {
        ProjectManager.getInstance().closeProject();
        clear(ProjectEntity.class, "mInstance");
    }

    /** The open project's first layer, as the engine keeps it. */
    private static IELayer layer() {
        return ProjectManager.getInstance().getCurEntity().getMap().getMap().GetLayerByNo(0);
    }

    /** The first row of the data layer list (main menu, Data), as its adapter binds it. */
    private View layerRow(int id) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_data));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_layers);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(h, 0);
        return h.itemView.findViewById(id);
    }

    /** Job 4, layer manager: the state button closes the layer, and a second press opens it. */
    @Test
    public void stateButtonTogglesTheLayer() {
        View state = layerRow(R.id.iv_state);
        state.performClick();
        assertEquals(IEMap_Base.E_LAYER_STATE.E_LAYER_STATE_CLOSE, layer().GetLayerState());
        state.performClick();
        assertEquals(IEMap_Base.E_LAYER_STATE.E_LAYER_STATE_OPEN, layer().GetLayerState());
    }

    /** Job 7, layer style: the visible range set on the settings page is stored on the layer. */
    @Test
    public void visibleRangeIsStoredOnTheLayer() {
        layerRow(R.id.lr_layer_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VisibleRangeFragment page = VisibleRangeFragment.newInstance();
        assertEquals("1.00", ((EditText) page.getView().findViewById(R.id.et_visible_max)).getText().toString());
        ((EditText) page.getView().findViewById(R.id.et_visible_max)).setText("500");
        ((EditText) page.getView().findViewById(R.id.et_visible_min)).setText("10000");
        page.getView().findViewById(R.id.bt_visible_ok).performClick();
        assertEquals(500, layer().GetMaxScale(), 1e-9);
        assertEquals(10000, layer().GetMinScale(), 1e-9);
    }
}
