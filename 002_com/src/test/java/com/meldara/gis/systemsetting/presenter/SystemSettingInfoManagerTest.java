/*
 * Robolectric tests run SystemSettingInfoManager against a temporary folder. Constructing it loads
 * the settings into static state, which the static getters then read, so each test builds a new
 * manager to reload. With true, the tests expect the bundled defaults to be written to
 * XML/system_settings.xml under the given root. With false, the stored file is read instead.
 * SaveSettingHelper writes one changed item into that file, and empty or cut-off files are
 * expected to give back the defaults.
 */
package com.meldara.gis.systemsetting.presenter;

import android.content.Context;

import com.meldara.gis.systemsetting.model.SettingItemsInfo.CollectPrecisionLimitParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.GPSParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.ScreenParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.ScreenParametersSettingInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.TrackUploadParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.UnitsInfo;
import com.meldara.gis.systemsetting.model.SystemSettingClassify;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The settings file: defaults from R.xml.system_settings, saving and reading back. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingInfoManagerTest {
    /**
     * A fresh folder for each test keeps one test's stored file from being read by the next.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Robolectric's application supplies the resources from which the bundled defaults are read.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void firstUseTakesTheBundledDefaultsAndStoresThem() {
        new SystemSettingInfoManager(ctx, true, tmp.getRoot().getPath());
        // A non-empty file shows the defaults were stored on disk, not only loaded into memory.
        assertTrue(new File(tmp.getRoot(), "XML/system_settings.xml").length() > 0);
        ScreenParametersInfo screen = SystemSettingInfoManager.getScreenParametersSettingInfo().getParameter();
        assertEquals(0, screen.getOrientation());
        assertFalse(screen.isStayAwake());
        UnitsInfo units = SystemSettingInfoManager.getUnitsSettingInfo().getParameter();
        assertEquals(1, units.getLength());
        assertEquals(2, units.getCoordinateFormat());
        CollectPrecisionLimitParametersInfo limit = SystemSettingInfoManager.getCollectPrecisionLimitParametersSettingInfo().getParameter();
        assertEquals(10.0, limit.getHdop(), 0);
        assertEquals(3.5, limit.getXrms(), 0);
        assertEquals(6.0, limit.getHrms(), 0);
        GPSParametersInfo gps = SystemSettingInfoManager.getGPSParametersSettingInfo().getParameter();
        assertFalse(gps.isPresentationModeEnable());
        TrackUploadParametersInfo upload = SystemSettingInfoManager.getTrackUploadParametersSettingInfo().getParameter();
        // Only the prefix is checked, so the port in the bundled defaults can change without
        // failing the test.
        assertTrue(upload.getUploadServerAddress().startsWith("127.0.0.1:"));
        // every item names a class of this program
        for (SystemSettingClassify c : SystemSettingInfoManager.getSystemSettings())
            for (Object i : c.getSystemSettingInfos())
                assertNotNull(((com.meldara.gis.systemsetting.model.SystemSettingInfo) i).getClassName());
    }

    @Test
    public void aSavedValueIsReadBackOnTheNextStart() {
        new SystemSettingInfoManager(ctx, true, tmp.getRoot().getPath());
        ScreenParametersSettingInfo info = SystemSettingInfoManager.getScreenParametersSettingInfo();
        // Orientation 1 and stay-awake true both differ from the defaults 0 and false, so reading
        // them back proves the saved values won.
        info.setParameter(new ScreenParametersInfo(1, true));
        new SaveSettingHelper(ctx, SystemSettingInfoManager.getInstance()).saveSettingsToXML(info);

        // Passing false makes this second manager read the stored file over the static state the
        // first manager filled.
        new SystemSettingInfoManager(ctx, false, tmp.getRoot().getPath());
        ScreenParametersInfo screen = SystemSettingInfoManager.getScreenParametersSettingInfo().getParameter();
        assertEquals(1, screen.getOrientation());
        assertTrue(screen.isStayAwake());
    }

    @Test
    public void anEmptyStoredFileFallsBackToTheDefaults() throws Exception {
        File dir = new File(tmp.getRoot(), "XML");
        dir.mkdirs();
        // Closing a new FileWriter at once leaves a zero-length file, which the manager has to
        // treat as unreadable.
        new FileWriter(new File(dir, "system_settings.xml")).close();
        new SystemSettingInfoManager(ctx, false, tmp.getRoot().getPath());
        assertEquals(0, SystemSettingInfoManager.getScreenParametersSettingInfo().getParameter().getOrientation());
    }

    @Test
    public void aCutOffStoredFileFallsBackToTheDefaults() throws Exception {
        new SystemSettingInfoManager(ctx, true, tmp.getRoot().getPath());
        File file = new File(tmp.getRoot(), "XML/system_settings.xml");
        // Halving the length, for example from 2000 bytes to 1000, cuts the XML in the middle of
        // the document so parsing fails.
        new java.io.RandomAccessFile(file, "rw").setLength(file.length() / 2);
        new SystemSettingInfoManager(ctx, false, tmp.getRoot().getPath());
        // Length 1 is the default unit already checked in the first test.
        assertEquals(1, SystemSettingInfoManager.getUnitsSettingInfo().getParameter().getLength());
    }
}
