package com.meldara.peripheral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meldara.database.ProjectEntity;
import com.meldara.hiqiipe.R;
import com.meldara.peripheral.model.ToolsItemInfo;
import com.meldara.peripheral.view.ItemViews.RecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the tools hub lists R.xml.tools_settings; "coming soon" items say so, media items open. */
@RunWith(RobolectricTestRunner.class)
public class ToolsActivityTest {

    /** The item row titled {@code title}, found in the hub's nested lists. */
    static View item(ToolsActivity a, String title) {
        RecyclerView outer = (RecyclerView) a.findViewById(R.id.rv_tools_settings);
        for (int i = 0; i < outer.getChildCount(); i++) {
            RecyclerView inner = (RecyclerView) outer.getChildAt(i).findViewById(R.id.rv_settings_classify_list);
            if (inner == null) continue;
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

    static ToolsActivity open() {
        ToolsActivity a = Robolectric.buildActivity(ToolsActivity.class,
                new Intent().putExtra(ToolsActivity.SCREENON_TAG, false)).setup().get();
        RecyclerView outer = (RecyclerView) a.findViewById(R.id.rv_tools_settings);
        outer.measure(0, 0);
        outer.layout(0, 0, 1000, 5000);
        return a;
    }

    @Test
    public void comingSoonItemShowsToastAndOpensNothing() {
        ToolsActivity a = open();
        View calc = item(a, a.getString(R.string.activity_tools_calculator));
        assertNotNull(calc);
        calc.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Coming Soon!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void recordItemOpensRecorderWithMediaPath() {
        // with no project open (an earlier test may have left one) the media go under the app's folder
        if (ProjectEntity.getInstance() != null) ProjectEntity.getInstance().close();
        ToolsActivity a = open();
        String title = a.getString(R.string.activity_tools_record);
        item(a, title).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), next.getComponent().getClassName());
        Bundle b = next.getBundleExtra(title);
        ToolsItemInfo info = (ToolsItemInfo) b.getSerializable(title);
        assertTrue(info.getPath(), info.getPath().endsWith("GISSurvey/Media/Voice"));
        assertEquals(false, next.getBooleanExtra(ToolsActivity.SCREENON_TAG, true));
    }
}
