package com.meldara.cors.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.hiqiipe.FromStart;
import com.meldara.cors.LoopbackCaster;
import com.meldara.corsmanager.presenter.CorsManager;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;
import com.meldara.hiqiipe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the start: settings, the CORS account list, Add; a VRS account whose source
 * node picker fetches the source table from the caster; the picked mount point fills the form,
 * which saves the account; the list opens it again for editing, and its picker marks the stored
 * mount point.
 */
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
    public void newVrsAccountTakesMountPointFromSourceTable() throws Exception {
        try (LoopbackCaster caster = new LoopbackCaster()) {
            CorsManagerActivity list = FromStart.setting(FromStart.main(), R.string.system_setting_key_spsc_cors_manager, CorsManagerActivity.class);
            list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_cors_manager_add_linkd));
            CorsZHDInfoSettingActivity form = FromStart.next(list, CorsZHDInfoSettingActivity.class);
            // the universal edition: Add asks for no CORS login, and the form offers no password reset
            assertFalse(shadowOf(form).getOptionsMenu().findItem(R.id.menu_cors_info_reset_key).isVisible());
            ((Spinner) form.findViewById(R.id.sp_zhd_info_net)).setSelection(1); // VRS
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) form.findViewById(R.id.tv_zhd_info_ip_value)).setText("127.0.0.1");
            ((EditText) form.findViewById(R.id.tv_zhd_info_port_value)).setText(String.valueOf(caster.port()));
            form.findViewById(R.id.lr_vrs_info_src_node).performClick();
            CorsInfoSrcNodeActivity a = FromStart.next(form, CorsInfoSrcNodeActivity.class);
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
            ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick();
            assertTrue(a.isFinishing());
            FromStart.close(a);
            shadowOf(form).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            assertEquals("MP2", ((EditText) form.findViewById(R.id.et_vrs_info_src_node)).getText().toString());

            // The account is saved from the form's menu and stored
            ((EditText) form.findViewById(R.id.tv_vrs_info_user_value)).setText("user");
            ((EditText) form.findViewById(R.id.tv_vrs_info_password_value)).setText("pass");
            form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_cors_info_finish));
            for (int i = 0; i < 100 && !form.isFinishing(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(form.isFinishing());
            CorsTypeZHDInfo saved = CorsManager.getInstance().getCorsDbBllFactory().getCorsTypeZHDInfoBll().getLastUse();
            assertEquals("VRS " + caster.port() + " user MP2", saved.getNetType() + " " + saved.getPort() + " " + saved.getUser() + " " + saved.getSrcNode());

            // back on the list, the account is listed first and opens again for editing
            FromStart.backTo(list);
            RecyclerView accounts = (RecyclerView) list.findViewById(R.id.rv_zhd_link_info);
            accounts.measure(0, 0);
            accounts.layout(0, 0, 1000, 2000);
            accounts.getChildAt(0).findViewById(R.id.ll_cors_info_item).performClick();
            ((Dialog) ShadowDialog.getLatestDialog()).getButtonAccept().performClick(); // "Edit"
            CorsZHDInfoSettingActivity edit = FromStart.next(list, CorsZHDInfoSettingActivity.class);
            assertEquals("MP2", ((EditText) edit.findViewById(R.id.et_vrs_info_src_node)).getText().toString());

            // its source node picker marks the stored mount point, and that row alone
            edit.findViewById(R.id.lr_vrs_info_src_node).performClick();
            rv = waitForList(FromStart.next(edit, CorsInfoSrcNodeActivity.class));
            for (int i = 0; i < 4; i++) {
                name = (TextView) rv.getChildAt(i).findViewById(R.id.tv_source_node_name);
                assertEquals(name.getText().toString(), i == 3, name.getCurrentTextColor() == android.graphics.Color.RED);
            }
        }
    }

    /** Add, then VRS chosen and nothing typed: Back closes the form unasked. */
    @Test
    public void newAccountTurnedToVrsClosesOnBack() throws Exception {
        CorsManagerActivity list = FromStart.setting(FromStart.main(), R.string.system_setting_key_spsc_cors_manager, CorsManagerActivity.class);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_cors_manager_add_linkd));
        CorsZHDInfoSettingActivity form = FromStart.next(list, CorsZHDInfoSettingActivity.class);
        ((Spinner) form.findViewById(R.id.sp_zhd_info_net)).setSelection(1); // VRS
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.pressBack(form);
        assertTrue(form.isFinishing());
    }

    /** No caster answers: the picker asks for the mount point by hand and lists what was typed. */
    @Test
    public void withoutSourceTableTheMountPointIsTyped() throws Exception {
        int closed;
        try (java.net.ServerSocket s = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closed = s.getLocalPort();
        }
        // the picker's page is kept once made; a new process has none (an earlier test's is attached)
        FromStart.set(com.meldara.corsmanager.view.CorsInfoSrcNodeDetailFragment.class, "mInstance", null);
        Intent i = new Intent().putExtra("Src_Node_Ip_Tag", "127.0.0.1")
                .putExtra("Src_Node_Port_Tag", String.valueOf(closed)).putExtra("Src_Node_Name_Tag", "");
        Activity a = Robolectric.buildActivity(CorsInfoSrcNodeActivity.class, i).setup().get();
        AlertDialog ask = null;
        for (int n = 0; n < 200 && ask == null; n++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        }
        ((EditText) ask.findViewById(R.id.et_input_source_node)).setText("MP9");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView rv = waitForList(a);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("MP9", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_source_node_name)).getText().toString());
    }
}
