/*
 * Opens the tools hub from MainActivity's menu and finds item rows by title within its list of
 * lists. The static helpers item, open and openItem let other tests reach tool screens the same
 * way. The test taps an item that is not yet available and expects a toast and no new activity.
 */
package com.meldara.peripheral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** From the start (main menu, Tools): the tools hub lists R.xml.tools_settings; "coming soon" items say so. */
@RunWith(RobolectricTestRunner.class)
public class ToolsActivityTest {

    /** The item row titled {@code title}, found in the hub's nested lists. */
    static View item(ToolsActivity a, String title) {
        // Each child of the outer list holds an inner list of items. Children without one are
        // skipped, and null is returned when no title matches.
        RecyclerView outer = (RecyclerView) a.findViewById(R.id.rv_tools_settings);
        for (int i = 0; i < outer.getChildCount(); i++) {
            RecyclerView inner = (RecyclerView) outer.getChildAt(i).findViewById(R.id.rv_settings_classify_list);
            if (inner == null) continue;
            // The inner list is measured and laid out at 1000 by 5000 pixels so its rows exist as
            // children before they are searched.
            inner.measure(0, 0);
            inner.layout(0, 0, 1000, 5000);
            for (int j = 0; j < inner.getChildCount(); j++) {
                View row = inner.getChildAt(j);
                TextView tv = (TextView) row.findViewById(R.id.tv_settings_title);
                if (tv != null && title.equals(tv.getText().toString())) return row;
            }
        }
        return null;
    }

    /** From the start: MainActivity's menu, Tools. */
    public static ToolsActivity open() throws Exception {
        return open(FromStart.main());
    }

    /** MainActivity's menu, Tools. */
    public static ToolsActivity open(MainActivity main) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_main_tools));
        ToolsActivity a = FromStart.next(main, ToolsActivity.class);
        RecyclerView outer = (RecyclerView) a.findViewById(R.id.rv_tools_settings);
        // The outer list is laid out the same way, so that its children exist for item to walk.
        outer.measure(0, 0);
        outer.layout(0, 0, 1000, 5000);
        return a;
    }

    /** Taps the hub's item titled by {@code title} and builds the screen it opens. */
    public static <T extends Activity> T openItem(ToolsActivity a, int title, Class<T> type) {
        item(a, a.getString(title)).performClick();
        return FromStart.next(a, type);
    }

    @Test
    public void comingSoonItemShowsToastAndOpensNothing() throws Exception {
        ToolsActivity a = open();
        View calc = item(a, a.getString(R.string.activity_tools_calculator));
        assertNotNull(calc);
        calc.performClick();
        // Idling the main looper runs any work the click posted before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Coming Soon!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
