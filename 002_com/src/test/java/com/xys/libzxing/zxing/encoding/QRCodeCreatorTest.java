package com.xys.libzxing.zxing.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QRCodeCreatorTest {

    private static String read(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void encodedTextReadsBackThroughZxing() throws Exception {
        String text = "dam,1,2,0.5,坐标";
        String content = QRContentEncoder.encode(RuntimeEnvironment.getApplication(), text);
        Bitmap bitmap = QRCodeCreator.createQRCode(content, 300, 280, null);
        assertEquals(300, bitmap.getWidth());
        assertEquals(280, bitmap.getHeight());
        assertEquals(text, b_2.b(RuntimeEnvironment.getApplication(), read(bitmap)));
    }

    @Test
    public void stillReadsWithALogoInTheMiddle() throws Exception {
        Bitmap logo = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        assertEquals("a,b,c", read(QRCodeCreator.createQRCode("a,b,c", 400, 400, logo)));
    }

    @Test
    public void emptyTextGivesNoImage() {
        assertNull(QRCodeCreator.createQRCode("", 100, 100, null));
        assertNull(b_2.b(RuntimeEnvironment.getApplication(), ""));
    }
}
