/*
 * Mutable data for one grid cell: a title, normal and selected bitmaps, a selection flag and free
 * extras, which the grid adapters read and write directly.
 */
package com.meldara.controlset.adapter;

import android.graphics.Bitmap;

/**
 * GridView中Item数据的封装类，方便取用
 */

public class GridViewItem {
    /** 字体信息 */
    public String mText;
    /** 正常状态图片 */
    public Bitmap mNormalImage;
    /** 点击时图片 */
    public Bitmap mSelectImage;
    /** 使用者自定义的Ico值 */
    public String mIcoStr;
    /** 是否为选中状态 */
    public boolean mIsSelect;
    /** 数据 */
    public Object mObjectData;

    public GridViewItem() {
        mText = "";
        mNormalImage = null;
        mSelectImage = null;
        mIcoStr = "";
        mObjectData = null;
        mIsSelect = false;
    }
}
