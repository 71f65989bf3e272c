package com.meldara.dic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.dicmanager.helper.DicManagerHelper;
import com.meldara.dicmanager.model.DictionaryFileTest;
import com.meldara.dicmanager.model.DictionaryInfo;
import com.meldara.dicmanager.model.FeatureInfo;
import com.meldara.dicmanager.view.NewLayerFragment;
import com.meldara.hiqiipe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Job 8: a dictionary edited and saved as a new one. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = SymbolLibraryShadow.class)
public class DicEditActivityTest {

    @Test
    public void editsADictionaryAndSavesItAsANewOne() {
        DicManagerActivityTest.startOnTrial();
        ToastHelper.init(RuntimeEnvironment.getApplication());
        File dir = DicManagerActivityTest.dicDir("Roads.dic");
        DicEditActivity a = Robolectric.buildActivity(DicEditActivity.class,
                DicManagerActivityTest.extras(DicEditActivity.class, dir).putExtra("dicSelectName", "Roads.dic"))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_dic_edit_list);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        assertEquals(1, rv.getAdapter().getItemCount());

        // tapping a layer opens the layer screen for it
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(NewLayerActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(0, edit.getIntExtra(DicEditActivity.SELECT_FEATURE_POSITION, -1));

        // the layer screen hands back a new layer
        FeatureInfo pipe = DictionaryFileTest.well();
        pipe.Name = "Pipe";
        pipe.Type = FeatureInfo.FeatureType.GeometryTypeLin;
        DicManagerHelper.getInstance().setmFeatureInfo(pipe);
        shadowOf(a).receiveResult(edit, NewLayerFragment.EDIT_FRATURE_RESULT,
                new Intent().putExtra(NewLayerFragment.IS_NEW_LAEYER, true));
        assertEquals(2, rv.getAdapter().getItemCount());

        shadowOf(a).clickMenuItem(R.id.menu_dic_save);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText("Roads2");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(a.isFinishing());
        assertEquals("Roads2.dic", shadowOf(a).getResultIntent().getStringExtra(DicManagerActivity.DIC_NEW_NAME));
        DictionaryInfo saved = new DictionaryInfo(new File(dir, "Roads2.dic").getAbsolutePath());
        assertEquals(2, saved.getFeatureCount());
        assertEquals(FeatureInfo.FeatureType.GeometryTypeLin, saved.getFeature("Pipe").Type);
        // the dictionary it came from is unchanged
        assertEquals(1, new DictionaryInfo(new File(dir, "Roads.dic").getAbsolutePath()).getFeatureCount());
    }
}
