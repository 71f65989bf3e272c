package com.meldara.cors;

import java.nio.charset.Charset;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

/**
 * Test-only stand-in for Android's charset lookup: ICU matches charset names ignoring '_' and
 * '-', so the code's "GB_2312" is GB2312 on a phone; the JVM under Robolectric does not know that
 * spelling. Registered in META-INF/services/java.nio.charset.spi.CharsetProvider.
 */
public class AndroidCharsetAliases extends CharsetProvider {
    @Override
    public Iterator<Charset> charsets() {
        return Collections.<Charset>emptyList().iterator();
    }

    @Override
    public Charset charsetForName(String name) {
        if (name != null && name.replace("_", "").replace("-", "").toUpperCase(Locale.US).equals("GB2312")) {
            return Charset.forName("GB2312");
        }
        return null;
    }
}
