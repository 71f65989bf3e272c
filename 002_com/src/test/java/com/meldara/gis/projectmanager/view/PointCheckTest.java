package com.meldara.gis.projectmanager.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import EMap.IO_Map.IEMap;

import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.database.MapIO;
import com.meldara.database.PointCheckInfo;
import com.meldara.database.ProjectEntity;
import com.meldara.database.ProjectInfo;
import com.meldara.gis.projectmanager.model.PrjBuilder;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.hiqiipe.PointCheckActivity;
import com.meldara.hiqiipe.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;

/** Job 13, point check: measured minus known gives the offsets, which are saved with the project. */
@RunWith(RobolectricTestRunner.class)
public class PointCheckTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void offsetsAreMeasuredMinusKnownAndSavedInTheProject() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new SystemSettingManager(app, tmp.getRoot().getPath(), "settings.db");
        GpsManager.getInstance(app);
        DamInfo dam = new DamInfo();
        dam.setSpatialPath(tmp.getRoot() + "/dam/local.dam");
        PrjBuilder builder = new PrjBuilder();
        builder.setRef(dam);
        File folder = new File(tmp.getRoot(), "check");
        ProjectEntity entity = builder.createProject(folder.getPath(), "check", "Li", "d.dic");
        // A plane project: the stand-in map reports no geographic coordinate system.
        entity.setMapIO(new MapIO());
        entity.getMap().setMap(new IEMap());

        PointCheckActivity activity = Robolectric.buildActivity(PointCheckActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_target_point_n)).setText("100.5");
        ((EditText) activity.findViewById(R.id.et_target_point_e)).setText("200.25");
        ((EditText) activity.findViewById(R.id.et_target_point_z)).setText("10");
        ((EditText) activity.findViewById(R.id.et_known_point_n)).setText("100");
        ((EditText) activity.findViewById(R.id.et_known_point_e)).setText("200");
        ((EditText) activity.findViewById(R.id.et_known_point_z)).setText("12");
        activity.findViewById(R.id.ll_calculation).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(0.5, Double.parseDouble(((EditText) activity.findViewById(R.id.et_result_del_b)).getText().toString()), 1e-9);
        assertEquals(-2, Double.parseDouble(((EditText) activity.findViewById(R.id.et_result_del_h)).getText().toString()), 1e-9);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_finish));
        ProjectInfo saved = new ProjectInfo();
        saved.openProjectPath(new File(folder, "check.prj").getPath());
        PointCheckInfo info = saved.getPointCheckInfo();
        assertEquals(100.5, info.getCheckSrcN(), 1e-9);
        assertEquals(100, info.getCheckDstN(), 1e-9);
        assertEquals(0.25, info.getCheckDeltaE(), 1e-9);
    }
}
