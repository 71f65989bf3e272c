package com.meldara.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemHelperTest {

    @Test
    public void firstRunUntilTheCurrentVersionIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(SystemHelper.getIsFirstRun(app));
        assertTrue(SystemHelper.getIsFirstRun(app));
        SystemHelper.setVersion(app, SystemHelper.getCurrentVersionCode(app));
        assertFalse(SystemHelper.getIsFirstRun(app));
        SystemHelper.setVersion(app, 0);
        assertTrue(SystemHelper.getIsFirstRun(app));
    }
}
