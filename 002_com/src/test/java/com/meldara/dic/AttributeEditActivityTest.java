/*
 * Opens AttributeEditActivity with a fresh AttributeInfo of one type, fills its boxes, and presses
 * finish through finish(), which reports either the refusal toast or acceptance. An accepted edit
 * is read back from the result intent under the same "editAttribute" key it was sent with. The
 * tests then check its name, type, limits, default and menu items.
 */
package com.meldara.dic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.meldara.dicmanager.model.AttributeInfo;
import com.meldara.dicmanager.model.AttributeType;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Attribute fields edited, with the field validation. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.meldara.application.ZhdGisApplication.class)
public class AttributeEditActivityTest {

    @Before
    public void setUp() throws Exception {
        // Set before FromStart.start and the activity build, and cleared in tearDown so later
        // tests run without it.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        FromStart.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * The activity under test, set by open and used by set and finish.
     */
    private AttributeEditActivity a;

    private AttributeEditActivity open(AttributeType type) {
        AttributeInfo info = new AttributeInfo();
        info.setType(type);
        // AttributeInfo travels as a Parcelable extra, and the edited copy comes back under the
        // same key.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AttributeEditActivity.class)
                .putExtra("editAttribute", info);
        a = Robolectric.buildActivity(AttributeEditActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private void set(int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Presses finish; returns the toast shown when the entries are refused, or null. */
    private String finish() {
        // Toasts are reset first, so an older toast is never mistaken for this press's refusal.
        ShadowToast.reset();
        shadowOf(a).clickMenuItem(R.id.menu_new_attribute);
        shadowOf(Looper.getMainLooper()).idle();
        // A finishing activity means the entries were accepted; otherwise the latest toast gives
        // the reason.
        return a.isFinishing() ? null : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void editsAnIntegerFieldWithItsLimits() {
        open(AttributeType.Int);
        // With no name, the first refusal is the empty-name toast.
        assertEquals(a.getString(R.string.toast_fragment_field_edit_attribute_nullname), finish());
        set(R.id.edit_attr_name, "Depth");
        set(R.id.edit_attr_Maxlength, "10");
        set(R.id.edit_attr_minlength, "20");
        // A maximum of 10 below a minimum of 20 is refused with the max/min toast.
        assertEquals(a.getString(R.string.toast_fragment_field_edit_error_max_min), finish());
        set(R.id.edit_attr_Maxlength, "500");
        set(R.id.edit_attr_minlength, "0");
        // a default outside the limits is refused as it is typed
        ShadowToast.reset();
        set(R.id.edit_attr_default, "600");
        // The default box checks its value as it changes: 600 lies outside 0..500, so the toast
        // names those two limits.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.toast_fragment_field_edit_num_input_error_int, 0, 500),
                ShadowToast.getTextOfLatestToast());
        set(R.id.edit_attr_default, "12");
        // 12 lies within 0..500, so finish is accepted.
        assertEquals(null, finish());

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(a).getResultCode());
        AttributeInfo out = shadowOf(a).getResultIntent().getParcelableExtra("editAttribute");
        assertEquals("Depth", out.Name);
        assertEquals(AttributeType.Int, out.getType());
        assertEquals(500, out.getMaxValue());
        assertEquals(0, out.getMinValue());
        assertEquals("12", out.DefaultValue);
    }

    /** A decimal field's limits take negative values, while its default keeps to them. */
    @Test
    public void aDecimalFieldTakesNegativeLimits() {
        open(AttributeType.Float);
        set(R.id.edit_attr_name, "Offset");
        EditText min = (EditText) a.findViewById(R.id.edit_attr_minlength);
        min.setText("");
        // keys types through key events, so the box's own input handling must let the leading
        // minus through.
        FromStart.keys(min, "-5");
        assertEquals("-5", min.getText().toString());
        assertEquals(null, finish());
        AttributeInfo out = shadowOf(a).getResultIntent().getParcelableExtra("editAttribute");
        // The -5 comes back as -5.0, checked with zero tolerance.
        assertEquals(-5.0, out.getMinValue(), 0);
    }

    @Test
    public void menuFieldsNeedTheirItems() {
        open(AttributeType.Int);
        set(R.id.edit_attr_name, "Kind");
        ((Spinner) a.findViewById(R.id.edit_attr_type)).setSelection(AttributeType.Menu.ordinal());
        // Selecting by Menu.ordinal() relies on the type spinner listing types in enum order;
        // idling lets the selection change the form before finish.
        shadowOf(Looper.getMainLooper()).idle();
        // a menu without items is refused
        org.junit.Assert.assertNotNull(finish());

        set(R.id.character_munu_et, "Oak");
        // The add button puts the typed item into the menu's list.
        a.findViewById(R.id.character_menu_bt_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, finish());
        AttributeInfo out = shadowOf(a).getResultIntent().getParcelableExtra("editAttribute");
        assertEquals(AttributeType.Menu, out.getType());
        assertTrue(out.Tag.contains("Oak"));
        // With a single item, the stored Tag holds no tab.
        assertFalse(out.Tag.contains("\t"));
    }

    /** 29 February typed into a date field's default, in a leap year, is kept. */
    @Test
    public void aLeapDayDefaultIsKept() {
        open(AttributeType.Date);
        set(R.id.edit_attr_name, "Surveyed");
        EditText box = (EditText) a.findViewById(R.id.edit_attr_default);
        // The cursor is put at the start before the eight digits are typed as keys.
        box.setSelection(0);
        FromStart.keys(box, "20240229");
        // The box inserts dashes after the year and after the month as the digits arrive.
        assertEquals("2024-02-29", box.getText().toString());
        assertEquals(null, finish());
        AttributeInfo out = shadowOf(a).getResultIntent().getParcelableExtra("editAttribute");
        // The stored default gets a fixed time part, 12:12:12, after the date.
        assertEquals("2024-02-29 12:12:12", out.DefaultValue);
    }
}
