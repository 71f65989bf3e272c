/*
 * Opens a real project through the program's start path and works its screens the way a user
 * would. Menus are fed to onOptionsItemSelected, taps go through FromStart, and activity results
 * are handed back with Robolectric's shadows. Before each test, objects left by an earlier test
 * are cleared by reflection, the track service is made bindable, and the "site" project is built
 * and opened with one well collected, which is read back as feature 1 of the wells layer. Tests
 * that edit the well reach its detail screen through detail(), save from its menu, and then read
 * the stored row straight from the layer. After each test, map loading is awaited before the
 * project is closed and the shared fields are reset again.
 */
package com.meldara.datamanager.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IERow;
import com.meldara.application.ZhdGisApplication;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.ProjectEntity;
import com.meldara.database.Symbol;
import com.meldara.datamanager.model.DataHelper;
import com.meldara.dicmanager.model.AttributeInfo;
import com.meldara.dicmanager.model.AttributeType;
import com.meldara.dicmanager.model.DictionaryInfo;
import com.meldara.dicmanager.model.FeatureInfo;
import com.meldara.gis.mapmanager.view.MapFragment;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.peripheral.view.ItemViews.CameraActivity;
import com.meldara.hiqiipe.ElementDetailActivity;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.PointCheckActivity;
import com.meldara.hiqiipe.R;
import com.meldara.trackmanager.model.model.DBTrack;
import com.meldara.trackmanager.model.model.TrackManager;
import com.meldara.trackmanager.model.model.TrackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** Feature detail (attributes, media) and the point check's correction, from the start with a project holding a collected well. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZhdGisApplication.class)
public class FeatureDetailJobsTest {
    /**
     * Main screen of the opened project; menu() and detail() work through it.
     */
    private MainActivity main;
    /**
     * The project's well layer, kept so tests can read the rows that the screens store.
     */
    private IEFeatureClassVectorEd2 wells;
    /**
     * Folder holding site's .prj; the photo test writes its camera file here.
     */
    private File projectDir;

