/*
 * Radio-button list adapter whose labels and selection come from ArrayResourcesHelper: the
 * constructor loads every name and its resource ID for the given type, then selects the position
 * that getPosition returns for the given value.
 */
package com.meldara.trackmanager.model.view;

import android.app.Activity;
import android.view.LayoutInflater;

import com.meldara.controlset.adapter.BaseRadioButtonRecyclerViewAdapter;
import com.meldara.gis.systemsetting.model.ArrayResourcesHelper;

/**
 * 单选按钮列表类
 */
public class RadioButtonsAdapter extends BaseRadioButtonRecyclerViewAdapter {

    /**
     * 构造方法 将值从资源文件中取出 匹配对应的文字资源 添加显示
     * @param activity
     * @param recordWay 索引 用于匹配
     * @param type  对应资源文件的Type
     */
    public RadioButtonsAdapter(Activity activity, int recordWay, ArrayResourcesHelper.Type type) {
        this.mActivity = activity;
        ArrayResourcesHelper helper = new ArrayResourcesHelper(activity);
        mLayoutInflater = LayoutInflater.from(activity);
        setRadioButtonData(helper.getAllNames(type),helper.getAllNamesID(type));
        mSelectedItem = helper.getPosition(type,recordWay);
    }

}
