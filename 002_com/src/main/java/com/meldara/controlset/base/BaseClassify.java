/*
 * Serializable group for a control panel: a display title, a key used to look up the title in
 * resources, and the group's item list. The getters and setters read and write these fields
 * directly, and toString prints the title and list for logging.
 */
package com.meldara.controlset.base;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:控制面板 各组分类信息
 */

public class BaseClassify implements Serializable {

    protected String mTitle;//分类组标题
    protected String mTitleResourceStr;//资源文件中取值字段
    /**
     * Wildcard list; the object serializes only if the list and its elements are serializable, and
     * the getter returns this same reference.
     */
    protected List<?> mArrayList;//分组数据（泛型）

    public BaseClassify() {
    }

    public BaseClassify(String title, String titleResourceStr, List<?> arrayList) {

        this.mTitle = title;
        this.mTitleResourceStr = titleResourceStr;
        this.mArrayList = arrayList;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getTitleResourceStr() {
        return mTitleResourceStr;
    }

    public void setTitleResourceStr(String titleResourceStr) {
        this.mTitleResourceStr = titleResourceStr;
    }

    //获取分组数据
    public List<?> getClassifyArrayList() {
        return mArrayList;
    }

    //填充分组数据
    public void setClassifyArrayList(List<?> arrayList) {
        this.mArrayList = arrayList;
    }

    @Override
    public String toString() {
        // mTitleResourceStr is left out of this text.
        return "BaseClassify{" +
                "mTitle='" + mTitle + '\'' +
                ", mArrayList=" + mArrayList +
                '}';
    }
}
