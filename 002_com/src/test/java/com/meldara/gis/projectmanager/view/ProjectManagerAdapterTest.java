/*
 * Robolectric test of ProjectManagerAdapter driven by hand, without a RecyclerView: it builds two
 * project items, creates and binds row holders directly, then reads the bound views and performs
 * clicks on them. A listener records each callback as a string, so one assertion checks both which
 * callbacks fired and their order. Switching on selection mode with show(true) and binding again
 * changes what a tap does and which rows offer a checkbox.
 */
package com.meldara.gis.projectmanager.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meldara.gis.hiqiipe.entity.Project;
import com.meldara.gis.projectmanager.model.ProjectItem;
import com.meldara.hiqiipe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Project list: rows show each project, a tap opens it, and selection marks rows to delete. */
@RunWith(RobolectricTestRunner.class)
public class ProjectManagerAdapterTest {

    /**
     * Builds a ProjectItem around a Project whose coordinate system and dictionary paths end in
     * known file names, so the row text can be compared to those last path parts.
     */
    private static ProjectItem item(String name, String person) {
        Project p = new Project();
        p.setProjectName(name);
        p.setCollectPerson(person);
        p.setCoordinateSystem("/sdcard/GISSurvey/dam/Beijing54.dam");
        p.setDataDic("/sdcard/GISSurvey/dic/roads.dic");
        p.setprojectPath("/sdcard/GISSurvey/projects/" + name);
        // Points at a file the test never creates.
        p.setImagePath("/nonexistent/" + name + ".png");
        p.setCreateTime(new Date(0));
        ProjectItem item = new ProjectItem();
        item.setProject(p);
        return item;
    }

    @Test
    public void rowsOpenOnTapAndToggleSelectionInSelectMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ProjectItem> items = new ArrayList<>();
        items.add(item("current", "Li"));
        items.add(item("old", ""));
        ProjectManagerAdapter adapter = new ProjectManagerAdapter(activity, items, true);
        final List<String> events = new ArrayList<>();
        adapter.setOnRecyclerViewListener(new ProjectManagerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                events.add("open " + position);
            }

            @Override
            public boolean onItemLongClick(int position) {
                events.add("long " + position);
                return true;
            }

            @Override
            public void editStateClick() {
                events.add("edit");
            }
        });
        FrameLayout parent = new FrameLayout(activity);
        // The FrameLayout only serves as the parent for inflating the row; view type 0 is the one
        // type this test uses.
        RecyclerView.ViewHolder row1 = adapter.onCreateViewHolder(parent, 0);
        // Position 1 is the "old" project with an empty collector, which exercises the hint text.
        adapter.onBindViewHolder(row1, 1);

        View root = row1.itemView;
        assertEquals("old", ((TextView) root.findViewById(R.id.tv_project_name_item)).getText().toString());
        // No collector shows the hint; paths are shown by their last part.
        assertEquals(activity.getString(R.string.activity_project_manager_person_null),
                ((TextView) root.findViewById(R.id.tv_collect_person_item)).getText().toString());
        assertEquals("Beijing54.dam", ((TextView) root.findViewById(R.id.tv_coordinate_system_item)).getText().toString());
        assertEquals("roads.dic", ((TextView) root.findViewById(R.id.tv_data_dic_item)).getText().toString());

        root.findViewById(R.id.rl_project_item).performClick();
        root.findViewById(R.id.rl_project_item).performLongClick();
        // A long press yields "edit" before "long 1", so the adapter's edit callback fires ahead
        // of onItemLongClick for this row.
        assertEquals("[open 1, edit, long 1]", events.toString());

        adapter.show(true);
        // Binding again is needed because the checkbox visibility checked below is read after this
        // bind; the holder keeps its earlier state until it is rebound.
        adapter.onBindViewHolder(row1, 1);
        assertEquals(View.VISIBLE, root.findViewById(R.id.cb_multiple_choice).getVisibility());
        // In selection mode the tap flips item 1's selection flag, which is stored on the shared
        // list item.
        root.findViewById(R.id.rl_project_item).performClick();
        assertTrue(items.get(1).isSelect());

        // The open project heads the list and cannot be ticked.
        RecyclerView.ViewHolder row0 = adapter.onCreateViewHolder(parent, 0);
        // Position 0 is bound after show(true), so the hidden checkbox and false flag reflect
        // selection mode.
        adapter.onBindViewHolder(row0, 0);
        assertEquals(View.GONE, row0.itemView.findViewById(R.id.cb_multiple_choice).getVisibility());
        assertFalse(items.get(0).isSelect());
    }
}
