/*
 * Holds one side-menu entry: icon, title, numeric id, layout resource id, comment text and an
 * attached object of any type. Each value is set and read through its own setter and getter, with
 * no checks.
 */
package com.meldara.controlset;

import android.graphics.Bitmap;

/**
 * @说明   侧滑菜单的项内容基本属性，包括图标和标题
 *
 */
public class SideSlipMenuItem {
    private Bitmap mIcon;
    private String mItemTitle;
    // 菜单项的唯一识别码，用于后续查询或其它处理
    private  int mID;
    // 菜单项布局layout文件的ID号
    private  int mLayoutID;
    // 用于菜单项的起到相关注释作用
    private String mComment;
    // 菜单项关联的对象
    private Object mObject;

    /**
     * Stored by reference; callers read it back as Object and cast it themselves.
     */
    public void setObject(Object mObject) {
        this.mObject = mObject;
    }
    public Object getObject() {
        return mObject;
    }
    public void setLayoutID(int mLayoutID) {
        this.mLayoutID = mLayoutID;
    }
    public int getLayoutID() {
        return this.mLayoutID;
    }
    public void setComment(String mComment) {
        this.mComment = mComment;
    }
    public String getComment() {
        return this.mComment;
    }
    public void setID(int mID) {
        this.mID = mID;
    }
    public int getID() {
        return this.mID;
    }
    public void setIcon(Bitmap icon){
        this.mIcon = icon;
    }
    public void setTitle(String title){
        this.mItemTitle = title;
    }
    public Bitmap getIcon(){
        return this.mIcon;
    }
    public String getTitle(){
        return  this.mItemTitle;
    }

    /**
     * Leaves every field at its Java default: null references and zero ids.
     */
    public SideSlipMenuItem()
    {
    }
    public SideSlipMenuItem(Bitmap icon,String title){
        this.mIcon = icon;
        this.mItemTitle = title;
    }
}
