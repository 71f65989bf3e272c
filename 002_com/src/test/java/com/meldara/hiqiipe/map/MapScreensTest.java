package com.meldara.hiqiipe.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Spinner;

import com.meldara.application.GlobalManager;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.view.DiastimeterFragment;
import com.meldara.gis.mapmanager.view.PickOffsetFragment;
import com.meldara.gis.mapmanager.view.SmoothCollectFragment;
import com.meldara.hiqiipe.DiastimeterActivity;
import com.meldara.hiqiipe.ElementDetailActivity;
import com.meldara.hiqiipe.PickOffsetActivity;
import com.meldara.hiqiipe.SmoothCollectActivity;
import com.meldara.register.RegisterMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens the map opens: offset point (job 19), rangefinder (20), smoothed collection (9), attribute form (13). */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
    private Context app;

    /** The start path with the trial chosen on the register screen. */
    @Before
    public void startOnTrial() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(RegisterMainActivity.class.getSimpleName(), Context.MODE_PRIVATE)
                .edit().putBoolean("Is_Trial_Mode", true).commit();
        GlobalManager.initSystem(app, new Handler());
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void offsetPointOffersItsFourMethods() {
        PickOffsetActivity activity = Robolectric.buildActivity(PickOffsetActivity.class).setup().get();
        assertNotNull(shown(activity, PickOffsetFragment.class));
        assertEquals(4, ((Spinner) activity.findViewById(R.id.sp_pick_type)).getCount());
    }

    @Test
    public void rangefinderSettingsOpenFromTheName() throws Exception {
        Intent intent = new Intent(app, Class.forName("com.meldara.hiqiipe.DiastimeterActivity"));
        DiastimeterActivity activity = (DiastimeterActivity) Robolectric.buildActivity(DiastimeterActivity.class, intent).setup().get();
        assertNotNull(shown(activity, DiastimeterFragment.class));
    }

    @Test
    public void smoothedCollectionOpensByClassName() throws Exception {
        Intent intent = new Intent(app, Class.forName("com.meldara.hiqiipe.SmoothCollectActivity"));
        SmoothCollectActivity activity = Robolectric.buildActivity(SmoothCollectActivity.class, intent).setup().get();
        assertNotNull(shown(activity, SmoothCollectFragment.class));
    }

    @Test
    public void savedFeatureActionReachesTheAttributeForm() {
        Intent intent = new Intent("com.meldara.hiqiipe.element.action").addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        assertEquals(ElementDetailActivity.class.getName(), info.activityInfo.name);
    }
}
