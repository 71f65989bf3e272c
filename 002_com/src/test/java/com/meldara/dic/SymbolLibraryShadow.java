package com.meldara.dic;

import EMap.IO_Systemlib.IESymbol;
import EMap.IO_Systemlib.IESymbolManager;
import EMap.IO_Systemlib.IESymbol_base;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;

/**
 * Test stand-in for the native symbol library: a symbol file opens when it exists, holds three
 * symbols of each kind, and new files are created empty.
 */
@Implements(IESymbolManager.class)
public class SymbolLibraryShadow {
    private int next = 10;

    @Implementation
    public void CreateDefaultMapSymbol(String path, int count) {
        try {
            new File(path).createNewFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Implementation
    public int OpenSymbolFile(String path, IESymbol_base.HdSymbolFileModeEnum mode) {
        return path != null && new File(path).exists() ? 1 : 0;
    }

    @Implementation
    public int GetMarkerSymbolCount() {
        return 3;
    }

    @Implementation
    public int GetLineSymbolCount() {
        return 3;
    }

    @Implementation
    public int GetFillSymbolCount() {
        return 3;
    }

    @Implementation
    public int GetSymbolIDs(int type, int[] ids) {
        for (int i = 0; i < ids.length; i++)
            ids[i] = type * 100 + i;
        return ids.length;
    }

    @Implementation
    public IESymbol GetSymbol(int id) {
        return new IESymbol();
    }

    @Implementation
    public int AddSymbol(IESymbol symbol) {
        return next++;
    }
}
