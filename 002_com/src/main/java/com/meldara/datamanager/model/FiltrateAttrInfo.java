package com.meldara.datamanager.model;

/**
 * One field offered in the attribute filter and whether it is chosen.
 */
public class FiltrateAttrInfo {
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
