/*
 * Checks the CORS account form's save rules. Each test builds a fresh CORS database in a temporary
 * folder and hosts the form fragment on a file browser screen. It then fixes one field at a time
 * and saves again. Each save is expected to report the next problem, so the order of the
 * assertions follows the order in which the form checks its fields.
 */
package com.meldara.corsmanager.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.Spinner;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.corsmanager.presenter.CorsManager;
import com.meldara.corsmanager.presenter.CorsZHDInfoSettingPresenterImpl;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;
import com.meldara.hiqiipe.R;
import com.meldara.peripheral.explorer.FileBrowserActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Rules: the account form's validation, the first problem found is the one reported. */
@RunWith(RobolectricTestRunner.class)
public class CorsAccountValidationTest {
    /**
     * Each test gets its own empty folder for cors.db, so accounts saved by one test do not reach
     * another.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private FragmentActivity host;
    private CorsZHDInfoSettingFragment form;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ToastHelper.init(app);
        // The manager is built on the temporary folder before getInstance is used, and initTable
        // creates the tables that a successful save writes to.
        new CorsManager(app, tmp.getRoot().getAbsolutePath(), "cors.db");
        CorsManager.getInstance().initTable();
        host = Robolectric.buildActivity(FileBrowserActivity.class).setup().get();
    }

    /** Opens the account form for {@code info} the way the account screen joins it. */
    private void open(CorsTypeZHDInfo info) {
        form = CorsZHDInfoSettingFragment.newInstance(info);
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout_fragmentContainer, form).commitNow();
        form.setPresenter(new CorsZHDInfoSettingPresenterImpl(form));
    }

    private void type(int id, String text) {
        ((EditText) form.getView().findViewById(id)).setText(text);
    }

    /** Saves the form and returns the toast it gave, or "saved". */
    private String save() {
        // Clearing old toasts keeps an earlier message from being read as this save's result.
        ShadowToast.reset();
        boolean ok = form.saveCorsInfo();
        // Idling lets a toast posted to the main looper appear before it is read.
        ShadowLooper.idleMainLooper();
        return ok ? "saved" : ShadowToast.getTextOfLatestToast();
    }

    private String s(int id) {
        return host.getString(id);
    }

    @Test
    public void zhdAccountRules() {
        open(new CorsTypeZHDInfo());
        type(R.id.tv_zhd_info_ip_value, "127.0.0.1");
        type(R.id.tv_zhd_info_port_value, "9000");
        type(R.id.tv_zhd_info_machine_num_value, "1234567");
        type(R.id.tv_zhd_info_area_id_value, "0020008");
        type(R.id.tv_zhd_info_group_id_value, "1");
        // A seven-digit machine number gives the length message. Later an empty one gives the null
        // message instead, and eight digits are accepted.
        assertEquals(s(R.string.toast_zhd_info_setting_machine_num_length), save());
        type(R.id.tv_zhd_info_machine_num_value, "");
        assertEquals(s(R.string.toast_zhd_info_setting_machine_null), save());
        type(R.id.tv_zhd_info_machine_num_value, "12345678");
        type(R.id.tv_zhd_info_area_id_value, "002000");
        // A six-digit area id fails on length. With seven digits, an ending of 256 is out of range
        // while 255 passes.
        assertEquals(s(R.string.toast_zhd_info_setting_area_id_length), save());
        type(R.id.tv_zhd_info_area_id_value, "0020256");
        assertEquals(s(R.string.toast_zhd_info_setting_area_id_end_range), save());
        type(R.id.tv_zhd_info_area_id_value, "0020255");
        type(R.id.tv_zhd_info_group_id_value, "");
        assertEquals(s(R.string.toast_zhd_info_setting_group_id_null), save());
        type(R.id.tv_zhd_info_group_id_value, "1");
        type(R.id.tv_zhd_info_port_value, "");
        assertEquals(s(R.string.toast_zhd_info_setting_port_null), save());
        type(R.id.tv_zhd_info_port_value, "9000");
        type(R.id.tv_zhd_info_ip_value, "not a host");
        // The invalid address message is the format string filled with the sample address, as the
        // form builds it.
        assertEquals(String.format(s(R.string.toast_zhd_info_setting_server_address_invalid),
                s(R.string.toast_zhd_info_setting_server_address_sample_value)), save());
        type(R.id.tv_zhd_info_ip_value, "127.0.0.1");
        assertEquals("saved", save());
    }

    @Test
    public void vrsAccountRules() {
        CorsTypeZHDInfo vrs = new CorsTypeZHDInfo();
        vrs.setNetType("VRS");
        open(vrs);
        // newInstance with a VRS account selects VRS in the network spinner without any user
        // input.
        assertEquals("VRS", ((Spinner) form.getView().findViewById(R.id.sp_zhd_info_net)).getSelectedItem());
        type(R.id.tv_vrs_info_user_value, "");
        assertEquals(s(R.string.toast_zhd_info_setting_user_null), save());
        type(R.id.tv_vrs_info_user_value, "user");
        assertEquals(s(R.string.toast_zhd_info_setting_password_null), save());
        type(R.id.tv_vrs_info_password_value, "pass");
        // The source node comes only from the mount-point picker.
        type(R.id.et_vrs_info_src_node, "MP1");
        assertEquals(s(R.string.toast_zhd_info_setting_src_node_null), save());
        // A second save still fails. The failed saves leave the form marked as edited.
        assertFalse(form.saveCorsInfo());
        assertTrue(form.hasEdit());
    }
}