    @Before
    public void startWithACollectedWell() throws Exception {
        // These fields are reset to null so objects built by an earlier test are not reused by
        // this one.
        FromStart.set(ProjectEntity.class, "mInstance", null);
        FromStart.set(DBTrack.class, "mInStance", null);
        FromStart.set(com.meldara.database.SymbolManager.class, "defaultManager", null);
        // mService is read from the TrackManager.trkMgr object itself, so it is cleared with plain
        // reflection instead of FromStart.set.
        java.lang.reflect.Field service = TrackManager.class.getDeclaredField("mService");
        service.setAccessible(true);
        service.set(TrackManager.trkMgr, null);
        // Android binds the track service that opening a project asks for
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(RuntimeEnvironment.getApplication(), TrackService.class),
                new ComponentName(RuntimeEnvironment.getApplication(), TrackService.class),
                Robolectric.buildService(TrackService.class).create().get().onBind(new Intent()));
        // The project is built and opened only after the main screen exists; the parent of the
        // returned .prj is the project folder.
        main = FromStart.main();
        projectDir = site().getParentFile();
        // The layer for the dictionary entry "wells" is looked up by the file name "wells.ed2".
        wells = ProjectManager.getInstance().getCurEntity().getMap().getEd2FeatureLayerByName("wells.ed2");
        // After this the layer holds one well, which the tests read as feature 1 and which the
        // save result reports as id 1.
        FromStart.collectWell(main, 22.5, 113.5, 10, 2489000, 500000);
    }

    @After
    public void closeProject() throws Exception {
        // Map loading is allowed to end before closeProject, and the two fragments' static
        // instances are cleared so the next test's detail screen makes new ones.
        FromStart.awaitMapLoad();
        FromStart.set(DataPropertyFragment.class, "mInStance", null);
        FromStart.set(DataCoordFragment.class, "mInStance", null);
        ProjectManager.getInstance().closeProject();
        MathTool.release();
        FromStart.set(ProjectEntity.class, "mInstance", null);
    }

    /**
     * Builds the project "site" with the program's builder on the asset dam, from a dictionary
     * whose point layer "wells" has a text NAME, a photo PHOTO, a whole number DEPTH and a
     * multiple choice KIND of "Red Oak" and "Pine", then opens it; returns its .prj.
     */
    private static File site() throws Exception {
        FeatureInfo wells = new FeatureInfo();
        wells.Name = "wells";
        wells.Type = FeatureInfo.FeatureType.GeometryTypePnt;
        wells.setSymbol(new Symbol(null));
        wells.addAttribute(attribute("NAME", AttributeType.Text));
        wells.addAttribute(attribute("PHOTO", AttributeType.Image));
        wells.addAttribute(attribute("DEPTH", AttributeType.Int));
        AttributeInfo kind = attribute("KIND", AttributeType.MultiMenu);
        // Options are kept in Tag separated by a tab; the multiple-choice test shows a chosen
        // option stored with a trailing tab.
        kind.Tag = "Red Oak\tPine";
        wells.addAttribute(kind);
        DictionaryInfo dic = new DictionaryInfo();
        dic.Add(wells);
        return FromStart.project("site", dic);
    }

    /**
     * Every attribute gets maxLength 20; only the name and type vary.
     */
    private static AttributeInfo attribute(String name, AttributeType type) {
        AttributeInfo a = new AttributeInfo();
        a.Name = name;
        a.maxLength = 20;
        a.setType(type);
        return a;
    }

    /**
     * Creates and binds a view holder through the adapter directly, so a row's views can be read
     * without depending on what the RecyclerView has laid out.
     */
    private RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(h, position);
        return h;
    }

    /**
     * Menu items go straight to onOptionsItemSelected; idling the main looper afterwards runs
     * whatever the handler posted.
     */
    private void menu(int id) {
        main.onOptionsItemSelected(new RoboMenuItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main menu Data, the well layer's row, then the well's row: its detail screen. */
    private ElementDetailActivity detail() {
        menu(R.id.action_main_data);
        RecyclerView layers = (RecyclerView) main.findViewById(R.id.rv_layers);
        FromStart.tap(FromStart.row(layers, "wells.ed2"));
        RecyclerView elements = (RecyclerView) main.findViewById(R.id.rv_elements);
        // Idle after tapping the layer so its element list is filled before row 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.tap(FromStart.row(elements, 0).findViewById(R.id.tv_element_id));
        // FromStart.next returns the activity that main started, here the detail screen.
        return FromStart.next(main, ElementDetailActivity.class);
    }

    /** Edit: a value typed into the detail's attribute row and a photo taken from its media row are saved on the feature. */
    @Test
    public void editedAttributeAndTakenPhotoAreSavedOnTheFeature() throws Exception {
        ElementDetailActivity detail = detail();
        RecyclerView attributes = (RecyclerView) detail.findViewById(R.id.rv_default_peoperty);
        // In the attribute list NAME sits at position 1, with DEPTH and KIND at 2 and 3; PHOTO
        // appears only in the media list.
        RecyclerView.ViewHolder name = row(attributes, 1);
        assertEquals("NAME", ((TextView) name.itemView.findViewById(R.id.tv_property_key)).getText().toString());
        ((EditText) name.itemView.findViewById(R.id.et_property_value)).setText("Gate 7");

        // The media list's first group is the PHOTO attribute. Its add button opens a choice
        // dialog whose item 0 starts the camera for a result.
        FromStart.tap(((RecyclerView) detail.findViewById(R.id.rv_default_multimedia)).getChildAt(0).findViewById(R.id.iv_entity_add));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // A 16-byte file in the project folder is returned as the taken photo. Its path goes into
        // a string list inside a Bundle, and that Bundle is put into the result intent under the
        // same PHOTOGRAPH_RESULTS key.
        File taken = new File(projectDir, "IMG_1.jpg");
        Files.write(taken.toPath(), new byte[16]);
        Bundle photos = new Bundle();
        photos.putStringArrayList(DataPropertyFragment.PHOTOGRAPH_RESULTS, new ArrayList<>(Arrays.asList(taken.getPath())));
        shadowOf(detail).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra(DataPropertyFragment.PHOTOGRAPH_RESULTS, photos));

        // Saving finishes the screen with RESULT_OK and the list of edited feature ids, here just
        // 1.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_element_detail_save));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(Arrays.asList(1), shadowOf(detail).getResultIntent().getIntegerArrayListExtra(ElementDetailFragment.TAG_LAYER_ELEMENT_FEATURE_IDS));
        IERow saved = wells.GetFeature(1).GetRow();
        assertEquals("Gate 7", saved.GetStringValue("NAME"));
        // The row keeps only the file name. The file itself must be in the layer's photo folder,
        // whose path is the layer path followed by the fragment_data_property_photo string.
        assertEquals("IMG_1.jpg", saved.GetStringValue("PHOTO"));
        assertTrue(new File(DataHelper.getLayerPath("wells.ed2") + detail.getString(R.string.fragment_data_property_photo), "IMG_1.jpg").isFile());
    }

    /** Edit: the DEPTH box emptied by the delete key is saved as 0, as a new feature's is. */
    @Test
    public void emptiedNumberBoxIsSavedAsZero() throws Exception {
        ElementDetailActivity detail = detail();
        // Row 2 is DEPTH; tapping focuses its box and the delete key empties it.
        EditText depth = (EditText) FromStart.row((RecyclerView) detail.findViewById(R.id.rv_default_peoperty), 2).findViewById(R.id.et_property_value);
        FromStart.tap(depth);
        FromStart.deleteKey(depth);
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_element_detail_save));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(0, wells.GetFeature(1).GetRow().GetLongValue("DEPTH"));
    }

    /** Edit: the camera left without a photo adds none to the media row. */
    @Test
    public void cameraLeftWithoutAPhotoAddsNone() throws Exception {
        ElementDetailActivity detail = detail();
        RecyclerView media = (RecyclerView) detail.findViewById(R.id.rv_default_multimedia);
        FromStart.tap(media.getChildAt(0).findViewById(R.id.iv_entity_add));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(detail).getNextStartedActivityForResult();
        // A cancelled camera returns a null data intent; the PHOTO group's inner list must stay at
        // 0 files.
        shadowOf(detail).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, ((RecyclerView) media.getChildAt(0).findViewById(R.id.rv_multimedia_entity)).getAdapter().getItemCount());
    }

    /** Edit: a chosen option whose name holds a space is saved whole. */
    @Test
    public void chosenOptionWithASpaceIsSavedWhole() throws Exception {
        ElementDetailActivity detail = detail();
        // Row 3 is KIND, and tapping its value opens the option dialog. Item 0 is "Red Oak", the
        // first tab-separated option.
        FromStart.tap(FromStart.row((RecyclerView) detail.findViewById(R.id.rv_default_peoperty), 3).findViewById(R.id.tv_property_value));
        android.app.AlertDialog kinds = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(kinds).clickOnItem(0);
        FromStart.tap(kinds.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_element_detail_save));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Each chosen option is stored followed by a tab, so one choice gives "Red Oak\t" with its
        // space kept.
        assertEquals("Red Oak\t", wells.GetFeature(1).GetRow().GetStringValue("KIND"));
    }

    /** Media: the photo named by the feature, kept in the layer's photo folder, is listed and opens in a viewer. */
    @Test
    public void featurePhotoIsListedOnTheMediaPage() throws Exception {
        // The photo is placed where the detail screen looks for it, and the feature's PHOTO then
        // names it. SetRow followed by Store writes the changed row back, so the screen opened
        // afterwards reads gate.jpg.
        File photo = new File(DataHelper.getLayerPath("wells.ed2") + main.getString(R.string.fragment_data_property_photo), "gate.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[2048]);
        IEFeature feature = wells.GetFeature(1);
        IERow values = feature.GetRow();
        values.SetStringValue("PHOTO", "gate.jpg");
        feature.SetRow(values);
        feature.Store();

        ElementDetailActivity detail = detail();
        RecyclerView media = (RecyclerView) detail.findViewById(R.id.rv_default_multimedia);
        // One group, because PHOTO is the layer's only image attribute.
        assertEquals(1, media.getAdapter().getItemCount());
        RecyclerView.ViewHolder group = row(media, 0);
        assertEquals("PHOTO", ((TextView) group.itemView.findViewById(R.id.tv_key_name)).getText().toString());
        RecyclerView files = (RecyclerView) group.itemView.findViewById(R.id.rv_multimedia_entity);
        assertEquals(1, files.getAdapter().getItemCount());
        RecyclerView.ViewHolder file = row(files, 0);
        assertEquals("gate.jpg", ((TextView) file.itemView.findViewById(R.id.tv_multimendia_name)).getText().toString());
        // 2048 bytes is 2048 / 1024 = 2 KB, shown with two decimals as 2.00KB.
        assertEquals("2.00KB", ((TextView) file.itemView.findViewById(R.id.tv_multimendia_size)).getText().toString());
        // Tapping the file item sends an ACTION_VIEW intent whose data path is the photo's
        // absolute path.
        FromStart.tap(((RecyclerView) media.getChildAt(0).findViewById(R.id.rv_multimedia_entity)).getChildAt(0).findViewById(R.id.ll_multimendia_item));
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(photo.getAbsolutePath(), view.getData().getPath());
    }

    /** Point check, applied: with the check switched on, the saved north offset is taken off the live position the map shows. */
    @Test
    public void pointCheckCorrectionShiftsTheLivePosition() throws Exception {
        // Project manager, then project info, leads to the page with the point-check switch.
        menu(R.id.action_main_project_manager);
        menu(R.id.action_main_project_info);
        ((Switch) main.findViewById(R.id.is_point_check_switch)).setChecked(true);
        FromStart.tap(main.findViewById(R.id.ll_point_check));
        PointCheckActivity check = FromStart.next(main, PointCheckActivity.class);
        ((EditText) check.findViewById(R.id.et_result_del_b)).setText("11000");
        // The finish menu must close the check screen with the typed offset.
        check.onOptionsItemSelected(new RoboMenuItem(R.id.menu_finish));
        assertTrue(check.isFinishing());
        FromStart.backTo(main);
        // Two back presses leave the project pages so the map's coordinate text can be read.
        main.onBackPressed();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // textView_X_port shows the latitude prefixed with "B:".
        TextView b = (TextView) MapFragment.getInstance().getView().findViewById(R.id.textView_X_port);
        // Demo fixes are turned off in finally, even if the wait throws, so later tests get none.
        GpsManager.getInstance().toggleGpsDemo(true, 113.5, 22.5, 10);
        try {
            // Waits up to 50 × 100 ms = 5 s, idling the main looper so that posted position
            // updates reach the view; an uncorrected 22.5 never matches. For the check itself,
            // 11000 m at about 111 km per degree is roughly 0.099°, giving 22.5 − 0.099 ≈ 22.401.
            for (int i = 0; i < 50 && !b.getText().toString().startsWith("B:22.4"); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            GpsManager.getInstance().toggleGpsDemo(false, 0, 0, 0);
        }
        // 11 km south of 22.5°N is about 22.40°N
        assertTrue(b.getText().toString(), b.getText().toString().startsWith("B:22.40"));
    }
}
