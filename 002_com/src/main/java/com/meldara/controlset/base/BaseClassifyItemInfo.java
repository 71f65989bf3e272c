/*
 * Serializable description of one control-screen item: a title and its resource key, an icon
 * string, a class name with its resource key, and parameters stored both as a raw string and as a
 * typed value T. T must be serializable for the whole object to serialize. Accessors read and
 * write the fields directly, and toString yields the text used for list rows.
 */
package com.meldara.controlset.base;

import java.io.Serializable;

/**
 * @Description:各控制界面item基本结构
 */
public class BaseClassifyItemInfo<T> implements Serializable {
    protected String mTitle;//显示名称
    protected String mTitleResourceStr;//资源文件中取值字段
    protected String mImage;//资源字符串，用于图标显示
    protected String mClassName;//包含包名类名的完成路径
    protected String mClassNameResourceStr;//类文件名String文件
    /**
     * Raw parameter text, kept apart from the typed mParameter below.
     */
    protected String mParameters;//包含参数列表
    protected T mParameter;//包含参数

    public BaseClassifyItemInfo() {
    }

    //获取Item名称
    public String getTitle() {
        return mTitle;
    }

    //填充Item名称
    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getTitleResourceStr() {
        return mTitleResourceStr;
    }

    public void setTitleResourceStr(String titleResourceStr) {
        this.mTitleResourceStr = titleResourceStr;
    }

    //获取Item图标
    public String getImage() {
        return mImage;
    }

    //填充Item图标
    public void setImage(String mImage) {
        this.mImage = mImage;
    }

    //获取ClassName
    public String getClassName() {
        return mClassName;
    }

    //填充ClassName
    public void setClassName(String className) {
        this.mClassName = className;
    }

    public String getClassNameResourceStr() {
        return mClassNameResourceStr;
    }

    public void setClassNameResourceStr(String classNameResourceStr) {
        this.mClassNameResourceStr = classNameResourceStr;
    }

    public String getParameters() {
        return mParameters;
    }

    public void setParameters(String parameters) {
        this.mParameters = parameters;
    }

    public T getParameter() {
        return mParameter;
    }

    public void setParameter(T parameter) {
        this.mParameter = parameter;
    }

    @Override
    public String toString() {
        // With a title of "Volume" and parameters of "3" this gives "Volume\t3"; an unset field
        // prints as "null".
        return mTitle + "\t" + mParameters;
    }
}
