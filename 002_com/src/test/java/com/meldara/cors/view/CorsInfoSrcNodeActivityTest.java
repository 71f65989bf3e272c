package com.meldara.cors.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.cors.LoopbackCaster;
import com.meldara.hiqiipe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 3: the source table is fetched from the caster and a mount point is picked. */
@RunWith(RobolectricTestRunner.class)
public class CorsInfoSrcNodeActivityTest {

    static RecyclerView waitForList(Activity a) throws InterruptedException {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_src_node_info);
        for (int i = 0; i < 200 && (rv.getAdapter() == null); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    @Test
    public void picksMountPointFromSourceTable() throws Exception {
        try (LoopbackCaster caster = new LoopbackCaster(null)) {
            Intent i = new Intent().putExtra("Src_Node_Ip_Tag", "127.0.0.1")
                    .putExtra("Src_Node_Port_Tag", String.valueOf(caster.port()))
                    .putExtra("Src_Node_Name_Tag", "");
            Activity a = Robolectric.buildActivity(CorsInfoSrcNodeActivity.class, i).setup().get();
            RecyclerView rv = waitForList(a);

            // Every line with four or more fields is a node, whatever its record type.
            assertEquals(4, rv.getAdapter().getItemCount());
            TextView name = (TextView) rv.getChildAt(2).findViewById(R.id.tv_source_node_name);
            assertEquals("MP1", name.getText().toString());
            assertEquals("GPS+GLO", ((TextView) rv.getChildAt(2).findViewById(R.id.tv_source_node_gnss)).getText().toString());

            // The request for the table: a bare GET with the NTRIP agent, closed after the table.
            String req = caster.requests.get(0);
            assertTrue(req, req.startsWith("GET / HTTP/1.1\r\n"));
            assertTrue(req, req.contains("User-Agent: NTRIP"));
            assertTrue(req, req.contains("Connection: close\r\n\r\n"));

            rv.getChildAt(3).findViewById(R.id.lr_src_node_item).performClick();
            Dialog confirm = (Dialog) ShadowDialog.getLatestDialog();
            confirm.getButtonAccept().performClick();
            assertTrue(a.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            assertEquals("MP2", shadowOf(a).getResultIntent().getStringExtra("Src_Node_Name_Tag"));
        }
    }
}
