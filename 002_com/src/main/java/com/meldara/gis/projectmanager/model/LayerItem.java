/*
 * Pairs a LayerIndexTool.LyIndex with a selection flag; the index starts as null and the flag as
 * false until their setters are called.
 */
package com.meldara.gis.projectmanager.model;

import com.meldara.database.LayerIndexTool;

public class LayerItem {
    private boolean isSelect;
    private LayerIndexTool.LyIndex mLyIndex;


    public LayerIndexTool.LyIndex getmLyIndex() {
        return mLyIndex;
    }

    public void setmLyIndex(LayerIndexTool.LyIndex mLyIndex) {
        this.mLyIndex = mLyIndex;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
