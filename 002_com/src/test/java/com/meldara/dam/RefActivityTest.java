/*
 * Tests the coordinate-system list screen: picking, deleting and returning a system, and sharing
 * one as a QR code and importing a scanned one. It also holds refDir and open, which the other
 * test classes use to build the coordinate-system folder and fill it with dam files. refDir must
 * run before open, since open lists the folder that refDir returns. The QR test decodes the drawn
 * code with ZXing and checks that the share and scan paths carry the same comma-separated fields.
 */
package com.meldara.dam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ZHD.Coordlib.struct.ZHDDatumPar;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meldara.coordinatemanager.model.DamInfo;
import com.meldara.hiqiipe.FromStart;
import com.meldara.hiqiipe.R;
import com.meldara.utils.file.DirectoryManager;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.xys.libzxing.zxing.activity.MyQRCodeActivity;
import com.xys.libzxing.zxing.encoding.QRContentDecoder;
import com.xys.libzxing.zxing.model.QRDataInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The coordinate-system list, and its QR share and import. */
@RunWith(RobolectricTestRunner.class)
public class RefActivityTest {

    @Before
    public void start() throws Exception {
        FromStart.main();
    }

    /** The coordinate-system folder of the program's directory layout, holding the given systems. */
    static String refDir(String... names) {
        // Builds the program's directory layout from its configuration file name and type, then
        // takes the folder that holds coordinate systems. With no names it only makes sure the
        // folder exists and returns its path.
        Application app = RuntimeEnvironment.getApplication();
        DirectoryManager dm = new DirectoryManager(app, app.getString(R.string.dir_prjCfg_fileName),
                app.getString(R.string.dir_prjCfg_fileType));
        dm.initDirectory();
        String dir = dm.getFilePath(R.string.diretory_layout_ref);
        new File(dir).mkdirs();
        for (String n : names) {
            // Every file written has source and local ellipsoid 2, projection model 2 and a 117°
            // central meridian, so other tests can tell these files apart from values that a
            // screen sets.
            ZHDDatumPar d = new ZHDDatumPar();
            d.setSouceEllips(2);
            d.setLocalEllips(2);
            d.setProjModel(2);
            d.PPs.setLo(Math.toRadians(117));
            DamInfo dam = new DamInfo();
            dam.setDatumPar(d);
            assertTrue(dam.commit(dir + "/" + n));
        }
        return dir;
    }

    static RefActivity open(String dir, String current) {
        // DAM_DEFAULT_NAME marks A.dam as the default system, which the screen refuses to delete;
        // DAM_OLD_NAME is the system currently in use.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RefActivity.class)
                .putExtra(RefActivity.DAM_DEFAULT_NAME, "A.dam")
                .putExtra(RefActivity.INTERNAL_DAM_DIR_PATH, dir)
                .putExtra(RefActivity.DIRECTORY_MANAGER,
                        RuntimeEnvironment.getApplication().getString(R.string.dir_prjCfg_fileName))
                .putExtra(RefActivity.DAM_OLD_NAME, current);
        return Robolectric.buildActivity(RefActivity.class, i).setup().get();
    }

    /** A finger's tap on the list's row that reads {@code name}; the list clicks the row once its press has shown. */
    static void pick(RefActivity a, String name) {
        // Idles first so the list is filled before the row is looked up. The frames after the tap
        // let the press show, after which the list performs the click.
        shadowOf(Looper.getMainLooper()).idle();
        FromStart.tap(FromStart.row((ListView) a.findViewById(R.id.main_lv_all), name));
        FromStart.frames(a);
    }

    @Test
    public void selectsDeletesAndReturnsTheChosenSystem() {
        String dir = refDir("A.dam", "B.dam");
        RefActivity a = open(dir, "A.dam");
        ListView lv = (ListView) a.findViewById(R.id.main_lv_all);
        // with the shipped Default.dam
        assertEquals(3, lv.getAdapter().getCount());

        // the default system cannot be deleted
        pick(a, "A.dam");
        // A.dam is the default here, so delete shows only a hint toast and removes nothing.
        a.findViewById(R.id.ll_ref_delete).performClick();
        assertEquals(a.getString(R.string.activity_ref_delete_dam_hint),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        pick(a, "B.dam");
        a.findViewById(R.id.ll_ref_delete).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog deletes the file; the idle lets the list refresh, dropping from 3
        // rows to 2.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(dir, "B.dam").exists());
        assertEquals(2, ((ListView) a.findViewById(R.id.main_lv_all)).getAdapter().getCount());

        pick(a, "A.dam");
        // Home finishes the screen with RESULT_CODE and puts the picked name under DAM_NEW_NAME.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
        assertEquals(RefActivity.RESULT_CODE, shadowOf(a).getResultCode());
        assertEquals("A.dam", shadowOf(a).getResultIntent().getStringExtra(RefActivity.DAM_NEW_NAME));
    }

    @Test
    public void sharesTheSystemAsQrCodeAndImportsAScannedOne() throws Exception {
        RefActivity a = open(refDir("A.dam"), "A.dam");
        pick(a, "A.dam");
        // The QR menu starts CaptureActivity with the picked system's fields in a QRDataInfo under
        // QR_data. Field 1 is the file name and field 22 is the central meridian in radians.
        shadowOf(a).clickMenuItem(R.id.menu_ref_qrcode);
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        QRDataInfo data = (QRDataInfo) scan.getSerializableExtra("QR_data");
        assertEquals("A.dam", data.getField1());
        assertEquals(String.valueOf(Math.toRadians(117)), data.getField22());

        // the share screen draws the code of these fields
        Intent show = new Intent(a, MyQRCodeActivity.class).putExtra("QR_data", data);
        MyQRCodeActivity qr = Robolectric.buildActivity(MyQRCodeActivity.class, show).setup().get();
        ImageView iv = (ImageView) qr.findViewById(R.id.iv_qr_code);
        Bitmap code = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        // The bitmap's pixels are copied out as ARGB ints so that ZXing can decode the drawn code.
        int[] px = new int[code.getWidth() * code.getHeight()];
        code.getPixels(px, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String shown = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), px)))).getText();
        // The decoded text passes through QRContentDecoder before being split. The −1 limit keeps
        // trailing empty fields, so the count stays at 102.
        String[] fields = QRContentDecoder.decode(a, shown).split(",", -1);
        assertEquals(102, fields.length);
        assertEquals("A.dam", fields[0]);
        assertEquals(data.getField22(), fields[21]);

        // a scanned code opens the new-system screen with its values
        StringBuilder text = new StringBuilder("Scanned");
        // Builds 102 comma-separated fields, with "Scanned" as the name, 4 in field 4 and 2.0 in
        // field 22, and 0 everywhere else.
        for (int i = 2; i <= 102; i++)
            text.append(',').append(i == 4 ? "4" : i == 22 ? "2.0" : "0");
        Intent result = new Intent().putExtra("Scan_QR_data", text.toString());
        // Hands the scan result straight to the screen, which opens SpatialDamActivity with a
        // DamInfo built from the fields. Field 4 becomes the projection model and field 22 becomes
        // the central meridian.
        a.onActivityResult(1001, android.app.Activity.RESULT_OK, result);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(SpatialDamActivity.class.getName(), edit.getComponent().getClassName());
        DamInfo dam = (DamInfo) edit.getSerializableExtra("scan_qr_code_info");
        assertEquals(4, dam.getDatumPar().getProjModel());
        assertEquals(2.0, dam.getDatumPar().PPs.getLo(), 0);
    }
}
