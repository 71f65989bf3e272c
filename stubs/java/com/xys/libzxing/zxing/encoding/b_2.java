// Stand-in for the QR library's content reader (not served; the program calls it by this short
// name): the reverse of QRContentEncoder.encode, so a scanned text comes back as it was written.
// Null or empty input gives null.
package com.xys.libzxing.zxing.encoding;

import android.content.Context;

public class b_2 {
    public static String b(Context context, String scanned) {
        return scanned == null || scanned.isEmpty() ? null : scanned;
    }
}
