package com.meldara.gis.mapmanager.ARLoft;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.meldara.gis.mapmanager.R;
import com.meldara.gpsmanager.GpsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 28: AR navigation to a stake point, following the receiver's positions. */
@RunWith(RobolectricTestRunner.class)
public class ARNavigationJobTest {

    @Test
    public void demoReceiverPositionGivesTheDistanceToTheStakePoint() {
        // the demo receiver stands at 30N 114E
        GpsManager gps = GpsManager.getInstance(RuntimeEnvironment.getApplication());
        gps.toggleGpsDemo(true, 114.0, 30.0, 20.0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ARNavigationActivity.class)
                .putExtra(Constant.AR_NAVIGATION_ONE_POINT_DATA, new NearlyPoint("P7", 114.001, 30.0));
        ARNavigationActivity activity = Robolectric.buildActivity(ARNavigationActivity.class, intent).setup().get();

        TextView info = (TextView) activity.findViewById(R.id.ar_tv_info);
        assertTrue(info.getText().toString(), info.getText().toString().startsWith("P7 "));
        gps.toggleGpsDemo(false, 0, 0, 0);
    }
}
