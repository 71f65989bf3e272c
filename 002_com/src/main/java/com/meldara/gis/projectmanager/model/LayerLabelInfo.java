package com.meldara.gis.projectmanager.model;

/**
 * One attribute field offered as a label, and whether it is shown.
 */
public class LayerLabelInfo {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
