/*
 * Checks that SimpleTreeAdapter builds a tree from the annotated Layer fields and toggles
 * branches. Rows show "- " for an open branch, "+ " for a closed one and two spaces for a leaf,
 * and each expandOrCollapse changes getCount by the rows it shows or hides.
 */
package com.meldara.controlset.tree;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleTreeAdapterTest {

    /**
     * The annotations mark the node id, the parent id and the label; roots here use parent -1.
     */
    static class Layer {
        @TreeNodeId
        int id;
        @TreeNodePid
        int parentLayerId;
        @TreeNodeLabel
        String name;

        Layer(int id, int pid, String name) {
            this.id = id;
            this.parentLayerId = pid;
            this.name = name;
        }
    }

    /**
     * Renders row i with no recycled view and no parent, then reads the TextView's text with its
     * prefix included.
     */
    private static String row(SimpleTreeAdapter<?> a, int i) {
        return ((TextView) a.getView(i, null, null)).getText().toString();
    }

    @Test
    public void buildsTreeAndTogglesNodes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ListView list = new ListView(app);
        SimpleTreeAdapter<Layer> adapter = new SimpleTreeAdapter<>(list, app, Arrays.asList(
                new Layer(0, -1, "roads"), new Layer(1, 0, "highways"), new Layer(2, 1, "ramps"),
                new Layer(3, -1, "rivers")), 1);
        // Level 0 starts expanded, level 1 collapsed.
        assertEquals(3, adapter.getCount());
        assertEquals("- roads", row(adapter, 0));
        assertEquals("+ highways", row(adapter, 1));
        assertEquals("  rivers", row(adapter, 2));
        // Opening highways at row 1 inserts ramps below it, so 3 rows become 4.
        adapter.expandOrCollapse(1);
        assertEquals(4, adapter.getCount());
        assertEquals("  ramps", row(adapter, 2));
        // Closing roads hides highways and ramps together, going from 4 rows to 2 and leaving
        // rivers at row 1.
        adapter.expandOrCollapse(0);
        assertEquals(2, adapter.getCount());
        assertEquals("  rivers", row(adapter, 1));
    }
}
