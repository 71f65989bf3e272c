// Stand-in for the QR library's content encoder (not served): gives the text that goes into the
// QR code. The stand-in keeps the text as it is (UTF-8 is set when the image is made);
// QRContentDecoder.decode reads it back.
package com.xys.libzxing.zxing.encoding;

import android.content.Context;

public class QRContentEncoder {
    public static String encode(Context context, String content) {
        return content;
    }
}
