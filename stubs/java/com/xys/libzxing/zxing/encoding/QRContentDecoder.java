// Stand-in for the QR library's content reader (not served): the reverse of
// QRContentEncoder.encode, so a scanned text comes back as it was written.
// Null or empty input gives null.
package com.xys.libzxing.zxing.encoding;

import android.content.Context;

public class QRContentDecoder {
    public static String decode(Context context, String scanned) {
        return scanned == null || scanned.isEmpty() ? null : scanned;
    }
}
