package com.meldara.gpsmanager.view.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.meldara.communication.object.EnumSatelliteType;
import com.meldara.communication.object.Satellite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

/** The sky plot places each satellite by azimuth and elevation and labels it with its PRN. */
@RunWith(RobolectricTestRunner.class)
public class SatellitesPositionViewTest {
    /** The view's default circle margin. */
    private static final float MARGIN = 40f;

    private static Satellite sat(int prn, int azimuth, int elevation) {
        Satellite s = new Satellite();
        s.Prn = prn;
        s.Azimuth = azimuth;
        s.Elevation = elevation;
        s.NoiseL1 = 40;
        s.Type = EnumSatelliteType.GPS;
        return s;
    }

    @Test
    public void satellitesArePlacedByAzimuthAndElevation() {
        SatellitesPositionView view = new SatellitesPositionView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        List<Satellite> list = new ArrayList<>();
        list.add(sat(12, 90, 30));  // east, two thirds out from the centre
        list.add(sat(5, 0, 90));    // zenith, at the centre
        view.setGpsSatelliteList(list);

        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);

        int n = shadow.getTextHistoryCount();
        ShadowCanvas.TextHistoryEvent east = shadow.getDrawnTextEvent(n - 2);
        ShadowCanvas.TextHistoryEvent zenith = shadow.getDrawnTextEvent(n - 1);
        assertEquals("12", east.text);
        assertEquals("5", zenith.text);
        // Labels sit right of the satellite icon, with the baseline at its middle: both labels
        // share the centre line's y, and the east one is 2/3 of the radius further right.
        assertEquals(zenith.y, east.y, 0.5f);
        float radius = 200 - MARGIN;
        assertEquals(radius * 2 / 3, east.x - zenith.x, 0.5f);
    }
}
