package com.meldara.dic;

import EMap.IO_Systemlib.IESymbol;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test stand-in for the native symbol object: every symbol is a point marker. */
@Implements(IESymbol.class)
public class SymbolTypeShadow {
    @Implementation
    protected static int _GetSymbolType(long priv) {
        return 1;
    }
}
