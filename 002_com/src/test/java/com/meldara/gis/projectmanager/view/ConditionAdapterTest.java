/*
 * Checks ConditionAdapter's condition rows against a real layer. A four-point layer is built with
 * ShpFixture and ShpFileRead, and two Conditions are added for the NAME and CODE fields. Clicks on
 * the row views' buttons open dialogs, whose items are read through ShadowAlertDialog. The test
 * checks that a picked value or operator is written into both the Condition and the row's views,
 * and that the delete button drops the condition.
 */
package com.meldara.gis.projectmanager.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeatureClassVectorEd2;
import EMap.IO_GisDB.IEGisDB_Base;

import com.meldara.gis.projectmanager.model.shapfile.ShpFileRead;
import com.meldara.gis.projectmanager.model.shapfile.ShpFixture;
import com.meldara.hiqiipe.R;
import com.meldara.hiqiipe.adapter.ConditionAdapter;
import com.meldara.hiqiipe.object.Condition;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import shadows.emap.ShadowEd2Store;

/**
 * Attribute condition search: each condition row offers the layer's distinct values of
 * its field and the comparison operators.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEd2Store.Point.class, ShadowEd2Store.Line.class, ShadowEd2Store.Polygon.class,
        ShadowEd2Store.Geometry.class, ShadowEd2Store.Field.class, ShadowEd2Store.FieldSet.class,
        ShadowEd2Store.Row.class, ShadowEd2Store.Table.class, ShadowEd2Store.Feature.class,
        ShadowEd2Store.FeatureClass.class, ShadowEd2Store.FeatureClassVector.class,
        ShadowEd2Store.FeatureClassEd2.class, ShadowEd2Store.LayerEd2.class})
public class ConditionAdapterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // NAME values A, empty, A, B and CODE values 5, 5, 7, 9 exercise both skipping empty values
    // and listing repeated values once.
    private IEFeatureClassVectorEd2 layer() throws Exception {
        File shp = ShpFixture.write(tmp.getRoot(), "pts", 1,
                new double[][][]{{{1, 1}}, {{2, 2}}, {{3, 3}}, {{4, 4}}},
                new String[]{"A", "", "A", "B"}, new int[]{5, 5, 7, 9}, new double[4], "US-ASCII");
        String ed2 = new File(tmp.getRoot(), "pts.ed2").getPath();
        new ShpFileRead(null, new IEStruct.Spatial_Ref(), false, false).ReadFeatureClass(shp.getPath(), ed2);
        IEFeatureClassVectorEd2 fc = new IEFeatureClassVectorEd2();
        // The Open result is not checked here; a failed import would show up in the asserted
        // dialog items.
        fc.Open(ed2);
        return fc;
    }

    // Converts the dialog's CharSequence items to Strings so assertArrayEquals compares text
    // rather than object types.
    private static String[] items(AlertDialog dialog) {
        CharSequence[] items = shadowOf(dialog).getItems();
        String[] out = new String[items.length];
        for (int i = 0; i < items.length; i++) out[i] = items[i].toString();
        return out;
    }

    @Test
    public void conditionRowPicksDistinctValuesAndOperators() throws Exception {
        // A started Activity is needed to inflate the rows and show the dialogs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConditionAdapter adapter = new ConditionAdapter(activity, layer());
        // Starts with the "like" operator and an empty value; the clicks below overwrite both
        // fields.
        Condition name = new Condition("NAME", IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING.toInt(), "like", "");
        Condition code = new Condition("CODE", IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG.toInt(), "=", "");
        adapter.addValue(name);
        adapter.addValue(code);

        // A null convertView makes the adapter inflate a new row for condition 0.
        View row = adapter.getView(0, null, null);
        row.findViewById(R.id.btn_condition_select_field_value).performClick();
        AlertDialog values = ShadowAlertDialog.getLatestAlertDialog();
        // Empty values are left out and repeated ones listed once, in order of first appearance.
        assertArrayEquals(new String[]{"A", "B"}, items(values));
        // Index 1 of ["A", "B"] picks "B".
        shadowOf(values).clickOnItem(1);
        assertEquals("B", name.fieldValue);
        assertEquals("B", ((EditText) row.findViewById(R.id.et_condition_field_value)).getText().toString());

        row.findViewById(R.id.btn_condition_select_type).performClick();
        AlertDialog operators = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new String[]{"like", "=", "!=", "<", "<=", ">", ">="}, items(operators));
        // Index 6 of the operator list is ">=".
        shadowOf(operators).clickOnItem(6);
        assertEquals(">=", name.operator);
        assertEquals(">=", ((TextView) row.findViewById(R.id.tv_condition_type)).getText().toString());

        // CODE values 5, 5, 7, 9 list as 5, 7, 9.
        View codeRow = adapter.getView(1, null, null);
        codeRow.findViewById(R.id.btn_condition_select_field_value).performClick();
        assertArrayEquals(new String[]{"5", "7", "9"}, items(ShadowAlertDialog.getLatestAlertDialog()));

        // Deleting row 0 removes the NAME condition, leaving CODE as item 0.
        row.findViewById(R.id.btn_condition_delete).performClick();
        assertEquals(1, adapter.getCount());
        assertEquals("CODE", ((Condition) adapter.getItem(0)).fieldName);
    }
}
