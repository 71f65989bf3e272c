/*
 * Holds one multimedia attribute for display and editing: a key, its list of MultimediaInfo items,
 * the attribute type, and flags for editing, requirement, visibility, labelling and selection, all
 * reached through plain accessors.
 */
package com.meldara.datamanager.model;

import com.meldara.dicmanager.model.AttributeType;

import java.util.List;

//多媒体
public class MultimediaEntity {
    private String key;
    /**
     * Null until setmMultimediaInfoList is called, so callers must check before iterating.
     */
    private List<MultimediaInfo> mMultimediaInfoList =null;//多媒体要素
    private AttributeType mAttributeType;
    /**
     * Defaults: editable, visible and not a label; IsRequire starts at -1 and is an int rather
     * than a boolean.
     */
    private boolean CanEdit = true;
    private int IsRequire = -1;
    private boolean IsVisibile = true;
    private boolean IsLabel = false;
    private boolean isSelect;


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<MultimediaInfo> getmMultimediaInfoList() {
        return mMultimediaInfoList;
    }

    public void setmMultimediaInfoList(List<MultimediaInfo> mMultimediaInfoList) {
        this.mMultimediaInfoList = mMultimediaInfoList;
    }

    public AttributeType getmAttributeType() {
        return mAttributeType;
    }

    public void setmAttributeType(AttributeType mAttributeType) {
        this.mAttributeType = mAttributeType;
    }





    public boolean isCanEdit() {
        return CanEdit;
    }

    public void setCanEdit(boolean canEdit) {
        CanEdit = canEdit;
    }

    public int getIsRequire() {
        return IsRequire;
    }

    public void setIsRequire(int isRequire) {
        IsRequire = isRequire;
    }

    public boolean isVisibile() {
        return IsVisibile;
    }

    public void setVisibile(boolean visibile) {
        IsVisibile = visibile;
    }

    public boolean isLabel() {
        return IsLabel;
    }

    public void setLabel(boolean label) {
        IsLabel = label;
    }
}
