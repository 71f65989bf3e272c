package com.meldara.cors.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.corsmanager.presenter.CorsManager;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;
import com.meldara.application.GlobalManager;
import com.meldara.register.RegisterMainActivity;
import com.meldara.hiqiipe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/** Job 1: the account list; connecting needs a receiver, and says so when none is connected. */
@RunWith(RobolectricTestRunner.class)
public class CorsManagerActivityTest {
    @Test
    public void listsAccountAndRefusesToConnectWithoutReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        // The program's start on the trial path: work space, receiver manager, settings, CORS tables.
        app.getSharedPreferences(RegisterMainActivity.class.getSimpleName(), 0).edit().putBoolean("Is_Trial_Mode", true).commit();
        ToastHelper.init(app);
        GlobalManager.initSystem(app, null);
        CorsTypeZHDInfo vrs = new CorsTypeZHDInfo();
        vrs.setNetType("VRS");
        vrs.setAddress("127.0.0.1");
        vrs.setPort("2101");
        vrs.setUser("user");
        vrs.setPassword("pass");
        vrs.setSrcNode("MP1");
        vrs.setUpdateTime(new Date());
        CorsManager.getInstance().getCorsDbBllFactory().getCorsTypeZHDInfoBll().save(vrs);

        Activity a = Robolectric.buildActivity(CorsManagerActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_zhd_link_info);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // Every stored account is listed, the newest first.
        assertEquals(CorsManager.getInstance().getCorsDbBllFactory().getCorsTypeZHDInfoBll()
                .getAll(CorsTypeZHDInfo.class).size(), rv.getAdapter().getItemCount());
        assertEquals("127.0.0.1 2101", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_cors_info_ip_value)).getText().toString());

        rv.getChildAt(0).findViewById(R.id.ll_cors_info_item).performClick();
        Dialog choice = (Dialog) ShadowDialog.getLatestDialog();
        choice.getButtonCancel().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.app_no_connect), ShadowToast.getTextOfLatestToast());
    }
}
